/*
 * Gson target for the claim validation answer. Callers test isSuccess first and read the message
 * and bill number only on failure.
 */
package Model.claimmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a claim validation. On failure message says why and billNo names the bill at fault
 * (its claimUniqueIdentifier), which the list adapters highlight; billNo is "" when the answer
 * names no bill. The getter keeps the callers' spelling getMessaage.
 */
public class ValidateClaimResPOJO {

    /**
     * A primitive boolean, so an answer without "success" reads as failed.
     */
    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    /**
     * The "" default holds only when the key is absent; an explicit JSON null still stores null.
     */
    @SerializedName("billNo")
    private String billNo = "";

    public boolean isSuccess() {
        return success;
    }

    public String getMessaage() {
        return message;
    }

    public String getBillNo() {
        return billNo;
    }
}
