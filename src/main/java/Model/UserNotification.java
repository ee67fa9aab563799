/*
 * Holds one user notification as parsed by Gson, with eleven strings: id, text, name, type, role,
 * start date, target menu and tab, page key, action URI and parameter values. Every field carries
 * @Expose, so the mapping still applies when Gson is set to consider only exposed fields. It
 * implements Parcelable, and the Parcel constructor and writeToParcel move all eleven strings in
 * the same order so a notification can travel in an Intent or Bundle.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserNotification implements Parcelable {
    @Expose
    @SerializedName("notId")
    private String notId;
    @Expose
    @SerializedName("notText")
    private String notText;
    @Expose
    @SerializedName("targetMenu")
    private String targetMenu;
    @Expose
    @SerializedName("pageKey")
    private String pageKey;
    @Expose
    @SerializedName("actionURI")
    private String actionURI;
    @Expose
    @SerializedName("notName")
    private String notName;
    @Expose
    @SerializedName("role")
    private String role;
    /**
     * The start date is kept as text; no date parsing happens in this class.
     */
    @Expose
    @SerializedName("notStartDate")
    private String notStartDate;
    @Expose
    @SerializedName("targetTab")
    private String targetTab;
    /**
     * paramValues is a single string; nothing in this class splits it into separate values.
     */
    @Expose
    @SerializedName("paramValues")
    private String paramValues;
    @Expose
    @SerializedName("notType")
    private String notType;

    /**
     * This is the only declared constructor, and it reads fields in writeToParcel's order, from
     * notId to notType. Reordering either side shifts later values; for example, swapping
     * targetMenu and pageKey would exchange their contents after a round trip.
     */
    protected UserNotification(Parcel in) {
        notId = in.readString();
        notText = in.readString();
        targetMenu = in.readString();
        pageKey = in.readString();
        actionURI = in.readString();
        notName = in.readString();
        role = in.readString();
        notStartDate = in.readString();
        targetTab = in.readString();
        paramValues = in.readString();
        notType = in.readString();
    }

    /**
     * Android finds this static CREATOR by name when unparceling, and newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<UserNotification> CREATOR = new Creator<UserNotification>() {
        @Override
        public UserNotification createFromParcel(Parcel in) {
            return new UserNotification(in);
        }

        @Override
        public UserNotification[] newArray(int size) {
            return new UserNotification[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notId);
        dest.writeString(notText);
        dest.writeString(targetMenu);
        dest.writeString(pageKey);
        dest.writeString(actionURI);
        dest.writeString(notName);
        dest.writeString(role);
        dest.writeString(notStartDate);
        dest.writeString(targetTab);
        dest.writeString(paramValues);
        dest.writeString(notType);
    }

    /**
     * The accessors return and store values as they are, null included. None of them substitutes a
     * default, unlike the null-safe getters in other models here.
     */
    public String getActionURI() {
        return actionURI;
    }

    public void setActionURI(String actionURI) {
        this.actionURI = actionURI;
    }

    public String getNotId() {
        return notId;
    }

    public void setNotId(String notId) {
        this.notId = notId;
    }

    public String getNotText() {
        return notText;
    }

    public void setNotText(String notText) {
        this.notText = notText;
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

    public String getNotName() {
        return notName;
    }

    public void setNotName(String notName) {
        this.notName = notName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getNotStartDate() {
        return notStartDate;
    }

    public void setNotStartDate(String notStartDate) {
        this.notStartDate = notStartDate;
    }

    public String getTargetTab() {
        return targetTab;
    }

    public void setTargetTab(String targetTab) {
        this.targetTab = targetTab;
    }

    public String getParamValues() {
        return paramValues;
    }

    public void setParamValues(String paramValues) {
        this.paramValues = paramValues;
    }

    public String getNotType() {
        return notType;
    }

    public void setNotType(String notType) {
        this.notType = notType;
    }
}
