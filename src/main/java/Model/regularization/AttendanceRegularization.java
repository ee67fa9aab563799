/*
 * Gson target for one employee's attendance records over a date range. A boxed success flag and a
 * nullable list let callers tell an absent key from a false flag or an empty list.
 */
package Model.regularization;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Attendance records of one employee for a date range, used to show what a regularization
 * changes. success is a boxed Boolean, so an absent key reads as null, which callers treat as
 * failure; the list is null when its key is absent.
 */
public class AttendanceRegularization {

    /**
     * Callers should compare against Boolean.TRUE rather than unbox, since unboxing a null throws
     * NullPointerException.
     */
    @SerializedName("success")
    private Boolean success;

    @SerializedName("dataList")
    private List<AttendanceRegularizationData> dataList;

    public Boolean getSuccess() {
        return success;
    }

    public List<AttendanceRegularizationData> getDataList() {
        return dataList;
    }
}
