/*
 * Gson target for the contact-tracing reply, mapping status, statuscode, message and success from
 * the JSON keys of the same names.
 */
package ai.kun.opentracesdk_fat.volley;

import com.google.gson.annotations.SerializedName;

public class ResponsePOJO {

    @SerializedName("status")
    public String status = "";

    @SerializedName("statuscode")
    public String statuscode = "";

    @SerializedName("message")
    public String message = "";

    @SerializedName("success")
    public boolean success;
}
