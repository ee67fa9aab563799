/*
 * Gson target whose fields are public and read directly; success starts as an empty string, so it
 * is never null when the key is absent.
 */
package Model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the add-address call. success arrives as the string "true" or "false", unlike the
 * boolean of GetAllAddressResponse; message is shown to the user on success.
 */
public class AddAddressResponse {

    @SerializedName("success")
    public String success = "";

    @SerializedName("message")
    public String message;
}
