/*
 * Gson target for the city lookup answer. Callers check getSuccess before reading the nested
 * suggestion data.
 */
package Model.domesticTravelModel;

import com.google.gson.annotations.SerializedName;

/**
 * City suggestions for the text typed so far, under the claims envelope key "claimGenData".
 */
public class DomesticTrvlCityListDAO {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    /**
     * Null when the "claimGenData" key is absent, so callers must check before reading
     * suggestions.
     */
    @SerializedName("claimGenData")
    private DomesticTrvlCityListPOJO claimGenData;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public DomesticTrvlCityListPOJO getClaimGenData() {
        return claimGenData;
    }
}
