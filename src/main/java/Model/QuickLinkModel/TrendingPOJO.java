/*
 * Models one trending widget entry mapped from JSON by Gson, with a nullable usage count, and
 * makes it Parcelable. It has no no-argument constructor, so Gson builds it without running one,
 * and absent fields stay null. writeToParcel and the Parcel constructor share one fixed order.
 * headerDetails, routerPath and menuDetails are not written, so they are null in a copy rebuilt
 * from a Parcel.
 */
package Model.QuickLinkModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrendingPOJO implements Parcelable {

    @SerializedName("targetMenu")
    @Expose
    private String targetMenu;
    /**
     * Boxed so that a missing count stays null instead of becoming 0. Parceling keeps that
     * difference with a presence byte.
     */
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("pageKey")
    @Expose
    private String pageKey;
    /**
     * Typed as Object, so Gson stores whatever generic structure the JSON holds here, and callers
     * must cast it.
     */
    @SerializedName("headerDetails")
    @Expose
    private Object headerDetails;
    @SerializedName("role")
    @Expose
    private String role;
    @SerializedName("routerPath")
    @Expose
    private Object routerPath;
    @SerializedName("targetTab")
    @Expose
    private String targetTab;
    @SerializedName("menuDetails")
    @Expose
    private Object menuDetails;
    @SerializedName("actionURI")
    @Expose
    private String actionURI;
    @SerializedName("isNativeMenu")
    @Expose
    private Boolean isNativeMenu;
    @SerializedName("trendingName")
    @Expose
    private String trendingName;

    @SerializedName("hideDevice")
    @Expose
    private String hideDevice;
    @SerializedName("nativeName")
    @Expose
    private String nativeName;

    public String getNativeName() {
        return nativeName;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    /**
     * Reads targetMenu, the count, four strings, the flag, then trendingName, hideDevice and
     * nativeName. hideDevice comes before nativeName here, the reverse of QuickLinkPOJO's layout,
     * so each class must only ever read its own parcels.
     */
    protected TrendingPOJO(Parcel in) {
        targetMenu = in.readString();
        // A presence byte of 0 means the count was null and nothing more was written for it.
        // Otherwise an int follows.
        if (in.readByte() == 0) {
            count = null;
        } else {
            count = in.readInt();
        }
        pageKey = in.readString();
        role = in.readString();
        actionURI = in.readString();
        targetTab = in.readString();
        byte tmpIsNativeMenu = in.readByte();
        // Decodes the flag byte: 0 gives null, 1 gives true, and any other value gives false.
        isNativeMenu = tmpIsNativeMenu == 0 ? null : tmpIsNativeMenu == 1;
        trendingName = in.readString();
        hideDevice=in.readString();
        nativeName=in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels a trending entry.
     */
    public static final Creator<TrendingPOJO> CREATOR = new Creator<TrendingPOJO>() {
        @Override
        public TrendingPOJO createFromParcel(Parcel in) {
            return new TrendingPOJO(in);
        }

        @Override
        public TrendingPOJO[] newArray(int size) {
            return new TrendingPOJO[size];
        }
    };

    public String getHideDevice() {
        return hideDevice;
    }

    public void setHideDevice(String hideDevice) {
        this.hideDevice = hideDevice;
    }

    public String getTargetMenu() {
        return targetMenu;
    }

    public void setTargetMenu(String targetMenu) {
        this.targetMenu = targetMenu;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getPageKey() {
        return pageKey;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public Object getHeaderDetails() {
        return headerDetails;
    }

    public void setHeaderDetails(Object headerDetails) {
        this.headerDetails = headerDetails;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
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

    /**
     * Never returns null: a null name becomes an empty string for callers, while the field and the
     * parceled value stay null.
     */
    public String getTrendingName() {
        if(trendingName==null)
            return "";
        return trendingName;
    }

    public void setTrendingName(String trendingName) {
        this.trendingName = trendingName;
    }

    public String getActionURI() {
        return actionURI;
    }

    public void setActionURI(String actionURI) {
        this.actionURI = actionURI;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetMenu);
        // A null count is written as a lone 0 byte. Otherwise a 1 byte is followed by the int, so
        // a count of 7 becomes byte 1 and then int 7.
        if (count == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(count);
        }
        dest.writeString(pageKey);
        dest.writeString(role);
        dest.writeString(actionURI);
        dest.writeString(targetTab);
        // One byte holds the nullable flag: 0 for null, 1 for true, 2 for false.
        dest.writeByte((byte) (isNativeMenu == null ? 0 : isNativeMenu ? 1 : 2));
        dest.writeString(trendingName);
        dest.writeString(hideDevice);
        dest.writeString(nativeName);
    }
}
