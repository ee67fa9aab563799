/*
 * Holds one row of comp-off or overtime data as plain strings plus a checkbox flag, filled and
 * read through getters and setters with no parsing, validation or derived values. A
 * SearchEmpDetailsCOFFOTPOJO carries a list of these. Beyond the raw text, the only state is
 * isChecked. It starts false and changes only through setChecked, so a fresh Item always reports
 * unchecked.
 */
package Model.compOffAndOT;

public class Item  {

    /**
     * Every text field is package-private and starts null, so classes in this package can skip the
     * setters. A getter on an unset field returns null, not an empty string.
     */
    String persId;
    String empNum;
    String empName;
    String clockDate;
    String totalHourStr;
    String firstClockIn;
    String lastClockOut;
    /**
     * workHoursStr, workHours, totalHourStr and hoursStr are four independent values. No accessor
     * copies or converts one into another, so setting one leaves the others unchanged.
     */
    String workHoursStr;
    String type;
    String typeDescription;
    String subCatergory;
    String subCatergoryDesc;
    String coffValueToBeCredited;
    String hoursStr;
    String workHours;
    String empOTORCOFFRequestId;
    /**
     * Kept as a String, not a boolean; nothing in this class interprets its text.
     */
    String coffOTValueEditAllowed;
    String status;
    String comments;

    public String getPersId() {
        return persId;
    }

    public void setPersId(String persId) {
        this.persId = persId;
    }

    public String getEmpNum() {
        return empNum;
    }

    public void setEmpNum(String empNum) {
        this.empNum = empNum;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getClockDate() {
        return clockDate;
    }

    public void setClockDate(String clockDate) {
        this.clockDate = clockDate;
    }

    public String getTotalHourStr() {
        return totalHourStr;
    }

    public void setTotalHourStr(String totalHourStr) {
        this.totalHourStr = totalHourStr;
    }

    public String getFirstClockIn() {
        return firstClockIn;
    }

    public void setFirstClockIn(String firstClockIn) {
        this.firstClockIn = firstClockIn;
    }

    public String getLastClockOut() {
        return lastClockOut;
    }

    public void setLastClockOut(String lastClockOut) {
        this.lastClockOut = lastClockOut;
    }

    public String getWorkHoursStr() {
        return workHoursStr;
    }

    public void setWorkHoursStr(String workHoursStr) {
        this.workHoursStr = workHoursStr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubCatergory() {
        return subCatergory;
    }

    public void setSubCatergory(String subCatergory) {
        this.subCatergory = subCatergory;
    }

    public String getSubCatergoryDesc() {
        return subCatergoryDesc;
    }

    public void setSubCatergoryDesc(String subCatergoryDesc) {
        this.subCatergoryDesc = subCatergoryDesc;
    }

    public String getCoffValueToBeCredited() {
        return coffValueToBeCredited;
    }

    public void setCoffValueToBeCredited(String coffValueToBeCredited) {
        this.coffValueToBeCredited = coffValueToBeCredited;
    }

    public String getHoursStr() {
        return hoursStr;
    }

    public void setHoursStr(String hoursStr) {
        this.hoursStr = hoursStr;
    }

    /**
     * Declared among the methods rather than with the other fields, but it is the only field with
     * an initial value, false.
     */
    boolean isChecked = false;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Reports only the checkbox flag, so two items with different employee data print the same,
     * for example Item{isChecked=false}.
     */
    @Override
    public String toString() {
        return "Item{" +
                "isChecked=" + isChecked +
                '}';
    }

    public String getWorkHours() {
        return workHours;
    }

    public void setWorkHours(String workHours) {
        this.workHours = workHours;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    public String getEmpOTORCOFFRequestId() {
        return empOTORCOFFRequestId;
    }

    /**
     * The request id is stored as text like the other fields; nothing checks that it is numeric
     * when set.
     */
    public void setEmpOTORCOFFRequestId(String empOTORCOFFRequestId) {
        this.empOTORCOFFRequestId = empOTORCOFFRequestId;
    }

    public String getCoffOTValueEditAllowed() {
        return coffOTValueEditAllowed;
    }

    public void setCoffOTValueEditAllowed(String coffOTValueEditAllowed) {
        this.coffOTValueEditAllowed = coffOTValueEditAllowed;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
