/*
 * Gson model for a tileInfo array. Each FldCfgOptions element describes one tile: field code,
 * target URI, label, image and icon paths, drop name and value, a hide setting, view id, a native
 * flag, page key and access code. The getters for imgPath, label and dropName map null to an empty
 * string, and getPageKey also stores the empty string back into the field. The other getters
 * return what Gson stored.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TilesDTO {
    public class FldCfgOptions{

        @SerializedName("fieldCode")
        String fieldCode;
        @SerializedName("targetURI")
        String targetURI;
        @SerializedName("label")
        String label;
        @SerializedName("imgPath")
        String imgPath;
        @SerializedName("dropName")
        String dropName;
        @SerializedName("dropValue")
        String dropValue = "";
        @SerializedName("hideDevice")
        String hideDevice;
        @SerializedName("viewId")
        String viewId;
        @SerializedName("iconImg")
        String iconImg;
        /**
         * The JSON key native is a Java keyword, so the field is named isnative and the annotation
         * maps it.
         */
        @SerializedName("native")
        boolean isnative;
        @SerializedName("pageKey")
        String pageKey;
        @SerializedName("accessCd")
        String accessCd;

        public String getImgPath() {
            return imgPath == null ? "" : imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        /**
         * Unlike getDropName, this getter has no null check and returns the field exactly as
         * stored.
         */
        public String getDropValue() {
            return dropValue;
        }

        public void setDropValue(String dropValue) {
            this.dropValue = dropValue;
        }

        public String getIconImg() {
            return iconImg;
        }

        public void setIconImg(String iconImg) {
            this.iconImg = iconImg;
        }

        public String getAccessCd() {
            return accessCd;
        }

        public void setAccessCd(String accessCd) {
            this.accessCd = accessCd;
        }

        public String getTargetURI() {
            return targetURI;
        }

        public void setTargetURI(String targetURI) {
            this.targetURI = targetURI;
        }

        public String getFieldCode() {
            return fieldCode;
        }

        public void setFieldCode(String fieldCode) {
            this.fieldCode = fieldCode;
        }

        public String getLabel() {
            return label == null ? "" : label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getDropName() {
            return dropName == null ? "" : dropName;
        }

        public void setDropName(String dropName) {
            this.dropName = dropName;
        }

        public String getHideDevice() {
            return hideDevice;
        }

        public void setHideDevice(String hideDevice) {
            this.hideDevice = hideDevice;
        }

        public String getViewId() {
            return viewId;
        }

        public void setViewId(String viewId) {
            this.viewId = viewId;
        }

        public boolean isnative() {
            return isnative;
        }

        public void setIsnative(boolean isnative) {
            this.isnative = isnative;
        }

        /**
         * Unlike the other null-safe getters, this one writes the empty string into the field.
         * After the first call the field itself is no longer null.
         */
        public String getPageKey() {
            if (pageKey == null){
                pageKey = "";
            }
            return pageKey;
        }

        public void setPageKey(String pageKey) {
            this.pageKey = pageKey;
        }
    }

    /**
     * This list stays null when the response has no tileInfo key.
     */
    @SerializedName("tileInfo")
    List<FldCfgOptions> tileInfo;

    public List<FldCfgOptions> getTileInfo() {
        return tileInfo;
    }

    public void setTileInfo(List<FldCfgOptions> tileInfo) {
        this.tileInfo = tileInfo;
    }
}
