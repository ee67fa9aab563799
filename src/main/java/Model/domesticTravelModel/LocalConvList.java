/*
 * Holds one local-conveyance bill of a domestic travel claim: where the trip went, the distance
 * and rate, bill details and GST tax amounts. The JSON fields are mapped by Gson annotations. The
 * Parcelable methods let an instance pass between Android components. getCVForLocal turns an
 * instance into a ContentValues row for the local conveyance table. writeToParcel and the Parcel
 * constructor must read and write fields in the same order. The setters for the reduction, tax and
 * invoice fields replace null with "0".
 */
package Model.domesticTravelModel;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import database.table.DomLocalConveyTable;

import utils.Utility;

/**
 * Every field is a String, including distance, rate and amounts, so numbers keep the exact text
 * that was received or entered. Any arithmetic on them must parse them first.
 */
public class LocalConvList implements Parcelable {

    /**
     * The SerializedName values fix the JSON keys. A Java field can be renamed freely, but
     * changing an annotation value stops that key from matching the payload.
     */
    @SerializedName("fromCity")
    @Expose
    private String fromCity;
    @SerializedName("toCity")
    @Expose
    private String toCity;
    @SerializedName("ticketDate")
    @Expose
    private String ticketDate;
    @SerializedName("modeOfTravelElig")
    @Expose
    private String modeOfTravelElig;
    @SerializedName("totDist")
    @Expose
    private String totDist;
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("claimAmount")
    @Expose
    private String claimAmount;
    @SerializedName("billComments")
    @Expose
    private String billComments;
    @SerializedName("attchmntId")
    @Expose
    private String attchmntId;
    @SerializedName("billNo")
    @Expose
    private String billNo;
    /**
     * This field is public, unlike the other JSON fields, so callers can assign it without going
     * through the setter. It is written to the parcel, but getCVForLocal does not put it into the
     * row.
     */
    @SerializedName("claimUniqueIdentifier")
    @Expose
    public String claimUniqueIdentifier;
    @SerializedName("billAmount")
    @Expose
    private String billAmount;
    @SerializedName("reductionAmount")
    @Expose
    private String reductionAmount;
    @SerializedName("supplierGSTIN")
    @Expose
    private String supplierGSTIN;
    @SerializedName("stateOfSupply")
    @Expose
    private String stateOfSupply;
    @SerializedName("taxableInvoiceValue")
    @Expose
    private String taxableInvoiceValue;
    @SerializedName("cgstAmount")
    @Expose
    private String cgstAmount;
    @SerializedName("sgstAmount")
    @Expose
    private String sgstAmount;
    @SerializedName("igstAmount")
    @Expose
    private String igstAmount;
    @SerializedName("utgstAmount")
    @Expose
    private String utgstAmount;
    @SerializedName("otherTaxesAmount")
    @Expose
    private String otherTaxesAmount;
    @SerializedName("gstInvoiceAvailable")
    @Expose
    private String gstInvoiceAvailable;
    @SerializedName("supplierName")
    @Expose
    private String supplierName;
    @SerializedName("stateOfSupplier")
    @Expose
    private String stateOfSupplier;

    private String claimNo;
    private String colId;

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to allocate typed
     * arrays of them. It must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<LocalConvList> CREATOR = new Parcelable.Creator<LocalConvList>() {
        @Override
        public LocalConvList createFromParcel(Parcel source) {
            return new LocalConvList(source);
        }

        @Override
        public LocalConvList[] newArray(int size) {
            return new LocalConvList[size];
        }
    };

    /**
     * Reads values in exactly the order writeToParcel writes them. A new field must be added at
     * the same position in both methods, or every later field is read from the wrong slot.
     */
    protected LocalConvList(Parcel in) {
        this.fromCity = in.readString();
        this.toCity = in.readString();
        this.ticketDate = in.readString();
        this.modeOfTravelElig = in.readString();
        // A leading byte marks whether a value follows: 0 means null and no string is read, and
        // any other value means a string follows. For example, a null totDist is written as the
        // single byte 0, and reading it back returns null without consuming a string.
        if (in.readByte() == 0) {
            this.totDist = null;
        } else {
            this.totDist = in.readString();
        }
        if (in.readByte() == 0) {
            this.rate = null;
        } else {
            this.rate = in.readString();
        }
        // These fields use plain readString, which returns null for a null string written by
        // writeString, so they need no presence byte.
        this.claimAmount = in.readString();
        this.billComments = in.readString();
        this.attchmntId = in.readString();
        this.billNo = in.readString();
        this.claimUniqueIdentifier = in.readString();
        this.billAmount = in.readString();
        this.reductionAmount = in.readString();
        this.supplierGSTIN = in.readString();
        this.stateOfSupply = in.readString();
        // The six tax fields, from taxableInvoiceValue to otherTaxesAmount, use the same presence
        // byte as totDist and rate. Changing one side to a plain string breaks the layout for
        // every field after it.
        if (in.readByte() == 0) {
            this.taxableInvoiceValue = null;
        } else {
            this.taxableInvoiceValue = in.readString();
        }
        if (in.readByte() == 0) {
            this.cgstAmount = null;
        } else {
            this.cgstAmount = in.readString();
        }
        if (in.readByte() == 0) {
            this.sgstAmount = null;
        } else {
            this.sgstAmount = in.readString();
        }
        if (in.readByte() == 0) {
            this.igstAmount = null;
        } else {
            this.igstAmount = in.readString();
        }
        if (in.readByte() == 0) {
            this.utgstAmount = null;
        } else {
            this.utgstAmount = in.readString();
        }
        if (in.readByte() == 0) {
            this.otherTaxesAmount = null;
        } else {
            this.otherTaxesAmount = in.readString();
        }
        // The last five strings close the layout. colId is last here and last in writeToParcel.
        this.gstInvoiceAvailable = in.readString();
        this.supplierName = in.readString();
        this.stateOfSupplier = in.readString();
        this.claimNo = in.readString();
        this.colId = in.readString();
    }

