/*
 * Holds a single tab's menu label read by Gson, and passes it between Android components as a
 * Parcelable whose parcel holds just that one string.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TabPOJO implements Parcelable {
    /**
     * Reads back the one string that writeToParcel wrote. If fields are added, both methods must
     * change together.
     */
    protected TabPOJO(Parcel in) {
        menuLbl = in.readString();
    }

    public static final Creator<TabPOJO> CREATOR = new Creator<TabPOJO>() {
        @Override
        public TabPOJO createFromParcel(Parcel in) {
            return new TabPOJO(in);
        }

        @Override
        public TabPOJO[] newArray(int size) {
            return new TabPOJO[size];
        }
    };

    public String getMenuLbl() {
        return menuLbl;
    }

    public void setMenuLbl(String menuLbl) {
        this.menuLbl = menuLbl;
    }

    @SerializedName("menuLbl")
    private String menuLbl = "";


    /**
     * Returns 0 because the parcel carries only a string and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menuLbl);
    }
}
