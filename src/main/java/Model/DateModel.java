/*
 * Describes one calendar day: a LocalDate plus strings for the day type, leave and public-holiday
 * titles, attendance code, type title and leave status. It has no Gson annotations and no logic,
 * and callers set the values directly through the public fields or the setters.
 */
package Model;

import java.time.LocalDate;

public class DateModel {
    /**
     * Unlike the other fields, date is package-private, so code outside Model reaches it only
     * through getDate and setDate.
     */
    LocalDate date;
    public String type;
    public String leaveTitle;
    public String publicHolidayTitle;
    public String attendanceCode;
    public String typeTitle;
    public String leaveStatus;

    /**
     * Leaves every field null, including date; the second constructor sets only the date.
     */
    public DateModel() {
    }

    public DateModel(LocalDate date) {
        this.date = date;
    }

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAttendanceCode() {
        return attendanceCode;
    }

    public void setAttendanceCode(String attendanceCode) {
        this.attendanceCode = attendanceCode;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getPublicHolidayTitle() {
        return publicHolidayTitle;
    }

    public void setPublicHolidayTitle(String publicHolidayTitle) {
        this.publicHolidayTitle = publicHolidayTitle;
    }

    public String getLeaveStatus() {
        return leaveStatus;
    }

    public void setLeaveStatus(String leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    public String getLeaveTitle() {
        return leaveTitle;
    }

    public void setLeaveTitle(String leaveTitle) {
        this.leaveTitle = leaveTitle;
    }
}
