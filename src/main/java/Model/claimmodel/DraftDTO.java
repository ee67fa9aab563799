/*
 * A plain Gson model with no Parcelable support and no null handling, so every absent key leaves
 * its field null. Most entries are kept as raw Strings, and their contents are not parsed here.
 * The claimsReqData key alone becomes a typed list of the nested ClaimsReqData objects. It has
 * only getters and setters, with no construction logic or derived values.
 */
package Model.claimmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DraftDTO {

    /**
     * These String fields take whatever string value the JSON holds under each key. Any further
     * decoding of them happens outside this class.
     */
    @SerializedName("reqDetBean")
    @Expose
    private String reqDetBean;
    @SerializedName("localConveyanceData")
    @Expose
    private String localConveyanceData;
    @SerializedName("mobileReimburData")
    @Expose
    private String mobileReimburData;
    @SerializedName("claimGenData")
    @Expose
    private String claimGenData;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The boxed Boolean is null when the key is absent, so unboxing it straight into a boolean
     * throws a NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    @SerializedName("claimGenericData")
    @Expose
    private String claimGenericData;
    @SerializedName("claimsDraftData")
    @Expose
    private String claimsDraftData;
    @SerializedName("claimsApiReqData")
    @Expose
    private String claimsApiReqData;
    /**
     * This starts as null, not as an empty list, and stays null when the JSON has no claimsReqData
     * key.
     */
    @SerializedName("claimsReqData")
    @Expose
    private List<ClaimsReqData> claimsReqData = null;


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

    public String getClaimGenData() {
        return claimGenData;
    }

    public void setClaimGenData(String claimGenData) {
        this.claimGenData = claimGenData;
    }

    public String getClaimGenericData() {
        return claimGenericData;
    }

    public void setClaimGenericData(String claimGenericData) {
        this.claimGenericData = claimGenericData;
    }

    public String getClaimsDraftData() {
        return claimsDraftData;
    }

    public void setClaimsDraftData(String claimsDraftData) {
        this.claimsDraftData = claimsDraftData;
    }

    public List<ClaimsReqData> getClaimsReqData() {
        return claimsReqData;
    }

    public void setClaimsReqData(List<ClaimsReqData> claimsReqData) {
        this.claimsReqData = claimsReqData;
    }

    public String getClaimsApiReqData() {
        return claimsApiReqData;
    }

    public void setClaimsApiReqData(String claimsApiReqData) {
        this.claimsApiReqData = claimsApiReqData;
    }

    public String getReqDetBean() {
        return reqDetBean;
    }
    public void setReqDetBean(String reqDetBean) {
        this.reqDetBean = reqDetBean;
    }

    public String getLocalConveyanceData() {
        return localConveyanceData;
    }

    public void setLocalConveyanceData(String localConveyanceData) {
        this.localConveyanceData = localConveyanceData;
    }

    public String getMobileReimburData() {
        return mobileReimburData;
    }

    public void setMobileReimburData(String mobileReimburData) {
        this.mobileReimburData = mobileReimburData;
    }



    /**
     * Each element of the claimsReqData array maps to one of these objects through its own
     * claimId, claimName and count keys.
     */
    public class ClaimsReqData {

        @SerializedName("claimId")
        @Expose
        private String claimId;
        @SerializedName("claimName")
        @Expose
        private String claimName;
        /**
         * As an Integer rather than an int, count is null when its key is missing, not 0.
         */
        @SerializedName("count")
        @Expose
        private Integer count;


        public String getClaimName() {
            return claimName;
        }

        public void setClaimName(String claimName) {
            this.claimName = claimName;
        }

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }
        public String getClaimId() {
            return claimId;
        }

        public void setClaimId(String claimId) {
            this.claimId = claimId;
        }

    }



}
