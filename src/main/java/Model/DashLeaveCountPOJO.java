/*
 * Holds a dashboard leave-count response: a success flag, status and message strings, a status
 * code, and the counts read from the leaveList key.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashLeaveCountPOJO {
    @SerializedName("success")
    public boolean success;
    /**
     * status and message start as "", so missing keys leave empty strings; statuscode has no
     * default and stays null.
     */
    @SerializedName("status")
    public String status="";
    @SerializedName("message")
    public String message="";
    @SerializedName("statuscode")
    String statuscode;
    @SerializedName("leaveList")
    private List<LeaveCountPOJO> leaveCountList;

    public void setLeaveCountList(List<LeaveCountPOJO> leaveCountList) {
        this.leaveCountList = leaveCountList;
    }

    public List<LeaveCountPOJO> getLeaveCountList() {
        return leaveCountList;
    }
}
