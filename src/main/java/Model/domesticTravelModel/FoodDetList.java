/*
 * Holds one food bill of a domestic travel claim as a Gson-mapped bean that can also be passed
 * between Android components as a Parcelable and saved as a database row. Gson fills the annotated
 * fields from JSON keys of the same names, while claimNo and colId are set only through their
 * setters or the parcel. writeToParcel and the Parcel constructor must handle the fields in the
 * same order with the same presence flags, or every later field is read from the wrong position.
 * getCVForFood copies the getter values into ContentValues under column keys, some of which differ
 * from the field names.
 */
package Model.domesticTravelModel;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import utils.Utility;

/**
 * Amounts are kept as strings, so the class does no arithmetic; many setters turn a null amount
 * into "0", but values that arrive through Gson or the parcel bypass those setters and can still
 * be null.
 */
public class FoodDetList implements Parcelable {

    @SerializedName("billDate")
    @Expose
    private String billDate;

    @SerializedName("billNo")
    @Expose
    private String billNo;

    /**
     * Public, unlike the other fields, so callers can set it directly; getClaimUniqueIdentifier
     * hides a null value by returning an empty string.
     */
    @SerializedName("claimUniqueIdentifier")
    @Expose
    public String claimUniqueIdentifier;

    @SerializedName("foodAmt")
    @Expose
    private String foodAmt;

    @SerializedName("alcoholAmt")
    @Expose
    private String alcoholAmt;

    @SerializedName("claimAmount")
    @Expose
    private String claimAmount;

    @SerializedName("billComments")
    @Expose
    private String billComments;

    @SerializedName("attchmntId")
    @Expose
    private String attchmntId;

    @SerializedName("otherAmt")
    @Expose
    private String otherAmt;

    @SerializedName("claimAmtEligible")
    @Expose
    private String claimAmtEligible;

    @SerializedName("billAmount")
    @Expose
    private String billAmount;

    @SerializedName("claimEligAmt")
    @Expose
    private String claimEligAmt;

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

    public FoodDetList() {

    }


