/*
 * Wraps the list of attendance filter entries that Gson reads from the attendanceList key; the
 * list is null if the key is absent.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceLogFilterDTO {
    @SerializedName("attendanceList")
    List<AttendanceLogFilterPOJO> attendanceLogFilterPOJOList;

    public List<AttendanceLogFilterPOJO> getAttendanceLogFilterPOJOList() {
        return attendanceLogFilterPOJOList;
    }

    public void setAttendanceLogFilterPOJOList(List<AttendanceLogFilterPOJO> attendanceLogFilterPOJOList) {
        this.attendanceLogFilterPOJOList = attendanceLogFilterPOJOList;
    }
}
