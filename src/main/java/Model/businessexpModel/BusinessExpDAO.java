/*
 * Holds one server response about business expense claims, filled by Gson from the JSON keys named
 * in @SerializedName. Beside the outcome fields for message, success flag, status code and status,
 * it keeps one typed business expense payload and several loosely typed blocks. Callers read
 * whichever parts apply through the getters.
 */
package Model.businessexpModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusinessExpDAO {

    /**
     * The blank line does not detach these annotations; they still apply to claimsReqData.
     */
    @SerializedName("claimsReqData")
    @Expose

    private Object claimsReqData;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("statuscode")
    @Expose
    private String statuscode;

    @SerializedName("claimsApiReqData")
    @Expose
    private Object claimsApiReqData;
    /**
     * The JSON key businessExpense is bound to a field and accessors with a different name, so
     * renaming the field keeps the mapping, but changing this annotation breaks it.
     */
    @SerializedName("businessExpense")
    @Expose
    private BusinessExpPOJO businessExpPOJO;
    @SerializedName("claimsDraftData")
    @Expose
    private Object claimsDraftData;
    @SerializedName("claimGenericData")
    @Expose
    private Object claimGenericData;
    @SerializedName("reqDetBean")
    @Expose
    private Object reqDetBean;
    @SerializedName("status")
    @Expose
    private String status;


    /**
     * Gson creates the instance through this no-argument constructor before setting fields.
     */
    public BusinessExpDAO() {
    }


    /**
     * Boxed Boolean, so it is null when the response leaves out the success key; unboxing it
     * directly would then throw.
     */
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

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public BusinessExpPOJO getBusinessExpPOJO() {
        return businessExpPOJO;
    }

    public void setBusinessExpPOJO(BusinessExpPOJO businessExpPOJO) {
        this.businessExpPOJO = businessExpPOJO;
    }

    public Object getClaimGenericData() {
        return claimGenericData;
    }

    public void setClaimGenericData(Object claimGenericData) {
        this.claimGenericData = claimGenericData;
    }

    public Object getClaimsDraftData() {
        return claimsDraftData;
    }

    public void setClaimsDraftData(Object claimsDraftData) {
        this.claimsDraftData = claimsDraftData;
    }

    public Object getClaimsReqData() {
        return claimsReqData;
    }

    public void setClaimsReqData(Object claimsReqData) {
        this.claimsReqData = claimsReqData;
    }

    public Object getClaimsApiReqData() {
        return claimsApiReqData;
    }

    public void setClaimsApiReqData(Object claimsApiReqData) {
        this.claimsApiReqData = claimsApiReqData;
    }

    public Object getReqDetBean() {
        return reqDetBean;
    }

    public void setReqDetBean(Object reqDetBean) {
        this.reqDetBean = reqDetBean;
    }

}
