/*
 * Read-only Gson model of one team leave. Every field is text as sent, including the date in start
 * and the request ids, which are neither parsed nor split here. Each field is null when its key is
 * absent.
 */
package Model;

import com.google.gson.annotations.SerializedName;

/**
 * One team leave in TeamLeaveDTO's "teamLeaveList", keyed like TeamCalPOJO. start is the day the
 * calendar files it under; status is "Approved" or "Submitted" for leaves that are shown.
 */
public class TeamLeavePOJO {

    @SerializedName("title")
    private String title;

    @SerializedName("empLeaveRequestIds")
    private String empLeaveRequestIds;

    @SerializedName("status")
    private String status;

    @SerializedName("start")
    private String start;

    public String getTitle() {
        return title;
    }

    public String getEmpLeaveRequestIds() {
        return empLeaveRequestIds;
    }

    public String getStatus() {
        return status;
    }

    public String getStart() {
        return start;
    }
}
