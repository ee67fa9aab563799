/*
 * Gson target for the domestic travel form data. Callers test getSuccess and show the message on
 * failure. Otherwise they read the nested form data, which itself may be null.
 */
package Model.domesticTravelModel;

import com.google.gson.annotations.SerializedName;

/**
 * Form data of the domestic travel bill screens (modes of travel, accommodation types, states),
 * under the claims envelope key "claimGenData"; null when that key is absent.
 */
public class DomesticTravelFormDetailDTO {

    /**
     * A primitive boolean, so a missing key reads as failure.
     */
    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("claimGenData")
    private DomesticTravelFormDetailPOJO domesticTravelFormDetailPOJO;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public DomesticTravelFormDetailPOJO getDomesticTravelFormDetailPOJO() {
        return domesticTravelFormDetailPOJO;
    }
}
