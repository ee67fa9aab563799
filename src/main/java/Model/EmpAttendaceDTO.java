/*
 * Read-only Gson wrapper holding two independent lists from one response; each getter returns
 * Gson's list as it is, without copying, so callers share one instance and must check each list
 * for null separately.
 */
package Model;

import Model.myrequestlist.CheckInOut;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Attendance request list (own or team): regularization requests in "attendanceList" and, for the
 * own list, check-in/check-out requests in "checkInOutList". Either list is null when its key is
 * absent.
 */
public class EmpAttendaceDTO {

    @SerializedName("attendanceList")
    private List<AttandanceRequestModel> attandncedata;

    @SerializedName("checkInOutList")
    private List<CheckInOut> checkInOutList;

    public List<AttandanceRequestModel> getAttandncedata() {
        return attandncedata;
    }

    public List<CheckInOut> getCheckInOutList() {
        return checkInOutList;
    }
}
