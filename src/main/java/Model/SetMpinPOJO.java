/*
 * Holds the reply to setting an MPIN; the three flags are Boolean objects, so an absent key leaves
 * null rather than false, and callers must check for null before unboxing.
 */
package Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetMpinPOJO {
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("newPasswordError")
    @Expose
    public Boolean newPasswordError;
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("existingPasswordError")
    @Expose
    public Boolean existingPasswordError;


}
