/*
 * Holds one generated document entry, mapped by Gson from matching keys: generation text, file
 * name, category text and an attachment id.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class DigiboxDocumentModel {
    /**
     * Each field starts with a fixed non-empty value. The implicit no-arg constructor lets Gson
     * run these initializers, so any key missing from the JSON keeps that value instead of null or
     * 0.
     */
    @SerializedName("generatedOn")
    String generatedOn="Generated On: 19/06/2023";
    @SerializedName("fileName")
    String fileName="2016692@20230530@OPM_DOC_TYP_05@OPM_DOC_CTG_106.pdf";
    @SerializedName("category")
    String category="Category: Aadhar Card";
    @SerializedName("attachId")
    int attachId=1674101;

    public String getGeneratedOn() {
        return generatedOn;
    }

    public void setGeneratedOn(String generatedOn) {
        this.generatedOn = generatedOn;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getAttachId() {
        return attachId;
    }

    public void setAttachId(int attachId) {
        this.attachId = attachId;
    }


}
