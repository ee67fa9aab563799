/*
 * Wraps a server reply: success, status and message strings plus one payload per claim type. The
 * payloads are a workflow request list, draft claim data under localConveyData, mobile
 * reimbursement, business expense, meal reimbursement, a list of staff welfare entries and
 * domestic travel. Gson fills the fields from the keys in @SerializedName, and payloads absent
 * from a reply stay null. The Parcelable code lets the whole reply move between Android
 * components, and the Parcel constructor and writeToParcel must keep the same ten-item order.
 */
package Model.claimmodel;

import Model.MealRembModel.MealRemUploadPOJO;
import Model.businessexpModel.BusinessExpUploadPOJO;
import Model.domesticTravelModel.DomesticTravelUploadPOJO;
import Model.mobileReimburseModel.MobileRembPOJO;
import Model.staffwelfareModel.StaffUploadModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestListDAO implements Parcelable {

    @SerializedName("success")
    public String success;

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    /**
     * This field has the same simple name as its type, so inside this class the bare name used in
     * an expression denotes the field, because a variable obscures a type; the Parcel constructor
     * therefore spells out the package when it names the class.
     */
    @SerializedName("claimsApiReqData")
    public WorkFlowRequestListModel WorkFlowRequestListModel;

    /**
     * Package-private like the fields after it, so classes in Model.claimmodel can reach them
     * without the getters.
     */
    @SerializedName("localConveyData")
    DraftClaimModel localConveyList;

    @SerializedName("mobileReimData")
    MobileRembPOJO mobileRembPOJOList;

    @SerializedName("businessExpdata")
    BusinessExpUploadPOJO businessExpenseData;

    @SerializedName("mealReimburseData")
    MealRemUploadPOJO mealRemUploadPOJO;

    @SerializedName("staffWelfareData")
    List<StaffUploadModel> staffUploadModel;

    @SerializedName("domTrvlData")
    DomesticTravelUploadPOJO domesticTravelUploadPOJO;

    public List<StaffUploadModel> getStaffUploadModel() {
        return staffUploadModel;
    }

    public void setStaffUploadModel(List<StaffUploadModel> staffUploadModel) {
        this.staffUploadModel = staffUploadModel;
    }

    /**
     * Reads in the order writeToParcel writes; moving one line shifts every later read onto the
     * wrong data.
     */
    protected RequestListDAO(Parcel in) {
        success = in.readString();
        status = in.readString();
        message = in.readString();
        // readParcelable first reads the class name that writeParcelable stored and resolves it
        // through the given class loader, returning null where a null was written; each call
        // passes the loader of that field's own type so the payload class can be found.
        WorkFlowRequestListModel = in.readParcelable(Model.claimmodel.WorkFlowRequestListModel.class.getClassLoader());
        localConveyList = in.readParcelable(Model.claimmodel.DraftClaimModel.class.getClassLoader());
        mobileRembPOJOList = in.readParcelable(Model.mobileReimburseModel.MobileRembPOJO.class.getClassLoader());
        businessExpenseData = in.readParcelable(Model.businessexpModel.BusinessExpUploadPOJO.class.getClassLoader());
        mealRemUploadPOJO = in.readParcelable(Model.MealRembModel.MealRemUploadPOJO.class.getClassLoader());
        // The staff list is the only typed list, so it is read with StaffUploadModel.CREATOR
        // rather than by class name, and it must stay between the meal and domestic travel
        // payloads, as written.
        staffUploadModel = in.createTypedArrayList(StaffUploadModel.CREATOR);
        domesticTravelUploadPOJO = in.readParcelable(Model.domesticTravelModel.DomesticTravelUploadPOJO.class.getClassLoader());
    }

    /**
     * Android finds this field by name to rebuild a RequestListDAO from a Parcel.
     */
    public static final Creator<RequestListDAO> CREATOR = new Creator<RequestListDAO>() {
        @Override
        public RequestListDAO createFromParcel(Parcel in) {
            return new RequestListDAO(in);
        }

        @Override
        public RequestListDAO[] newArray(int size) {
            return new RequestListDAO[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(success);
        dest.writeString(status);
        dest.writeString(message);
        // writeParcelable stores each payload's class name before its fields, or a null marker for
        // a missing payload, and passes the flags on to it.
        dest.writeParcelable(WorkFlowRequestListModel, flags);
        dest.writeParcelable(localConveyList, flags);
        dest.writeParcelable(mobileRembPOJOList, flags);
        dest.writeParcelable(businessExpenseData, flags);
        dest.writeParcelable(mealRemUploadPOJO, flags);
        // writeTypedList stores a length and then each element without class names; a null list is
        // written as length -1 and read back as null.
        dest.writeTypedList(staffUploadModel);
        dest.writeParcelable(domesticTravelUploadPOJO, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public WorkFlowRequestListModel getWorkFlowRequestListModel() {
        return WorkFlowRequestListModel;
    }

    public void setWorkFlowRequestListModel(WorkFlowRequestListModel workFlowRequestListModel) {
        WorkFlowRequestListModel = workFlowRequestListModel;
    }

    public DraftClaimModel getLocalConveyList() {
        return localConveyList;
    }

    public void setLocalConveyList(DraftClaimModel localConveyList) {
        this.localConveyList = localConveyList;
    }

    public MobileRembPOJO getMobileRembPOJOList() {
        return mobileRembPOJOList;
    }

    public void setMobileRembPOJOList(MobileRembPOJO mobileRembPOJOList) {
        this.mobileRembPOJOList = mobileRembPOJOList;
    }

    public BusinessExpUploadPOJO getBusinessExpenseData() {
        return businessExpenseData;
    }

    public void setBusinessExpenseData(BusinessExpUploadPOJO businessExpenseData) {
        this.businessExpenseData = businessExpenseData;
    }

    public MealRemUploadPOJO getMealRemUploadPOJO() {
        return mealRemUploadPOJO;
    }

    public void setMealRemUploadPOJO(MealRemUploadPOJO mealRemUploadPOJO) {
        this.mealRemUploadPOJO = mealRemUploadPOJO;
    }

    public DomesticTravelUploadPOJO getDomesticTravelUploadPOJO() {
        return domesticTravelUploadPOJO;
    }

    public void setDomesticTravelUploadPOJO(DomesticTravelUploadPOJO domesticTravelUploadPOJO) { this.domesticTravelUploadPOJO = domesticTravelUploadPOJO; }
}
