/*
 * Holds one alert entry that Gson reads from JSON. Each entry has a widget code, a module name and
 * key, an optional count and an optional native-menu flag, and it can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order: three strings, then the count, then the flag.
 */
package Model.QuickLinkModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlertPOJO implements Parcelable {

    @SerializedName("widgetObjCd")
    @Expose
    private String widgetObjCd;
    @SerializedName("moduleName")
    @Expose
    private String moduleName;
    @SerializedName("moduleKey")
    @Expose
    private String moduleKey;
    @SerializedName("alertValue")
    @Expose
    private Integer alertValue;
    @SerializedName("isNativeMenu")
    @Expose
    private Boolean isNativeMenu;

    /**
     * Rebuilds an alert by reading the Parcel in exactly the order writeToParcel wrote it. Reading
     * any field out of order shifts every later value.
     */
    protected AlertPOJO(Parcel in) {
        widgetObjCd = in.readString();
        moduleName = in.readString();
        moduleKey = in.readString();
        // A presence byte of 0 means the count was null and no int follows. Any other byte means
        // an int comes next.
        if (in.readByte() == 0) {
            alertValue = null;
        } else {
            alertValue = in.readInt();
        }
        byte tmpIsNativeMenu = in.readByte();
        // Decodes the three-state flag: 0 gives null, 1 gives true, and 2 (or any other nonzero
        // byte) gives false.
        isNativeMenu = tmpIsNativeMenu == 0 ? null : tmpIsNativeMenu == 1;
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels the class. It hands
     * each Parcel to the constructor above.
     */
    public static final Creator<AlertPOJO> CREATOR = new Creator<AlertPOJO>() {
        @Override
        public AlertPOJO createFromParcel(Parcel in) {
            return new AlertPOJO(in);
        }

        @Override
        public AlertPOJO[] newArray(int size) {
            return new AlertPOJO[size];
        }
    };

    public String getWidgetObjCd() {
        return widgetObjCd;
    }

    public void setWidgetObjCd(String widgetObjCd) {
        this.widgetObjCd = widgetObjCd;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public Integer getAlertValue() {
        return alertValue;
    }

    public void setAlertValue(Integer alertValue) {
        this.alertValue = alertValue;
    }

    public Boolean getIsNativeMenu() {
        return isNativeMenu;
    }

    public void setIsNativeMenu(Boolean isNativeMenu) {
        this.isNativeMenu = isNativeMenu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(widgetObjCd);
        dest.writeString(moduleName);
        dest.writeString(moduleKey);
        if (alertValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(alertValue);
        }
        // Packs the nullable Boolean into one byte (0 for null, 1 for true, 2 for false), the same
        // codes the constructor decodes.
        dest.writeByte((byte) (isNativeMenu == null ? 0 : isNativeMenu ? 1 : 2));
    }
}
