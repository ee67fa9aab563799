/*
 * Carries one claim bill between JSON, Android parcels and a local table. Gson fills the annotated
 * fields from keys such as billNo and cgstAmount. The Parcelable code copies every field in one
 * fixed order, and getCVsForStaffExpesePOJO turns a bill into a ContentValues row keyed by column
 * names. Amounts and counts are stored as strings; only eligibleAmt is a nullable Double. Two
 * accessor sets reach the same fields, the m-prefixed pair and the plain pair, so a value written
 * through one is read back through the other. claimId and colId have no JSON annotations.
 */
package Model.staffwelfareModel;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Mutable bean with no validation: every setter stores its argument as given, including null.
 */
public class BillList implements Parcelable {
    /**
     * Amounts are kept as the strings the JSON carries, and callers must parse them into numbers
     * themselves.
     */
    @Expose
    @SerializedName("amtBforeGST")
    private String mAmtBforeGST;
    @Expose
    @SerializedName("attchmntId")
    private String mAttchmntId;
    @Expose
    @SerializedName("billComments")
    private String mBillComments;
    @Expose
    @SerializedName("billDate")
    private String mBillDate;
    @Expose
    @SerializedName("billNo")
    private String mBillNo;
    @Expose
    @SerializedName("cgstAmount")
    private String mCgstAmount;
    @Expose
    @SerializedName("cityType")
    private String mCityType;
    @Expose
    @SerializedName("claimAmount")
    private String mClaimAmount;
    @Expose
    @SerializedName("claimAmtElgb")
    private String mClaimAmtElgb;
    /**
     * A nullable Double, unlike the other amounts; a missing value stays null, and the parcel code
     * writes a presence byte before it so that null survives the round trip.
     */
    @Expose
    @SerializedName("eligibleAmt")
    private Double mEligibleAmt;
    @Expose
    @SerializedName("gstInvoiceAvailable")
    private String mGstInvoiceAvailable;
    @Expose
    @SerializedName("igstAmount")
    private String mIgstAmount;
    @Expose

    @SerializedName("noOfPersons")
    private String mNoOfPersons;
    @Expose
    @SerializedName("otherTaxesAmount")
    private String mOtherTaxesAmount;

    @Expose
    @SerializedName("purpose")
    private String mPurpose;
    /**
     * Lacks the m prefix and has only the plain getPurposeName/setPurposeName pair, with no
     * m-prefixed accessors.
     */
    @Expose
    @SerializedName("purposeName")
    private String purposeName;

    @Expose
    @SerializedName("reductionAmount")
    private String mReductionAmount;
    @Expose
    @SerializedName("sgstAmount")
    private String mSgstAmount;
    @Expose
    @SerializedName("stateOfSupplier")
    private String mStateOfSupplier;
    @Expose
    @SerializedName("stateOfSupply")
    private String mStateOfSupply;
    @Expose
    @SerializedName("supplierGSTIN")
    private String mSupplierGSTIN;
    @Expose
    @SerializedName("supplierName")
    private String mSupplierName;
    @Expose
    @SerializedName("taxableInvoiceValue")
    private String mTaxableInvoiceValue;
    @Expose
    @SerializedName("toPlace")
    private String mToPlace;
    @Expose
    @SerializedName("utgstAmount")
    private String mUtgstAmount;
    /**
     * Public, so it can be assigned directly; getClaimUniqueIdentifier turns null into an empty
     * string, while direct reads of the field still see null.
     */
    @Expose
    @SerializedName("claimUniqueIdentifier")
    public String claimUniqueIdentifier;
    /**
     * Starts as an empty string, so a bill built with the no-arg constructor reports "" rather
     * than null, including one Gson builds when the key is absent; a Parcel can still restore null
     * here.
     */
    @Expose
    @SerializedName("vendorDetails")
    private String mVendorDetails = "";
    private int claimId = 0;

    /**
     * The m-prefixed accessors from here on and the plain accessors later read and write the same
     * fields, so changing the behaviour of one accessor does not change its twin.
     */
    public String getmAmtBforeGST() {
        return mAmtBforeGST;
    }

    public void setmAmtBforeGST(String mAmtBforeGST) {
        this.mAmtBforeGST = mAmtBforeGST;
    }



    public int getClaimId() {
        return claimId;
    }

