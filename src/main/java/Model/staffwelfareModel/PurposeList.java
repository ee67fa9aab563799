/*
 * Holds one purpose entry of the staff welfare data as plain strings, filled from JSON by Gson
 * through the @SerializedName keys and passed between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the ten string fields in one shared order,
 * because Parcel data has no field names and is read back strictly by position. Except for
 * getEligibleAmt, which returns "0" for a missing amount, the accessors store and return values
 * unchanged.
 */
package Model.staffwelfareModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PurposeList implements Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in one method but not the other shifts every later value into the wrong
     * field.
     */
    protected PurposeList(Parcel in) {
        mBillNoLossBill = in.readString();
        mEligibleAmt = in.readString();
        mGstApplicable = in.readString();
        mGstInvoiceAvailableLossBill = in.readString();
        mLossBillmsg = in.readString();
        mPurpose = in.readString();
        mPurposeCode = in.readString();
        mReductionAmount = in.readString();
        mStateOfSupplierLossBill = in.readString();
        mSupplierNameLossBill = in.readString();
    }

    /**
     * Each writeString also records null, so a null field comes back as null rather than as an
     * empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mBillNoLossBill);
        dest.writeString(mEligibleAmt);
        dest.writeString(mGstApplicable);
        dest.writeString(mGstInvoiceAvailableLossBill);
        dest.writeString(mLossBillmsg);
        dest.writeString(mPurpose);
        dest.writeString(mPurposeCode);
        dest.writeString(mReductionAmount);
        dest.writeString(mStateOfSupplierLossBill);
        dest.writeString(mSupplierNameLossBill);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Public static CREATOR that the Android framework looks up to rebuild PurposeList objects and
     * arrays, for example when StaffHeaderPOJO reads its purpose list with createTypedArrayList.
     */
    public static final Creator<PurposeList> CREATOR = new Creator<PurposeList>() {
        @Override
        public PurposeList createFromParcel(Parcel in) {
            return new PurposeList(in);
        }

        @Override
        public PurposeList[] newArray(int size) {
            return new PurposeList[size];
        }
    };

    public String getBillNoLossBill() {
        return mBillNoLossBill;
    }

    public void setBillNoLossBill(String billNoLossBill) {
        mBillNoLossBill = billNoLossBill;
    }

    @SerializedName("billNoLossBill")
    private String mBillNoLossBill;

    /**
     * If the JSON had no eligibleAmt key or the value was null, callers get "0", so numeric
     * parsing of the result never meets null; an empty string is passed through as it is.
     */
    public String getEligibleAmt() {
        if (mEligibleAmt == null)
            return "0";
        else
            return mEligibleAmt;
    }

    public void setEligibleAmt(String eligibleAmt) {
        mEligibleAmt = eligibleAmt;
    }

    @SerializedName("eligibleAmt")
    private String mEligibleAmt;

    public String getGstApplicable() {
        return mGstApplicable;
    }

    public void setGstApplicable(String gstApplicable) {
        mGstApplicable = gstApplicable;
    }

    @SerializedName("gstApplicable")
    private String mGstApplicable;

    public String getGstInvoiceAvailableLossBill() {
        return mGstInvoiceAvailableLossBill;
    }

    public void setGstInvoiceAvailableLossBill(String gstInvoiceAvailableLossBill) {
        mGstInvoiceAvailableLossBill = gstInvoiceAvailableLossBill;
    }

    @SerializedName("gstInvoiceAvailableLossBill")
    private String mGstInvoiceAvailableLossBill;

    public String getLossBillmsg() {
        return mLossBillmsg;
    }

    public void setLossBillmsg(String lossBillmsg) {
        mLossBillmsg = lossBillmsg;
    }

    @SerializedName("lossBillmsg")
    private String mLossBillmsg;

    public String getPurpose() {
        return mPurpose;
    }

    public void setPurpose(String purpose) {
        mPurpose = purpose;
    }

    @SerializedName("purpose")
    private String mPurpose;

    public String getPurposeCode() {
        return mPurposeCode;
    }

    public void setPurposeCode(String purposeCode) {
        mPurposeCode = purposeCode;
    }

    @SerializedName("purposeCode")
    private String mPurposeCode;

    public String getReductionAmount() {
        return mReductionAmount;
    }

    public void setReductionAmount(String reductionAmount) {
        mReductionAmount = reductionAmount;
    }

    @SerializedName("reductionAmount")
    private String mReductionAmount;

    public String getStateOfSupplierLossBill() {
        return mStateOfSupplierLossBill;
    }

    public void setStateOfSupplierLossBill(String stateOfSupplierLossBill) {
        mStateOfSupplierLossBill = stateOfSupplierLossBill;
    }

    @SerializedName("stateOfSupplierLossBill")
    private String mStateOfSupplierLossBill;

    public String getSupplierNameLossBill() {
        return mSupplierNameLossBill;
    }

    public void setSupplierNameLossBill(String supplierNameLossBill) {
        mSupplierNameLossBill = supplierNameLossBill;
    }

    @SerializedName("supplierNameLossBill")
    private String mSupplierNameLossBill;

}
