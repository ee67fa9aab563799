/*
 * Holds one team-calendar leave entry decoded by Gson. It has twelve string fields: employee id
 * and name, title, leave request ids, status, start, end, leave name and code, number of days, and
 * employee and manager comments. It implements Parcelable so an entry can travel in an Intent or
 * Bundle. The Parcel constructor reads the twelve strings in exactly the order that writeToParcel
 * writes them.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TeamCalPOJO implements Parcelable {
    /**
     * The fields are public, so code can read or write them directly as well as through the
     * accessors.
     */
    @SerializedName("empid")
    public String empid="";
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
    @SerializedName("empComments")
    public String empComments="";
    @SerializedName("leaveName")
    public String leaveName="";
    /**
     * The number of days is kept as the text received; nothing in this class parses it as a
     * number.
     */
    @SerializedName("noOfDays")
    public String noOfDays="";
    @SerializedName("empName")
    public String empName="";
    @SerializedName("leaveCode")
    public String leaveCode="";
    @SerializedName("mngComments")
    public String mngComments="";

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEmpLeaveRequestIds() {
        return empLeaveRequestIds;
    }

    public void setEmpLeaveRequestIds(String empLeaveRequestIds) {
        this.empLeaveRequestIds = empLeaveRequestIds;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getEmpComments() {
        return empComments;
    }

    public void setEmpComments(String empComments) {
        this.empComments = empComments;
    }

    public String getLeaveName() {
        return leaveName;
    }

    public void setLeaveName(String leaveName) {
        this.leaveName = leaveName;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    /**
     * Only this getter maps null to an empty string. A null can arrive through setEmpName, or from
     * a parcel, since writeString and readString carry null through unchanged.
     */
    public String getEmpName() {
        return empName == null ? "" : empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getLeaveCode() {
        return leaveCode;
    }

    public void setLeaveCode(String leaveCode) {
        this.leaveCode = leaveCode;
    }

    public String getMngComments() {
        return mngComments;
    }

    public void setMngComments(String mngComments) {
        this.mngComments = mngComments;
    }


    /**
     * Parcel data has no keys, so each readString takes the next value written. Swapping two lines
     * here or in writeToParcel, for example status and start, would put each value into the
     * other's field.
     */
    protected TeamCalPOJO(Parcel in) {
        empid = in.readString();
        title = in.readString();
        empLeaveRequestIds = in.readString();
        status = in.readString();
        start = in.readString();
        end = in.readString();
        empComments = in.readString();
        leaveName = in.readString();
        noOfDays = in.readString();
        empName = in.readString();
        leaveCode = in.readString();
        mngComments = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild objects from a parcel.
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<TeamCalPOJO> CREATOR = new Creator<TeamCalPOJO>() {
        @Override
        public TeamCalPOJO createFromParcel(Parcel in) {
            return new TeamCalPOJO(in);
        }

        @Override
        public TeamCalPOJO[] newArray(int size) {
            return new TeamCalPOJO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them. The flags argument is
     * not needed because every field is a plain string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(empid);
        dest.writeString(title);
        dest.writeString(empLeaveRequestIds);
        dest.writeString(status);
        dest.writeString(start);
        dest.writeString(end);
        dest.writeString(empComments);
        dest.writeString(leaveName);
        dest.writeString(noOfDays);
        dest.writeString(empName);
        dest.writeString(leaveCode);
        dest.writeString(mngComments);
    }
}
