/*
 * Carries the reply to a check-in or check-out change, filled by Gson from the keys named in each
 * SerializedName. Flags such as isError, success, isCheckInOutRestricted and isSentForApproval are
 * kept as strings, so callers compare text rather than test booleans. historicalRecords holds a
 * list of AttendanceItemPOJO, and no getter replaces a missing value, so any field can be null
 * when its key is absent.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModifyCheckInOutPOJO {

    @SerializedName("message")
    private String message;

    /**
     * The JSON key is all lower case, statuscode, while the field and its accessors use
     * statusCode.
     */
    @SerializedName("statuscode")
    private String statusCode;

    @SerializedName("isCheckInOutRestricted")
    private String isCheckInOutRestricted;

    @SerializedName("isError")
    private String isError;

    /**
     * Stays null, not empty, when the reply has no historicalRecords array; the getter hands back
     * the stored list itself, so changes made through it show in this object.
     */
    @SerializedName("historicalRecords")
    private List<AttendanceItemPOJO> historicalRecords;

    /**
     * geoCheckList, geoCheckDate and geoCheckTime are plain strings; the code applies no date or
     * time format to them.
     */
    @SerializedName("geoCheckList")
    private String geoCheckList;

    @SerializedName("geoCheckDate")
    private String geoCheckDate;


    @SerializedName("geoCheckTime")
    private String geoCheckTime;

    public String getGeoCheckTime() {
        return geoCheckTime;
    }

    public void setGeoCheckTime(String geoCheckTime) {
        this.geoCheckTime = geoCheckTime;
    }

    /**
     * Declared between accessor groups, but the annotation still binds it to key
     * displayScreenVersion, since Gson maps by field regardless of position in the class.
     */
    @SerializedName("displayScreenVersion")
    private String displayScreenVersion;

    public String getDisplayScreenVersion() {
        return displayScreenVersion;
    }

    public void setDisplayScreenVersion(String displayScreenVersion) {
        this.displayScreenVersion = displayScreenVersion;
    }

    public String getGeoCheckList() {
        return geoCheckList;
    }

    public void setGeoCheckList(String geoCheckList) {
        this.geoCheckList = geoCheckList;
    }




    public List<AttendanceItemPOJO> getHistoricalRecords() {
        return historicalRecords;
    }
    public void setHistoricalRecords(List<AttendanceItemPOJO> historicalRecords) {
        this.historicalRecords = historicalRecords;
    }



    @SerializedName("success")
    private String success;

    @SerializedName("isSentForApproval")
    private String isSentForApproval;

    @SerializedName("customMessage")
    private String customMessage;

    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getIsCheckInOutRestricted() {
        return isCheckInOutRestricted;
    }

    public void setIsCheckInOutRestricted(String isCheckInOutRestricted) {
        this.isCheckInOutRestricted = isCheckInOutRestricted;
    }

    public String getIsError() {
        return isError;
    }

    public void setIsError(String isError) {
        this.isError = isError;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getIsSentForApproval() {
        return isSentForApproval;
    }

    public void setIsSentForApproval(String isSentForApproval) {
        this.isSentForApproval = isSentForApproval;
    }

    public String getCustomMessage() {
        return customMessage;
    }

    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    public String getGeoCheckDate() {
        return geoCheckDate;
    }

    public void setGeoCheckDate(String geoCheckDate) {
        this.geoCheckDate = geoCheckDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
