/*
 * Holds one bill entry of a draft claim as a plain data object. Gson fills it from JSON, or writes
 * it back, under the keys named in the @SerializedName annotations, and Android can pass it
 * between components as a Parcelable. Values come in through the setters, Gson or the Parcel
 * constructor, and go out through the getters, Gson or writeToParcel. The Parcel constructor
 * rebuilds an object by reading each field back in the exact order writeToParcel wrote it. No
 * method validates or derives a value; getAttchmntId is the only getter that changes what it
 * returns.
 */
package Model.claimmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The amount fields are primitive doubles, so they can never be null. A key missing from the JSON
 * leaves them at 0.0, while a missing String field stays null.
 */
public class DraftBillModel implements Parcelable
{
    @SerializedName("billDate")
    @Expose
    private String billDate;
    @SerializedName("billNo")
    @Expose
    private String billNo;
    @SerializedName("amtBforeGST")
    @Expose
    private double amtBforeGST;
    @SerializedName("claimAmount")
    @Expose
    private double claimAmount;
    @SerializedName("billComments")
    @Expose
    private String billComments;
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("totalDistance")
    @Expose
    private String totalDistance;
    @SerializedName("toLocation")
    @Expose
    private String toLocation;
    @SerializedName("fromLocation")
    @Expose
    private String fromLocation;
    @SerializedName("month")
    @Expose
    private String month;
    @SerializedName("purpose")
    @Expose
    private String purpose;
    @SerializedName("purposeName")
    @Expose
    private String purposeName;
    @SerializedName("year")
    @Expose
    private String year;
    @SerializedName("clmAmtEligible")
    @Expose
    private String clmAmtEligible;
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
    private double reductionAmount;
    @SerializedName("attchmntId")
    @Expose
    private String attchmntId;
    @SerializedName("modeOfTravelElig")
    @Expose
    private String modeOfTravelElig;
    /**
     * This is the only public field, so callers can change it without going through the setter.
     * Although it is declared last, it travels third in the Parcel stream, between billNo and
     * amtBforeGST.
     */
    @SerializedName("claimUniqueIdentifier")
    @Expose
    public String claimUniqueIdentifier;

    public DraftBillModel(){}

    /**
     * Parcel data carries no field names, only values in sequence, so each read here must match
     * the same-position write in writeToParcel in both type and order. If a field is added,
     * removed or moved in one method but not the other, every later value is read into the wrong
     * field, or a string read lands on double bytes.
     */
    protected DraftBillModel(Parcel in) {
        billDate = in.readString();
        billNo = in.readString();
        // This read sits third to match the third write in writeToParcel, not the field's place in
        // the declarations.
        claimUniqueIdentifier = in.readString();
        amtBforeGST = in.readDouble();
        claimAmount = in.readDouble();
        billComments = in.readString();
        rate = in.readString();
        totalDistance = in.readString();
        toLocation = in.readString();
        fromLocation = in.readString();
        month = in.readString();
        purpose = in.readString();
        purposeName = in.readString();
        year = in.readString();
        clmAmtEligible = in.readString();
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
        reductionAmount = in.readDouble();
        attchmntId = in.readString();
        modeOfTravelElig = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling. The field is also what
     * DraftClaimModel passes to createTypedArrayList to rebuild its bill list.
     */
    public static final Creator<DraftBillModel> CREATOR = new Creator<DraftBillModel>() {
        @Override
        public DraftBillModel createFromParcel(Parcel in) {
            // This delegates to the Parcel constructor, so the parcel's read position must be at
            // the start of this object's fields.
            return new DraftBillModel(in);
        }

        @Override
        public DraftBillModel[] newArray(int size) {
            // This returns an array of nulls of the requested length, which Parcel uses when it
            // unpacks typed arrays.
            return new DraftBillModel[size];
        }
    };

    public String getClaimUniqueIdentifier() {
        return claimUniqueIdentifier;
    }

    public void setClaimUniqueIdentifier(String claimUniqueIdentifier) {
        this.claimUniqueIdentifier = claimUniqueIdentifier;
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

    public double getAmtBforeGST() {
        return amtBforeGST;
    }

    public void setAmtBforeGST(double amtBforeGST) {
        this.amtBforeGST = amtBforeGST;
    }

    public double getClaimAmount() {
        return claimAmount;
    }

    public void setClaimAmount(double claimAmount) {
        this.claimAmount = claimAmount;
    }

    public String getBillComments() {
        return billComments;
    }

    public void setBillComments(String billComments) {
        this.billComments = billComments;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getToLocation() {
        return toLocation;
    }

    public void setToLocation(String toLocation) {
        this.toLocation = toLocation;
    }

    public String getFromLocation() {
        return fromLocation;
    }

    public void setFromLocation(String fromLocation) {
        this.fromLocation = fromLocation;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getPurposeName() {
        return purposeName;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getClmAmtEligible() {
        return clmAmtEligible;
    }

    public void setClmAmtEligible(String clmAmtEligible) {
        this.clmAmtEligible = clmAmtEligible;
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

    public double getReductionAmount() {
        return reductionAmount;
    }

    public void setReductionAmount(double reductionAmount) {
        this.reductionAmount = reductionAmount;
    }

    /**
     * This getter maps a null attachment id to an empty string, so callers can compare or
     * concatenate it without a null check. The field itself still holds null, and writeToParcel
     * passes that null through unchanged.
     */
    public String getAttchmntId() {
        return attchmntId==null? "" :attchmntId;
    }

    public void setAttchmntId(String attchmntId) {
        this.attchmntId = attchmntId;
    }

    public String getModeOfTravelElig() {
        return modeOfTravelElig;
    }

    public void setModeOfTravelElig(String modeOfTravelElig) {
        this.modeOfTravelElig = modeOfTravelElig;
    }

    /**
     * This writes the fields in the fixed order that the Parcel constructor reads them back. The
     * flags argument is ignored, because no field needs special handling for return values. The
     * strings go through writeString, so a null String survives the round trip as null rather than
     * becoming empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billDate);
        dest.writeString(billNo);
        dest.writeString(claimUniqueIdentifier);
        // A primitive double is written straight after the strings, with no presence marker,
        // because it cannot be null.
        dest.writeDouble(amtBforeGST);
        dest.writeDouble(claimAmount);
        dest.writeString(billComments);
        dest.writeString(rate);
        dest.writeString(totalDistance);
        dest.writeString(toLocation);
        dest.writeString(fromLocation);
        dest.writeString(month);
        dest.writeString(purpose);
        dest.writeString(purposeName);
        dest.writeString(year);
        dest.writeString(clmAmtEligible);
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
        dest.writeDouble(reductionAmount);
        // The raw field is written here, not getAttchmntId(), so a null id stays null after
        // unparcelling.
        dest.writeString(attchmntId);
        dest.writeString(modeOfTravelElig);
    }

    /**
     * Zero means no file descriptors or other special objects are embedded in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
