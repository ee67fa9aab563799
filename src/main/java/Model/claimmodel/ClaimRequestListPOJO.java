/*
 * Holds one row of a claim-request list as received from JSON, with every value kept as a String,
 * and lets the row be passed between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel must visit the twelve fields in the same order, because a Parcel stores values
 * by position, not by name. Adding a field means adding it at the same spot in both methods. The
 * two amount getters turn a missing amount into "0" so that display code always gets a value.
 */
package Model.claimmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClaimRequestListPOJO implements Parcelable {
    @SerializedName("requestId")
    private String requestId;
    @SerializedName("claimName")
    private String claimName;
    @SerializedName("approvedAmount")
    private String approvedAmount;
    @SerializedName("claimedAmount")
    private String claimedAmount;
    @SerializedName("status")
    private String status;
    @SerializedName("claimCode")
    private String claimCode;
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("empNum")
    private String empNum;
    @SerializedName("pendingWithName")
    private String pendingWithName;
    @SerializedName("empName")
    private String empName;
    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * Reads back in exactly the order writeToParcel wrote, with requestId first and imageUrl last.
     * Swapping two reads would silently put, for example, claimName into requestId, because every
     * value is a string and nothing checks which field it came from.
     */
    protected ClaimRequestListPOJO(Parcel in) {
        requestId = in.readString();
        claimName = in.readString();
        approvedAmount = in.readString();
        claimedAmount = in.readString();
        status = in.readString();
        claimCode = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        empNum = in.readString();
        pendingWithName = in.readString();
        empName = in.readString();
        imageUrl = in.readString();
    }

    /**
     * Required by the Parcelable contract: the platform calls createFromParcel to rebuild a row
     * and newArray when it needs a typed array of rows.
     */
    public static final Creator<ClaimRequestListPOJO> CREATOR = new Creator<ClaimRequestListPOJO>() {
        @Override
        public ClaimRequestListPOJO createFromParcel(Parcel in) {
            return new ClaimRequestListPOJO(in);
        }

        @Override
        public ClaimRequestListPOJO[] newArray(int size) {
            return new ClaimRequestListPOJO[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeString(claimName);
        dest.writeString(approvedAmount);
        dest.writeString(claimedAmount);
        dest.writeString(status);
        dest.writeString(claimCode);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(empNum);
        dest.writeString(pendingWithName);
        dest.writeString(empName);
        dest.writeString(imageUrl);
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getClaimName() {
        return claimName;
    }

    public void setClaimName(String claimName) {
        this.claimName = claimName;
    }

    /**
     * A null amount, as when the JSON lacked approvedAmount, comes back as "0", while an empty
     * string is not replaced and comes back empty. The field itself still holds null and
     * writeToParcel writes that null, so the same fallback applies again after the row is
     * unparcelled.
     */
    public String getApprovedAmount() {
        if (approvedAmount==null){
            return "0";
        }else {
            return approvedAmount;
        }

    }
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setApprovedAmount(String approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    /**
     * Same fallback as getApprovedAmount: null gives "0", and any other value, for example
     * "1500.00", comes back unchanged.
     */
    public String getClaimedAmount() {
        if (claimedAmount==null){
            return "0";
        }else {
            return claimedAmount;
        }

    }

    public void setClaimedAmount(String claimedAmount) {
        this.claimedAmount = claimedAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getClaimCode() {
        return claimCode;
    }

    public void setClaimCode(String claimCode) {
        this.claimCode = claimCode;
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

    public String getEmpNum() {
        return empNum;
    }

    public void setEmpNum(String empNum) {
        this.empNum = empNum;
    }

    public String getPendingWithName() {
        return pendingWithName;
    }

    public void setPendingWithName(String pendingWithName) {
        this.pendingWithName = pendingWithName;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }
}
