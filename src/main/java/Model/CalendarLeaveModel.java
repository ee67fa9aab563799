/*
 * Represents one leave entry from a calendar response: Gson fills the string fields from keys such
 * as start, end, status and leaverequestid, and two local fields hold a day total and a day-type
 * value set through setters. The object implements Parcelable, writing and reading seventeen
 * strings in one fixed order so it can be passed between Android components. Several getters
 * replace a null field with a default, so callers can compare or display the value without a null
 * check.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CalendarLeaveModel implements Parcelable {
    /**
     * Defaults to an empty string; the public no-arg constructor lets Gson run this initializer,
     * so a response without status leaves "" rather than null.
     */
    @SerializedName("status")
    String status="";
    @SerializedName("shiftendtime")
    String shiftendtime;
    @SerializedName("end_date_type")
    String end_date_type;
    @SerializedName("shiftstarttime")
    String shiftstarttime;
    @SerializedName("code")
    String code;
    @SerializedName("type")
    String type ;
    @SerializedName("cancellationnotapplicable")
    String cancellationnotapplicable;
    @SerializedName("empid")
    String empid;
    @SerializedName("title")
    String title;
    @SerializedName("breakid")
    String breakid;
    /**
     * The JSON key start maps to startDate, and getStartDate turns a missing value into "0".
     */
    @SerializedName("start")
    String startDate ;
    @SerializedName("master_id")
    String master_id;
    @SerializedName("leaverequestid")
    String leaverequestid ;
    @SerializedName("actual_type")
    String actual_type;
    @SerializedName("end")
    String end;
    @SerializedName("start_date_type")
    String start_date_type;
    @SerializedName("gentype")
    String gentype;

    /**
     * Neither field has a serialized name, so Gson matches them by their Java names. Neither is
     * written to the Parcel, so an instance rebuilt by CREATOR has totalDays 0.0 and leaveDayType
     * 0.
     */
    float totalDays =0.0f;
    int leaveDayType;

    /**
     * Used by Gson and by callers that build an entry field by field; the Parcel constructor below
     * is protected.
     */
    public CalendarLeaveModel() {
    }

    public float getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(float totalDays) {
        this.totalDays = totalDays;
    }

    public int getLeaveDayType() {
        return leaveDayType;
    }

    public void setLeaveDayType(int leaveDayType) {
        this.leaveDayType = leaveDayType;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Adding a field means
     * adding it at the same position in both methods; otherwise every later field shifts by one.
     */
    protected CalendarLeaveModel(Parcel in) {
        status = in.readString();
        shiftendtime = in.readString();
        end_date_type = in.readString();
        shiftstarttime = in.readString();
        code = in.readString();
        type = in.readString();
        cancellationnotapplicable = in.readString();
        empid = in.readString();
        title = in.readString();
        breakid = in.readString();
        startDate = in.readString();
        master_id = in.readString();
        leaverequestid = in.readString();
        actual_type = in.readString();
        end = in.readString();
        start_date_type = in.readString();
        gentype = in.readString();
    }

    /**
     * Writes each serialized field as a string, in the same order the Parcel constructor reads
     * them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(shiftendtime);
        dest.writeString(end_date_type);
        dest.writeString(shiftstarttime);
        dest.writeString(code);
        dest.writeString(type);
        dest.writeString(cancellationnotapplicable);
        dest.writeString(empid);
        dest.writeString(title);
        dest.writeString(breakid);
        dest.writeString(startDate);
        dest.writeString(master_id);
        dest.writeString(leaverequestid);
        dest.writeString(actual_type);
        dest.writeString(end);
        dest.writeString(start_date_type);
        dest.writeString(gentype);
    }

    /**
     * No file descriptors are written, so the contents flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShiftendtime() {
        return shiftendtime;
    }

    public void setShiftendtime(String shiftendtime) {
        this.shiftendtime = shiftendtime;
    }

    public String getEnd_date_type() {
        return end_date_type;
    }

    public void setEnd_date_type(String end_date_type) {
        this.end_date_type = end_date_type;
    }

    public String getShiftstarttime() {
        return shiftstarttime;
    }

    public void setShiftstarttime(String shiftstarttime) {
        this.shiftstarttime = shiftstarttime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCancellationnotapplicable() {
        return cancellationnotapplicable;
    }

    public void setCancellationnotapplicable(String cancellationnotapplicable) {
        this.cancellationnotapplicable = cancellationnotapplicable;
    }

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

    public String getBreakid() {
        return breakid;
    }

    public void setBreakid(String breakid) {
        this.breakid = breakid;
    }

    /**
     * Returns "0" instead of null, unlike the other null-safe getters here, which return "". For
     * example, an entry parsed with no start key yields "0".
     */
    public String getStartDate() {
        if (startDate == null) {
            return "0";
        }
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getMaster_id() {
        return master_id;
    }

    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }

    /**
     * Null becomes "", so a missing leaverequestid can be tested with isEmpty() without a null
     * check.
     */
    public String getLeaverequestid() {
        if (leaverequestid == null) {
            return "";
        }
        return leaverequestid;
    }

    public void setLeaverequestid(String leaverequestid) {
        this.leaverequestid = leaverequestid;
    }

    public String getActual_type() {
        if (actual_type == null) {
            return "";
        }
        return actual_type;
    }

    public void setActual_type(String actual_type) {
        this.actual_type = actual_type;
    }

    /**
     * Follows the same null-to-empty rule as getLeaverequestid and getActual_type; the stored
     * field itself stays null.
     */
    public String getEnd() {
        if (end == null) {
            return "";
        }
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getStart_date_type() {
        if (start_date_type == null) {
            return "";
        }
        return start_date_type;
    }

    public void setStart_date_type(String start_date_type) {
        this.start_date_type = start_date_type;
    }

    public String getGentype() {
        return gentype;
    }

    public void setGentype(String gentype) {
        this.gentype = gentype;
    }

    /**
     * Android calls createFromParcel to rebuild an entry from a Parcel and newArray to size arrays
     * of entries.
     */
    public static final Creator<CalendarLeaveModel> CREATOR = new Creator<CalendarLeaveModel>() {
        @Override
        public CalendarLeaveModel createFromParcel(Parcel in) {
            return new CalendarLeaveModel(in);
        }

        @Override
        public CalendarLeaveModel[] newArray(int size) {
            return new CalendarLeaveModel[size];
        }
    };
}
