/*
 * Holds one travel bill of a claim as strings, with three ways in and out: Gson annotations map
 * JSON keys onto fields, getCVForTravel turns an instance into a ContentValues row for a database
 * write, and the Parcel constructor and writeToParcel carry it between Android components. Gson
 * sets fields by reflection and does not call the setters, so the null-to-default rules in the
 * setters apply only to values set in code. The Parcel constructor and writeToParcel must read and
 * write the same fields in the same order, and eight numeric fields are preceded by a presence
 * byte.
 */
package Model.domesticTravelModel;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import utils.Utility;

/**
 * Instances are usually made either by Gson or through CREATOR. The public no-argument constructor
 * leaves every field null until a setter or Gson fills it.
 */
public class TravelDetList implements Parcelable {

    public String getClaimUniqueIdentifier() {
        return claimUniqueIdentifier;
    }

    public void setClaimUniqueIdentifier(String claimUniqueIdentifier) {
        this.claimUniqueIdentifier = claimUniqueIdentifier;
    }

    @Expose
    @SerializedName("claimUniqueIdentifier")
    public String claimUniqueIdentifier;
    @Expose
    @SerializedName("billDate")
    private String billDate;
    @Expose
    @SerializedName("billNo")
    private String billNo;
    @Expose
    @SerializedName("fromCity")
    private String fromCity;
    @Expose
    @SerializedName("toCity")
    private String toCity;
    @Expose
    @SerializedName("ticketDate")
    private String ticketDate;
    @Expose
    @SerializedName("modeOfTravelElig")
    private String modeOfTravelElig;
    @Expose
    @SerializedName("modeOfTravelOthers")
    private String modeOfTravelOthers;
    @Expose
    @SerializedName("bookedThrough")
    private String bookedThrough;
    @Expose
    @SerializedName("totDist")
    private String totDist;
    @Expose
    @SerializedName("rate")
    private String rate;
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
    @SerializedName("billAmount")
    private String billAmount;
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
    /**
     * These three fields and colId have no Gson annotations. Under an Expose-only Gson setup they
     * must be filled through setters or a parcel. getCVForTravel stores claimNo under the column
     * key "claimId".
     */
    private String claimNo;
    private String fromCityName;
    private String toCityName;

    public String getColId() {
        return colId;
    }

    public void setColId(String colId) {
        this.colId = colId;
    }

    /**
     * colId travels only through the parcel. getCVForTravel never puts it into the ContentValues,
     * and neither does it put claimUniqueIdentifier.
     */
    private String colId;

    public String getClaimNo() {
        return claimNo;
    }

    public void setClaimNo(String claimNo) {
        this.claimNo = claimNo;
    }

    public TravelDetList() {

    }

    public String getBillDate() {
        return billDate;
    }

    /**
     * Text setters such as this one turn null into "" rather than "0". The column then gets an
     * empty string instead of SQL NULL when getCVForTravel builds the row.
     */
    public void setBillDate(String billDate) {
        if (billDate == null)
            this.billDate = "";
        else
            this.billDate = billDate;

    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        if (billNo == null)
            this.billNo = "";
        else
            this.billNo = billNo;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        if (fromCity == null)
            this.fromCity = "";
        else
            this.fromCity = fromCity;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        if (toCity == null)
            this.toCity = "";
        else
            this.toCity = toCity;
    }

    public String getTicketDate() {
        return ticketDate;
    }

    public void setTicketDate(String ticketDate) {
        if (ticketDate == null)
            this.ticketDate = "";
        else
            this.ticketDate = ticketDate;
    }

    public String getModeOfTravelElig() {
        return modeOfTravelElig;
    }

    public void setModeOfTravelElig(String modeOfTravelElig) {
        if (modeOfTravelElig == null)
            this.modeOfTravelElig = "";
        else
            this.modeOfTravelElig = modeOfTravelElig;
    }

    public String getModeOfTravelOthers() {
        return modeOfTravelOthers;
    }

    public void setModeOfTravelOthers(String modeOfTravelOthers) {
        if (modeOfTravelOthers == null)
            this.modeOfTravelOthers = "";
        else
            this.modeOfTravelOthers = modeOfTravelOthers;
    }

    public String getBookedThrough() {
        return bookedThrough;
    }

    public void setBookedThrough(String bookedThrough) {
        if (bookedThrough == null)
            this.bookedThrough = "";
        else
            this.bookedThrough = bookedThrough;
    }

    public String getTotDist() {
        return totDist;
    }

    public void setTotDist(String totDist) {
        if (totDist == null)
            this.totDist = "";
        else
            this.totDist = totDist;
    }

    public String getRate() {
        return rate;
    }

