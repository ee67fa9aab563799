/*
 * Gson target for an eligibility lookup. Callers check isSucess, then read either the message or
 * the eligible amount.
 */
package Model.domesticTravelModel;

import com.google.gson.annotations.SerializedName;

/**
 * Eligible amount for a stay (domestic accommodation) or a staff welfare purpose in a city. The
 * amount is text: a number, or "AT_ACTUAL" when the actual bill is reimbursed. The getter names
 * keep the callers' spellings isSucess and getStayEligibililty.
 */
public class AccmdstayEligibililtyPOJO {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    /**
     * Callers must test for "AT_ACTUAL" before treating the text as a number, because parsing that
     * word as a number fails.
     */
    @SerializedName("stayEligibility")
    private String stayEligibility;

    public boolean isSucess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getStayEligibililty() {
        return stayEligibility;
    }
}
