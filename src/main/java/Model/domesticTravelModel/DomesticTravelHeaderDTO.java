/*
 * Gson target for the domestic travel header answer. It follows the claims envelope pattern of
 * success flag, message and nested payload.
 */
package Model.domesticTravelModel;

import com.google.gson.annotations.SerializedName;

/**
 * Header answer of the domestic travel claim, under the claims envelope key "claimGenData"; null
 * when that key is absent.
 */
public class DomesticTravelHeaderDTO {

    /**
     * A primitive boolean, so an absent key reads as false.
     */
    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("claimGenData")
    private DomesticTravelHeaderPOJO claimGenData;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public DomesticTravelHeaderPOJO getClaimGenData() {
        return claimGenData;
    }
}
