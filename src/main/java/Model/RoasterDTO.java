/*
 * Read-only Gson model: a list of nested Roaster entries, each mapping a server key to a
 * differently named field ("date" to shiftDate, "shiftName" to shiftDescription, and the start and
 * end times). Every value stays text as sent, and the list is null when "rosterList" is absent.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of RequestBuilder.getRoasterData: the employee's shift for each day of the period.
 */
public class RoasterDTO {
    @SerializedName("rosterList")
    private List<Roaster> roasterList;

    public List<Roaster> getRoasterList() {
        return roasterList;
    }

    /**
     * Static, so Gson can create entries without an instance of the outer class.
     */
    public static class Roaster {
        @SerializedName("date")
        private String shiftDate;
        @SerializedName("shiftName")
        private String shiftDescription;
        @SerializedName("startTime")
        private String shiftStartTime;
        @SerializedName("endTime")
        private String shiftEndTime;
        @SerializedName("dayType")
        private String dayType;

        public String getShiftDate() {
            return shiftDate;
        }

        public String getShiftDescription() {
            return shiftDescription;
        }

        public String getShiftStartTime() {
            return shiftStartTime;
        }

        public String getShiftEndTime() {
            return shiftEndTime;
        }

        public String getDayType() {
            return dayType;
        }
    }
}
