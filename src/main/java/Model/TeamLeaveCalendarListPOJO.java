/*
 * One row of a team leave list as parsed by Gson. It has nine private strings with accessors:
 * manager and employee comments, number of days, start and end dates, employee name, leave name
 * and category, and status. It implements Parcelable, and the Parcel constructor and writeToParcel
 * move the nine fields in the same order. Only getNoofdays rewrites its value; the other getters
 * return what was stored, null included.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TeamLeaveCalendarListPOJO implements Parcelable {
    public String getMngComments() {
        return mngComments;
    }

    public void setMngComments(String mngComments) {
        this.mngComments = mngComments;
    }

    @SerializedName("mngComments")
    private String mngComments;
    /**
     * The JSON key here is all lowercase, noofdays, unlike noOfDays in TeamCalPOJO.
     */
    @SerializedName("noofdays")
    private String noofdays;
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("empName")
    private String empName;
    @SerializedName("leaveName")
    private String leaveName;
    @SerializedName("empComments")
    private String empComments;
    @SerializedName("leaveCategory")
    private String leaveCategory;
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("status")
    private String status;

    public String getNoofdays() {
        // Treats both a real null and the literal text "null" in any letter case as missing, and
        // returns "0". For example, "NULL" gives "0", while "2.5" is returned as is.
        if(noofdays != null && !noofdays.equalsIgnoreCase("null")){
            return  noofdays;
        }else
            return "0";
    }

    public void setNoofdays(String noofdays) {
        this.noofdays = noofdays;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getLeaveName() {
        return leaveName;
    }

    public void setLeaveName(String leaveName) {
        this.leaveName = leaveName;
    }

    public String getEmpComments() {
        return empComments;
    }

    public void setEmpComments(String empComments) {
        this.empComments = empComments;
    }

    public String getLeaveCategory() {
        return leaveCategory;
    }

    public void setLeaveCategory(String leaveCategory) {
        this.leaveCategory = leaveCategory;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Reads the nine strings back in writeToParcel's order, starting with mngComments. The raw
     * noofdays value is kept, so a "null" string survives the round trip and becomes "0" only when
     * read through the getter.
     */
    protected TeamLeaveCalendarListPOJO(Parcel in) {
        mngComments = in.readString();
        noofdays = in.readString();
        startDate = in.readString();
        empName = in.readString();
        leaveName = in.readString();
        empComments = in.readString();
        leaveCategory = in.readString();
        endDate = in.readString();
        status = in.readString();
    }

    public static final Creator<TeamLeaveCalendarListPOJO> CREATOR = new Creator<TeamLeaveCalendarListPOJO>() {
        @Override
        public TeamLeaveCalendarListPOJO createFromParcel(Parcel in) {
            return new TeamLeaveCalendarListPOJO(in);
        }

        @Override
        public TeamLeaveCalendarListPOJO[] newArray(int size) {
            return new TeamLeaveCalendarListPOJO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mngComments);
        // Writes the field itself rather than getNoofdays(), so the stored value is preserved
        // unchanged.
        dest.writeString(noofdays);
        dest.writeString(startDate);
        dest.writeString(empName);
        dest.writeString(leaveName);
        dest.writeString(empComments);
        dest.writeString(leaveCategory);
        dest.writeString(endDate);
        dest.writeString(status);
    }

}