    public void setClaimId(int claimId) {
        this.claimId = claimId;
    }

    /**
     * Returns the raw field, so null comes back as null; getAttchmntId substitutes an empty
     * string.
     */
    public String getmAttchmntId() {
        return mAttchmntId;
    }

    public void setmAttchmntId(String mAttchmntId) {
        this.mAttchmntId = mAttchmntId;
    }

    public String getmBillComments() {
        return mBillComments;
    }

    public void setmBillComments(String mBillComments) {
        this.mBillComments = mBillComments;
    }

    public String getmBillDate() {
        return mBillDate;
    }

    public void setmBillDate(String mBillDate) {
        this.mBillDate = mBillDate;
    }

    public String getmBillNo() {
        return mBillNo;
    }

    public void setmBillNo(String mBillNo) {
        this.mBillNo = mBillNo;
    }

    public String getmCgstAmount() {
        return mCgstAmount;
    }

    public void setmCgstAmount(String mCgstAmount) {
        this.mCgstAmount = mCgstAmount;
    }

    public String getmCityType() {
        return mCityType;
    }

    public void setmCityType(String mCityType) {
        this.mCityType = mCityType;
    }

    public String getmClaimAmount() {
        return mClaimAmount;
    }

    public void setmClaimAmount(String mClaimAmount) {
        this.mClaimAmount = mClaimAmount;
    }

    public String getmClaimAmtElgb() {
        return mClaimAmtElgb;
    }

    public void setmClaimAmtElgb(String mClaimAmtElgb) {
        this.mClaimAmtElgb = mClaimAmtElgb;
    }

    /**
     * May return null, and unboxing the result into a double without a check throws
     * NullPointerException.
     */
    public Double getmEligibleAmt() {
        return mEligibleAmt;
    }

    public void setmEligibleAmt(Double mEligibleAmt) {
        this.mEligibleAmt = mEligibleAmt;
    }

    public String getmGstInvoiceAvailable() {
        return mGstInvoiceAvailable;
    }

    public void setmGstInvoiceAvailable(String mGstInvoiceAvailable) {
        this.mGstInvoiceAvailable = mGstInvoiceAvailable;
    }

    public String getmIgstAmount() {
        return mIgstAmount;
    }

    public void setmIgstAmount(String mIgstAmount) {
        this.mIgstAmount = mIgstAmount;
    }



    public String getmNoOfPersons() {
        return mNoOfPersons;
    }

    public void setmNoOfPersons(String mNoOfPersons) {
        this.mNoOfPersons = mNoOfPersons;
    }

    public String getmOtherTaxesAmount() {
        return mOtherTaxesAmount;
    }

    public void setmOtherTaxesAmount(String mOtherTaxesAmount) {
        this.mOtherTaxesAmount = mOtherTaxesAmount;
    }



    public String getmPurpose() {
        return mPurpose;
    }

    public void setmPurpose(String mPurpose) {
        this.mPurpose = mPurpose;
    }

    public String getmReductionAmount() {
        return mReductionAmount;
    }

    public void setmReductionAmount(String mReductionAmount) {
        this.mReductionAmount = mReductionAmount;
    }

    public String getmSgstAmount() {
        return mSgstAmount;
    }

    public void setmSgstAmount(String mSgstAmount) {
        this.mSgstAmount = mSgstAmount;
    }

    public String getmStateOfSupplier() {
        return mStateOfSupplier;
    }

    public void setmStateOfSupplier(String mStateOfSupplier) {
        this.mStateOfSupplier = mStateOfSupplier;
    }

    public String getmStateOfSupply() {
        return mStateOfSupply;
    }

    public void setmStateOfSupply(String mStateOfSupply) {
        this.mStateOfSupply = mStateOfSupply;
    }

    public String getmSupplierGSTIN() {
        return mSupplierGSTIN;
    }

    public void setmSupplierGSTIN(String mSupplierGSTIN) {
        this.mSupplierGSTIN = mSupplierGSTIN;
    }

    public String getmSupplierName() {
        return mSupplierName;
    }

    public void setmSupplierName(String mSupplierName) {
        this.mSupplierName = mSupplierName;
    }

    public String getmTaxableInvoiceValue() {
        return mTaxableInvoiceValue;
    }

