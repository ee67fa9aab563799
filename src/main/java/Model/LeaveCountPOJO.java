/*
 * Read-only Gson model of a leave name and balance; both fields are null when their keys are
 * absent, and nothing here converts the balance to a number.
 */
package Model;

import com.google.gson.annotations.SerializedName;

/**
 * One leave type with the employee's balance, an entry of DashLeaveCountPOJO's "leaveList". The
 * count is text as the server formats it (e.g. "12.5"), since it goes straight to setText.
 */
public class LeaveCountPOJO {

    @SerializedName("leaveName")
    private String leaveName;

    @SerializedName("leaveCount")
    private String leaveCount;

    public String getLeaveName() {
        return leaveName;
    }

    public String getLeaveCount() {
        return leaveCount;
    }
}
