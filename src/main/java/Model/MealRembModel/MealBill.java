/*
 * Represents one meal bill within a reimbursement claim, with bill identity, supplier details and
 * GST tax figures. Gson fills the annotated fields from JSON. writeToParcel and the Parcel
 * constructor move the bill between Android components field by field in one fixed order.
 * getCVsForMealExpensePOJO turns the bill into ContentValues keyed by local table column names.
 * Several getters return a default instead of null, and the ContentValues builder reads through
 * those getters, so stored rows get the defaults while parcels keep the raw nulls.
 */
package Model.MealRembModel;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MealBill implements Parcelable {


    @SerializedName("billDate")
    @Expose
    private String billDate;
    @SerializedName("billNo")
    @Expose
    private String billNo;
    @SerializedName("claimUniqueIdentifier")
    @Expose
    private String claimUniqueIdentifier;
    /**
     * The amounts are primitive doubles, so a missing JSON value leaves 0.0 rather than null, and
     * the Parcel code needs no presence byte for them.
     */
    @SerializedName("amtBforeGST")
    @Expose
    private double amtBforeGST;
    @SerializedName("amountEligible")
    private String amountEligible;
    @SerializedName("claimAmount")
    @Expose
    private double claimAmount;
    @SerializedName("attchmntId")
    @Expose
    private String attchmntId;
    @SerializedName("billComments")
    @Expose
    private String billComments;
    @SerializedName("noOfPersons")
    private String noOfPersons;
    @SerializedName("supplierGSTIN")
    @Expose
    private String supplierGSTIN;
    @SerializedName("stateOfSupply")
    @Expose
    private String stateOfSupply;
    @SerializedName("taxableInvoiceValue")
    @Expose
    private double taxableInvoiceValue;
    @SerializedName("cgstAmount")
    @Expose
    private double cgstAmount;
    @SerializedName("sgstAmount")
    @Expose
    private double sgstAmount;
    @SerializedName("igstAmount")
    @Expose
    private double igstAmount;
    @SerializedName("utgstAmount")
    @Expose
    private double utgstAmount;
    @SerializedName("otherTaxesAmount")
    @Expose
    private double otherTaxesAmount;
    @SerializedName("gstInvoiceAvailable")
    @Expose
    private String gstInvoiceAvailable;
    @SerializedName("supplierName")
    @Expose
    private String supplierName;
    @SerializedName("stateOfSupplier")
    @Expose
    private String stateOfSupplier;
    @SerializedName("reductionAmount")
    @Expose
    private String reductionAmount;
    @SerializedName("startTime")
    @Expose
    private String startTime;
    @SerializedName("endTime")
    @Expose
    private String endTime;
    /**
     * claimId, colId and fileId have no JSON annotations. The Parcel code carries them, but
     * getCVsForMealExpensePOJO does not copy them.
     */
    private int claimId;
    private int colId;
    private String fileId;

    public String getFileId() {
        // A null fileId is reported as an empty string, so callers can compare it without a null
        // check.
        if (fileId == null) {
            return "";
        } else {
            return fileId;
        }
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * Lets code build a bill through setters, and gives Gson a no-argument constructor to use.
     */
    public MealBill() {

    }

    /**
     * Reads fields in the exact order writeToParcel writes them, interleaving strings and doubles.
     * Swapping any two reads would misinterpret all later bytes.
     */
    protected MealBill(Parcel in) {
        billDate = in.readString();
        billNo = in.readString();
        claimUniqueIdentifier = in.readString();
        amtBforeGST = in.readDouble();
        amountEligible = in.readString();
        claimAmount = in.readDouble();
        attchmntId = in.readString();
        billComments = in.readString();
        noOfPersons = in.readString();
        supplierGSTIN = in.readString();
        stateOfSupply = in.readString();
        taxableInvoiceValue = in.readDouble();
        cgstAmount = in.readDouble();
        sgstAmount = in.readDouble();
        igstAmount = in.readDouble();
        utgstAmount = in.readDouble();
        otherTaxesAmount = in.readDouble();
        gstInvoiceAvailable = in.readString();
        supplierName = in.readString();
        stateOfSupplier = in.readString();
        reductionAmount = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        // The three fields that have no JSON annotations come last: claimId and colId as ints,
        // then fileId.
        claimId = in.readInt();
        colId = in.readInt();
        fileId = in.readString();
    }

    public static final Creator<MealBill> CREATOR = new Creator<MealBill>() {
        @Override
        public MealBill createFromParcel(Parcel in) {
            return new MealBill(in);
        }

        @Override
        public MealBill[] newArray(int size) {
            return new MealBill[size];
        }
    };

    public int getClaimId() {
        return claimId;
    }

    public void setClaimId(int claimId) {
        this.claimId = claimId;
    }

    public int getColId() {
        return colId;
    }

    public void setColId(int colId) {
        this.colId = colId;
    }


    /**
     * Maps a bill to ContentValues whose keys are the local table's column names. Values come
     * through the getters, so a null billDate, start or end time, or unique identifier is stored
     * as "", a null person count as "0", and a null GST flag as "false". Plain getters such as
     * billNo or supplierName may put null. reductionAmount, claimId, colId and fileId are not
     * copied.
     */
    public static ContentValues getCVsForMealExpensePOJO(MealBill expensePOJO) {

        ContentValues cvn = new ContentValues();

        cvn.put("bill_no", expensePOJO.getBillNo());
        cvn.put("COL_UNIQE_BILL_NO", expensePOJO.getClaimUniqueIdentifier());

        // The "amount" column takes the pre-GST amount, while the claim amount goes to "claimAmt"
        // and the taxable invoice value to "taxAmt".
        cvn.put("amount", expensePOJO.getAmtBforeGST());
        cvn.put("meal_date", expensePOJO.getBillDate());
        cvn.put("start_time", expensePOJO.getStartTime());
        cvn.put("end_time", expensePOJO.getEndTime());
        cvn.put("comment", expensePOJO.getBillComments());
        cvn.put("supplier", expensePOJO.getSupplierName());
        cvn.put("state", expensePOJO.getStateOfSupplier());

        cvn.put("claimAmt", expensePOJO.getClaimAmount());
        cvn.put("taxAmt", expensePOJO.getTaxableInvoiceValue());
        cvn.put("supply_state", expensePOJO.getStateOfSupply());
        cvn.put("gstn", expensePOJO.getSupplierGSTIN());
        cvn.put("isGSTAVail", expensePOJO.getGstInvoiceAvailable());
        cvn.put("igst", expensePOJO.getIgstAmount());
        cvn.put("sgst", expensePOJO.getSgstAmount());
        cvn.put("cgst", expensePOJO.getCgstAmount());
        cvn.put("utgst", expensePOJO.getUtgstAmount());
        cvn.put("otherTax", expensePOJO.getOtherTaxesAmount());
        cvn.put("no_persons", expensePOJO.getNoOfPersons());
        cvn.put("fileAttachId", expensePOJO.getAttchmntId());
        // The eligible amount is stored as the string it holds, not as a number.
        cvn.put("eligibleAmt", expensePOJO.getAmountEligible());


        return cvn;

    }

    public String getBillDate() {
        // Substitutes an empty string for a missing date so the "meal_date" column never receives
        // null from this getter.
        if (billDate == null) {
            return "";
        } else {
            return billDate;
        }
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

    public String getClaimUniqueIdentifier() {
        if (claimUniqueIdentifier == null) {
            return "";
        } else {
            return claimUniqueIdentifier;
        }
    }

    public void setClaimUniqueIdentifier(String claimUniqueIdentifier) {
        this.claimUniqueIdentifier = claimUniqueIdentifier;
    }

    public double getAmtBforeGST() {
        return amtBforeGST;
    }

    public void setAmtBforeGST(double amtBforeGST) {
        this.amtBforeGST = amtBforeGST;
    }

    public String getAmountEligible() {
        return amountEligible;
    }

    public void setAmountEligible(String amountEligible) {
        this.amountEligible = amountEligible;
    }

    public double getClaimAmount() {
        return claimAmount;
    }

    public void setClaimAmount(double claimAmount) {
        this.claimAmount = claimAmount;
    }

    public String getAttchmntId() {
        // Both null and empty return "", so callers see one value for "no attachment".
        if (attchmntId == null || attchmntId.equals("")) {
            return "";
        } else {
            return attchmntId;
        }
    }


    public void setAttchmntId(String attchmntId) {
        this.attchmntId = attchmntId;
    }

    public String getBillComments() {
        return billComments;
    }

    public void setBillComments(String billComments) {
        this.billComments = billComments;
    }

    public String getNoOfPersons() {
        // Defaults to "0" when unset, so a bill with no count reads as zero persons rather than
        // null.
        if (noOfPersons == null) {
            return "0";
        } else {
            return noOfPersons;
        }
    }

    public void setNoOfPersons(String noOfPersons) {
        this.noOfPersons = noOfPersons;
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

    public double getTaxableInvoiceValue() {
        return taxableInvoiceValue;
    }

    public void setTaxableInvoiceValue(double taxableInvoiceValue) {
        this.taxableInvoiceValue = taxableInvoiceValue;
    }

    public double getCgstAmount() {
        return cgstAmount;
    }

    public void setCgstAmount(double cgstAmount) {
        this.cgstAmount = cgstAmount;
    }

    public double getSgstAmount() {
        return sgstAmount;
    }

    public void setSgstAmount(double sgstAmount) {
        this.sgstAmount = sgstAmount;
    }

    public double getIgstAmount() {
        return igstAmount;
    }

    public void setIgstAmount(double igstAmount) {
        this.igstAmount = igstAmount;
    }

    public double getUtgstAmount() {
        return utgstAmount;
    }

    public void setUtgstAmount(double utgstAmount) {
        this.utgstAmount = utgstAmount;
    }

    public double getOtherTaxesAmount() {
        return otherTaxesAmount;
    }

    public void setOtherTaxesAmount(double otherTaxesAmount) {
        this.otherTaxesAmount = otherTaxesAmount;
    }

    public String getGstInvoiceAvailable() {
        // Defaults to the string "false" when unset; the flag is kept as text, not as a Boolean.
        if (gstInvoiceAvailable == null) {
            return "false";
        } else {
            return gstInvoiceAvailable;
        }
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

    public String getReductionAmount() {
        return reductionAmount;
    }

    public void setReductionAmount(String reductionAmount) {
        this.reductionAmount = reductionAmount;
    }

    public String getStartTime() {
        // A missing start time reads as ""; getEndTime below applies the same rule.
        if (startTime == null) {
            return "";
        } else {
            return startTime;
        }
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        if (endTime == null) {
            return "";
        } else {
            return endTime;
        }
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    /**
     * Writes the raw fields, not the getters, so nulls survive the round trip and the defaults
     * appear only when a getter is called. The order must stay identical to the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billDate);
        dest.writeString(billNo);
        dest.writeString(claimUniqueIdentifier);
        dest.writeDouble(amtBforeGST);
        dest.writeString(amountEligible);
        dest.writeDouble(claimAmount);
        dest.writeString(attchmntId);
        dest.writeString(billComments);
        dest.writeString(noOfPersons);
        dest.writeString(supplierGSTIN);
        dest.writeString(stateOfSupply);
        dest.writeDouble(taxableInvoiceValue);
        dest.writeDouble(cgstAmount);
        dest.writeDouble(sgstAmount);
        dest.writeDouble(igstAmount);
        dest.writeDouble(utgstAmount);
        dest.writeDouble(otherTaxesAmount);
        dest.writeString(gstInvoiceAvailable);
        dest.writeString(supplierName);
        dest.writeString(stateOfSupplier);
        dest.writeString(reductionAmount);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(claimId);
        dest.writeInt(colId);
        dest.writeString(fileId);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
