/*
 * Date-selection callbacks: a TreeMap of float keys to integers kept in key order, a reset, and a
 * chosen start and end Calendar.
 */
package listeners;

import java.util.Calendar;
import java.util.TreeMap;

public interface SeletedDateListener {
    void dateSelected(TreeMap<Float, Integer> object);
    void resetDates();
    void onStartEndDateSelected(Calendar start,Calendar end);
}
