/*
 * Receives a draft-claims response in which each reimbursement category arrives as its own list,
 * alongside a status, a message, a status code and a success flag. Gson fills each field from the
 * JSON key in its @SerializedName, so a Java field name can differ from the key it is read from. A
 * key absent from the payload leaves its list null and the flag false. The accessors hand back and
 * take the lists as they are, without copying.
 */
package Model.claimmodel;

import Model.MealRembModel.MealRemUploadPOJO;
import Model.businessexpModel.BusinessExpUploadPOJO;
import Model.domesticTravelModel.DomesticTravelUploadPOJO;
import Model.mobileReimburseModel.MobileRembPOJO;
import Model.staffwelfareModel.StaffUploadModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClaimDraftDTO {

    /**
     * The wire key is localConveyanceData, so renaming the field keeps parsing working, but
     * changing the annotation value breaks it. The six lists have no access modifier, so classes
     * in Model.claimmodel can reach them directly as well as through the accessors.
     */
    @SerializedName("localConveyanceData")
    List<DraftClaimModel> localConveyList;
    @SerializedName("mobileReimburData")
    List<MobileRembPOJO> mobileRembPOJOList;
    @SerializedName("businessExpenseData")
    List<BusinessExpUploadPOJO> businessExpenseData;
    @SerializedName("mealReimbursementData")
    List<MealRemUploadPOJO> mealRembPOJOList;

    @SerializedName("staffWelfareData")
    List<StaffUploadModel> staffRembPOJOList;
    @SerializedName("domesticTrvlData")
    List<DomesticTravelUploadPOJO> domesticTrvlData;
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    /**
     * Kept as a String, so callers compare it as text such as "200", not as a number.
     */
    @SerializedName("statuscode")
    private String statuscode;
    /**
     * A primitive, so a missing success key reads as false rather than null, and callers cannot
     * tell an absent flag from an explicit false.
     */
    @SerializedName("success")
    private boolean success;


    /**
     * Returns null when the response had no localConveyanceData key, so check before iterating.
     */
    public List<DraftClaimModel> getLocalConveyList() {
        return localConveyList;
    }

    public void setLocalConveyList(List<DraftClaimModel> localConveyList) {
        this.localConveyList = localConveyList;
    }

    public List<MobileRembPOJO> getMobileRembPOJOList() {
        return mobileRembPOJOList;
    }

    public void setMobileRembPOJOList(List<MobileRembPOJO> mobileRembPOJOList) {
        this.mobileRembPOJOList = mobileRembPOJOList;
    }

    public List<BusinessExpUploadPOJO> getBusinessExpenseData() {
        return businessExpenseData;
    }

    public void setBusinessExpenseData(List<BusinessExpUploadPOJO> businessExpenseData) {
        this.businessExpenseData = businessExpenseData;
    }

    public List<MealRemUploadPOJO> getMealRembPOJOList() {
        return mealRembPOJOList;
    }

    public void setMealRembPOJOList(List<MealRemUploadPOJO> mealRembPOJOList) {
        this.mealRembPOJOList = mealRembPOJOList;
    }

    public List<StaffUploadModel> getStaffRembPOJOList() {
        return staffRembPOJOList;
    }

    public void setStaffRembPOJOList(List<StaffUploadModel> staffRembPOJOList) {
        this.staffRembPOJOList = staffRembPOJOList;
    }

    public List<DomesticTravelUploadPOJO> getDomesticTrvlData() {
        return domesticTrvlData;
    }

    public void setDomesticTrvlData(List<DomesticTravelUploadPOJO> domesticTrvlData) {
        this.domesticTrvlData = domesticTrvlData;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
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
}
