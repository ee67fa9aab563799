/*
 * Carries one meal reimbursement claim as a Gson-mapped object that can also be passed through an
 * Android Parcel. Gson fills the fields from the JSON keys given in @SerializedName, and the
 * getters and setters read and replace them. writeToParcel and the Parcel constructor turn the
 * same fields into a flat sequence and back, so both must keep one shared order. Bills and
 * included employees are nested Parcelable lists handled by their own CREATOR objects.
 */
package Model.MealRembModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MealRemUploadPOJO implements Parcelable {

    @SerializedName("claimHeaderId")
    @Expose
    private String claimHeaderId;

    @SerializedName("userId")
    @Expose
    private String userId;


    @SerializedName("claimId")
    @Expose
    private String claimId;

    @SerializedName("requestId")
    @Expose
    private String requestId;

    @SerializedName("totalClaimAmt")
    @Expose
    private double totalClaimAmt;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("billList")
    @Expose
    private List<MealBill> billList = null;
    @SerializedName("gstConfigRule")
    private String gstConfigRule;
    @SerializedName("msgContentId")
    @Expose
    private String msgContentId;
    @SerializedName("noOfPersons")
    @Expose
    private String noOfPersons;
    @SerializedName("empsIncluded")
    @Expose
    private List<MealEmployee> empsIncluded;
    @SerializedName("amountEligible")
    @Expose
    private String amountEligible;
    @SerializedName("monthValRule")
    @Expose
    private String monthValRule;
    @SerializedName("isSDTeam")
    @Expose
    private String isSDTeam;
    @SerializedName("returnedDraft")
    @Expose
    private Boolean returnedDraft;
    /**
     * No-argument constructor used when building a claim field by field through the setters.
     */
    public MealRemUploadPOJO(){}

    public String getAmountEligible() {
        return amountEligible;
    }

    public void setAmountEligible(String amountEligible) {
        this.amountEligible = amountEligible;
    }

    public String getNoOfPersons() {
        return noOfPersons;
    }

    public void setNoOfPersons(String noOfPersons) {
        this.noOfPersons = noOfPersons;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, which is not the declaration
     * order; adding, removing or reordering a field on one side without the other shifts every
     * later read onto the wrong value.
     */
    protected MealRemUploadPOJO(Parcel in) {
        claimHeaderId = in.readString();
        userId = in.readString();
        claimId = in.readString();
        requestId = in.readString();
        totalClaimAmt = in.readDouble();
        status = in.readString();
        // A list written as null by writeTypedList comes back as null here rather than as an empty
        // list.
        billList = in.createTypedArrayList(MealBill.CREATOR);
        isSDTeam = in.readString();
        gstConfigRule = in.readString();
        monthValRule = in.readString();
        byte tmpReturnedDraft = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value gives
        // false; for example a stored false is written as 2, and 2 is neither 0 nor 1, so it reads
        // back as false.
        returnedDraft = tmpReturnedDraft == 0 ? null : tmpReturnedDraft == 1;
        msgContentId = in.readString();
        empsIncluded = in.createTypedArrayList(MealEmployee.CREATOR);
        amountEligible = in.readString();
        noOfPersons = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR so the platform can rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<MealRemUploadPOJO> CREATOR = new Creator<MealRemUploadPOJO>() {
        @Override
        public MealRemUploadPOJO createFromParcel(Parcel in) {
            return new MealRemUploadPOJO(in);
        }

        @Override
        public MealRemUploadPOJO[] newArray(int size) {
            return new MealRemUploadPOJO[size];
        }
    };

    public String getClaimHeaderId() {
        return claimHeaderId;
    }

    public void setClaimHeaderId(String claimHeaderId) {
        this.claimHeaderId = claimHeaderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClaimId() {
        return claimId;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public double getTotalClaimAmt() {
        // Any value equal to zero, including -0.0, is returned as 0, so a stored -0.0 comes back
        // as 0.0; other values, NaN included, pass through unchanged.
        return (totalClaimAmt == 0) ? 0 : totalClaimAmt;
    }

    public void setTotalClaimAmt(double totalClaimAmt) {
        this.totalClaimAmt = totalClaimAmt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the held list itself, so changes made through it also change this claim.
     */
    public List<MealBill> getMealBill() {
        return billList;
    }

    public void setMealBill(List<MealBill> billList) {
        this.billList = billList;
    }

    public String getIsSDTeam() {
        return isSDTeam;
    }

    public void setIsSDTeam(String isSDTeam) {
        this.isSDTeam = isSDTeam;
    }
    public String getGstConfigRule() {
        return gstConfigRule;
    }

    public void setGstConfigRule(String gstConfigRule) {
        this.gstConfigRule = gstConfigRule;
    }
    public String getMonthValRule() {
        return monthValRule;
    }

    public void setMonthValRule(String monthValRule) {
        this.monthValRule = monthValRule;
    }

    public Boolean getReturnedDraft() {
        return returnedDraft;
    }

    public void setReturnedDraft(Boolean returnedDraft) {
        this.returnedDraft = returnedDraft;
    }

    public String getMsgContentId() {
        return msgContentId;
    }

    public void setMsgContentId(String msgContentId) {
        this.msgContentId = msgContentId;
    }

    /**
     * Also returns the held list rather than a copy.
     */
    public List<MealEmployee> getMealEmployee() {
        return empsIncluded;
    }

    public void setMealEmployee(List<MealEmployee> empsIncluded) {
        this.empsIncluded = empsIncluded;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(claimHeaderId);
        dest.writeString(userId);
        dest.writeString(claimId);
        dest.writeString(requestId);
        dest.writeDouble(totalClaimAmt);
        dest.writeString(status);
        dest.writeTypedList(billList);
        dest.writeString(isSDTeam);
        dest.writeString(gstConfigRule);
        dest.writeString(monthValRule);
        // Packs the nullable Boolean into one byte so null survives the round trip: null writes 0,
        // true writes 1, false writes 2.
        dest.writeByte((byte) (returnedDraft == null ? 0 : returnedDraft ? 1 : 2));
        dest.writeString(msgContentId);
        // Must stay after msgContentId and before amountEligible to match the read order in the
        // Parcel constructor.
        dest.writeTypedList(empsIncluded);
        dest.writeString(amountEligible);
        dest.writeString(noOfPersons);
    }
}
