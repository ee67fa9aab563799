/*
 * Wraps the list of calendar leave entries that Gson reads from the leavelist key; the list is
 * null when the key is missing.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalenderLeaveDTO {
    @SerializedName("leavelist")
    List<CalendarLeaveModel> date_leave_arr;

    public List<CalendarLeaveModel> getDate_leave_arr() {
        return date_leave_arr;
    }

    public void setDate_leave_arr(List<CalendarLeaveModel> date_leave_arr) {
        this.date_leave_arr = date_leave_arr;
    }
}
