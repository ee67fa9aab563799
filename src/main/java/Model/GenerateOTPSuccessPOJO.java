/*
 * Gson model with a primitive success flag, which reads as false when the key is missing.
 */
package Model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the MFA one-time-password request; success tells whether the code was sent.
 */
public class GenerateOTPSuccessPOJO {

    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
