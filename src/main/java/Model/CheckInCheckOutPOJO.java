/*
 * Read-only Gson model whose private fields are filled by reflection and read through the getters;
 * success is a primitive, so a missing key reads as false.
 */
package Model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a check-in, check-out or customer visit. submissionSentForApproval is a boxed Boolean:
 * null when the key is absent, true when the punch waits for the manager's approval, false when it
 * was approved at once.
 */
public class CheckInCheckOutPOJO {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("submissionSentForApproval")
    private Boolean submissionSentForApproval;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Callers must check for null before unboxing, or an absent key throws a NullPointerException.
     */
    public Boolean getSubmissionSentForApproval() {
        return submissionSentForApproval;
    }
}
