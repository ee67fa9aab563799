/*
 * Read-only Gson model; success is a primitive that reads false when the key is missing, while
 * message and error stay null, so a caller testing error for emptiness must also allow for null.
 */
package Model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of an attendance regularization. message is shown on failure; on success a non-empty
 * error still has its message shown before the screen closes.
 */
public class ModifyAttendancePOJO {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("error")
    private String error;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }
}
