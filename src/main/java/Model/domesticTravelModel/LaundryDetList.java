/*
 * Holds one laundry bill entry of a domestic travel claim and moves it between three forms: Gson
 * maps it to and from JSON through the annotated fields, Android passes it between components as a
 * Parcelable, and getCVForLaundry flattens it into a ContentValues row. Setters replace a null
 * with "" for text fields or "0" for amount and flag fields. Gson and the parcel constructor write
 * the fields directly instead, so those defaults are not applied on those paths. writeToParcel and
 * the Parcel constructor must read and write the fields in exactly the same order.
 */
package Model.domesticTravelModel;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LaundryDetList implements Parcelable {
    @Expose
    @SerializedName("billDate")
    private String billDate;

    @Expose
    @SerializedName("billNo")
    private String billNo;

    /**
     * The only public field, so other code can assign it without going through a setter. The
     * getter turns null into "", and getCVForLaundry stores it under the COL_UNIQE_BILL_NO key,
     * not under its own name.
     */
    @Expose
    @SerializedName("claimUniqueIdentifier")
    public String claimUniqueIdentifier;

    @Expose
    @SerializedName("claimAmount")
    private String claimAmount;

    @Expose
    @SerializedName("billComments")
    private String billComments;

    @Expose
    @SerializedName("attchmntId")
    private String attchmntId;

    /**
     * setReductionAmount stores "0" for a null argument rather than "", unlike the text fields
     * such as billNo.
     */
    @Expose
    @SerializedName("reductionAmount")
    private String reductionAmount;

    /**
     * setBillAmount keeps a null as it is, so this amount can still reach getCVForLaundry as null
     * even when every value came through setters.
     */
    @Expose
    @SerializedName("billAmount")
    private String billAmount;

    @Expose
    @SerializedName("claimAmtEligible")
    private String claimAmtEligible;

    /**
     * setSupplierGSTIN and setStateOfSupply also store null unchanged, with no default applied.
     */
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
     * claimNo and colId carry no Gson annotations and only come from setters or the parcel.
     * claimNo is written to the "claimId" key by getCVForLaundry, while colId only travels through
     * the parcel and is never put into ContentValues.
     */
    private String claimNo;
    private String colId;

    public LaundryDetList() {
    }

    /**
     * Reads the fields in the same sequence writeToParcel writes them and assigns them directly,
     * so a null that was parcelled comes back as null instead of the setter defaults. Any field
     * added or reordered here must be changed in writeToParcel too, or every later value shifts
     * into the wrong field.
     */
    protected LaundryDetList(Parcel in) {
        billDate = in.readString();
        billNo = in.readString();
        claimUniqueIdentifier = in.readString();
        claimAmount = in.readString();
        billComments = in.readString();
        attchmntId = in.readString();
        reductionAmount = in.readString();
        billAmount = in.readString();
        claimAmtEligible = in.readString();
        supplierGSTIN = in.readString();
        stateOfSupply = in.readString();
        // A presence byte comes before each of the six tax fields: 0 means the field was null and
        // no string follows, and any other value means a string follows. Skipping the byte read
        // would misalign every field after it.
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
        // From here on, plain writeString values are read again. These match the five writes that
        // follow the last presence-byte block in writeToParcel.
        gstInvoiceAvailable = in.readString();
        supplierName = in.readString();
        stateOfSupplier = in.readString();
        claimNo = in.readString();
        colId = in.readString();
    }

    /**
     * Android uses this factory to rebuild instances from a Parcel. newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<LaundryDetList> CREATOR = new Creator<LaundryDetList>() {
        @Override
        public LaundryDetList createFromParcel(Parcel in) {
            return new LaundryDetList(in);
        }

        @Override
        public LaundryDetList[] newArray(int size) {
            return new LaundryDetList[size];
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

    public String getBillDate() {
        return billDate;
    }

    /**
     * Stores "" for null so the billDate value in getCVForLaundry is never null when set through
     * here. The getter returns the field as it is, so a value set by Gson or the parcel can still
     * be null.
     */
    public void setBillDate(String billDate) {
        if (billDate== null) {
            this.billDate = "";
        } else {
            this.billDate = billDate;
        }
}

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        if (billNo== null) {
            this.billNo = "";
        } else {
            this.billNo = billNo;
        }
    }

    /**
     * Maps a null field to "" at read time, covering values that came from Gson, the parcel or the
     * public field, not only from the setter.
     */
    public String getClaimUniqueIdentifier() {
        return claimUniqueIdentifier == null ? "" : claimUniqueIdentifier;
    }

    public void setClaimUniqueIdentifier(String claimUniqueIdentifier) {
        this.claimUniqueIdentifier = claimUniqueIdentifier;
    }

    public String getClaimAmount() {
        return claimAmount;
    }

    public void setClaimAmount(String claimAmount) {
        if (claimAmount== null) {
            this.claimAmount = "";
        } else {
            this.claimAmount = claimAmount;
        }
    }

    public String getBillComments() {
        return billComments;
    }

    public void setBillComments(String billComments) {
        if (billComments== null) {
            this.billComments = "";
        } else {
            this.billComments = billComments;
        }
    }

    /**
     * Like getClaimUniqueIdentifier, this returns "" for null whatever path filled the field. The
     * setter applies the same rule on the way in, so both sides agree.
     */
    public String getAttchmntId() {
        return attchmntId == null ? "" : attchmntId;
    }

    public void setAttchmntId(String attchmntId) {
        if (attchmntId== null) {
            this.attchmntId = "";
        } else {
            this.attchmntId = attchmntId;
        }
    }

    public String getReductionAmount() {
        return reductionAmount;
    }

    public void setReductionAmount(String reductionAmount) {
        if (reductionAmount== null) {
            this.reductionAmount = "0";
        } else {
            this.reductionAmount = reductionAmount;
        }
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getClaimAmtEligible() {
        return claimAmtEligible;
    }

    /**
     * A null eligible amount becomes "0". For example, setClaimAmtEligible(null) followed by
     * getCVForLaundry puts "0" under the "claimAmtElig" key.
     */
    public void setClaimAmtEligible(String claimAmtEligible) {
        if (claimAmtEligible== null) {
            this.claimAmtEligible = "0";
        } else {
            this.claimAmtEligible = claimAmtEligible;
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
     * Each of the six tax setters defaults null to "0". Because the field is then non-null,
     * writeToParcel writes presence byte 1 followed by "0", not byte 0.
     */
    public void setTaxableInvoiceValue(String taxableInvoiceValue) {
        if (taxableInvoiceValue== null) {
            this.taxableInvoiceValue = "0";
        } else {
            this.taxableInvoiceValue = taxableInvoiceValue;
        }
    }

    public String getCgstAmount() {
        return cgstAmount;
    }

    public void setCgstAmount(String cgstAmount) {
        if (cgstAmount== null) {
            this.cgstAmount = "0";
        } else {
            this.cgstAmount = cgstAmount;
        }
    }

    public String getSgstAmount() {
        return sgstAmount;
    }

    public void setSgstAmount(String sgstAmount) {
        if (sgstAmount== null) {
            this.sgstAmount = "0";
        } else {
            this.sgstAmount = sgstAmount;
        }
    }

    public String getIgstAmount() {
        return igstAmount;
    }

    public void setIgstAmount(String igstAmount) {
        if (igstAmount== null) {
            this.igstAmount = "0";
        } else {
            this.igstAmount = igstAmount;
        }
    }

    public String getUtgstAmount() {
        return utgstAmount;
    }

    public void setUtgstAmount(String utgstAmount) {
        if (utgstAmount== null) {
            this.utgstAmount = "0";
        } else {
            this.utgstAmount = utgstAmount;
        }
    }

    public String getOtherTaxesAmount() {
        return otherTaxesAmount;
    }

    public void setOtherTaxesAmount(String otherTaxesAmount) {
        if (otherTaxesAmount== null) {
            this.otherTaxesAmount = "0";
        } else {
            this.otherTaxesAmount = otherTaxesAmount;
        }
    }

    public String getGstInvoiceAvailable() {
        return gstInvoiceAvailable;
    }

    /**
     * The flag defaults to "0" on null, the same as the amounts, even though it is parcelled with
     * a plain writeString and no presence byte.
     */
    public void setGstInvoiceAvailable(String gstInvoiceAvailable) {
        if (gstInvoiceAvailable== null) {
            this.gstInvoiceAvailable = "0";
        } else {
            this.gstInvoiceAvailable = gstInvoiceAvailable;
        }
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        if (supplierName== null) {
            this.supplierName = "";
        } else {
            this.supplierName = supplierName;
        }
    }

    public String getStateOfSupplier() {
        return stateOfSupplier;
    }

    public void setStateOfSupplier(String stateOfSupplier) {
        if (stateOfSupplier== null) {
            this.stateOfSupplier = "";
        } else {
            this.stateOfSupplier = stateOfSupplier;
        }
    }

    /**
     * Copies each field through its getter into ContentValues under fixed column keys. Only
     * claimUniqueIdentifier and attchmntId are guaranteed non-null here, because only their
     * getters substitute "". Other fields filled by Gson or the parcel can go in as null. Some
     * keys differ from the field names: claimNo goes to "claimId" and claimAmtEligible goes to
     * "claimAmtElig". colId and the public field's own name are not used as keys.
     */
    public static ContentValues getCVForLaundry(LaundryDetList laundryDetList) {
        ContentValues values = new ContentValues();
        values.put("claimId", laundryDetList.getClaimNo());
        values.put("billDate", laundryDetList.getBillDate());
        values.put("billComments", laundryDetList.getBillComments());
        values.put("billNo", laundryDetList.getBillNo());
        values.put("COL_UNIQE_BILL_NO", laundryDetList.getClaimUniqueIdentifier());
        values.put("billAmount", laundryDetList.getBillAmount());
        values.put("claimAmount", laundryDetList.getClaimAmount());
        values.put("claimAmtElig", laundryDetList.getClaimAmtEligible());
        values.put("attchmntId", laundryDetList.getAttchmntId());
        values.put("reductionAmount", laundryDetList.getReductionAmount());
        values.put("supplierGSTIN", laundryDetList.getSupplierGSTIN());
        values.put("stateOfSupply", laundryDetList.getStateOfSupply());
        values.put("taxableInvoiceValue", laundryDetList.getTaxableInvoiceValue());
        values.put("cgstAmount", laundryDetList.getCgstAmount());
        values.put("sgstAmount", laundryDetList.getSgstAmount());
        values.put("igstAmount", laundryDetList.getIgstAmount());
        values.put("utgstAmount", laundryDetList.getUtgstAmount());
        values.put("otherTaxesAmount", laundryDetList.getOtherTaxesAmount());
        values.put("gstInvoiceAvailable", laundryDetList.getGstInvoiceAvailable());
        values.put("supplierName", laundryDetList.getSupplierName());
        values.put("stateOfSupplier", laundryDetList.getStateOfSupplier());

        return values;
    }

    /**
     * Returns 0 because the parcel holds only strings and bytes, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. The first eleven strings
     * and the last five are written with writeString, which can carry a null by itself.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billDate);
        dest.writeString(billNo);
        dest.writeString(claimUniqueIdentifier);
        dest.writeString(claimAmount);
        dest.writeString(billComments);
        dest.writeString(attchmntId);
        dest.writeString(reductionAmount);
        dest.writeString(billAmount);
        dest.writeString(claimAmtEligible);
        dest.writeString(supplierGSTIN);
        dest.writeString(stateOfSupply);
        // The tax fields are written as a presence byte plus an optional string. A null field
        // writes only byte 0, and a non-null field writes byte 1 and then the value. The
        // constructor relies on this byte to decide whether to read a string.
        if (taxableInvoiceValue == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(taxableInvoiceValue);
        }
        if (cgstAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(cgstAmount);
        }
        if (sgstAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(sgstAmount);
        }
        if (igstAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(igstAmount);
        }
        if (utgstAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(utgstAmount);
        }
        if (otherTaxesAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(otherTaxesAmount);
        }
        dest.writeString(gstInvoiceAvailable);
        dest.writeString(supplierName);
        dest.writeString(stateOfSupplier);
        // claimNo and colId are written last. Appending any new field after them, on both the
        // write and read sides, keeps the existing order intact.
        dest.writeString(claimNo);
        dest.writeString(colId);
    }
}