    /**
     * Rebuilds an instance in exactly the order writeToParcel wrote it; changing a field's
     * position or flag in one method without the other shifts every read after it.
     */
    protected FoodDetList(Parcel in) {
        billDate = in.readString();
        billNo = in.readString();
        claimUniqueIdentifier = in.readString();
        foodAmt = in.readString();
        // A leading byte marks whether a string follows: 0 means nothing was written, so the field
        // is set to null without consuming a string; for example, an alcohol amount of "150" is
        // written as byte 1 then "150", and the reader takes byte 1 and reads "150".
        if (in.readByte() == 0) {
            alcoholAmt = null;
        } else {
            alcoholAmt = in.readString();
        }
        // Fields without a flag rely on Parcel.writeString and readString, which carry a null
        // string on their own.
        claimAmount = in.readString();
        billComments = in.readString();
        attchmntId = in.readString();
        if (in.readByte() == 0) {
            otherAmt = null;
        } else {
            otherAmt = in.readString();
        }
        claimAmtEligible = in.readString();
        billAmount = in.readString();
        claimEligAmt = in.readString();
        reductionAmount = in.readString();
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
        // These two unannotated fields come last, matching the final two writes in writeToParcel.
        claimNo = in.readString();
        colId = in.readString();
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

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    /**
     * Returns an empty string instead of null, so callers can compare or concatenate without a
     * null check.
     */
    public String getClaimUniqueIdentifier() {
        return claimUniqueIdentifier == null ? "" : claimUniqueIdentifier;
    }

    public void setClaimUniqueIdentifier(String claimUniqueIdentifier) {
        this.claimUniqueIdentifier = claimUniqueIdentifier;
    }

    public String getFoodAmt() {
        return foodAmt;
    }

    public void setFoodAmt(String foodAmt) {
        this.foodAmt = foodAmt;
    }

    public String getAlcoholAmt() {
        return alcoholAmt;
    }

    public void setAlcoholAmt(String alcoholAmt) {
        this.alcoholAmt = alcoholAmt;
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


    /**
     * The empty-string fallback also applies in getCVForFood, so a missing attachment is stored as
     * "" rather than as SQL NULL.
     */
    public String getAttchmntId() {
        return (attchmntId == null) ? "" : attchmntId;
    }

    public void setAttchmntId(String attchmntId) {
        this.attchmntId = attchmntId;
    }

    public String getOtherAmt() {
        return otherAmt;
    }

    /**
     * A null amount becomes the string "0", so code that later parses the value gets a number
     * rather than null; setOtherAmt(null) followed by getOtherAmt() returns "0".
     */
    public void setOtherAmt(String otherAmt) {
        if (otherAmt == null)
            this.otherAmt = "0";
        else
            this.otherAmt = otherAmt;
    }

    public String getClaimAmtEligible() {
        return claimAmtEligible;
    }

    /**
     * Same null-to-"0" rule as setOtherAmt; the other eligibility, reduction and tax setters below
     * follow it as well.
     */
    public void setClaimAmtEligible(String claimAmtEligible) {
        if (claimAmtEligible == null)
            this.claimAmtEligible = "0";
        else
            this.claimAmtEligible = claimAmtEligible;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getClaimEligAmt() {
        return claimEligAmt;
    }

    public void setClaimEligAmt(String claimEligAmt) {
        if (claimEligAmt == null)
            this.claimEligAmt = "0";
        else
            this.claimEligAmt = claimEligAmt;
    }

    public String getReductionAmount() {
        return reductionAmount;
    }

    public void setReductionAmount(String reductionAmount) {
        if (reductionAmount == null)
            this.reductionAmount = "0";
        else
            this.reductionAmount = reductionAmount;
    }
    //region GST Fields getter and setters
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

    public String getGstInvoiceAvailable() {
        return gstInvoiceAvailable;
    }

    /**
     * Unlike the amount setters, null becomes an empty string here, since this field is a flag
     * rather than an amount.
     */
    public void setGstInvoiceAvailable(String gstInvoiceAvailable) {
        if (gstInvoiceAvailable == null)
            this.gstInvoiceAvailable = "";
        else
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

    //endregion

    public static ContentValues getCVForFood(FoodDetList foodObj) {
        // Builds a fresh ContentValues on each call and reads every value through the getters, so
        // the getters' null handling decides what is stored; a null foodObj causes a
        // NullPointerException on the first getter call.
        ContentValues cv = new ContentValues();
        // The column is named claimId even though the value comes from claimNo.
        cv.put("claimId", foodObj.getClaimNo());
        cv.put("billDate", foodObj.getBillDate());
        cv.put("billNo", foodObj.getBillNo());
        // Each call stores a new value from Utility.getRandomNum, so converting the same bill
        // twice gives two different values in this column.
        cv.put("COL_UNIQE_BILL_NO", Utility.getRandomNum());
        cv.put("foodAmt", foodObj.getFoodAmt());
        // Column keys do not always match field names: alcoholAmt is stored as "alcohol_amt" and
        // claimAmtEligible as "claimAmtElig".
        cv.put("alcohol_amt", foodObj.getAlcoholAmt());
        cv.put("otherAmt", foodObj.getOtherAmt());
        cv.put("claimAmtElig", foodObj.getClaimAmtEligible());
        cv.put("claimAmount", foodObj.getClaimAmount());
        cv.put("billComments", foodObj.getBillComments());
        cv.put("attchmntId", foodObj.getAttchmntId());
        cv.put("billAmount", foodObj.getBillAmount());
        cv.put("reductionAmount", foodObj.getReductionAmount());


        //GST fields
        cv.put("supplierGSTIN", foodObj.getSupplierGSTIN());
        // The GST block reads through getters like the fields above it, so tax amounts set through
        // the setters hold "0" in place of null.
        cv.put("stateOfSupply", foodObj.getStateOfSupply());
        cv.put("taxableInvoiceValue", foodObj.getTaxableInvoiceValue());

        cv.put("cgstAmount", foodObj.getCgstAmount());
        cv.put("sgstAmount", foodObj.getSgstAmount());
        cv.put("igstAmount", foodObj.getIgstAmount());
        cv.put("utgstAmount", foodObj.getUtgstAmount());
        cv.put("otherTaxesAmount", foodObj.getOtherTaxesAmount());
        cv.put("gstInvoiceAvailable", foodObj.getGstInvoiceAvailable());
        cv.put("supplierName", foodObj.getSupplierName());
        cv.put("stateOfSupplier", foodObj.getStateOfSupplier());
        return cv;
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel; createFromParcel
     * delegates to the Parcel constructor, so the read order is kept in one place.
     */
    public static final Creator<FoodDetList> CREATOR = new Creator<FoodDetList>() {
        @Override
        public FoodDetList createFromParcel(Parcel in) {
            return new FoodDetList(in);
        }

        @Override
        public FoodDetList[] newArray(int size) {
            // Returns an array of the requested size with every slot null; Android fills the slots
            // itself.
            return new FoodDetList[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no file descriptors or other special objects.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor reads back, field by field.
        dest.writeString(billDate);
        dest.writeString(billNo);
        dest.writeString(claimUniqueIdentifier);
        dest.writeString(foodAmt);
        // The same six fields that carry a presence flag on reading carry one here, which keeps
        // the byte stream aligned.
        if (alcoholAmt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(alcoholAmt);
        }
        dest.writeString(claimAmount);
        dest.writeString(billComments);
        dest.writeString(attchmntId);
        // For example, an otherAmt of "0" from setOtherAmt(null) writes byte 1 and "0", while an
        // otherAmt that is still null writes byte 0 and no string.
        if (otherAmt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(otherAmt);
        }
        dest.writeString(claimAmtEligible);
        dest.writeString(billAmount);
        dest.writeString(claimEligAmt);
        dest.writeString(reductionAmount);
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
        // From here to the end, fields are written without flags, matching the plain reads at the
        // end of the constructor.
        dest.writeString(gstInvoiceAvailable);
        dest.writeString(supplierName);
        dest.writeString(stateOfSupplier);
        // Written last so that claimNo and colId are read last, matching the constructor.
        dest.writeString(claimNo);
        dest.writeString(colId);
    }
}
