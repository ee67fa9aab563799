/*
 * Holds one bill line of a claim and flattens it into a Parcel. A line has identifiers, a date, an
 * amount, a sublist position, and supplier and tax fields kept as strings. writeToParcel and the
 * Parcel constructor walk every field in the same order. A presence byte goes ahead of the amount
 * so that a null claimAmt survives the round trip. Only getAttachId and getClaimDate swap null for
 * an empty string; the other getters return the stored value, which may be null.
 */
package Model.domesticTravelModel;

import android.os.Parcel;
import android.os.Parcelable;

public class DomAllTypePOJO implements Parcelable {
    String claimId, claimName, claimDate,billNo,unique_bill_no;
    Double claimAmt;
    /**
     * Starts at 0 for objects built with the no-arg constructor. It is parceled as a plain int, so
     * whatever value was set comes back unchanged.
     */
    int sublistPos = 0;

    /**
     * The supplier, invoice and tax amounts are stored as strings, not numbers. Callers must parse
     * them before doing arithmetic, and each stays null until it is set.
     */
    String attachId,supplierName,supplierGSTIN,stateOfSupply,taxableInvoiceValue,
    cgstAmount,sgstAmount,igstAmount,utgstAmount,otherTaxesAmount;

    public String getUnique_bill_no() {
        return unique_bill_no;
    }

    public void setUnique_bill_no(String unique_bill_no) {
        this.unique_bill_no = unique_bill_no;
    }

    public int getSublistPos() {
        return sublistPos;
    }

    public void setSublistPos(int sublistPos) {
        this.sublistPos = sublistPos;
    }

    public String getAttachId() {
        // Returns an empty string instead of null so callers can compare or concatenate without a
        // null check. The field itself stays null, and writeToParcel writes that null.
        return attachId == null ? "" : attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }


    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }


    public String getClaimId() {
        return claimId;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    public String getClaimName() {
        return claimName;
    }

    public void setClaimName(String claimName) {
        this.claimName = claimName;
    }

    public String getClaimDate() {
        // Swaps null for an empty string in the same way getAttachId does.
        return claimDate == null ? "" : claimDate;
    }

    public void setClaimDate(String claimDate) {
        this.claimDate = claimDate;
    }

    public Double getClaimAmt() {
        return claimAmt;
    }

    public void setClaimAmt(Double claimAmt) {
        this.claimAmt = claimAmt;
    }

    public DomAllTypePOJO() {
    }

    protected DomAllTypePOJO(Parcel in) {
        claimId = in.readString();
        claimName = in.readString();
        claimDate = in.readString();
        billNo = in.readString();
        unique_bill_no = in.readString();
        // A zero flag byte means writeToParcel found claimAmt null. Calling readDouble without
        // checking would consume the bytes of sublistPos and shift every later field by one.
        if (in.readByte() == 0) {
            claimAmt = null;
        } else {
            claimAmt = in.readDouble();
        }
        // After the amount, reads continue in write order: the sublist position, the attachment
        // ID, then the ten supplier and tax strings.
        sublistPos = in.readInt();
        attachId=in.readString();
        supplierName=in.readString();
        supplierGSTIN=in.readString();
        stateOfSupply=in.readString();
        taxableInvoiceValue=in.readString();
        cgstAmount=in.readString();
        sgstAmount=in.readString();
        igstAmount=in.readString();
        utgstAmount=in.readString();
        otherTaxesAmount=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(claimId);
        dest.writeString(claimName);
        dest.writeString(claimDate);
        dest.writeString(billNo);
        dest.writeString(unique_bill_no);
        // Writes marker byte 0 for a null amount, or 1 followed by the double. writeDouble cannot
        // carry null, and unboxing a null Double would throw NullPointerException.
        if (claimAmt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(claimAmt);
        }
        dest.writeInt(sublistPos);
        // Writes the field directly rather than getAttachId(), so a null ID is still null after
        // the round trip instead of becoming empty.
        dest.writeString(attachId);
        dest.writeString(supplierName);
        dest.writeString(supplierGSTIN);
        dest.writeString(stateOfSupply);
        dest.writeString(taxableInvoiceValue);
        dest.writeString(cgstAmount);
        dest.writeString(sgstAmount);
        dest.writeString(igstAmount);
        dest.writeString(utgstAmount);
        dest.writeString(otherTaxesAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild one entry, and DomAllClaimPOJO passes it to createTypedArrayList
     * to rebuild its whole bill list.
     */
    public static final Creator<DomAllTypePOJO> CREATOR = new Creator<DomAllTypePOJO>() {
        @Override
        public DomAllTypePOJO createFromParcel(Parcel in) {
            return new DomAllTypePOJO(in);
        }

        @Override
        public DomAllTypePOJO[] newArray(int size) {
            return new DomAllTypePOJO[size];
        }
    };

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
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
}
