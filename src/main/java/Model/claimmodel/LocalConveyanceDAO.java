/*
 * Maps a server response envelope onto Java fields through Gson's @SerializedName keys: a success
 * flag, status text, message, status code and the nested localConveyance payload. The whole result
 * can cross Android components as a Parcel, and the nested payload's own field order governs its
 * part of the stream.
 */
package Model.claimmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LocalConveyanceDAO implements Parcelable {
    @SerializedName("success")
    public boolean success;

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("statuscode")
    public String statuscode;

    @SerializedName("localConveyance")
    private LocalConveyancePOJO localConveyancePOJO;

    protected LocalConveyanceDAO(Parcel in) {
        // success travels as a single byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        success = in.readByte() != 0;
        status = in.readString();
        message = in.readString();
        statuscode = in.readString();
        // Passes LocalConveyancePOJO's class loader so the nested object can be instantiated when
        // unmarshalled. A null payload written by writeParcelable reads back as null.
        localConveyancePOJO = in.readParcelable(LocalConveyancePOJO.class.getClassLoader());
    }

    public static final Creator<LocalConveyanceDAO> CREATOR = new Creator<LocalConveyanceDAO>() {
        @Override
        public LocalConveyanceDAO createFromParcel(Parcel in) {
            return new LocalConveyanceDAO(in);
        }

        @Override
        public LocalConveyanceDAO[] newArray(int size) {
            return new LocalConveyanceDAO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (success ? 1 : 0));
        parcel.writeString(status);
        parcel.writeString(message);
        parcel.writeString(statuscode);
        parcel.writeParcelable(localConveyancePOJO, i);
    }

    public LocalConveyancePOJO getLocalConveyancePOJO() {
        return localConveyancePOJO;
    }

    public void setLocalConveyancePOJO(LocalConveyancePOJO localConveyancePOJO) {
        this.localConveyancePOJO = localConveyancePOJO;
    }
}