    public void setmTaxableInvoiceValue(String mTaxableInvoiceValue) {
        this.mTaxableInvoiceValue = mTaxableInvoiceValue;
    }

    public String getmToPlace() {
        return mToPlace;
    }

    public void setmToPlace(String mToPlace) {
        this.mToPlace = mToPlace;
    }

    public String getmUtgstAmount() {
        return mUtgstAmount;
    }

    public void setmUtgstAmount(String mUtgstAmount) {
        this.mUtgstAmount = mUtgstAmount;
    }

    public String getmVendorDetails() {
        return mVendorDetails;
    }

    public void setmVendorDetails(String mVendorDetails) {
        this.mVendorDetails = mVendorDetails;
    }

    /**
     * Leaves every field null except mVendorDetails (""), claimId (0) and colId (0); Gson or
     * callers then fill the fields one by one.
     */
    public BillList() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, which is not declaration order:
     * claimUniqueIdentifier comes sixth, right after mBillNo. A Parcel holds no field names, so
     * moving or dropping one read shifts every later value into the wrong field.
     */
    protected BillList(Parcel in) {
        mAmtBforeGST = in.readString();
        mAttchmntId = in.readString();
        mBillComments = in.readString();
        mBillDate = in.readString();
        mBillNo = in.readString();
        claimUniqueIdentifier = in.readString();
        mCgstAmount = in.readString();
        mCityType = in.readString();
        mClaimAmount = in.readString();
        mClaimAmtElgb = in.readString();
        // This is the presence byte written by writeToParcel. A 0 means the amount was null and no
        // double follows; any other value means a double follows. For example, byte 1 followed by
        // 250.0 restores 250.0.
        if (in.readByte() == 0) {
            mEligibleAmt = null;
        } else {
            mEligibleAmt = in.readDouble();
        }
        mGstInvoiceAvailable = in.readString();
        mIgstAmount = in.readString();
        mNoOfPersons = in.readString();
        mOtherTaxesAmount = in.readString();
        mPurpose = in.readString();
        purposeName = in.readString();
        mReductionAmount = in.readString();
        mSgstAmount = in.readString();
        mStateOfSupplier = in.readString();
        mStateOfSupply = in.readString();
        mSupplierGSTIN = in.readString();
        mSupplierName = in.readString();
        mTaxableInvoiceValue = in.readString();
        mToPlace = in.readString();
        mUtgstAmount = in.readString();
        mVendorDetails = in.readString();
        // The two ints close the parcel, claimId then colId, matching the final two writes.
        claimId = in.readInt();
        colId = in.readInt();
    }

    /**
     * A row id with no JSON annotation; it is parcelled, but getCVsForStaffExpesePOJO does not put
     * it into the ContentValues.
     */
    private int colId;

    public int getColId() {
        return colId;
    }

    public void setColId(int colId) {
        this.colId = colId;
    }

    public String getAmtBforeGST() {
        return mAmtBforeGST;
    }

    public void setAmtBforeGST(String amtBforeGST) {
        this.mAmtBforeGST = amtBforeGST;
    }

    /**
     * Turns a null attachment id into an empty string, so the fileAttachId column receives ""
     * instead of null.
     */
    public String getAttchmntId() {
        return mAttchmntId==null ? "" : mAttchmntId;
    }

    public void setAttchmntId(String attchmntId) {
        this.mAttchmntId = attchmntId;
    }

    public String getBillComments() {
        return mBillComments;
    }

    public void setBillComments(String billComments) {
        this.mBillComments = billComments;
    }

    public String getBillDate() {
        return mBillDate;
    }

    public void setBillDate(String billDate) {
        this.mBillDate = billDate;
    }

    public String getBillNo() {
        return mBillNo;
    }

    public void setBillNo(String billNo) {
        this.mBillNo = billNo;
    }

    /**
     * Applies the same null-to-empty rule as getAttchmntId; its value feeds the COL_UNIQE_BILL_NO
     * column.
     */
    public String getClaimUniqueIdentifier() {
        return claimUniqueIdentifier == null ? "" : claimUniqueIdentifier;
    }

    public void setClaimUniqueIdentifier(String claimUniqueIdentifier) {
        this.claimUniqueIdentifier = claimUniqueIdentifier;
    }

