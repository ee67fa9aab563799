/*
 * Holds the outcome of one attachment upload so it can be passed between components. Setters fill
 * the four strings. writeToParcel flattens them in a fixed order, and CREATOR rebuilds an object
 * through the Parcel constructor, which reads that same order back.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of an attachment upload: the id the server gave the file, its name and path, and the
 * server's message. The id starts as "" so callers can test it with equals("") before any upload.
 * Parcelable, since it is sent in a broadcast as the "file_pojo" extra.
 */
public class UploadFilePOJO implements Parcelable {

    /**
     * The "" initializers hold only for objects built with the no-argument constructor. The Parcel
     * constructor overwrites all four fields with whatever was written, which is null if a setter
     * stored null.
     */
    private String fileAttachmntId = "";
    private String fileName = "";
    private String filePath = "";
    private String message = "";

    public UploadFilePOJO() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected UploadFilePOJO(Parcel in) {
        fileAttachmntId = in.readString();
        fileName = in.readString();
        filePath = in.readString();
        message = in.readString();
    }

    /**
     * Android finds this static field by its name CREATOR when unpacking the "file_pojo" extra.
     * newArray lets the platform size arrays of this type.
     */
    public static final Creator<UploadFilePOJO> CREATOR = new Creator<UploadFilePOJO>() {
        @Override
        public UploadFilePOJO createFromParcel(Parcel in) {
            return new UploadFilePOJO(in);
        }

        @Override
        public UploadFilePOJO[] newArray(int size) {
            return new UploadFilePOJO[size];
        }
    };

    public String getFileAttachmntId() {
        return fileAttachmntId;
    }

    public void setFileAttachmntId(String fileAttachmntId) {
        this.fileAttachmntId = fileAttachmntId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * message has a setter but no getter here. It still travels in the parcel.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor. A new field has to
        // be added at the same position in both, or every later field reads the wrong value.
        dest.writeString(fileAttachmntId);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(message);
    }
}
