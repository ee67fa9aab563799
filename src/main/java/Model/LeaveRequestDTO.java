/*
 * Wraps a leave-request list response: Gson puts the "leaveList" array into leaveRequestList, and
 * error and error_description start as empty strings.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaveRequestDTO {
    public String error="", error_description="";
    @SerializedName("leaveList")
    List<LeaveRequestModel> leaveRequestList;

    public List<LeaveRequestModel> getLeaveRequestList() {
        return leaveRequestList;
    }

    public void setLeaveRequestList(List<LeaveRequestModel> leaveRequestList) {
        this.leaveRequestList = leaveRequestList;
    }
}
