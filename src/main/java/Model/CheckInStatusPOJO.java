/*
 * Holds a check-in status response parsed by Gson. It carries status strings and a message,
 * restriction and approval flags kept as strings, geofence and geotag booleans, the last geo check
 * list, time and date, a screen version string, and a list of historical attendance records. Every
 * field carries @Expose, so it is still read when Gson excludes fields without that annotation.
 * The three geo check getters turn null into an empty string; the other getters return the stored
 * value as it is.
 */
package Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckInStatusPOJO {

    /**
     * success, status and statuscode are kept as strings exactly as the server sends them; nothing
     * here converts them to booleans or numbers.
     */
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This flag is a string too, so callers compare its text rather than test a boolean.
     */
    @SerializedName("isCheckInOutRestricted")
    @Expose
    private String isCheckInOutRestricted;

    public boolean isGeoFenceEnabledForEmp() {
        return isGeoFenceEnabledForEmp;
    }

    public void setGeoFenceEnabledForEmp(boolean geoFenceEnabledForEmp) {
        isGeoFenceEnabledForEmp = geoFenceEnabledForEmp;
    }

    /**
     * Defaults to false; the implicit no-arg constructor lets Gson run this initializer, so a
     * response without the key reads as false.
     */
    @Expose
    @SerializedName("isGeoFenceEnabledForEmp")
    private boolean isGeoFenceEnabledForEmp=false;

    public boolean isGeoTagEnabledForEmp() {
        return isGeoTagEnabledForEmp;
    }

    public void setGeoTagEnabledForEmp(boolean geoTagEnabledForEmp) {
        isGeoTagEnabledForEmp = geoTagEnabledForEmp;
    }

    @Expose
    @SerializedName("isGeoTagEnabledForEmp")
    private boolean isGeoTagEnabledForEmp=false;
    @SerializedName("isSentForApproval")
    @Expose
    private String  isSentForApproval;
    @SerializedName("geoCheckList")
    @Expose
    private String  geoCheckList;
    @SerializedName("geoCheckTime")
    @Expose
    private String  geoCheckTime;
    @SerializedName("geoCheckDate")
    @Expose
    private String  geoCheckDate;
    @SerializedName("displayScreenVersion")
    @Expose
    private String  displayScreenVersion;
    /**
     * Each entry is an AttendanceItemPOJO; the list is null when the response has no
     * historicalRecords key.
     */
    @SerializedName("historicalRecords")
    @Expose
    private List<AttendanceItemPOJO> historicalRecords;
    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIsCheckInOutRestricted() {
        return isCheckInOutRestricted;
    }

    public void setIsCheckInOutRestricted(String isCheckInOutRestricted) {
        this.isCheckInOutRestricted = isCheckInOutRestricted;
    }

    /**
     * The serialized name showAddLocationOption differs from the Java name, and getShowAddLocation
     * and setShowAddLocation use the Java name.
     */
    @SerializedName("showAddLocationOption")
    @Expose
    private String showAddLocation;

    /**
     * Returns the same field as getIsSentForApproval, so either getter gives the same value.
     */
    public String getISentForApproval() {
        return isSentForApproval;
    }

    /**
     * Null becomes "", so a response without geoCheckList yields "" rather than null; the field
     * itself keeps null.
     */
    public String getGeoCheckList() {
        if (geoCheckList == null) {
            return "";
        }
        return geoCheckList;
    }

    public void setGeoCheckList(String geoCheckList) {
        this.geoCheckList = geoCheckList;
    }

    /**
     * Follows the same null-to-empty rule as getGeoCheckList.
     */
    public String getGeoCheckTime() {
        if (geoCheckTime == null) {
            return "";
        }
        return geoCheckTime;
    }

    public void setGeoCheckTime(String geoCheckTime) {
        this.geoCheckTime = geoCheckTime;
    }

    public String getGeoCheckDate() {
        if (geoCheckDate == null) {
            return "";
        }
        return geoCheckDate;
    }

    public void setGeoCheckDate(String geoCheckDate) {
        this.geoCheckDate = geoCheckDate;
    }

    public String getDisplayScreenVersion() {
        return displayScreenVersion;
    }

    public void setDisplayScreenVersion(String displayScreenVersion) {
        this.displayScreenVersion = displayScreenVersion;
    }

    public List<AttendanceItemPOJO> getHistoricalRecords() {
        return historicalRecords;
    }

    public void setHistoricalRecords(List<AttendanceItemPOJO> historicalRecords) {
        this.historicalRecords = historicalRecords;
    }

    public String getShowAddLocation() {
        return showAddLocation;
    }

    public void setShowAddLocation(String showAddLocation) {
        this.showAddLocation = showAddLocation;
    }

    public String getIsSentForApproval() {
        return isSentForApproval;
    }

    public void setIsSentForApproval(String isSentForApproval) {
        this.isSentForApproval = isSentForApproval;
    }
}
