/*
 * Read-only Gson wrapper around a single list; the getter returns the parsed instance without
 * copying, and because the declared type is List, the concrete ArrayList is Gson's own choice.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Details of the team leaves of one calendar day. Gson fills the list as an ArrayList, which the
 * callers hand on as a parcelable list extra. Null when the key is absent.
 */
public class TeamCalDetailDTO {

    @SerializedName("teamLeaveCalendarList")
    private List<TeamLeaveCalendarListPOJO> teamLeaveCalendarList;

    public List<TeamLeaveCalendarListPOJO> getTeamLeaveCalendarList() {
        return teamLeaveCalendarList;
    }
}
