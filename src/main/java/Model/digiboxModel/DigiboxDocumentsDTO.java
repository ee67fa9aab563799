/*
 * Gson response shape pairing a list of DigiboxDocumentModel entries with a success flag, read
 * from the JSON keys digiboxDocuments and success.
 */
package Model.digiboxModel;

import Model.DigiboxDocumentModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DigiboxDocumentsDTO
{
    @SerializedName("digiboxDocuments")
    ArrayList<DigiboxDocumentModel> digiboxDocuments;

    public ArrayList<DigiboxDocumentModel> getDigiboxDocuments() {
        return digiboxDocuments;
    }

    public void setDigiboxDocuments(ArrayList<DigiboxDocumentModel> digiboxDocuments) {
        this.digiboxDocuments = digiboxDocuments;
    }

    /**
     * A boxed Boolean, so it stays null when the key is absent, and unboxing that result throws a
     * NullPointerException.
     */
    @SerializedName("success")
    Boolean success;

    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
