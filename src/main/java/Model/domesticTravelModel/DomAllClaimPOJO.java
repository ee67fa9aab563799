/*
 * Holds one claim's ID, its total amount and its list of DomAllTypePOJO bill entries, and makes
 * them Parcelable so they can pass between Android components. The Parcel constructor reads the
 * bill list, then the claim ID, then the total, in the same order that writeToParcel writes them.
 */
package Model.domesticTravelModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DomAllClaimPOJO implements Parcelable {

    public List<DomAllTypePOJO> getBilllist() {
        return billlist;
    }

    public void setBilllist(List<DomAllTypePOJO> billlist) {
        this.billlist = billlist;
    }

    List<DomAllTypePOJO>  billlist;

    public String getClaimId() {
        return claimId;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    String claimId;

    public Double getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(Double totalAmt) {
        this.totalAmt = totalAmt;
    }

    Double totalAmt;

    protected DomAllClaimPOJO(Parcel in) {
        billlist = in.createTypedArrayList(DomAllTypePOJO.CREATOR);
        claimId = in.readString();
        // totalAmt is a boxed Double, so readValue is used here: it gives back null when
        // writeValue was handed a null total.
        totalAmt = (Double) in.readValue(Double.class.getClassLoader());
    }

    public DomAllClaimPOJO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match the Parcel constructor. Adding or moving a field on only one side
        // would shift every later read.
        parcel.writeTypedList(billlist);
        parcel.writeString(claimId);
        parcel.writeValue(totalAmt);
    }

    public static final Creator<DomAllClaimPOJO> CREATOR = new Creator<DomAllClaimPOJO>() {
        @Override
        public DomAllClaimPOJO createFromParcel(Parcel in) {
            return new DomAllClaimPOJO(in);
        }

        @Override
        public DomAllClaimPOJO[] newArray(int size) {
            return new DomAllClaimPOJO[size];
        }
    };
}
