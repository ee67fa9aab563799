/*
 * Wrapper Gson reads from an object holding a class string and a nested gstConfigData object; it
 * holds one GstConfigData, not a list.
 */
package Model.staffwelfareModel;

import com.google.gson.annotations.SerializedName;

public class GstConfigDataList {
    @SerializedName("class")
    private String mClass;

    @SerializedName("gstConfigData")
    private GstConfigData mGstConfigData;

    public String getmClass() {
        return mClass;
    }

    public void setmClass(String mClass) {
        this.mClass = mClass;
    }

    public GstConfigData getGstConfigData() {
        return mGstConfigData;
    }

    public void setGstConfigData(GstConfigData gstConfigData) {
        this.mGstConfigData = gstConfigData;
    }
}
