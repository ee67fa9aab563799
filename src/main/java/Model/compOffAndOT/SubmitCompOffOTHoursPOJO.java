/*
 * Gson target holding only the successMsg field of that answer. The getter returns null when the
 * key is absent.
 */
package Model.compOffAndOT;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a comp-off/overtime submission; successMsg is shown to the user as it is.
 */
public class SubmitCompOffOTHoursPOJO {

    @SerializedName("successMsg")
    private String successMsg;

    public String getSuccessMsg() {
        return successMsg;
    }
}
