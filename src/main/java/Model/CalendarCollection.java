/*
 * Pairs a date string with an event message; the static date_collection_arr is shared by all
 * instances and is null until assigned.
 */
package Model;

import java.util.ArrayList;

public class CalendarCollection {

    public static ArrayList<CalendarCollection> date_collection_arr;
    public String date;
    public String event_message;

    public CalendarCollection (String date, String event_message){

        this.date = date;
        this.event_message = event_message;

    }
}