    /**
     * Leaves every field null. Because of that, getters for the "0"-defaulting fields can still
     * return null until their setters are called.
     */
    public LocalConvList() {
    }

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

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getTicketDate() {
        return ticketDate;
    }

    public void setTicketDate(String ticketDate) {
        this.ticketDate = ticketDate;
    }

    public String getModeOfTravelElig() {
        return modeOfTravelElig;
    }

    public void setModeOfTravelElig(String modeOfTravelElig) {
        this.modeOfTravelElig = modeOfTravelElig;
    }

    public String getTotDist() {
        return totDist;
    }

    public void setTotDist(String totDist) {
        this.totDist = totDist;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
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

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getClaimUniqueIdentifier() {
        return claimUniqueIdentifier;
    }

    public void setClaimUniqueIdentifier(String claimUniqueIdentifier) {
        this.claimUniqueIdentifier = claimUniqueIdentifier;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getReductionAmount() {
        return reductionAmount;
    }

    /**
     * A null argument becomes "0", so code that reads the value through the setter path always
     * sees a number string. Fields filled by Gson or by the Parcel constructor skip the setters,
     * so null is still possible there.
     */
    public void setReductionAmount(String reductionAmount) {
        if (reductionAmount == null) {
            this.reductionAmount = "0";
        } else {
            this.reductionAmount = reductionAmount;
        }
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

    /**
     * For example, setTaxableInvoiceValue(null) followed by getTaxableInvoiceValue() returns "0".
     * writeToParcel would then write presence byte 1 and the string "0", instead of byte 0.
     */
    public void setTaxableInvoiceValue(String taxableInvoiceValue) {
        if (taxableInvoiceValue == null) {
            this.taxableInvoiceValue = "0";
        } else {
            this.taxableInvoiceValue = taxableInvoiceValue;
        }
    }

    public String getCgstAmount() {
        return cgstAmount;
    }

    /**
     * Same null-to-"0" rule as the other tax setters. Anything that sums cgst, sgst, igst and
     * utgst amounts gets a parseable zero instead of null once these setters have run.
     */
    public void setCgstAmount(String cgstAmount) {
        if (cgstAmount == null) {
            this.cgstAmount = "0";
        } else {
            this.cgstAmount = cgstAmount;
        }
    }

    public String getSgstAmount() {
        return sgstAmount;
    }

    public void setSgstAmount(String sgstAmount) {
        if (sgstAmount == null) {
            this.sgstAmount = "0";
        } else {
            this.sgstAmount = sgstAmount;
        }
    }

    public String getIgstAmount() {
        return igstAmount;
    }

    /**
     * A null igst amount is stored as "0" and is parcelled as a present value.
     */
    public void setIgstAmount(String igstAmount) {
        if (igstAmount == null) {
            this.igstAmount = "0";
        } else {
            this.igstAmount = igstAmount;
        }
    }

    public String getUtgstAmount() {
        return utgstAmount;
    }

    /**
     * A null utgst amount becomes "0", matching the other tax setters.
     */
    public void setUtgstAmount(String utgstAmount) {
        if (utgstAmount == null) {
            this.utgstAmount = "0";
        } else {
            this.utgstAmount = utgstAmount;
        }
    }

    public String getOtherTaxesAmount() {
        return otherTaxesAmount;
    }

    /**
     * A null otherTaxesAmount becomes "0" before it reaches the parcel or the database row.
     */
    public void setOtherTaxesAmount(String otherTaxesAmount) {
        if (otherTaxesAmount == null) {
            this.otherTaxesAmount = "0";
        } else {
            this.otherTaxesAmount = otherTaxesAmount;
        }
    }

    public String getGstInvoiceAvailable() {
        return gstInvoiceAvailable;
    }

    /**
     * This field also defaults to "0" on null. Unlike the tax amounts, it is parcelled with plain
     * writeString and has no presence byte.
     */
    public void setGstInvoiceAvailable(String gstInvoiceAvailable) {
        if (gstInvoiceAvailable == null) {
            this.gstInvoiceAvailable = "0";
        } else {
            this.gstInvoiceAvailable = gstInvoiceAvailable;
        }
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
     * Builds one row of column-to-value pairs from ld, and ld must not be null because its getters
     * are called directly. claimNo goes under "claimId", while colId and claimUniqueIdentifier are
     * not written. Null getter values are put as nulls in the ContentValues.
     */
    public static ContentValues getCVForLocal(LocalConvList ld) {
        ContentValues cv = new ContentValues();
        cv.put("claimId", ld.getClaimNo());
        cv.put("fromCity", ld.getFromCity());
        cv.put("toCity", ld.getToCity());
        cv.put("ticketDate", ld.getTicketDate());
        cv.put("modeOfTravelElig", ld.getModeOfTravelElig());
        cv.put("totDist", ld.getTotDist());
        cv.put("rate", ld.getRate());
        cv.put("claimAmount", ld.getClaimAmount());
        cv.put("billComments", ld.getBillComments());
        cv.put("billNo", ld.getBillNo());
        // The unique bill number comes from Utility.getRandomNum on each call rather than from any
        // field of ld. Calling this twice for the same object can therefore give rows with
        // different values in this column.
        cv.put(DomLocalConveyTable.COL_UNIQE_BILL_NO, Utility.getRandomNum());
        cv.put("billAmount", ld.getBillAmount());
        cv.put("attchmntId", ld.getAttchmntId());
        // The reduction and tax values are read through getters, so they are "0" only if the
        // matching setters ran. Values from Gson or a parcel may still be null here.
        cv.put("reductionAmount", ld.getReductionAmount());
        cv.put("supplierGSTIN", ld.getSupplierGSTIN());
        cv.put("stateOfSupply", ld.getStateOfSupply());
        cv.put("taxableInvoiceValue", ld.getTaxableInvoiceValue());
        cv.put("cgstAmount", ld.getCgstAmount());
        cv.put("sgstAmount", ld.getSgstAmount());
        cv.put("igstAmount", ld.getIgstAmount());
        cv.put("utgstAmount", ld.getUtgstAmount());
        cv.put("otherTaxesAmount", ld.getOtherTaxesAmount());
        cv.put("gstInvoiceAvailable", ld.getGstInvoiceAvailable());
        cv.put("supplierName", ld.getSupplierName());
        cv.put("stateOfSupplier", ld.getStateOfSupplier());
        return cv;
    }

    /**
     * Returns 0 because the parcel holds only strings and bytes and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the layout that the Parcel constructor reads. totDist, rate and
     * the six tax fields each get a presence byte, and the rest use plain writeString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fromCity);
        dest.writeString(this.toCity);
        dest.writeString(this.ticketDate);
        dest.writeString(this.modeOfTravelElig);
        // Byte 0 alone stands for null, and byte 1 is followed by the string. The reader depends
        // on this pair to know whether a string comes next.
        if (this.totDist == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(this.totDist);
        }
        if (this.rate == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(this.rate);
        }
        dest.writeString(this.claimAmount);
        dest.writeString(this.billComments);
        dest.writeString(this.attchmntId);
        dest.writeString(this.billNo);
        dest.writeString(this.claimUniqueIdentifier);
        dest.writeString(this.billAmount);
        dest.writeString(this.reductionAmount);
        dest.writeString(this.supplierGSTIN);
        dest.writeString(this.stateOfSupply);
        // The same presence-byte pattern repeats for each tax field in the same order the
        // constructor reads them: taxable value, cgst, sgst, igst, utgst, other taxes.
        if (this.taxableInvoiceValue == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(this.taxableInvoiceValue);
        }
        if (this.cgstAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(this.cgstAmount);
        }
        if (this.sgstAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(this.sgstAmount);
        }
        if (this.igstAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(this.igstAmount);
        }
        if (this.utgstAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(this.utgstAmount);
        }
        if (this.otherTaxesAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(this.otherTaxesAmount);
        }
        // claimNo and colId are written last, so fields with no JSON key still survive passing
        // between components.
        dest.writeString(this.gstInvoiceAvailable);
        dest.writeString(this.supplierName);
        dest.writeString(this.stateOfSupplier);
        dest.writeString(this.claimNo);
        dest.writeString(this.colId);
    }
}
