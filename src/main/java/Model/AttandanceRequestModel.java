/*
 * Holds one attendance request, with clock-in and clock-out times and dates, ids, comments,
 * approval status and clock-in limits, as mutable fields that Gson maps to the JSON keys in their
 * annotations. The same object travels between Android components as a Parcelable: writeToParcel
 * writes the fields in a fixed sequence, and the protected constructor, reached through CREATOR,
 * reads them back in that same sequence. Many getters replace a null field with a fallback,
 * usually "" but "1", "0.0" or "0" for some, so callers get a usable string. The rest return the
 * field as it is.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AttandanceRequestModel implements Parcelable {

    /**
     * Most string fields start as "" so a new object has empty strings, not nulls. A Parcel can
     * still carry a null back in, and a JSON null can set one.
     */
    @SerializedName("persId") private String persId = "";
    @SerializedName("empId") private String empId = "";
    @SerializedName("shiftId") private String shiftId = "";
    @SerializedName("empNum") private String empNum = "";
    @SerializedName("empName") private String empName = "";
    @SerializedName("previousClockInDate") private String previousClockInDate = "";
    @SerializedName("mgrComments") private String mgrComments = "";
    @SerializedName("clockIn") private String clockIn = "";
    @SerializedName("previousClockOutDate") private String previousClockOutDate = "";
    @SerializedName("attLocation") private String attLocation = "";
    @SerializedName("clockOutDate") private String clockOutDate = "";
    @SerializedName("clockDate") private String clockDate = "";
    @SerializedName("clockDifference") private float clockDifference = 0f;
    /**
     * This field is neither written to nor read from the Parcel, so a copy rebuilt by CREATOR
     * always has it null, whatever the sender held.
     */
    @SerializedName("clockDifferenceStr") private String clockDifferenceStr;
    @SerializedName("previousClockIn") private String previousClockIn = "";
    @SerializedName("clockOut") private String clockOut = "";
    @SerializedName("requestNo") private String requestNo = "";
    @SerializedName("previousClockOut") private String previousClockOut = "";
    @SerializedName("createdByEmpNum") private String createdByEmpNum = "";
    /**
     * A new object starts at "9.30", while getTotalHours falls back to "0.0" only when the field
     * has been set to null. The two defaults differ.
     */
    @SerializedName("totalHours") private String totalHours = "9.30";
    @SerializedName("approverName") private String approverName = "";
    @SerializedName("createdDate") private String createdDate = "";
    @SerializedName("clockInDate") private String clockInDate = "";
    @SerializedName("comments") private String comments = "";
    @SerializedName("attendanceType") private String attendanceType = "";
    @SerializedName("empClockInId") private String empClockInId = "";
    @SerializedName("empClockOutId") private String empClockOutId = "";
    @SerializedName("type") private String type = "";
    @SerializedName("startDateStr") private String startDateStr = "";
    @SerializedName("commentVal") private String commentVal = "";
    /**
     * New requests start as "pending". getStatus turns a later null into "", not back into
     * "pending".
     */
    @SerializedName("status") private String status = "pending";
    @SerializedName("endDateStr") private String endDateStr = "";
    @SerializedName("checkOutLocation") private String checkOutLocation = "";
    @SerializedName("startTime") private String startTime = "";
    @SerializedName("endTime") private String endTime = "";
    /**
     * Declared here but parcelled last, after maxClockOutDate, so its place in the Parcel does not
     * follow declaration order.
     */
    @SerializedName("filoClockDifferencec") private float filoClockDifference = 0f;
    /**
     * Parcelled as one byte after the two editable flags.
     */
    @SerializedName("fullDayLeaveAvailable") private boolean fullDayLeaveAvailable = false;
    /**
     * The flag fields take is-prefixed names while their JSON keys drop the prefix. They are
     * parcelled as single bytes, 1 for true and 0 for false.
     */
    @SerializedName("clockOutEditable") private boolean isClockOutEditable;
    @SerializedName("clockInEditable") private boolean isClockInEditable;
    /**
     * These six fields have no initializer and stay null until set or filled from JSON. Of them,
     * only getAttType and getEmpShiftTimeId replace null with "".
     */
    @SerializedName("attType") private String attType;
    @SerializedName("empShiftTimeId") private String empShiftTimeId;
    @SerializedName("minClockIn") private String minClockIn;
    @SerializedName("maxClockOut") private String maxClockOut;
    @SerializedName("minClockInDate") private String minClockInDate;
    @SerializedName("maxClockOutDate") private String maxClockOutDate;





    /**
     * Gson builds through this no-arg constructor, so the field initializers run and any key
     * missing from the JSON keeps its default, such as status "pending" or totalHours "9.30".
     */
    public AttandanceRequestModel(){
        this.fullDayLeaveAvailable = false;
    }

    /**
     * Reads the fields in exactly the sequence writeToParcel writes them. Adding, removing or
     * reordering a field on one side only shifts every later read. For example, dropping the first
     * readString would load empId's value into persId.
     */
    protected AttandanceRequestModel(Parcel in) {
        persId = in.readString();
        empId = in.readString();
        shiftId = in.readString();
        empNum = in.readString();
        empName = in.readString();
        previousClockInDate = in.readString();
        mgrComments = in.readString();
        clockIn = in.readString();
        previousClockOutDate = in.readString();
        attLocation = in.readString();
        clockOutDate = in.readString();
        clockDate = in.readString();
        // A float sits between the strings here, matching writeFloat at the same position in
        // writeToParcel.
        clockDifference = in.readFloat();
        previousClockIn = in.readString();
        clockOut = in.readString();
        requestNo = in.readString();
        previousClockOut = in.readString();
        createdByEmpNum = in.readString();
        totalHours = in.readString();
        approverName = in.readString();
        createdDate = in.readString();
        clockInDate = in.readString();
        comments = in.readString();
        attendanceType = in.readString();
        empClockInId = in.readString();
        empClockOutId = in.readString();
        type = in.readString();
        startDateStr = in.readString();
        commentVal = in.readString();
        status = in.readString();
        endDateStr = in.readString();
        checkOutLocation = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        // Each flag comes back from one byte, and any nonzero byte counts as true, in the order
        // clock-out, clock-in, then full-day leave.
        isClockOutEditable = in.readByte() != 0;
        isClockInEditable = in.readByte() != 0;
        fullDayLeaveAvailable = in.readByte() != 0;
        attType = in.readString();
        empShiftTimeId = in.readString();
        minClockIn = in.readString();
        maxClockOut = in.readString();
        minClockInDate = in.readString();
        maxClockOutDate = in.readString();
        // Read last because it is written last, after the six limit fields.
        filoClockDifference = in.readFloat();
    }

    /**
     * A float argument resolves to this overload, and a Float object to the one near the end of
     * the class.
     */
    public void setFiloClockDifference(float usedTime) {
        filoClockDifference = usedTime;
    }

    public boolean isFullDayLeaveAvailable() {
        return fullDayLeaveAvailable;
    }

    public void setFullDayLeaveAvailable(boolean fullDayLeaveAvailable) {
        this.fullDayLeaveAvailable = fullDayLeaveAvailable;
    }

    /**
     * Android rebuilds the object through this public static field named CREATOR, so renaming it
     * or making it non-static breaks unparcelling.
     */
    public static final Creator<AttandanceRequestModel> CREATOR = new Creator<AttandanceRequestModel>() {
        @Override
        public AttandanceRequestModel createFromParcel(Parcel in) {
            return new AttandanceRequestModel(in);
        }

        @Override
        public AttandanceRequestModel[] newArray(int size) {
            return new AttandanceRequestModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(persId);
        dest.writeString(empId);
        dest.writeString(shiftId);
        dest.writeString(empNum);
        dest.writeString(empName);
        dest.writeString(previousClockInDate);
        dest.writeString(mgrComments);
        dest.writeString(clockIn);
        dest.writeString(previousClockOutDate);
        dest.writeString(attLocation);
        dest.writeString(clockOutDate);
        dest.writeString(clockDate);
        // Written twelfth, between clockDate and previousClockIn, which is the same slot the
        // constructor reads it from.
        dest.writeFloat(clockDifference);
        dest.writeString(previousClockIn);
        dest.writeString(clockOut);
        dest.writeString(requestNo);
        dest.writeString(previousClockOut);
        dest.writeString(createdByEmpNum);
        dest.writeString(totalHours);
        dest.writeString(approverName);
        dest.writeString(createdDate);
        dest.writeString(clockInDate);
        dest.writeString(comments);
        dest.writeString(attendanceType);
        dest.writeString(empClockInId);
        dest.writeString(empClockOutId);
        dest.writeString(type);
        dest.writeString(startDateStr);
        dest.writeString(commentVal);
        dest.writeString(status);
        dest.writeString(endDateStr);
        dest.writeString(checkOutLocation);
        dest.writeString(startTime);
        dest.writeString(endTime);
        // The booleans are packed as bytes, so true becomes 1 and false becomes 0.
        dest.writeByte((byte) (isClockOutEditable ? 1 : 0));
        dest.writeByte((byte) (isClockInEditable ? 1 : 0));
        dest.writeByte((byte) (fullDayLeaveAvailable ? 1 : 0));
        dest.writeString(attType);
        dest.writeString(empShiftTimeId);
        dest.writeString(minClockIn);
        dest.writeString(maxClockOut);
        dest.writeString(minClockInDate);
        dest.writeString(maxClockOutDate);
        // Written last. Placing it anywhere else would misalign the constructor's final readFloat.
        dest.writeFloat(filoClockDifference);

    }

    @Override
    public int describeContents() {
        // Zero means the Parcel carries no file descriptors.
        return 0;
    }

    public String getPersId() {
        return persId;
    }

    public void setPersId(String persId) {
        this.persId = persId;
    }

    public String getEmpId() {
        // A null from JSON or from a Parcel becomes "", so string operations on the result do not
        // throw.
        return empId==null ?"":empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getShiftId() {
        // Unlike the other id getters, a null shift id falls back to "1", not "".
        return shiftId==null ? "1":shiftId;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public String getEmpNum() {
        return empNum==null ?"":empNum;
    }

    public void setEmpNum(String empNum) {
        this.empNum = empNum;
    }

    public String getEmpName() {
        return empName==null ?"":empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getPreviousClockInDate() {
        return previousClockInDate;
    }

    public void setPreviousClockInDate(String previousClockInDate) {
        this.previousClockInDate = previousClockInDate;
    }

    public String getMgrComments() {
        return mgrComments==null?"":mgrComments;
    }

    public void setMgrComments(String mgrComments) {
        this.mgrComments = mgrComments;
    }

    public String getClockIn() {
        return clockIn == null?"":clockIn;
    }

    public void setClockIn(String clockIn) {
        this.clockIn = clockIn;
    }

    public String getPreviousClockOutDate() {
        return previousClockOutDate;
    }

    public void setPreviousClockOutDate(String previousClockOutDate) {
        this.previousClockOutDate = previousClockOutDate;
    }

    public String getAttLocation() {
        return attLocation == null?"":attLocation;
    }

    public void setAttLocation(String attLocation) {
        this.attLocation = attLocation;
    }

    public String getClockOutDate() {
        return clockOutDate == null? "":clockOutDate;
    }

    public void setClockOutDate(String clockOutDate) {
        this.clockOutDate = clockOutDate;
    }

    public String getClockDate() {
        return clockDate==null?"":clockDate;
    }

    public void setClockDate(String clockDate) {
        this.clockDate = clockDate;
    }

    public float getClockDifference() {
        // The conditional returns the same value in every case except negative zero: -0f == 0f is
        // true, so -0f comes back as +0f.
        return clockDifference==0f?0f:clockDifference;
    }

    public String getClockDifferenceStr() {
        return clockDifferenceStr;
    }

    public void setClockDifferenceStr(String clockDifferenceStr) {
        this.clockDifferenceStr = clockDifferenceStr;
    }

    public void setClockDifference(float clockDifference) {
        this.clockDifference = clockDifference;
    }

    public String getPreviousClockIn() {
        return previousClockIn;
    }

    public void setPreviousClockIn(String previousClockIn) {
        this.previousClockIn = previousClockIn;
    }

    public String getClockOut() {
        return clockOut;
    }

    public void setClockOut(String clockOut) {
        this.clockOut = clockOut;
    }

    public String getRequestNo() {
        return requestNo == null?"":requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public String getPreviousClockOut() {
        return previousClockOut;
    }

    public void setPreviousClockOut(String previousClockOut) {
        this.previousClockOut = previousClockOut;
    }

    public String getCreatedByEmpNum() {
        return createdByEmpNum;
    }

    public void setCreatedByEmpNum(String createdByEmpNum) {
        this.createdByEmpNum = createdByEmpNum;
    }

    public String getTotalHours() {
        // Only a null field gives "0.0". An empty string set by a caller is returned as "".
        return totalHours == null ? "0.0":totalHours;
    }

    public void setTotalHours(String totalHours) {
        this.totalHours = totalHours;
    }

    public String getApproverName() {
        return approverName;
    }

    public void setApproverName(String approverName) {
        this.approverName = approverName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getClockInDate() {
        return clockInDate ==null ? "": clockInDate;
    }

    public void setClockInDate(String clockInDate) {
        this.clockInDate = clockInDate;
    }

    public String getComments() {
        return comments ==null ? "": comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getAttendanceType() {
        return attendanceType == null?"":attendanceType;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String getEmpClockInId() {
        return empClockInId == null ? "" : empClockInId;
    }

    public void setEmpClockInId(String empClockInId) {
        this.empClockInId = empClockInId;
    }

    public String getEmpClockOutId() {
        return empClockOutId == null? "":empClockOutId;
    }

    public void setEmpClockOutId(String empClockOutId) {
        this.empClockOutId = empClockOutId;
    }

    public String getType() {
        return type==null?"":type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartDateStr() {
        return startDateStr;
    }

    public void setStartDateStr(String startDateStr) {
        this.startDateStr = startDateStr;
    }

    public String getCommentVal() {
        return commentVal;
    }

    public void setCommentVal(String commentVal) {
        this.commentVal = commentVal;
    }

    public String getStatus() {
        return status == null?"":status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEndDateStr() {
        return endDateStr;
    }

    public void setEndDateStr(String endDateStr) {
        this.endDateStr = endDateStr;
    }

    public String getCheckOutLocation() {
        return checkOutLocation == null ?"":checkOutLocation;
    }

    public void setCheckOutLocation(String checkOutLocation) {
        this.checkOutLocation = checkOutLocation;
    }

    public String getStartTime() {
        // A null start or end time gives "0", not "", so callers parsing this as a number still
        // get a value.
        return startTime == null? "0":startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime == null ? "0":endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isClockOutEditable() {
        return isClockOutEditable;
    }

    public void setClockOutEditable(boolean clockOutEditable) {
        isClockOutEditable = clockOutEditable;
    }

    public boolean isClockInEditable() {
        return isClockInEditable;
    }

    public void setClockInEditable(boolean clockInEditable) {
        isClockInEditable = clockInEditable;
    }

    public String getAttType() {
        return attType == null?"":attType;
    }

    public void setAttType(String attType) {
        this.attType = attType;
    }

    public String getEmpShiftTimeId() {
        return empShiftTimeId == null ? "":empShiftTimeId;
    }

    public void setEmpShiftTimeId(String empShiftTimeId) {
        this.empShiftTimeId = empShiftTimeId;
    }

    public String getMinClockIn() {
        return minClockIn;
    }

    public void setMinClockIn(String minClockIn) {
        this.minClockIn = minClockIn;
    }

    public String getMaxClockOut() {
        return maxClockOut;
    }

    public void setMaxClockOut(String maxClockOut) {
        this.maxClockOut = maxClockOut;
    }

    public String getMinClockInDate() {
        return minClockInDate;
    }

    public void setMinClockInDate(String minClockInDate) {
        this.minClockInDate = minClockInDate;
    }

    public String getMaxClockOutDate() {
        return maxClockOutDate;
    }

    public void setMaxClockOutDate(String maxClockOutDate) {
        this.maxClockOutDate = maxClockOutDate;
    }


    public float getFiloClockDifference() {
        // Like getClockDifference, this returns the stored value unchanged except that -0f comes
        // back as +0f.
        return filoClockDifference==0f?0f:filoClockDifference;
    }

    /**
     * The Float is unboxed into the primitive field, so passing null throws NullPointerException.
     */
    public void setFiloClockDifference(Float filoClockDifference) {
        this.filoClockDifference = filoClockDifference;
    }
}