    public String getCgstAmount() {
        return mCgstAmount;
    }

    public void setCgstAmount(String cgstAmount) {
        this.mCgstAmount = cgstAmount;
    }

    public String getCityType() {
        return mCityType;
    }

    public void setCityType(String cityType) {
        this.mCityType = cityType;
    }

    public String getClaimAmount() {
        return mClaimAmount;
    }

    public void setClaimAmount(String claimAmount) {
        this.mClaimAmount = claimAmount;
    }

    public String getClaimAmtElgb() {
        return mClaimAmtElgb;
    }

    public void setClaimAmtElgb(String claimAmtElgb) {
        this.mClaimAmtElgb = claimAmtElgb;
    }

    public Double getEligibleAmt() {
        return mEligibleAmt;
    }

    public void setEligibleAmt(Double eligibleAmt) {
        this.mEligibleAmt = eligibleAmt;
    }

    public String getGstInvoiceAvailable() {
        return mGstInvoiceAvailable;
    }

    public void setGstInvoiceAvailable(String gstInvoiceAvailable) {
        this.mGstInvoiceAvailable = gstInvoiceAvailable;
    }

    public String getIgstAmount() {
        return mIgstAmount;
    }

    public void setIgstAmount(String igstAmount) {
        this.mIgstAmount = igstAmount;
    }



    public String getNoOfPersons() {
        return mNoOfPersons;
    }

    public void setNoOfPersons(String noOfPersons) {
        this.mNoOfPersons = noOfPersons;
    }

    public String getOtherTaxesAmount() {
        return mOtherTaxesAmount;
    }

    public void setOtherTaxesAmount(String otherTaxesAmount) {
        this.mOtherTaxesAmount = otherTaxesAmount;
    }



    public String getPurpose() {
        return mPurpose;
    }

