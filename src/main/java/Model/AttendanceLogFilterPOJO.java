/*
 * Holds one attendance type as a code and description pair, filled by Gson from ATT_TYP_CODE and
 * ATT_TYP_DESC. It can also be written into an Android Parcel and rebuilt from one, so it can be
 * passed between components.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AttendanceLogFilterPOJO implements Parcelable{
    @SerializedName("ATT_TYP_CODE")
    private String attCODE;

   @SerializedName("ATT_TYP_DESC")
    private String attDESC;

    public String getAttCODE() {
        return attCODE;
    }

    public void setAttCODE(String attCODE) {
        this.attCODE = attCODE;
    }

    public String getAttDESC() {
        return attDESC;
    }

    public void setAttDESC(String attDESC) {
        this.attDESC = attDESC;
    }

    /**
     * Returns the same static CREATOR that Android uses to rebuild instances from a Parcel.
     */
    public static Parcelable.Creator<AttendanceLogFilterPOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the two strings in the order writeToParcel writes them; swapping either side would put
     * the description into attCODE.
     */
    protected AttendanceLogFilterPOJO(Parcel in) {
        attCODE = in.readString();
        attDESC = in.readString();
    }

    public static final Creator<AttendanceLogFilterPOJO> CREATOR = new Creator<AttendanceLogFilterPOJO>() {
        @Override
        public AttendanceLogFilterPOJO createFromParcel(Parcel in) {
            return new AttendanceLogFilterPOJO(in);
        }

        @Override
        public AttendanceLogFilterPOJO[] newArray(int size) {
            return new AttendanceLogFilterPOJO[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(attCODE);
        parcel.writeString(attDESC);
    }


}
