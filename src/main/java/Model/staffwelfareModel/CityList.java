/*
 * Maps a city entry, its name and user city code, from JSON, and can be parcelled between Android
 * components. There is no public constructor, so instances come from Gson or from CREATOR reading
 * a Parcel.
 */
package Model.staffwelfareModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CityList implements Parcelable {
    @SerializedName("cityName")
    private String mCityName;

    @SerializedName("userCityCode")
    private String mUserCityCode;

    /**
     * Reads the name, then the code, the same order writeToParcel writes them; swapping either
     * side swaps the two values.
     */
    protected CityList(Parcel in) {
        mCityName = in.readString();
        mUserCityCode = in.readString();
    }

    /**
     * Android rebuilds cities from a Parcel through this field.
     */
    public static final Creator<CityList> CREATOR = new Creator<CityList>() {
        @Override
        public CityList createFromParcel(Parcel in) {
            return new CityList(in);
        }

        @Override
        public CityList[] newArray(int size) {
            return new CityList[size];
        }
    };

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        this.mCityName = cityName;
    }

    public String getUserCityCode() {
        return mUserCityCode;
    }

    public void setUserCityCode(String userCityCode) {
        this.mUserCityCode = userCityCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCityName);
        dest.writeString(mUserCityCode);
    }
}
