/*
 * Wraps a server reply: success, status and message strings plus one MobileRembPOJO read from the
 * "mobileReimData" key. Gson fills the fields by their @SerializedName keys. writeToParcel and the
 * Parcel constructor use the same order, three strings and then the nested claim.
 */
package Model.mobileReimburseModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MobileRembPrevMonthDAO implements Parcelable {
    @SerializedName("success")
    public String success;

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    /**
     * Package-private and holds a single claim object, which may be null if the reply has no such
     * key.
     */
    @SerializedName("mobileReimData")
    MobileRembPOJO mobileRembPOJOList;
    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MobileRembPOJO getMobileRembPOJOList() {
        return mobileRembPOJOList;
    }

    public void setMobileRembPOJOList(MobileRembPOJO mobileRembPOJOList) {
        this.mobileRembPOJOList = mobileRembPOJOList;
    }

    protected MobileRembPrevMonthDAO(Parcel in) {
        success = in.readString();
        status = in.readString();
        message = in.readString();
        // Passing MobileRembPOJO's class loader lets readParcelable find MobileRembPOJO.CREATOR. A
        // null written by writeParcelable comes back as null.
        mobileRembPOJOList =in.readParcelable(MobileRembPOJO.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(success);
        dest.writeString(status);
        dest.writeString(message);
        dest.writeParcelable(mobileRembPOJOList, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MobileRembPrevMonthDAO> CREATOR = new Creator<MobileRembPrevMonthDAO>() {
        @Override
        public MobileRembPrevMonthDAO createFromParcel(Parcel in) {
            return new MobileRembPrevMonthDAO(in);
        }

        @Override
        public MobileRembPrevMonthDAO[] newArray(int size) {
            return new MobileRembPrevMonthDAO[size];
        }
    };
}
