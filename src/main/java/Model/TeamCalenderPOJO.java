/*
 * A reduced team-calendar entry with six public string fields mapped by Gson: employee id, title,
 * leave request ids, status, start and end. It has no accessors, so callers use the fields
 * directly, and it is Parcelable so it can be passed between components.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TeamCalenderPOJO implements Parcelable {
        /**
         * The Java name is empId while the JSON key is empid. The annotation bridges the
         * difference in case, so renaming the field keeps the mapping.
         */
        @SerializedName("empid")
        public String empId="";
        @SerializedName("title")
        public String title="";
        @SerializedName("empLeaveRequestIds")
        public String empLeaveRequestIds="";
        @SerializedName("status")
        public String status="";
        @SerializedName("start")
        public String start="";
        @SerializedName("end")
        public String end="";


    /**
     * Reads the six strings in the same order writeToParcel writes them. Parcels carry no field
     * names, so both sides must change together.
     */
    protected TeamCalenderPOJO(Parcel in) {
        empId = in.readString();
        title = in.readString();
        empLeaveRequestIds = in.readString();
        status = in.readString();
        start = in.readString();
        end = in.readString();
    }

    public static final Creator<TeamCalenderPOJO> CREATOR = new Creator<TeamCalenderPOJO>() {
        @Override
        public TeamCalenderPOJO createFromParcel(Parcel in) {
            return new TeamCalenderPOJO(in);
        }

        @Override
        public TeamCalenderPOJO[] newArray(int size) {
            return new TeamCalenderPOJO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(empId);
        dest.writeString(title);
        dest.writeString(empLeaveRequestIds);
        dest.writeString(status);
        dest.writeString(start);
        dest.writeString(end);
    }
}
