/*
 * Models one quick link mapped from JSON by Gson and makes it Parcelable so it can travel between
 * Android components. Instances come from Gson, from the three-argument constructor for links
 * built in code, or from a Parcel. There is no no-argument constructor, so Gson creates instances
 * without running one, and any field absent from the JSON stays null. writeToParcel and the Parcel
 * constructor share one fixed field order. headerDetails, routerPath, menuDetails and trendingName
 * are not written, so a copy rebuilt from a Parcel has them null.
 */
package Model.QuickLinkModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuickLinkPOJO implements Parcelable {

    @SerializedName("widgetObjCd")
    @Expose
    private String widgetObjCd;
    @SerializedName("roleLabel")
    @Expose
    private String roleLabel;
    @SerializedName("targetMenu")
    @Expose
    private String targetMenu;
    @SerializedName("pageKey")
    @Expose
    private String pageKey;
    @SerializedName("quickLinkName")
    @Expose
    private String quickLinkName;
    @SerializedName("role")
    @Expose
    private String role;
    /**
     * Typed as Object, so Gson fills it with whatever generic structure the JSON holds, such as
     * maps, lists, strings, numbers or booleans. Callers must inspect and cast it.
     */
    @SerializedName("headerDetails")
    @Expose
    private Object headerDetails;
    @SerializedName("routerPath")
    @Expose
    private Object routerPath;
    @SerializedName("menuDetails")
    @Expose
    private Object menuDetails;
    @SerializedName("trendingName")
    @Expose
    private String trendingName;
    @SerializedName("actionURI")
    @Expose
    private String actionURI;
    @SerializedName("targetTab")
    @Expose
    private String targetTab;
    @SerializedName("uniqueKey")
    @Expose
    private String uniqueKey;
    @SerializedName("isNativeMenu")
    @Expose
    private Boolean isNativeMenu;
    @SerializedName("imgPath")
    @Expose
    private String imgPath;

    @SerializedName("nativeName")
    @Expose
    private String nativeName;
    /**
     * Only the code-built constructor sets this to an empty string. Gson and the Parcel path leave
     * it null when no value is present.
     */
    @SerializedName("hideDevice")
    @Expose
    private String hideDevice;

    public String getNativeName() {
        return nativeName;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    /**
     * Builds a link in code with only the native-menu flag, page key and name set. The primitive
     * boolean is boxed, so isNativeMenu is never null on this path. hideDevice starts as an empty
     * string rather than null, and every other field stays null.
     */
    public QuickLinkPOJO(boolean isNativeMenu, String pageKey,
                         String quickLinkName)
    {
        this.isNativeMenu=isNativeMenu;
        this.pageKey=pageKey;
        this.quickLinkName=quickLinkName;
        this.hideDevice="";
    }

    /**
     * Reads ten strings, the flag byte, then nativeName and hideDevice, which is the same order
     * writeToParcel writes them. Any new parceled field must be added at the same position in both
     * methods.
     */
    protected QuickLinkPOJO(Parcel in) {
        widgetObjCd = in.readString();
        roleLabel = in.readString();
        targetMenu = in.readString();
        pageKey = in.readString();
        quickLinkName = in.readString();
        role = in.readString();
        actionURI = in.readString();
        targetTab = in.readString();
        uniqueKey = in.readString();
        imgPath = in.readString();
        byte tmpIsNativeMenu = in.readByte();
        // Byte 0 restores null, 1 restores true, and 2 restores false.
        isNativeMenu = tmpIsNativeMenu == 0 ? null : tmpIsNativeMenu == 1;
        nativeName=in.readString();
        hideDevice=in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to recreate links from a Parcel.
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<QuickLinkPOJO> CREATOR = new Creator<QuickLinkPOJO>() {
        @Override
        public QuickLinkPOJO createFromParcel(Parcel in) {
            return new QuickLinkPOJO(in);
        }

        @Override
        public QuickLinkPOJO[] newArray(int size) {
            return new QuickLinkPOJO[size];
        }
    };

    public String getWidgetObjCd() {
        return widgetObjCd;
    }

    public void setWidgetObjCd(String widgetObjCd) {
        this.widgetObjCd = widgetObjCd;
    }

    public String getRoleLabel() {
        return roleLabel;
    }

    public void setRoleLabel(String roleLabel) {
        this.roleLabel = roleLabel;
    }

    public String getActionURI() {
        return actionURI;
    }

    public void setActionURI(String actionURI) {
        this.actionURI = actionURI;
    }

    public String getTargetMenu() {
        return targetMenu;
    }

    public void setTargetMenu(String targetMenu) {
        this.targetMenu = targetMenu;
    }

    public String getPageKey() {
        return pageKey;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    /**
     * Never returns null: a missing name comes back as an empty string. The field itself stays
     * null, and writeToParcel still writes the raw null.
     */
    public String getQuickLinkName() {
        if(quickLinkName==null)
            return "";
        return quickLinkName;
    }

    public void setQuickLinkName(String quickLinkName) {
        this.quickLinkName = quickLinkName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public Object getHeaderDetails() {
        return headerDetails;
    }

    public void setHeaderDetails(Object headerDetails) {
        this.headerDetails = headerDetails;
    }

    public Object getRouterPath() {
        return routerPath;
    }

    public void setRouterPath(Object routerPath) {
        this.routerPath = routerPath;
    }

    public String getTargetTab() {
        return targetTab;
    }

    public void setTargetTab(String targetTab) {
        this.targetTab = targetTab;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public Object getMenuDetails() {
        return menuDetails;
    }

    public void setMenuDetails(Object menuDetails) {
        this.menuDetails = menuDetails;
    }

    public Boolean getIsNativeMenu() {
        return isNativeMenu;
    }

    public void setIsNativeMenu(Boolean isNativeMenu) {
        this.isNativeMenu = isNativeMenu;
    }

    public String getImgPath() {
        return imgPath;
    }
    public String getHideDevice() {
        return hideDevice;
    }

    public void setHideDevice(String hideDevice) {
        this.hideDevice = hideDevice;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(widgetObjCd);
        dest.writeString(roleLabel);
        dest.writeString(targetMenu);
        dest.writeString(pageKey);
        dest.writeString(quickLinkName);
        dest.writeString(role);
        dest.writeString(actionURI);
        dest.writeString(targetTab);
        dest.writeString(uniqueKey);
        dest.writeString(imgPath);
        // Stores the nullable flag in one byte (0 for null, 1 for true, 2 for false) so that null
        // survives the round trip.
        dest.writeByte((byte) (isNativeMenu == null ? 0 : isNativeMenu ? 1 : 2));
        dest.writeString(nativeName);
        // hideDevice is written last, after nativeName; the constructor reads them in that same
        // order.
        dest.writeString(hideDevice);
    }
}
