/*
 * Wraps a staff welfare server response for Gson: status text, a status code, a success flag and,
 * under the JSON key staffWelfare, the StaffHeaderPOJO payload that getStaffClaimGenData returns.
 */
package Model.staffwelfareModel;

import com.google.gson.annotations.SerializedName;

public class StaffHeaderDAO {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("statuscode")
    private String mStatuscode;
    /**
     * This is a boxed Boolean, so it is null when the response has no success key, and unboxing it
     * in a condition would then throw.
     */
    @SerializedName("success")
    private Boolean mSuccess;

    public StaffHeaderPOJO getStaffClaimGenData() {
        return mStaffHeaderPOJO;
    }

    public void setStaffClaimGenData(StaffHeaderPOJO staffHeaderPOJO) {
        mStaffHeaderPOJO = staffHeaderPOJO;
    }

    @SerializedName("staffWelfare")
    private StaffHeaderPOJO mStaffHeaderPOJO;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getStatuscode() {
        return mStatuscode;
    }

    public void setStatuscode(String statuscode) {
        mStatuscode = statuscode;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        mSuccess = success;
    }

}
