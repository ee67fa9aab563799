/*
 * Holds the profile returned for a scanned employee, read from JSON by Gson into public fields and
 * passed on as a Parcelable. writeToParcel and the Parcel constructor move eight strings in the
 * same order, ending with profileImageUrl, and must stay in step because a Parcel is read by
 * position.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScannedProfilePOJO implements Parcelable {
    @SerializedName("empName")
    public String empName;
    @SerializedName("shiftName")
    public String shiftName;
    @SerializedName("empNum")
    public String empNum;
    @SerializedName("workAtOfficeType")
    public String workAtOfficeType;
    @SerializedName("building")
    public String building;
    @SerializedName("workAtOfficeStatus")
    public String workAtOfficeStatus;
    @SerializedName("floorDetails")
    public String floorDetails;
    @SerializedName("profileImageUrl")
    public String profileImageUrl;

    /**
     * The only constructor, used by CREATOR; a new field must be read here at the same position
     * writeToParcel writes it.
     */
    protected ScannedProfilePOJO(Parcel in) {
        empName = in.readString();
        shiftName = in.readString();
        empNum = in.readString();
        workAtOfficeType = in.readString();
        building = in.readString();
        workAtOfficeStatus = in.readString();
        floorDetails = in.readString();
        profileImageUrl=in.readString();
    }

    /**
     * CREATOR is the static field Android uses to unparcel this type.
     */
    public static final Creator<ScannedProfilePOJO> CREATOR = new Creator<ScannedProfilePOJO>() {
        @Override
        public ScannedProfilePOJO createFromParcel(Parcel in) {
            return new ScannedProfilePOJO(in);
        }

        @Override
        public ScannedProfilePOJO[] newArray(int size) {
            return new ScannedProfilePOJO[size];
        }
    };

    /**
     * Returns 0 because the parcel holds only strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(empName);
        dest.writeString(shiftName);
        dest.writeString(empNum);
        dest.writeString(workAtOfficeType);
        dest.writeString(building);
        dest.writeString(workAtOfficeStatus);
        dest.writeString(floorDetails);
        dest.writeString(profileImageUrl);
    }
}
