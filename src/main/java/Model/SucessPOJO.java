/*
 * Read-only Gson model; the annotation binds the "success" key to the field sucess, and message
 * starts as an empty string, so it is set when the key is absent.
 */
package Model;

import com.google.gson.annotations.SerializedName;

/**
 * Plain success/failure answer of the server's update calls.
 */
public class SucessPOJO {
    @SerializedName("success")
    private boolean sucess;

    @SerializedName("message")
    private String message = "";

    public boolean isSucess() {
        return sucess;
    }

    public String getMessage() {
        return message;
    }
}
