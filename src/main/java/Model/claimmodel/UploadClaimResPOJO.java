/*
 * Maps the JSON reply to a claim upload. Gson fills every field from its key, but only success,
 * status, message, statuscode and requestId have accessors here, so the other fields cannot be
 * read through this class's methods.
 */
package Model.claimmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadClaimResPOJO {

    @SerializedName("category")
    private String category;

    @SerializedName("claimDetId")
    private String claimDetId;

    @SerializedName("claimHeaderId")
    private Integer claimHeaderId;

    @SerializedName("claimId")
    private String claimId;

    @SerializedName("companyId")
    private Integer companyId;

    @SerializedName("contactNo")
    private String contactNo;

    @SerializedName("deptBudgetId")
    private String deptBudgetId;

    @SerializedName("deptOrgId")
    private String deptOrgId;

    @SerializedName("isProject")
    private String isProject;

    @SerializedName("isRecoverable")
    private String isRecoverable;

    @SerializedName("isSDTeam")
    private String isSDTeam;

    @Expose
    @SerializedName("message")
    private String message;

    @SerializedName("monthlyEligibility")
    private String monthlyEligibility;

    @SerializedName("projectId")
    private Integer projectId;

    @SerializedName("requestId")
    private String requestId;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("statuscode")
    private String statuscode;

    /**
     * Boxed, so it stays null when the key is absent; code that unboxes getSuccess() in a
     * condition must check for null first.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;

    @SerializedName("telephoneNo")
    private String telephoneNo;

    @SerializedName("totalClaimAmt")
    private Integer totalClaimAmt;

    @SerializedName("userId")
    private Integer userId;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatuscode() { return statuscode; }

    public void setStatuscode(String statuscode) { this.statuscode = statuscode; }

    /**
     * Returns "" when no requestId came back, so callers can test for emptiness without a null
     * check.
     */
    public String getRequestId() { return requestId==null?"":requestId; }

    public void setRequestId(String requestId) { this.requestId = requestId; }
}
