/*
 * Gson target for one employee entry: each JSON key maps to a string field with a matching getter
 * and setter, and nothing is checked or converted. Unlike BillList, it is not Parcelable and
 * carries no @Expose, so a Gson instance that excludes fields without that annotation fills none
 * of these fields.
 */
package Model.staffwelfareModel;

import com.google.gson.annotations.SerializedName;

public class EmpsIncluded{
    @SerializedName("empApprId")
    private String mEmpApprId;

    @SerializedName("empBranch")
    private String mEmpBranch;

    /**
     * Held as a string, so callers must parse it to use it as a number; a non-numeric value is not
     * rejected here.
     */
    @SerializedName("empCount")
    private String mEmpCount;

    @SerializedName("empEmail")
    private String mEmpEmail;

    @SerializedName("empName")
    private String mEmpName;

    @SerializedName("empNum")
    private String mEmpNum;

    @SerializedName("persId")
    private String mPersId;

    public String getEmpApprId() {
        return mEmpApprId;
    }

    public void setEmpApprId(String empApprId) {
        this.mEmpApprId = empApprId;
    }

    public String getEmpBranch() {
        return mEmpBranch;
    }

    public void setEmpBranch(String empBranch) {
        this.mEmpBranch = empBranch;
    }

    public String getEmpCount() {
        return mEmpCount;
    }

    public void setEmpCount(String empCount) {
        this.mEmpCount = empCount;
    }

    public String getEmpEmail() {
        return mEmpEmail;
    }

    public void setEmpEmail(String empEmail) {
        this.mEmpEmail = empEmail;
    }

    public String getEmpName() {
        return mEmpName;
    }

    public void setEmpName(String empName) {
        this.mEmpName = empName;
    }

    public String getEmpNum() {
        return mEmpNum;
    }

    public void setEmpNum(String empNum) {
        this.mEmpNum = empNum;
    }

    public String getPersId() {
        return mPersId;
    }

    public void setPersId(String persId) {
        this.mPersId = persId;
    }
}
