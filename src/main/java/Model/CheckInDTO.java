/*
 * Holds check-in settings read by Gson: booleans for clock-time limits, check-in permission, work
 * from home, field type and geolocation, plus the office addresses from the address key.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckInDTO {

    @SerializedName("maxClockTime")
    public boolean maxClockTime;

    @SerializedName("minClockTime")
    public boolean minClockTime;

    @SerializedName("checkInCheckOutAllowed")
    public boolean checkInCheckOutAllowed;
    /**
     * Set explicitly to false, which is also the value a missing boolean key gives.
     */
    @SerializedName("checkInCheckOutAllowedOutsideRange")
    public boolean isCheckInCheckOutAllowedOutsideRange =false;

    @SerializedName("wfhRequest")
    public boolean  WfhStatus;
    @SerializedName("fieldType")
    public boolean fieldType;
    @SerializedName("geoLocation")
    public boolean geoLocation;
    @SerializedName("address")
    public List <OfficeAdressPOJO> officeAdressList;


}
