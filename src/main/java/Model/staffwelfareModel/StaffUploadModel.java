/*
 * Holds a staff welfare claim for Gson to convert to and from JSON: bills, included employees,
 * ids, rule strings and amounts. Every field is marked @Expose, so Gson includes it even when set
 * to handle only exposed fields. It is also a Parcelable, so the whole claim, with its nested
 * BillList and StaffEmpDatum lists, can be passed between components; the Parcel constructor and
 * writeToParcel share one field order. Accessors store and return values unchanged.
 */
package Model.staffwelfareModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StaffUploadModel implements Parcelable {
    @Expose
    @SerializedName("billList")
    private List<BillList> mBillList;
    @Expose
    @SerializedName("claimHeaderId")
    private String mClaimHeaderId;
    @Expose
    @SerializedName("claimId")
    private String mClaimId;
    /**
     * Gson matches the key eliigibleAmt letter for letter, so changing the string changes which
     * JSON value fills this field. amountEligible below is a separate field with its own key.
     */
    @Expose
    @SerializedName("eliigibleAmt")
    private String mEliigibleAmt;
    @Expose
    @SerializedName("empsIncluded")
    private List<StaffEmpDatum> mEmpsIncluded;
    @Expose
    @SerializedName("gstConfigRule")
    private String mGstConfigRule;
    @Expose
    @SerializedName("isSDTeam")
    private String mIsSDTeam;
    @Expose
    @SerializedName("monthValRule")
    private String mMonthValRule;
    @Expose
    @SerializedName("msgContentId")
    private String mMsgContentId;
    @Expose
    @SerializedName("requestId")
    private String mRequestId;
    /**
     * This is a boxed Double so an unset total stays null, which is why the Parcel code sends a
     * presence byte ahead of it.
     */
    @Expose
    @SerializedName("totalClaimAmt")
    private Double mTotalClaimAmt;
    @Expose
    @SerializedName("userId")
    private String mUserId;
    @Expose
    @SerializedName("amountEligible")
    private String amountEligible;
    @Expose
    @SerializedName("noOfPersons")
    private String noOfPersons;
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Empty constructor that lets callers create the claim and fill it through setters; Gson also
     * uses it when reading JSON.
     */
    public StaffUploadModel() {

    }

    /**
     * Reads back in writeToParcel's order: the bill list, three strings, the employee list, five
     * more strings, the nullable total, then four trailing strings. Reordering either side shifts
     * every later value.
     */
    protected StaffUploadModel(Parcel in) {
        mBillList = in.createTypedArrayList(BillList.CREATOR);
        mClaimHeaderId = in.readString();
        mClaimId = in.readString();
        mEliigibleAmt = in.readString();
        mEmpsIncluded = in.createTypedArrayList(StaffEmpDatum.CREATOR);
        mGstConfigRule = in.readString();
        mIsSDTeam = in.readString();
        mMonthValRule = in.readString();
        mMsgContentId = in.readString();
        mRequestId = in.readString();
        // A flag byte of 0 means the total was null and no double follows; for example, a written
        // 1 then 1500.0 decodes to 1500.0.
        if (in.readByte() == 0) {
            mTotalClaimAmt = null;
        } else {
            mTotalClaimAmt = in.readDouble();
        }
        mUserId = in.readString();
        amountEligible = in.readString();
        noOfPersons = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each BillList through its own writeToParcel, so BillList's read
        // and write order also shape this parcel.
        dest.writeTypedList(mBillList);
        dest.writeString(mClaimHeaderId);
        dest.writeString(mClaimId);
        dest.writeString(mEliigibleAmt);
        dest.writeTypedList(mEmpsIncluded);
        dest.writeString(mGstConfigRule);
        dest.writeString(mIsSDTeam);
        dest.writeString(mMonthValRule);
        dest.writeString(mMsgContentId);
        dest.writeString(mRequestId);
        // The flag byte is needed because writeDouble cannot take null; unboxing a null Double
        // here would throw.
        if (mTotalClaimAmt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(mTotalClaimAmt);
        }
        dest.writeString(mUserId);
        dest.writeString(amountEligible);
        dest.writeString(noOfPersons);
        dest.writeString(status);
    }

    public static final Creator<StaffUploadModel> CREATOR = new Creator<StaffUploadModel>() {
        @Override
        public StaffUploadModel createFromParcel(Parcel in) {
            return new StaffUploadModel(in);
        }

        @Override
        public StaffUploadModel[] newArray(int size) {
            return new StaffUploadModel[size];
        }
    };

    /**
     * Returns 0 because no parceled field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public List<BillList> getBillList() {
        return mBillList;
    }

    public void setBillList(List<BillList> billList) {
        mBillList = billList;
    }

    public String getClaimHeaderId() {
        return mClaimHeaderId;
    }

    public void setClaimHeaderId(String claimHeaderId) {
        mClaimHeaderId = claimHeaderId;
    }

    public String getClaimId() {
        return mClaimId;
    }

    public void setClaimId(String claimId) {
        mClaimId = claimId;
    }

    public String getEliigibleAmt() {
        return mEliigibleAmt;
    }

    public void setEliigibleAmt(String eliigibleAmt) {
        mEliigibleAmt = eliigibleAmt;
    }

    public List<StaffEmpDatum> getEmpsIncluded() {
        return mEmpsIncluded;
    }

    public void setEmpsIncluded(List<StaffEmpDatum> empsIncluded) {
        mEmpsIncluded = empsIncluded;
    }

    public String getGstConfigRule() {
        return mGstConfigRule;
    }

    public void setGstConfigRule(String gstConfigRule) {
        mGstConfigRule = gstConfigRule;
    }

    public String getIsSDTeam() {
        return mIsSDTeam;
    }

    public void setIsSDTeam(String isSDTeam) {
        mIsSDTeam = isSDTeam;
    }

    public String getMonthValRule() {
        return mMonthValRule;
    }

    public void setMonthValRule(String monthValRule) {
        mMonthValRule = monthValRule;
    }

    public String getMsgContentId() {
        return mMsgContentId;
    }

    public void setMsgContentId(String msgContentId) {
        mMsgContentId = msgContentId;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }

    public Double getTotalClaimAmt() {
        return mTotalClaimAmt;
    }

    public void setTotalClaimAmt(Double totalClaimAmt) {
        mTotalClaimAmt = totalClaimAmt;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
