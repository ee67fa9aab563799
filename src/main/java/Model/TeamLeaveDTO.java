/*
 * Gson wrapper for a team leave response: a SUCCESS flag, error text, a message and the
 * teamLeaveList array as TeamLeavePOJO objects.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamLeaveDTO {
    @SerializedName("SUCCESS")
    private boolean success;

    @SerializedName("error")
    public String error="";
    @SerializedName("error_description")
    public String error_description="";
    @SerializedName("message")
    private String message;


    /**
     * This is the same JSON key that TeamCalenderDTO uses, but here it maps to a different element
     * type.
     */
    @SerializedName("teamLeaveList")
    List<TeamLeavePOJO> TeamCalArry;

    public List<TeamLeavePOJO> getTeamCalArry() {
        return TeamCalArry;
    }

    public void setTeamCalArry(List<TeamLeavePOJO> teamCalArry) {
        TeamCalArry = teamCalArry;
    }
}