    /**
     * The only accessor pair for purposeName; its value is copied into the purpose_name column.
     */
    public String getPurposeName() {
        return purposeName;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public void setPurpose(String purpose) {
        this.mPurpose = purpose;
    }

    public String getReductionAmount() {
        return mReductionAmount;
    }

    public void setReductionAmount(String reductionAmount) {
        this.mReductionAmount = reductionAmount;
    }

    public String getSgstAmount() {
        return mSgstAmount;
    }

    public void setSgstAmount(String sgstAmount) {
        this.mSgstAmount = sgstAmount;
    }

    public String getStateOfSupplier() {
        return mStateOfSupplier;
    }

    public void setStateOfSupplier(String stateOfSupplier) {
        this.mStateOfSupplier = stateOfSupplier;
    }

    public String getStateOfSupply() {
        return mStateOfSupply;
    }

    public void setStateOfSupply(String stateOfSupply) {
        this.mStateOfSupply = stateOfSupply;
    }

    public String getSupplierGSTIN() {
        return mSupplierGSTIN;
    }

    public void setSupplierGSTIN(String supplierGSTIN) {
        this.mSupplierGSTIN = supplierGSTIN;
    }

    public String getSupplierName() {
        return mSupplierName;
    }

    public void setSupplierName(String supplierName) {
        this.mSupplierName = supplierName;
    }

    public String getTaxableInvoiceValue() {
        return mTaxableInvoiceValue;
    }

    public void setTaxableInvoiceValue(String taxableInvoiceValue) {
        this.mTaxableInvoiceValue = taxableInvoiceValue;
    }

    public String getToPlace() {
        return mToPlace;
    }

    public void setToPlace(String toPlace) {
        this.mToPlace = toPlace;
    }

    public String getUtgstAmount() {
        return mUtgstAmount;
    }

    public void setUtgstAmount(String utgstAmount) {
        this.mUtgstAmount = utgstAmount;
    }

    public String getVendorDetails() {
        return mVendorDetails;
    }

    public void setVendorDetails(String vendorDetails) {
        this.mVendorDetails = vendorDetails;
    }

    /**
     * Write order is the contract with the Parcel constructor, so a new field must be added at the
     * same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAmtBforeGST);
        dest.writeString(mAttchmntId);
        dest.writeString(mBillComments);
        dest.writeString(mBillDate);
        dest.writeString(mBillNo);
        dest.writeString(claimUniqueIdentifier);
        dest.writeString(mCgstAmount);
        dest.writeString(mCityType);
        dest.writeString(mClaimAmount);
        dest.writeString(mClaimAmtElgb);
        // writeDouble takes a primitive, so unboxing a null Double would throw; flag byte 0 marks
        // null and 1 marks that a double follows.
        if (mEligibleAmt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(mEligibleAmt);
        }
        dest.writeString(mGstInvoiceAvailable);
        dest.writeString(mIgstAmount);
        dest.writeString(mNoOfPersons);
        dest.writeString(mOtherTaxesAmount);
        dest.writeString(mPurpose);
        dest.writeString(purposeName);
        dest.writeString(mReductionAmount);
        dest.writeString(mSgstAmount);
        dest.writeString(mStateOfSupplier);
        dest.writeString(mStateOfSupply);
        dest.writeString(mSupplierGSTIN);
        dest.writeString(mSupplierName);
        dest.writeString(mTaxableInvoiceValue);
        dest.writeString(mToPlace);
        dest.writeString(mUtgstAmount);
        dest.writeString(mVendorDetails);
        // claimId and colId are written last; they do not come from the JSON but still survive a
        // parcel round trip.
        dest.writeInt(claimId);
        dest.writeInt(colId);
    }

    /**
     * Returns 0 because no field is a file descriptor needing special parcel handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds bills through this field: createFromParcel calls the Parcel constructor,
     * and newArray allocates an array of nulls of the given size.
     */
    public static final Creator<BillList> CREATOR = new Creator<BillList>() {
        @Override
        public BillList createFromParcel(Parcel in) {
            return new BillList(in);
        }

        @Override
        public BillList[] newArray(int size) {
            return new BillList[size];
        }
    };

    /**
     * Copies a bill into ContentValues keyed by column name through the plain getters, so the
     * attachment id and unique id arrive as "" when null. The amount before GST goes to both
     * amount and amt_b_gst. cityType, reductionAmount, vendorDetails and colId are not put. A null
     * temp throws NullPointerException at the first getter call.
     */
    public static ContentValues getCVsForStaffExpesePOJO(BillList temp) {

        ContentValues values = new ContentValues();

        // bill_no takes the raw bill number, which may be null, and put stores the null as given.
        values.put("bill_no", temp.getBillNo());
        values.put("COL_UNIQE_BILL_NO", temp.getClaimUniqueIdentifier());
        values.put("amount", temp.getAmtBforeGST());
        values.put("amt_b_gst", temp.getAmtBforeGST());
        // Column names differ from JSON keys: the bill date goes to meal_date and the supplier
        // state goes to state, so each mapping has to be kept by hand.
        values.put("meal_date", temp.getBillDate());
        values.put("comment", temp.getBillComments());
        values.put("supplier", temp.getSupplierName());
        values.put("state", temp.getStateOfSupplier());
        values.put("claimAmt", temp.getClaimAmount());
        // taxAmt receives the taxable invoice value, not a sum of the tax fields below.
        values.put("taxAmt", temp.getTaxableInvoiceValue());
        values.put("supply_state", temp.getStateOfSupply());
        values.put("gstn", temp.getSupplierGSTIN());
        values.put("isGSTAVail", temp.getGstInvoiceAvailable());
        values.put("igst", temp.getIgstAmount());
        values.put("sgst", temp.getSgstAmount());
        values.put("cgst", temp.getCgstAmount());
        values.put("utgst", temp.getUtgstAmount());
        values.put("otherTax", temp.getOtherTaxesAmount());
        values.put("no_persons", temp.getNoOfPersons());
        values.put("fileAttachId", temp.getAttchmntId());
        values.put("purpose", temp.getPurpose());
        values.put("purpose_name", temp.getPurposeName());
        // The int claimId is boxed to an Integer, so a bill whose id was never set stores 0.
        values.put("claimId", temp.getClaimId());
        values.put("claimAmtElgb", temp.getClaimAmtElgb());
        // Put as a Double that may be null, in which case ContentValues holds a null for
        // eligibleAmt.
        values.put("eligibleAmt", temp.getEligibleAmt());
        values.put("place", temp.getToPlace());
        values.put("isGSTAVail", temp.getGstInvoiceAvailable());


        // Each call builds a new ContentValues, which the caller then owns.
        return values;
    }
}
