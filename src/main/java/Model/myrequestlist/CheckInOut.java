/*
 * Gson target for one of the employee's own check-in or check-out requests. The class has only
 * getters, so its values come only from the server's list. Every absent key leaves its field null.
 */
package Model.myrequestlist;

import com.google.gson.annotations.SerializedName;

/**
 * One of the employee's own check-in/check-out requests. status is "Submitted", "Approved" or
 * "Rejected"; clockDate is dd-MM-yyyy and clockTime HH:mm; indicator is "IN" or "OUT"; reason is
 * URL-encoded text.
 */
public class CheckInOut {

    /**
     * Identifies the request in the employee's list.
     */
    @SerializedName("requestNo")
    private String requestNo;

    @SerializedName("status")
    private String status;

    @SerializedName("clockDate")
    private String clockDate;

    @SerializedName("clockTime")
    private String clockTime;

    @SerializedName("indicator")
    private String indicator;

    @SerializedName("location")
    private String location;

    /**
     * Latitude and longitude stay as text, exactly as the server sends them. Any numeric use needs
     * parsing first.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /**
     * The text must be URL-decoded before it is shown.
     */
    @SerializedName("reason")
    private String reason;

    /**
     * Null until a manager has acted on the request.
     */
    @SerializedName("approverName")
    private String approverName;

    /**
     * Kept as preformatted text, shown exactly as received.
     */
    @SerializedName("approvedDateStr")
    private String approvedDateStr;

    public String getRequestNo() {
        return requestNo;
    }

    public String getStatus() {
        return status;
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

    public String getReason() {
        return reason;
    }

    public String getApproverName() {
        return approverName;
    }

    public String getApprovedDateStr() {
        return approvedDateStr;
    }
}
