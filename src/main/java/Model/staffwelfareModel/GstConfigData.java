/*
 * Holds GST settings that Gson reads into five string fields with plain getters and setters;
 * nothing is parsed, defaulted or checked, so an absent key leaves its field null.
 */
package Model.staffwelfareModel;

import com.google.gson.annotations.SerializedName;

public class GstConfigData {
    @SerializedName("glCode")
    private String mGlCode;

    @SerializedName("glCodeOptional")
    private String mGlCodeOptional;

    /**
     * A string, not a boolean; which values mean yes or no is decided by the JSON source and is
     * not checked here.
     */
    @SerializedName("gstApplicable")
    private String mGstApplicable;

    @SerializedName("hsnCode")
    private String mHsnCode;

    /**
     * An amount kept as a string, parsed by whoever uses it.
     */
    @SerializedName("reductionAmount")
    private String mReductionAmount;

    public String getGlCode() {
        return mGlCode;
    }

    public void setGlCode(String glCode) {
        this.mGlCode = glCode;
    }

    public String getGlCodeOptional() {
        return mGlCodeOptional;
    }

    public void setGlCodeOptional(String glCodeOptional) {
        this.mGlCodeOptional = glCodeOptional;
    }

    public String getGstApplicable() {
        return mGstApplicable;
    }

    public void setGstApplicable(String gstApplicable) {
        this.mGstApplicable = gstApplicable;
    }

    public String getHsnCode() {
        return mHsnCode;
    }

    public void setHsnCode(String hsnCode) {
        this.mHsnCode = hsnCode;
    }

    public String getReductionAmount() {
        return mReductionAmount;
    }

    public void setReductionAmount(String reductionAmount) {
        this.mReductionAmount = reductionAmount;
    }
}
