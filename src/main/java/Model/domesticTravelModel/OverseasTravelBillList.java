/*
 * Holds one accommodation bill of a travel claim as text fields. Gson fills it from JSON through
 * the field annotations, and it moves between Android components as a Parcelable. getCVForoverSeas
 * turns it into a ContentValues row for a local database. Parcel data leaves through writeToParcel
 * and comes back through the Parcel constructor, which CREATOR calls, so the two must handle the
 * same fields in the same order. Every amount, date and code stays a String, so no parsing or
 * arithmetic happens here.
 */
package Model.domesticTravelModel;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OverseasTravelBillList implements  Parcelable {
    /**
     * Gson maps this from the JSON key accmStay, and getCVForoverSeas stores it under the database
     * key cityName rather than cityOfStayName.
     */
    @Expose
    @SerializedName("accmStay")
    private String accmStay;
    @Expose
    @SerializedName("billDate")
    private String billDate;
    @Expose
    @SerializedName("startDate")
    private String startDate;
    @Expose
    @SerializedName("endDate")
    private String endDate;
    @Expose
    @SerializedName("billNo")
    private String billNo;
    /**
     * Public, unlike the other fields, so callers can read or set it directly and get the raw
     * value, including null, instead of the empty-string default that getClaimUniqueIdentifier
     * applies.
     */
    @Expose
    @SerializedName("claimUniqueIdentifier")
    public String claimUniqueIdentifier;
    private String cityOfStayName;

    @Expose
    @SerializedName("amtBfrTax")
    private String amtBfrTax;
    @Expose
    @SerializedName("claimAmount")
    private String claimAmount;
    @Expose
    @SerializedName("billComments")
    private String billComments;
    @Expose
    @SerializedName("attchmntId")
    private String attchmntId;

    @Expose
    @SerializedName("accmType")
    private String accmType;
    @Expose
    @SerializedName("atActual")
    private String atActual;
    @Expose
    @SerializedName("claimAmtEligible")
    private String claimAmtEligible;

    @Expose
    @SerializedName("reductionAmount")
    private String reductionAmount;
    @Expose
    @SerializedName("supplierGSTIN")
    private String supplierGSTIN;
    @Expose
    @SerializedName("stateOfSupply")
    private String stateOfSupply;
    @Expose
    @SerializedName("taxableInvoiceValue")
    private String taxableInvoiceValue;
    @Expose
    @SerializedName("cgstAmount")
    private String cgstAmount;
    @Expose
    @SerializedName("sgstAmount")
    private String sgstAmount;
    @Expose
    @SerializedName("igstAmount")
    private String igstAmount;
    @Expose
    @SerializedName("utgstAmount")
    private String utgstAmount;
    @Expose
    @SerializedName("otherTaxesAmount")
    private String otherTaxesAmount;
    @Expose
    @SerializedName("gstInvoiceAvailable")
    private String gstInvoiceAvailable;
    @Expose
    @SerializedName("supplierName")
    private String supplierName;
    @Expose
    @SerializedName("stateOfSupplier")
    private String stateOfSupplier;
    private String claimNo;
    private String colId;

    public String getAccTypeName() {
        return accTypeName;
    }

    public void setAccTypeName(String accTypeName) {
        this.accTypeName = accTypeName;
    }

    private String accTypeName;

    /**
     * The no-argument constructor lets Gson and callers create an empty bill and then fill it
     * through the setters.
     */
    public OverseasTravelBillList() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. A Parcel carries no field names,
     * so adding, moving or dropping one read here without the matching write shifts every later
     * value into the wrong field. The nine amount fields are each preceded by a flag byte.
     */
    protected OverseasTravelBillList(Parcel in) {
        accmStay = in.readString();
        billDate = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        billNo = in.readString();
        claimUniqueIdentifier = in.readString();
        cityOfStayName = in.readString();
        // Flag 0 means the writer stored null and no string follows; any other value means the
        // next string is the amount. For example, an amtBfrTax of "1500" arrives as byte 1 then
        // "1500", while null arrives as byte 0 alone, and nothing further is consumed.
        if (in.readByte() == 0) {
            amtBfrTax = null;
        } else {
            amtBfrTax = in.readString();
        }
        if (in.readByte() == 0) {
            claimAmount = null;
        } else {
            claimAmount = in.readString();
        }
        billComments = in.readString();
        attchmntId = in.readString();
        accmType = in.readString();
        atActual = in.readString();
        claimAmtEligible = in.readString();
        if (in.readByte() == 0) {
            reductionAmount = null;
        } else {
            reductionAmount = in.readString();
        }
        supplierGSTIN = in.readString();
        stateOfSupply = in.readString();
        if (in.readByte() == 0) {
            taxableInvoiceValue = null;
        } else {
            taxableInvoiceValue = in.readString();
        }
        if (in.readByte() == 0) {
            cgstAmount = null;
        } else {
            cgstAmount = in.readString();
        }
        if (in.readByte() == 0) {
            sgstAmount = null;
        } else {
            sgstAmount = in.readString();
        }
        if (in.readByte() == 0) {
            igstAmount = null;
        } else {
            igstAmount = in.readString();
        }
        if (in.readByte() == 0) {
            utgstAmount = null;
        } else {
            utgstAmount = in.readString();
        }
        if (in.readByte() == 0) {
            otherTaxesAmount = null;
        } else {
            otherTaxesAmount = in.readString();
        }
        gstInvoiceAvailable = in.readString();
        supplierName = in.readString();
        stateOfSupplier = in.readString();
        claimNo = in.readString();
        colId = in.readString();
        // This is the final read, matching the last write in writeToParcel; any new field must be
        // added at the same position in both methods.
        this.accTypeName = in.readString();
    }

    /**
     * Android uses this to rebuild bills from a Parcel, with createFromParcel delegating to the
     * protected constructor.
     */
    public static final Creator<OverseasTravelBillList> CREATOR = new Creator<OverseasTravelBillList>() {
        @Override
        public OverseasTravelBillList createFromParcel(Parcel in) {
            return new OverseasTravelBillList(in);
        }

        @Override
        public OverseasTravelBillList[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill when it unparcels a typed array.
            return new OverseasTravelBillList[size];
        }
    };

    public String getClaimNo() {
        return claimNo;
    }

    public void setClaimNo(String claimNo) {
        this.claimNo = claimNo;
    }

    public String getColId() {
        return colId;
    }

    public void setColId(String colId) {
        this.colId = colId;
    }

    public String getAccmStay() {
        return accmStay;
    }

    public void setAccmStay(String accmStay) {
        this.accmStay = accmStay;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String BILL_DATE) {
        this.billDate = BILL_DATE;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    /**
     * Maps null to an empty string, so getCVForoverSeas never stores a null COL_UNIQE_BILL_NO even
     * when the JSON lacked claimUniqueIdentifier. writeToParcel writes the raw field instead, so
     * null survives a Parcel round trip.
     */
    public String getClaimUniqueIdentifier() {
        return claimUniqueIdentifier == null ? "" : claimUniqueIdentifier;
    }

    public void setClaimUniqueIdentifier(String claimUniqueIdentifier) {
        this.claimUniqueIdentifier = claimUniqueIdentifier;
    }

    public String getAmtBfrTax() {
        return amtBfrTax;
    }

    public void setAmtBfrTax(String amt_bfr_tax) {
        this.amtBfrTax = amt_bfr_tax;
    }

    public String getClaimAmount() {
        return claimAmount;
    }

    public void setClaimAmount(String claimAmount) {
        this.claimAmount = claimAmount;
    }

    public String getBillComments() {
        return billComments;
    }

    public void setBillComments(String billComments) {
        this.billComments = billComments;
    }

    public String getAttchmntId() {
        return attchmntId;
    }

    public void setAttchmntId(String attchmntId) {
        this.attchmntId = attchmntId;
    }

    public String getAccmType() {
        return accmType;
    }

    public String getCityOfStayName() {
        return cityOfStayName;
    }

    public void setCityOfStayName(String cityOfStayName) {
        this.cityOfStayName = cityOfStayName;
    }

    /**
     * Sets accmType, which is stored under the key accmType. This is a separate field from
     * accTypeName, which is stored under accmTypeName.
     */
    public void setAccmType(String accType) {
        this.accmType = accType;
    }

    public String getAtActual() {
        return atActual;
    }

    public void setAtActual(String atActual) {
        this.atActual = atActual;
    }

    public String getClaimAmtEligible() {
        return claimAmtEligible;
    }

    public void setClaimAmtEligible(String claimAmtEligible) {
        this.claimAmtEligible = claimAmtEligible;
    }

    public String getReductionAmount() {
        return reductionAmount;
    }

    public void setReductionAmount(String reductionAmount) {
        this.reductionAmount = reductionAmount;
    }

    public String getSupplierGSTIN() {
        return supplierGSTIN;
    }

    public void setSupplierGSTIN(String supplierGSTIN) {
        this.supplierGSTIN = supplierGSTIN;
    }

    public String getStateOfSupply() {
        return stateOfSupply;
    }

    public void setStateOfSupply(String stateOfSupply) {
        this.stateOfSupply = stateOfSupply;
    }

    public String getTaxableInvoiceValue() {
        return taxableInvoiceValue;
    }

    public void setTaxableInvoiceValue(String taxableInvoiceValue) {
        this.taxableInvoiceValue = taxableInvoiceValue;
    }

    public String getCgstAmount() {
        return cgstAmount;
    }

    public void setCgstAmount(String cgstAmount) {
        this.cgstAmount = cgstAmount;
    }

    public String getSgstAmount() {
        return sgstAmount;
    }

    public void setSgstAmount(String sgstAmount) {
        this.sgstAmount = sgstAmount;
    }

    public String getIgstAmount() {
        return igstAmount;
    }

    public void setIgstAmount(String igstAmount) {
        this.igstAmount = igstAmount;
    }

    public String getUtgstAmount() {
        return utgstAmount;
    }

    public void setUtgstAmount(String utgstAmount) {
        this.utgstAmount = utgstAmount;
    }

    public String getOtherTaxesAmount() {
        return otherTaxesAmount;
    }

    public void setOtherTaxesAmount(String otherTaxesAmount) {
        this.otherTaxesAmount = otherTaxesAmount;
    }

    public String getGstInvoiceAvailable() {
        return gstInvoiceAvailable;
    }

    public void setGstInvoiceAvailable(String gstInvoiceAvailable) {
        this.gstInvoiceAvailable = gstInvoiceAvailable;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getStateOfSupplier() {
        return stateOfSupplier;
    }

    public void setStateOfSupplier(String stateOfSupplier) {
        this.stateOfSupplier = stateOfSupplier;
    }

    /**
     * Builds a database row from the given bill. Its column keys differ from the JSON names in
     * places: claimNo goes to claimId, accmStay to cityName, amtBfrTax to amountBfrTax,
     * claimAmtEligible to claimAmtElig and claimAmount to claimAmt. cityOfStayName and colId are
     * left out. Null field values go in as nulls, and a null argument throws NullPointerException
     * at the first getter call.
     */
    public static ContentValues getCVForoverSeas(OverseasTravelBillList overseasTravelClaimHeadPojo) {
        ContentValues cv = new ContentValues();
        cv.put("claimId", overseasTravelClaimHeadPojo.getClaimNo());
        cv.put("startDate", overseasTravelClaimHeadPojo.getStartDate());
        cv.put("endDate", overseasTravelClaimHeadPojo.getEndDate());
        cv.put("amountBfrTax", overseasTravelClaimHeadPojo.getAmtBfrTax());
        cv.put("accmType", overseasTravelClaimHeadPojo.getAccmType());
        cv.put("accmTypeName", overseasTravelClaimHeadPojo.getAccTypeName());
        cv.put("atActual", overseasTravelClaimHeadPojo.getAtActual());
        cv.put("claimAmtElig", overseasTravelClaimHeadPojo.getClaimAmtEligible());
        cv.put("claimAmt", overseasTravelClaimHeadPojo.getClaimAmount());
        cv.put("billComments", overseasTravelClaimHeadPojo.getBillComments());
        cv.put("billNo", overseasTravelClaimHeadPojo.getBillNo());
        // Goes through the getter, so a missing identifier is stored as an empty string rather
        // than null.
        cv.put("COL_UNIQE_BILL_NO", overseasTravelClaimHeadPojo.getClaimUniqueIdentifier());
        cv.put("billDate", overseasTravelClaimHeadPojo.getBillDate());
        cv.put("attchmntId", overseasTravelClaimHeadPojo.getAttchmntId());

        // The GST fields below copy the text exactly as held; nothing checks that the amounts add
        // up to taxableInvoiceValue or claimAmount.
        cv.put("reductionAmount", overseasTravelClaimHeadPojo.getReductionAmount());
        cv.put("supplierGSTIN", overseasTravelClaimHeadPojo.getSupplierGSTIN());
        cv.put("stateOfSupply", overseasTravelClaimHeadPojo.getStateOfSupply());
        cv.put("taxableInvoiceValue", overseasTravelClaimHeadPojo.getTaxableInvoiceValue());
        cv.put("cgstAmount", overseasTravelClaimHeadPojo.getCgstAmount());
        cv.put("sgstAmount", overseasTravelClaimHeadPojo.getSgstAmount());
        cv.put("igstAmount", overseasTravelClaimHeadPojo.getIgstAmount());
        cv.put("utgstAmount", overseasTravelClaimHeadPojo.getUtgstAmount());
        cv.put("otherTaxesAmount", overseasTravelClaimHeadPojo.getOtherTaxesAmount());
        cv.put("gstInvoiceAvailable", overseasTravelClaimHeadPojo.getGstInvoiceAvailable());
        cv.put("supplierName", overseasTravelClaimHeadPojo.getSupplierName());
        cv.put("cityName", overseasTravelClaimHeadPojo.getAccmStay());
        cv.put("stateOfSupplier", overseasTravelClaimHeadPojo.getStateOfSupplier());
        return cv;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bill holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accmStay);
        dest.writeString(billDate);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(billNo);
        dest.writeString(claimUniqueIdentifier);
        dest.writeString(cityOfStayName);
        // Writes flag 0 alone for null, or flag 1 followed by the value. For example, an amtBfrTax
        // of "1500" becomes byte 1 then "1500". The same pattern repeats for each guarded amount
        // below.
        if (amtBfrTax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(amtBfrTax);
        }
        if (claimAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(claimAmount);
        }
        dest.writeString(billComments);
        dest.writeString(attchmntId);
        dest.writeString(accmType);
        dest.writeString(atActual);
        dest.writeString(claimAmtEligible);
        if (reductionAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(reductionAmount);
        }
        dest.writeString(supplierGSTIN);
        dest.writeString(stateOfSupply);
        if (taxableInvoiceValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(taxableInvoiceValue);
        }
        if (cgstAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(cgstAmount);
        }
        if (sgstAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(sgstAmount);
        }
        if (igstAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(igstAmount);
        }
        if (utgstAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(utgstAmount);
        }
        if (otherTaxesAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(otherTaxesAmount);
        }
        dest.writeString(gstInvoiceAvailable);
        dest.writeString(supplierName);
        dest.writeString(stateOfSupplier);
        dest.writeString(claimNo);
        dest.writeString(colId);
        // This is the last value in the stream, matching the final read in the constructor.
        dest.writeString(this.accTypeName);
    }
}
