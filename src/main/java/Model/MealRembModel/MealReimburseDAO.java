/*
 * Maps one JSON response about meal reimbursement claims onto a plain Gson object with no logic of
 * its own. Only the "mealReimbursement" key gets a concrete type, MealReimburseHeaderPOJO. Every
 * other payload key is declared as Object, so Gson leaves those values as generic maps, lists,
 * strings or numbers, and callers must convert them themselves. success, status, statuscode and
 * message describe the outcome of the call. Each getter and setter reads or assigns its field
 * unchanged.
 */
package Model.MealRembModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MealReimburseDAO {
    /**
     * The Java name claimGenData differs from the JSON key "mealReimbursement". Renaming the field
     * is harmless, but changing the annotation changes which key is read.
     */
    @SerializedName("mealReimbursement")
    @Expose
    private MealReimburseHeaderPOJO claimGenData;
    /**
     * Kept separate from "mealReimburseData" further down. Each JSON key fills only its own field,
     * and a value under one key never appears in the other.
     */
    @SerializedName("mealReimbursementData")
    @Expose
    private Object mealReimbursementData;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Boxed Boolean, so it stays null when the key is absent. Unboxing it directly in a condition
     * would then throw.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("claimGenericData")
    @Expose
    private Object claimGenericData;
    @SerializedName("claimsDraftData")
    @Expose
    private Object claimsDraftData;
    /**
     * Held as a String. A numeric code from the server must be compared as text, for example
     * "200", not 200.
     */
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    @SerializedName("claimsReqData")
    @Expose
    private Object claimsReqData;

    /**
     * Like the other Object fields, this holds whatever JSON shape the server sent and is not
     * checked against any type.
     */
    @SerializedName("claimsApiReqData")
    @Expose
    private Object claimsApiReqData;
    @SerializedName("reqDetBean")
    @Expose
    private Object reqDetBean;
    /**
     * localConveyanceData, mobileReimburData and businessExpenseData each have a similar second
     * key below (localConveyData, mobileReimData, businessExpdata). These are distinct fields
     * bound to distinct JSON keys.
     */
    @SerializedName("localConveyanceData")
    @Expose
    private Object localConveyanceData;
    @SerializedName("mobileReimburData")
    @Expose
    private Object mobileReimburData;
    @SerializedName("businessExpenseData")
    @Expose
    private Object businessExpenseData;
    @SerializedName("mealReimburseData")
    @Expose
    private Object mealReimburseData;
    @SerializedName("localConveyData")
    @Expose
    private Object localConveyData;
    @SerializedName("mobileReimData")
    @Expose
    private Object mobileReimData;
    @SerializedName("businessExpdata")
    @Expose
    private Object businessExpdata;

    /**
     * Also raw Object. Reading employee meal entries from it needs an explicit conversion by the
     * caller.
     */
    @SerializedName("empMealDetails")
    @Expose
    private Object empMealDetails;


    /**
     * May return null, as described for the field, so compare with Boolean.TRUE.equals rather than
     * unboxing.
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

    /**
     * Returns the only payload Gson deserializes into a concrete class. It is null when the
     * response lacks "mealReimbursement".
     */
    public MealReimburseHeaderPOJO getClaimGenData() {
        return claimGenData;
    }

    public void setClaimGenData(MealReimburseHeaderPOJO claimGenData) {
        this.claimGenData = claimGenData;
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

    public Object getLocalConveyanceData() {
        return localConveyanceData;
    }

    public void setLocalConveyanceData(Object localConveyanceData) {
        this.localConveyanceData = localConveyanceData;
    }

    public Object getMobileReimburData() {
        return mobileReimburData;
    }

    public void setMobileReimburData(Object mobileReimburData) {
        this.mobileReimburData = mobileReimburData;
    }

    public Object getBusinessExpenseData() {
        return businessExpenseData;
    }

    public void setBusinessExpenseData(Object businessExpenseData) {
        this.businessExpenseData = businessExpenseData;
    }

    public Object getMealReimbursementData() {
        return mealReimbursementData;
    }

    public void setMealReimbursementData(Object mealReimbursementData) {
        this.mealReimbursementData = mealReimbursementData;
    }

    public Object getMealReimburseData() {
        return mealReimburseData;
    }

    public void setMealReimburseData(Object mealReimburseData) {
        this.mealReimburseData = mealReimburseData;
    }

    public Object getLocalConveyData() {
        return localConveyData;
    }

    public void setLocalConveyData(Object localConveyData) {
        this.localConveyData = localConveyData;
    }

    public Object getMobileReimData() {
        return mobileReimData;
    }

    public void setMobileReimData(Object mobileReimData) {
        this.mobileReimData = mobileReimData;
    }

    public Object getBusinessExpdata() {
        return businessExpdata;
    }

    public void setBusinessExpdata(Object businessExpdata) {
        this.businessExpdata = businessExpdata;
    }

    /**
     * Returns the raw value stored under "empMealDetails", or null when the key was absent.
     */
    public Object getEmpMealDetails() {
        return empMealDetails;
    }

    public void setEmpMealDetails(Object empMealDetails) {
        this.empMealDetails = empMealDetails;
    }
}
