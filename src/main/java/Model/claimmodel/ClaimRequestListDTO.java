/*
 * Gson wrapper for the claim request list. It exposes the rows only through one getter, so callers
 * must check for null before iterating.
 */
package Model.claimmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The employee's claim requests, filtered by the status list of the request. The list sits under
 * the claims envelope key "claimsReqData" and is null when that key is absent.
 */
public class ClaimRequestListDTO {

    @SerializedName("claimsReqData")
    private List<ClaimRequestListPOJO> claimdataList;

    public List<ClaimRequestListPOJO> getClaimdataList() {
        return claimdataList;
    }
}
