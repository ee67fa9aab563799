/*
 * Gson target for one team member's check-in or check-out request on the manager's list. It has
 * only getters, and every absent key leaves its field null.
 */
package Model.teamrequestpojo;

import com.google.gson.annotations.SerializedName;

/**
 * A team member's check-in/check-out request shown to the manager. clockDate is dd-MM-yyyy,
 * clockTime HH:mm and indicator "IN" or "OUT"; empNum and requestNo are sent back with the
 * approve or reject action.
 */
public class CheckInCheckoutTeamRequest {

    /**
     * requestNo and empNum together name the request when the manager approves or rejects it.
     */
    @SerializedName("requestNo")
    private String requestNo;

    @SerializedName("empNum")
    private String empNum;

    @SerializedName("empName")
    private String empName;

    @SerializedName("clockDate")
    private String clockDate;

    @SerializedName("clockTime")
    private String clockTime;

    @SerializedName("indicator")
    private String indicator;

    @SerializedName("location")
    private String location;

    /**
     * Latitude and longitude stay as text. Any numeric use needs parsing first.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    public String getRequestNo() {
        return requestNo;
    }

    public String getEmpNum() {
        return empNum;
    }

    public String getEmpName() {
        return empName;
    }

    public String getClockDate() {
        return clockDate;
    }

    public String getClockTime() {
        return clockTime;
    }

    public String getIndicator() {
        return indicator;
    }

    public String getLocation() {
        return location;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
