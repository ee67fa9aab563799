/*
 * Read-only Gson model that serves both the request list and the result of an approve or reject;
 * Gson sets only the keys present, so either field can be null depending on which call produced
 * the response.
 */
package Model;

import Model.teamrequestpojo.CheckInCheckoutTeamRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Team check-in/check-out requests awaiting the manager, and the answer to an approve or reject of
 * them; message carries the outcome of the action.
 */
public class EmpCheckinCheckoutDTO {

    @SerializedName("message")
    private String message;

    /**
     * Null when the response has no "checkInOutList" key.
     */
    @SerializedName("checkInOutList")
    private List<CheckInCheckoutTeamRequest> checkInOutList;

    public String getMessage() {
        return message;
    }

    public List<CheckInCheckoutTeamRequest> getCheckInOutList() {
        return checkInOutList;
    }
}
