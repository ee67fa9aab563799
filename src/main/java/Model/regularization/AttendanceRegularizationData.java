/*
 * Carries one attendance regularization record between Gson and the app: employee number,
 * attendance type, clock-in and clock-out dates and times, shift details and location. Every value
 * is a String passed through unchanged, so formats are whatever the JSON holds and unset fields
 * are null.
 */
package Model.regularization;

import com.google.gson.annotations.SerializedName;

public class AttendanceRegularizationData
{

    /**
     * The JSON key employeeNumber maps to a field named empNum. Renaming the Java field or its
     * accessors does not change the wire name, but editing the annotation does.
     */
    @SerializedName("employeeNumber")
    private String empNum;

    @SerializedName("attendanceType")
    private String attendanceType;

    /**
     * Dates and times arrive as separate keys, clockInDate with clockIn and clockOutDate with
     * clockOut, so clock-in and clock-out may carry different dates.
     */
    @SerializedName("clockInDate")
    private String clockInDate;

    @SerializedName("clockIn")
    private String clockIn;

    @SerializedName("clockOutDate")
    private String clockOutDate;

    @SerializedName("clockOut")
    private String clockOut;

    @SerializedName("shiftDescription")
    private String shiftDescription;

    /**
     * The field is spelled shiftStarttime while the JSON key is shiftStartTime. The annotation
     * makes the mismatch harmless, and getShiftStarttime keeps the field's spelling.
     */
    @SerializedName("shiftStartTime")
    private String shiftStarttime;

    @SerializedName("shiftEndTime")
    private String shiftEndTime;

    @SerializedName("location")
    private String location;

    public String getEmpNum() {
        return empNum;
    }

    public void setEmpNum(String empNum) {
        this.empNum = empNum;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String getClockInDate() {
        return clockInDate;
    }

    public void setClockInDate(String clockInDate) {
        this.clockInDate = clockInDate;
    }

    public String getClockIn() {
        return clockIn;
    }

    public void setClockIn(String clockIn) {
        this.clockIn = clockIn;
    }

    public String getClockOutDate() {
        return clockOutDate;
    }

    public void setClockOutDate(String clockOutDate) {
        this.clockOutDate = clockOutDate;
    }

    public String getClockOut() {
        return clockOut;
    }

    public void setClockOut(String clockOut) {
        this.clockOut = clockOut;
    }

    public String getShiftDescription() {
        return shiftDescription;
    }

    public void setShiftDescription(String shiftDescription) {
        this.shiftDescription = shiftDescription;
    }

    public String getShiftStarttime() {
        return shiftStarttime;
    }

    public void setShiftStarttime(String shiftStarttime) {
        this.shiftStarttime = shiftStarttime;
    }

    public String getShiftEndTime() {
        return shiftEndTime;
    }

    public void setShiftEndTime(String shiftEndTime) {
        this.shiftEndTime = shiftEndTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
