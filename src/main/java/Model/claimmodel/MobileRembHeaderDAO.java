/*
 * Gson target for the mobile reimbursement header answer. The status fields are read directly, and
 * the header object is read through a getter.
 */
package Model.claimmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Header answer of the mobile reimbursement claim. Like LocalConveyanceDAO, success and message
 * are public fields; the header itself is under the "mobileReimbursement" key and is null when
 * that key is absent.
 */
public class MobileRembHeaderDAO {

    /**
     * success has no getter, so callers read the field itself. It stays false when the key is
     * absent.
     */
    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("mobileReimbursement")
    private MobileRembHeaderPOJO mobileRembHeaderPOJO;

    public String getMessage() {
        return message;
    }

    public MobileRembHeaderPOJO getMobileRembHeaderPOJO() {
        return mobileRembHeaderPOJO;
    }
}
