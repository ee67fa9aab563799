/*
 * Pairs a leave id with its leave-type label, both held as strings. writeToParcel writes leaveId
 * and then leaveType, and the Parcel constructor reads them back in that same order.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LeaveTypeModel implements Parcelable {
    @SerializedName("leaveId")
    String leaveId = "";
    @SerializedName("leaveType")
    String leaveType = "";

    /**
     * Field initializers run before this body, so the reads overwrite the empty-string defaults; a
     * null written to the parcel comes back as null, not "".
     */
    protected LeaveTypeModel(Parcel in) {
        leaveId = in.readString();
        leaveType = in.readString();
    }

    public static final Creator<LeaveTypeModel> CREATOR = new Creator<LeaveTypeModel>() {
        @Override
        public LeaveTypeModel createFromParcel(Parcel in) {
            return new LeaveTypeModel(in);
        }

        @Override
        public LeaveTypeModel[] newArray(int size) {
            return new LeaveTypeModel[size];
        }
    };

    public String getLeaveId() {
        return leaveId;
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(leaveId);
        dest.writeString(leaveType);
    }
}
