/*
 * Holds one employee's entry on a meal reimbursement claim and moves it between JSON, Android
 * parcels and database rows. Gson fills the annotated fields from a response. The Parcelable pair,
 * the Parcel constructor and writeToParcel, carries an instance between components.
 * getCVsForMealEmpPOJO turns a list of employees into ContentValues rows tied to one claim and
 * bill. The parcel constructor and writeToParcel must keep the same field order.
 */
package Model.MealRembModel;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MealEmployee implements Parcelable {

    @Expose
    @SerializedName("empName")
    private String empName;

    @Expose
    @SerializedName("empNum")
    private String empNum;

    @Expose
    @SerializedName("empEmail")
    private String empEmail;

    @Expose
    @SerializedName("empBranch")
    private String empBranch;

    /**
     * Starts at "0" so a fresh instance reports a count even before any JSON or setter supplies
     * one.
     */
    @Expose
    @SerializedName("empCount")
    private String empCount = "0";

    @Expose
    @SerializedName("persId")
    private String persId;

    @Expose
    @SerializedName("empApprId")
    private String empApprId;

    /**
     * Has no Gson annotations. It is stored as the string "1" or "0" in database rows and as a
     * single byte in a parcel.
     */
    private boolean isNewEmployee = false;

    @SerializedName("mealCount")
    private Integer mealCount;

    @SerializedName("totalMealElig")
    private Integer totalMealElig;


    //-----------------------------Constructor------------------------------------------------------

    public MealEmployee() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any field added, removed or
     * reordered there must be changed here too, or later values are read from the wrong bytes.
     */
    protected MealEmployee(Parcel in) {
        empName = in.readString();
        empNum = in.readString();
        empEmail = in.readString();
        empBranch = in.readString();
        empCount = in.readString();
        persId = in.readString();
        empApprId = in.readString();
        isNewEmployee = in.readByte() != 0;
        // A leading byte tells whether an int follows: 0 means the field was null and nothing else
        // was written for it. For example, mealCount 3 arrives as byte 1 then int 3.
        if (in.readByte() == 0) {
            mealCount = null;
        } else {
            mealCount = in.readInt();
        }
        if (in.readByte() == 0) {
            totalMealElig = null;
        } else {
            totalMealElig = in.readInt();
        }
    }

    /**
     * Parcelable requires this static CREATOR so the platform can rebuild instances and arrays of
     * them from a parcel.
     */
    public static final Creator<MealEmployee> CREATOR = new Creator<MealEmployee>() {
        @Override
        public MealEmployee createFromParcel(Parcel in) {
            return new MealEmployee(in);
        }

        @Override
        public MealEmployee[] newArray(int size) {
            return new MealEmployee[size];
        }
    };

    //----------------------------Getters&Setters---------------------------------------------------

    public boolean isNewEmployee() {
        return isNewEmployee;
    }

    public void setNewEmployee(boolean newEmployee) {
        isNewEmployee = newEmployee;
    }


    public Integer getMealCount() {
        return mealCount;
    }

    public void setMealCount(Integer mealCount) {
        this.mealCount = mealCount;
    }

    public Integer getTotalMealElig() {
        return totalMealElig;
    }

    public void setTotalMealElig(Integer totalMealElig) {
        this.totalMealElig = totalMealElig;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpNum() {
        return empNum;
    }

    public void setEmpNum(String empNum) {
        this.empNum = empNum;
    }

    public String getEmpEmail() {
        return empEmail;
    }

    public void setEmpEmail(String empEmail) {
        this.empEmail = empEmail;
    }

    public String getEmpBranch() {
        return empBranch;
    }

    public void setEmpBranch(String empBranch) {
        this.empBranch = empBranch;
    }

    /**
     * Maps a null or empty count to "0". For example, after setEmpCount("") this returns "0",
     * while the field itself still holds "".
     */
    public String getEmpCount() {
        if (empCount == null || empCount.equals("")) {
            return "0";
        }
        return empCount;
    }

    public void setEmpCount(String empCount) {
        this.empCount = empCount;
    }

    public String getPersId() {
        return persId;
    }

    public void setPersId(String persId) {
        this.persId = persId;
    }

    public String getEmpApprId() {
        return empApprId;
    }

    public void setEmpApprId(String empApprId) {
        this.empApprId = empApprId;
    }


    //-----------------------------ContentValues(s)-------------------------------------------------

    public static ContentValues[] getCVsForMealEmpPOJO(List<MealEmployee> empList, int claimId, String billNo) {
        // Produces one row per employee at the same index, each stamped with the same claimId and
        // billNo. An empty list gives an empty array. totalMealElig and empCount are not written
        // to the row.
        ContentValues[] contentValues = new ContentValues[empList.size()];
        for (int i = 0; i < empList.size(); i++) {
            ContentValues contentValue = new ContentValues();
            contentValue.put("claimId", claimId);
            contentValue.put("billNo", billNo);
            contentValue.put("empNo", empList.get(i).getEmpNum());
            contentValue.put("empName", empList.get(i).getEmpName());
            contentValue.put("empEmail", empList.get(i).getEmpEmail());
            contentValue.put("empBranch", empList.get(i).getEmpBranch());
            // mealCount is a boxed Integer and may be null, in which case the row's mealCount
            // column is null.
            contentValue.put("mealCount", empList.get(i).getMealCount());
            contentValue.put("personId", empList.get(i).getPersId());
            contentValue.put("apprId", empList.get(i).getEmpApprId());
            // The boolean is stored as text, "1" for a new employee and "0" otherwise, not as an
            // integer.
            String isEmpNew = empList.get(i).isNewEmployee() ? "1" : "0";
            contentValue.put("isNewEmp", isEmpNew);
            contentValues[i] = contentValue;
        }
        return contentValues;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is the contract that the Parcel constructor reads back.
        parcel.writeString(empName);
        parcel.writeString(empNum);
        parcel.writeString(empEmail);
        parcel.writeString(empBranch);
        parcel.writeString(empCount);
        parcel.writeString(persId);
        parcel.writeString(empApprId);
        parcel.writeByte((byte) (isNewEmployee ? 1 : 0));
        // A null Integer is written as a single 0 byte. A non-null one is written as byte 1
        // followed by the int, which the constructor checks before reading.
        if (mealCount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(mealCount);
        }
        if (totalMealElig == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(totalMealElig);
        }
    }
}