    /**
     * Unlike the text setters, rate defaults to "0" on null, so it can still be read as a number.
     * For example, setRate(null) followed by getRate() returns "0", and the row stores "0".
     */
    public void setRate(String rate) {
        if (rate == null)
            this.rate = "0";
        else
            this.rate = rate;
    }

    public String getClaimAmount() {
        return claimAmount;
    }

    /**
     * No null check here. A null claimAmount stays null and is put as null by getCVForTravel. The
     * same holds for the other setters without a check, down to setStateOfSupplier.
     */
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

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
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

    /**
     * The six tax setters, from taxableInvoiceValue to otherTaxesAmount, share rate's rule: null
     * becomes "0". Any sum over these strings therefore sees a zero instead of a missing value,
     * but only when the value came through the setter.
     */
    public void setTaxableInvoiceValue(String taxableInvoiceValue) {
        if (taxableInvoiceValue == null)
            this.taxableInvoiceValue = "0";
        else
            this.taxableInvoiceValue = taxableInvoiceValue;
    }

    public String getCgstAmount() {
        return cgstAmount;
    }

    public void setCgstAmount(String cgstAmount) {
        if (cgstAmount == null)
            this.cgstAmount = "0";
        else
            this.cgstAmount = cgstAmount;

    }

    public String getSgstAmount() {
        return sgstAmount;
    }

    public void setSgstAmount(String sgstAmount) {
        if (sgstAmount == null)
            this.sgstAmount = "0";
        else
            this.sgstAmount = sgstAmount;

    }

    public String getIgstAmount() {
        return igstAmount;
    }

    public void setIgstAmount(String igstAmount) {
        if (igstAmount == null)
            this.igstAmount = "0";
        else
            this.igstAmount = igstAmount;
    }

    public String getUtgstAmount() {
        return utgstAmount;
    }

    public void setUtgstAmount(String utgstAmount) {
        if (utgstAmount == null)
            this.utgstAmount = "0";
        else
            this.utgstAmount = utgstAmount;

    }

    public String getOtherTaxesAmount() {
        return otherTaxesAmount;
    }

    public void setOtherTaxesAmount(String otherTaxesAmount) {
        if (otherTaxesAmount == null)
            this.otherTaxesAmount = "0";
        else
            this.otherTaxesAmount = otherTaxesAmount;

    }

