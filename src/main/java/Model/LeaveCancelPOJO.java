/*
 * Carries one leave-cancellation record that Gson fills from the JSON keys named in each
 * SerializedName annotation, and that is passed between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel handle the same eleven values in the same order: strings,
 * flags packed into bytes, and ints, interleaved. The parcel has no field tags and depends only on
 * position, so adding, removing or reordering a value in one method but not the other shifts every
 * later read. Getters and setters do no conversion or null handling.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LeaveCancelPOJO implements Parcelable {

    /**
     * The JSON key "success" is stored in this String, and the boolean below takes the key
     * "statuscode". The Java names do not match the keys they hold.
     */
    @SerializedName("success")
    String status;
    @SerializedName("statuscode")
    boolean success;
    @SerializedName("StartDate")
    String startDate;
    @SerializedName("endDate")
    String endDate;
    @SerializedName("NoOfDays")
    String noOfDays;
    @SerializedName("DayType1")
    String dayType1;
    @SerializedName("DayType2")
    String dayType2;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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

    public String getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public String getDayType1() {
        return dayType1;
    }

    public void setDayType1(String dayType1) {
        this.dayType1 = dayType1;
    }

    public String getDayType2() {
        return dayType2;
    }

    public void setDayType2(String dayType2) {
        this.dayType2 = dayType2;
    }

    /**
     * These four fields are declared after the accessors, but both Parcel methods handle them
     * after dayType2, in this same order.
     */
    @SerializedName("leaveMasterId")
    int leavemasterId;
    @SerializedName("empLeaveReqId")
    int empLeaveReqId;
    @SerializedName("leaveDescription")
    String leaveDesc;
    @SerializedName("partialCancel")
    boolean partialCancel;

    public int getLeavemasterId() {
        return leavemasterId;
    }

    public void setLeavemasterId(int leavemasterId) {
        this.leavemasterId = leavemasterId;
    }

    public int getEmpLeaveReqId() {
        return empLeaveReqId;
    }

    public void setEmpLeaveReqId(int empLeaveReqId) {
        this.empLeaveReqId = empLeaveReqId;
    }

    public String getLeaveDesc() {
        return leaveDesc;
    }

    public void setLeaveDesc(String leaveDesc) {
        this.leaveDesc = leaveDesc;
    }

    public boolean isPartialCancel() {
        return partialCancel;
    }

    public void setPartialCancel(boolean partialCancel) {
        this.partialCancel = partialCancel;
    }



    /**
     * Reads values back in write order. Each boolean comes from a byte where any nonzero value
     * means true, so a written 1 reads back as true and a 0 as false.
     */
    protected LeaveCancelPOJO(Parcel in) {
        status = in.readString();
        success = in.readByte() != 0;
        startDate = in.readString();
        endDate = in.readString();
        noOfDays = in.readString();
        dayType1 = in.readString();
        dayType2 = in.readString();
        leavemasterId = in.readInt();
        empLeaveReqId = in.readInt();
        leaveDesc = in.readString();
        partialCancel = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel strings may be null, so string fields that Gson left null come back as null after
        // the round trip.
        dest.writeString(status);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(noOfDays);
        dest.writeString(dayType1);
        dest.writeString(dayType2);
        dest.writeInt(leavemasterId);
        dest.writeInt(empLeaveReqId);
        dest.writeString(leaveDesc);
        dest.writeByte((byte) (partialCancel ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild instances; newArray only allocates
     * an empty array of the requested size.
     */
    public static final Creator<LeaveCancelPOJO> CREATOR = new Creator<LeaveCancelPOJO>() {
        @Override
        public LeaveCancelPOJO createFromParcel(Parcel in) {
            return new LeaveCancelPOJO(in);
        }

        @Override
        public LeaveCancelPOJO[] newArray(int size) {
            return new LeaveCancelPOJO[size];
        }
    };
}
