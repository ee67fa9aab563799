/*
 * Gson wrapper for a team leave response. It holds error and error_description strings, and
 * teamLeaveList becomes a list of TeamCalPOJO that stays null when the key is absent.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamCalenderDTO {
    @SerializedName("error")
    public String error="";
    @SerializedName("error_description")
    public String error_description="";
    @SerializedName("teamLeaveList")
    List<TeamCalPOJO> TeamCalArry;

    public List<TeamCalPOJO> getTeamCalArry() {
        return TeamCalArry;
    }

    public void setTeamCalArry(List<TeamCalPOJO> teamCalArry) {
        TeamCalArry = teamCalArry;
    }
}
