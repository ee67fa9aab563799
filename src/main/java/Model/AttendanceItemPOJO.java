/*
 * Carries one attendance record as four strings: clock date, clock time, indicator and location,
 * filled by Gson from the matching JSON keys.
 */
package Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendanceItemPOJO {
    @SerializedName("clock_date")
    @Expose
    private String clock_date;
    @SerializedName("clock_time")
    @Expose
    private String clock_time;
    @SerializedName("indicator")
    @Expose
    private String indicator;
    @SerializedName("location")
    @Expose
    private String location;

    public String getClock_date() {
        return clock_date;
    }

    public void setClock_date(String clock_date) {
        this.clock_date = clock_date;
    }

    public String getClock_time() {
        return clock_time;
    }

    public void setClock_time(String clock_time) {
        this.clock_time = clock_time;
    }

    public String getIndicator() {
        return indicator;
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
