/*
 * Gson target holding only the message field of that answer. The getter returns null when the key
 * is absent.
 */
package Model.compOffAndOT;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a comp-off/overtime cancel, approve or reject; message is shown to the user as it is.
 */
public class ResponseCOFFOTPOJO {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