    /**
     * The null handling is done on read, not on write. The field itself may still hold null, and
     * writeToParcel sends that null. getCVForTravel goes through this getter and so stores ""
     * instead.
     */
    public String getGstInvoiceAvailable() {
        return gstInvoiceAvailable == null ? "" : gstInvoiceAvailable;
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

    public String getFromCityName() {
        return fromCityName;
    }

    public void setFromCityName(String fromCityname) {
        this.fromCityName = fromCityname;
    }

    public String getToCityName() {
        return toCityName;
    }

    public void setToCityName(String toCityname) {
        this.toCityName = toCityname;
    }

    /**
     * Builds one insert row by copying each getter result under a fixed column key; the key
     * spellings, including "fromCityname" and "COL_UNIQE_BILL_NO", must match the table's column
     * names exactly. The values are taken through the getters, so gstInvoiceAvailable arrives as
     * "" when null, while the other fields pass along whatever the field holds.
     */
    public static ContentValues getCVForTravel(TravelDetList travelDetList) {
        ContentValues cvTr = new ContentValues();
        cvTr.put("claimId", travelDetList.getClaimNo());
        cvTr.put("fromCity", travelDetList.getFromCity());
        cvTr.put("toCity", travelDetList.getToCity());
        cvTr.put("billComments", travelDetList.getBillComments());
        cvTr.put("billNo", travelDetList.getBillNo());
        cvTr.put("billDate", travelDetList.getBillDate());
        cvTr.put("billAmount", travelDetList.getBillAmount());
        cvTr.put("claimAmount", travelDetList.getClaimAmount());
        // A new value is drawn from Utility.getRandomNum on every call. Two calls for the same
        // object therefore produce rows with different values in this column.
        cvTr.put("COL_UNIQE_BILL_NO", Utility.getRandomNum());
        cvTr.put("ticketDate", travelDetList.getTicketDate());
        cvTr.put("modeOfTravelElig", travelDetList.getModeOfTravelElig());
        cvTr.put("modeOfTravelOthers", travelDetList.getModeOfTravelOthers());
        cvTr.put("bookedThrough", travelDetList.getBookedThrough());
        cvTr.put("totDist", travelDetList.getTotDist());
        cvTr.put("rate", travelDetList.getRate());
        cvTr.put("attchmntId", travelDetList.getAttchmntId());
        cvTr.put("reductionAmount", travelDetList.getReductionAmount());
        cvTr.put("supplierGSTIN", travelDetList.getSupplierGSTIN());
        cvTr.put("stateOfSupply", travelDetList.getStateOfSupply());
        cvTr.put("taxableInvoiceValue", travelDetList.getTaxableInvoiceValue());
        cvTr.put("cgstAmount", travelDetList.getCgstAmount());
        cvTr.put("sgstAmount", travelDetList.getSgstAmount());
        cvTr.put("igstAmount", travelDetList.getIgstAmount());
        cvTr.put("utgstAmount", travelDetList.getUtgstAmount());
        cvTr.put("otherTaxesAmount", travelDetList.getOtherTaxesAmount());
        cvTr.put("gstInvoiceAvailable", travelDetList.getGstInvoiceAvailable());
        cvTr.put("supplierName", travelDetList.getSupplierName());
        cvTr.put("fromCityname", travelDetList.getFromCityName());
        cvTr.put("toCityname", travelDetList.getToCityName());
        cvTr.put("stateOfSupplier", travelDetList.getStateOfSupplier());
        return cvTr;
    }

    /**
     * Reached through CREATOR.createFromParcel. Each read must match the type and position of the
     * write in writeToParcel, because a Parcel holds no field names, only a sequence of values.
     */
    protected TravelDetList(Parcel in) {
        billDate = in.readString();
        billNo = in.readString();
        fromCity = in.readString();
        toCity = in.readString();
        fromCityName = in.readString();
        toCityName = in.readString();
        ticketDate = in.readString();
        modeOfTravelElig = in.readString();
        modeOfTravelOthers = in.readString();
        bookedThrough = in.readString();
        // A zero byte means the writer found null and wrote no string after it, so no string is
        // read either. For example, with totDist null and rate "5", the stream holds byte 0, byte
        // 1, "5". The first check sets totDist to null, and the second reads "5" into rate.
        if (in.readByte() == 0) {
            totDist = null;
        } else {
            totDist = in.readString();
        }
        if (in.readByte() == 0) {
            rate = null;
        } else {
            rate = in.readString();
        }
        claimAmount = in.readString();
        billComments = in.readString();
        attchmntId = in.readString();
        billAmount = in.readString();
        reductionAmount = in.readString();
        supplierGSTIN = in.readString();
        stateOfSupply = in.readString();
        // The same presence-byte scheme covers all six tax amounts in this order. Changing the
        // order here without changing writeToParcel would put cgst values into sgst, and so on.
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
        // The last six fields are plain strings read in the order they are written, with
        // claimUniqueIdentifier last. readString returns null where the writer wrote null.
        gstInvoiceAvailable = in.readString();
        supplierName = in.readString();
        stateOfSupplier = in.readString();
        claimNo = in.readString();
        colId = in.readString();
        claimUniqueIdentifier = in.readString();
    }

    /**
     * Android's Parcelable contract looks up this static field by name to rebuild objects.
     * newArray lets the platform make typed arrays when a list of these is unparceled.
     */
    public static final Creator<TravelDetList> CREATOR = new Creator<TravelDetList>() {
        @Override
        public TravelDetList createFromParcel(Parcel in) {
            return new TravelDetList(in);
        }

        @Override
        public TravelDetList[] newArray(int size) {
            return new TravelDetList[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here defines the parcel layout that the Parcel constructor reads back. A new
     * field must be added at the same position in both, or every field after it is read shifted by
     * one. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billDate);
        dest.writeString(billNo);
        dest.writeString(fromCity);
        dest.writeString(toCity);
        dest.writeString(fromCityName);
        dest.writeString(toCityName);
        dest.writeString(ticketDate);
        dest.writeString(modeOfTravelElig);
        dest.writeString(modeOfTravelOthers);
        dest.writeString(bookedThrough);
        // Writes byte 1 and then the value when present. When absent it writes only byte 0, so the
        // reader knows to skip the string read.
        if (totDist == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(totDist);
        }
        if (rate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(rate);
        }
        dest.writeString(claimAmount);
        dest.writeString(billComments);
        dest.writeString(attchmntId);
        dest.writeString(billAmount);
        dest.writeString(reductionAmount);
        dest.writeString(supplierGSTIN);
        dest.writeString(stateOfSupply);
        // The six tax amounts use the same flag-then-value pattern as totDist and rate. For
        // example, cgstAmount "18" gives byte 1 then "18", and null gives byte 0 alone.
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
        // These fields are written without a flag. writeString accepts null, and the matching
        // readString restores it as null.
        dest.writeString(gstInvoiceAvailable);
        dest.writeString(supplierName);
        dest.writeString(stateOfSupplier);
        dest.writeString(claimNo);
        dest.writeString(colId);
        dest.writeString(claimUniqueIdentifier);
    }
}
