/*
 * Holds a state name and its code, which Gson maps from the JSON keys state and stateCode, and
 * passes them between Android components as a Parcelable.
 */
package Model.domesticTravelModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatePOJO implements  Parcelable {
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("stateCode")
    private String stateCode;

    /**
     * The only declared constructor. It reads state then stateCode, the same order writeToParcel
     * writes them, so swapping either side would exchange the two values.
     */
    protected StatePOJO(Parcel in) {
        state = in.readString();
        stateCode = in.readString();
    }

    public static final Creator<StatePOJO> CREATOR = new Creator<StatePOJO>() {
        @Override
        public StatePOJO createFromParcel(Parcel in) {
            return new StatePOJO(in);
        }

        @Override
        public StatePOJO[] newArray(int size) {
            return new StatePOJO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is state first, then stateCode; keep it matched with the constructor.
        dest.writeString(state);
        dest.writeString(stateCode);
    }


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }
}
