/*
 * Holds the details of one leave request as strings: employee and leave names, category, start and
 * end dates, number of days, and employee and manager comments. Gson fills the fields by their
 * serialized names. Parcelable support lets the object be passed between Android components by
 * writing and reading eight strings in one fixed order.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LeaveCalendarDetailsPOJO implements Parcelable {
    /**
     * The JSON key mngComments maps to mgrComments and endDate maps to enddate, so renaming a Java
     * field leaves the JSON mapping unchanged.
     */
    @SerializedName("mngComments")
    String mgrComments;
    /**
     * The day count is kept as text exactly as received; nothing here parses it into a number.
     */
    @SerializedName("noofdays")
    String noOfDays;
    @SerializedName("startDate")
    String startDate;
    @SerializedName("endDate")
    String enddate;
    @SerializedName("empName")
    String empName;
    @SerializedName("leaveName")
    String leaveName;
    @SerializedName("empComments")
    String empComments;
    @SerializedName("leaveCategory")
    String leaveCategory;

    /**
     * This protected constructor is the only one, so outside the package and its subclasses,
     * instances come from CREATOR or from Gson, which can create them without a constructor. It
     * reads the strings in the order writeToParcel writes them.
     */
    protected LeaveCalendarDetailsPOJO(Parcel in) {
        mgrComments = in.readString();
        noOfDays = in.readString();
        startDate = in.readString();
        enddate = in.readString();
        empName = in.readString();
        leaveName = in.readString();
        empComments = in.readString();
        leaveCategory = in.readString();
    }

    /**
     * The order must match the Parcel constructor; a field added or moved in one method but not
     * the other shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mgrComments);
        dest.writeString(noOfDays);
        dest.writeString(startDate);
        dest.writeString(enddate);
        dest.writeString(empName);
        dest.writeString(leaveName);
        dest.writeString(empComments);
        dest.writeString(leaveCategory);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the given size.
     */
    public static final Creator<LeaveCalendarDetailsPOJO> CREATOR = new Creator<LeaveCalendarDetailsPOJO>() {
        @Override
        public LeaveCalendarDetailsPOJO createFromParcel(Parcel in) {
            return new LeaveCalendarDetailsPOJO(in);
        }

        @Override
        public LeaveCalendarDetailsPOJO[] newArray(int size) {
            return new LeaveCalendarDetailsPOJO[size];
        }
    };

    public String getMgrComments() {
        return mgrComments;
    }

    public void setMgrComments(String mgrComments) {
        this.mgrComments = mgrComments;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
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
}
