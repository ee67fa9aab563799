/*
 * Builds the body of a claim upload: a header with claim, request, user and rule identifiers and a
 * total amount, plus a list of Bill entries that each carry one bill's details, GST breakdown and
 * travel or period data. Gson writes and reads each field by the key in its @SerializedName.
 * Fields without @Expose (status, gstConfigRule and claimName here, and stateOfSupplierName in
 * Bill) are left out when the Gson instance is set to exclude fields lacking that annotation. Both
 * classes are also Parcelable, and each keeps the read order in its Parcel constructor identical
 * to the write order in its writeToParcel.
 */
package Model.claimmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClaimUploadPOJO implements Parcelable {

    @Expose
    @SerializedName("claimId")
    public String claimId;
    @Expose
    @SerializedName("isSDTeam")
    public String isSDTeam;
    @Expose
    @SerializedName("msgContentId")
    public String msgContentId;
    @Expose
    @SerializedName("requestId")
    public String requestId;
    /**
     * Still carried through the Parcel even when it is skipped in JSON, so a parcelled copy keeps
     * a status that an upload body would drop.
     */
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("totalClaimAmt")
    public String totalClaimAmt;
    @Expose
    @SerializedName("userId")
    public String userId;

    @Expose
    @SerializedName("monthValRule")
    public String monthValRule;
    @SerializedName("gstConfigRule")
    public String gstConfigRule;
    @SerializedName("claimName")
    public String claimName;
    @Expose
    @SerializedName("claimHeaderId")
    public String claimHeaderId;
    /**
     * Starts null, not empty, and the no-arg constructor leaves it that way, so a caller adding
     * bills must create the list first.
     */
    @Expose
    @SerializedName("billList")
    public List<Bill> billList = null;

    /**
     * Eleven strings are read in write order, then the bills. writeTypedList writes a count of -1
     * for a null list, which createTypedArrayList turns back into null, so a null billList comes
     * back null after a round trip and an empty one comes back empty.
     */
    protected ClaimUploadPOJO(Parcel in) {
        claimId = in.readString();
        isSDTeam = in.readString();
        msgContentId = in.readString();
        requestId = in.readString();
        status = in.readString();
        totalClaimAmt = in.readString();
        userId = in.readString();
        monthValRule = in.readString();
        gstConfigRule = in.readString();
        claimName = in.readString();
        claimHeaderId = in.readString();
        billList =in.createTypedArrayList(Bill.CREATOR);
    }

    /**
     * Lets Gson and callers create an empty instance to fill field by field.
     */
    public ClaimUploadPOJO() {

    }

    public static final Parcelable.Creator<ClaimUploadPOJO> CREATOR = new Parcelable.Creator<ClaimUploadPOJO>() {
        public ClaimUploadPOJO createFromParcel(Parcel in) {
            return new ClaimUploadPOJO(in);
        }

        public ClaimUploadPOJO[] newArray(int size) {
            return new ClaimUploadPOJO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(claimId);
        dest.writeString(isSDTeam);
        dest.writeString(msgContentId);
        dest.writeString(requestId);
        dest.writeString(status);
        dest.writeString(totalClaimAmt);
        dest.writeString(userId);
        dest.writeString(monthValRule);
        dest.writeString(gstConfigRule);
        dest.writeString(claimName);
        dest.writeString(claimHeaderId);
        // The last write, matching the last read in the Parcel constructor; each Bill is written
        // through its own writeToParcel.
        dest.writeTypedList(billList);
    }


    /**
     * One bill within the claim. Amounts taken straight from the bill, such as claimAmount and
     * clmAmtEligible, are Strings, while the GST components, reductionAmount and amtBforeGST are
     * doubles, so a missing numeric key reads as 0.0 rather than null.
     */
    public static class Bill implements Parcelable{

        @Expose
        @SerializedName("billComments")
        public String billComments;
        @Expose
        @SerializedName("billDate")
        public String billDate;
        @Expose
        @SerializedName("billNo")
        public String billNo;
        @Expose
        @SerializedName("claimUniqueIdentifier")
        public String claimUniqueIdentifier;
        @Expose
        @SerializedName("attchmntId")
        public String attchmntId;
        @Expose
        @SerializedName("claimAmount")
        public String claimAmount;
        @Expose
        @SerializedName("clmAmtEligible")
        public String clmAmtEligible;
        @Expose
        @SerializedName("fromLocation")
        public String fromLocation;
        @Expose
        @SerializedName("modeOfTravelElig")
        public String modeOfTravelElig;
        @Expose
        @SerializedName("purpose")
        public String purpose;
        @Expose
        @SerializedName("toLocation")
        public String toLocation;

        @Expose
        @SerializedName("supplierGSTIN")
        public String supplierGSTIN;
        @Expose
        @SerializedName("stateOfSupply")
        public String stateOfSupply;
        /**
         * taxableInvoiceValue and the five tax amounts after it are primitives, so an absent key
         * leaves 0.0, and a bill without GST data still parcels and serialises, showing zeros.
         */
        @Expose
        @SerializedName("taxableInvoiceValue")
        public double taxableInvoiceValue;
        @Expose
        @SerializedName("cgstAmount")
        public double cgstAmount;
        @Expose
        @SerializedName("sgstAmount")
        public double sgstAmount;
        @Expose
        @SerializedName("igstAmount")
        public double igstAmount;
        @Expose
        @SerializedName("utgstAmount")
        public double utgstAmount;
        @Expose
        @SerializedName("otherTaxesAmount")
        public double otherTaxesAmount;
        @Expose
        @SerializedName("gstInvoiceAvailable")
        public String gstInvoiceAvailable;
        @Expose
        @SerializedName("supplierName")
        public String supplierName;
        @Expose
        @SerializedName("stateOfSupplier")
        public String stateOfSupplier;
        @Expose
        @SerializedName("reductionAmount")
        public double reductionAmount;

        /**
         * The neighbouring stateOfSupplier is exposed, so under expose-only settings only that
         * field is sent or read; this one still round-trips through the Parcel.
         */
        @SerializedName("stateOfSupplierName")
        public String stateOfSupplierName;

        @Expose
        @SerializedName("amtBforeGST")
        public double amtBforeGST;

        @Expose
        @SerializedName("year")
        public String year;

        @Expose
        @SerializedName("month")
        public String month;

        @Expose
        @SerializedName("totalDistance")
        public String totalDistance;

        @Expose
        @SerializedName("rate")
        public String rate;

        /**
         * amtBforeGST is the only Bill field with accessors; every other field is public and is
         * read and written directly.
         */
        public double getAmtBforeGST() {
            return amtBforeGST;
        }

        public void setAmtBforeGST(double amtBforeGST) {
            this.amtBforeGST = amtBforeGST;
        }

        public Bill(){

        }

        /**
         * Twenty-nine reads whose types must match writeToParcel position by position: 13 strings,
         * 6 doubles, 3 strings, a double, a string, a double, then 4 strings. Reading a double
         * where a string was written shifts every later field and yields wrong values.
         */
        protected Bill(Parcel in) {
            billComments = in.readString();
            billDate = in.readString();
            billNo = in.readString();
            claimUniqueIdentifier = in.readString();
            attchmntId = in.readString();
            claimAmount = in.readString();
            clmAmtEligible = in.readString();
            fromLocation = in.readString();
            modeOfTravelElig = in.readString();
            purpose = in.readString();
            toLocation = in.readString();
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
            stateOfSupplierName = in.readString();
            amtBforeGST = in.readDouble();
            year = in.readString();
            month = in.readString();
            totalDistance = in.readString();
            rate = in.readString();
        }

        /**
         * Lets ClaimUploadPOJO rebuild its billList through createTypedArrayList(Bill.CREATOR).
         */
        public static final Creator<Bill> CREATOR = new Creator<Bill>() {
            @Override
            public Bill createFromParcel(Parcel in) {
                return new Bill(in);
            }

            @Override
            public Bill[] newArray(int size) {
                return new Bill[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(billComments);
            parcel.writeString(billDate);
            parcel.writeString(billNo);
            parcel.writeString(claimUniqueIdentifier);
            parcel.writeString(attchmntId);
            parcel.writeString(claimAmount);
            parcel.writeString(clmAmtEligible);
            parcel.writeString(fromLocation);
            parcel.writeString(modeOfTravelElig);
            parcel.writeString(purpose);
            parcel.writeString(toLocation);
            parcel.writeString(supplierGSTIN);
            parcel.writeString(stateOfSupply);
            parcel.writeDouble(taxableInvoiceValue);
            parcel.writeDouble(cgstAmount);
            parcel.writeDouble(sgstAmount);
            parcel.writeDouble(igstAmount);
            parcel.writeDouble(utgstAmount);
            parcel.writeDouble(otherTaxesAmount);
            parcel.writeString(gstInvoiceAvailable);
            parcel.writeString(supplierName);
            parcel.writeString(stateOfSupplier);
            parcel.writeDouble(reductionAmount);
            parcel.writeString(stateOfSupplierName);
            parcel.writeDouble(amtBforeGST);
            parcel.writeString(year);
            parcel.writeString(month);
            parcel.writeString(totalDistance);
            parcel.writeString(rate);
        }
    }
}
