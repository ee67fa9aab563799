/*
 * Describes one employee attached to a staff welfare claim: seven string fields come from JSON,
 * while claimId and isNewEmployee are held only on the app side. Objects travel between components
 * as a Parcelable, and getCVsForStaffEmpPOJO turns a list of them into ContentValues rows for
 * database insertion, stamping each row with a claim id and bill number given by the caller.
 */
package Model.staffwelfareModel;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StaffEmpDatum implements Parcelable {
    @Expose
    @SerializedName("empApprId")
    private String mEmpApprId;
    @Expose
    @SerializedName("empBranch")
    private String mEmpBranch;
    @Expose
    @SerializedName("empCount")
    private String mEmpCount;
    @Expose
    @SerializedName("empEmail")
    private String mEmpEmail;
    @Expose
    @SerializedName("empName")
    private String mEmpName;
    @Expose
    @SerializedName("empNum")
    private String mEmpNum;
    @Expose
    @SerializedName("persId")
    private String mPersId;
    private int claimId = 0;
    private boolean isNewEmployee = false;

    /**
     * No-argument constructor so callers and Gson can create an empty object and fill it through
     * setters.
     */
    public StaffEmpDatum() {

    }

    /**
     * Reads in the same order as writeToParcel: seven strings, then the int claimId, then one byte
     * for the flag, where any nonzero byte means true.
     */
    protected StaffEmpDatum(Parcel in) {
        mEmpApprId = in.readString();
        mEmpBranch = in.readString();
        mEmpCount = in.readString();
        mEmpEmail = in.readString();
        mEmpName = in.readString();
        mEmpNum = in.readString();
        mPersId = in.readString();
        claimId = in.readInt();
        isNewEmployee = in.readByte() != 0;
    }

    public boolean isNewEmployee() {
        return isNewEmployee;
    }

    public int getClaimId() {
        return claimId;
    }

    public void setClaimId(int claimId) {
        this.claimId = claimId;
    }

    public void setNewEmployee(boolean newEmployee) {
        isNewEmployee = newEmployee;
    }

    public String getEmpApprId() {
        return mEmpApprId;
    }

    public void setEmpApprId(String empApprId) {
        mEmpApprId = empApprId;
    }

    public String getEmpBranch() {
        return mEmpBranch;
    }

    public void setEmpBranch(String empBranch) {
        mEmpBranch = empBranch;
    }

    public String getEmpCount() {
        return mEmpCount;
    }

    public void setEmpCount(String empCount) {
        mEmpCount = empCount;
    }

    public String getEmpEmail() {
        return mEmpEmail;
    }

    public void setEmpEmail(String empEmail) {
        mEmpEmail = empEmail;
    }

    public String getEmpName() {
        return mEmpName;
    }

    public void setEmpName(String empName) {
        mEmpName = empName;
    }

    public String getEmpNum() {
        return mEmpNum;
    }

    public void setEmpNum(String empNum) {
        mEmpNum = empNum;
    }

    public String getPersId() {
        return mPersId;
    }

    public void setPersId(String persId) {
        mPersId = persId;
    }

    /**
     * Builds one ContentValues per list entry at the same index. For example, a list of three
     * gives an array of three rows that all share the passed claimId and billNo, and an empty list
     * gives an empty array. The claimId argument is used instead of each object's own claimId, and
     * empCount is not copied. The new-employee flag is stored as the string "1" or "0".
     */
    public static ContentValues[] getCVsForStaffEmpPOJO(List<StaffEmpDatum> list, int claimId, String billNo) {
        ContentValues[] contentValues = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put("claimId", claimId);
            cv.put("billNo", billNo);
            cv.put("empNo", list.get(i).getEmpNum());
            cv.put("empName", list.get(i).getEmpName());
            cv.put("empEmail", list.get(i).getEmpEmail());
            cv.put("empBranch", list.get(i).getEmpBranch());
            cv.put("personId", list.get(i).getPersId());
            cv.put("apprId", list.get(i).getEmpApprId());
            cv.put("isNewEmp", list.get(i).isNewEmployee() ? "1" : "0");
            contentValues[i] = cv;
        }
        return contentValues;
    }

    public static final Creator<StaffEmpDatum> CREATOR = new Creator<StaffEmpDatum>() {
        @Override
        public StaffEmpDatum createFromParcel(Parcel in) {
            return new StaffEmpDatum(in);
        }

        @Override
        public StaffEmpDatum[] newArray(int size) {
            return new StaffEmpDatum[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mEmpApprId);
        dest.writeString(mEmpBranch);
        dest.writeString(mEmpCount);
        dest.writeString(mEmpEmail);
        dest.writeString(mEmpName);
        dest.writeString(mEmpNum);
        dest.writeString(mPersId);
        dest.writeInt(claimId);
        // Booleans are written as one byte, 1 for true and 0 for false, because the Parcel
        // constructor decodes them that way.
        dest.writeByte((byte) (isNewEmployee ? 1 : 0));
    }
}
