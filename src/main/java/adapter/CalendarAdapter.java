/*
 * Draws one month of the leave calendar as a GridView of day cells. The constructor builds the
 * list of yyyy-MM-dd strings for whole weeks, and getView looks each day up in the shared leave
 * map by its "dd.MM" float key. That lookup picks the cell background, and a separate lookup in
 * the picked dates sets the range mark. setClickedDate and updateDataSet change what is drawn and
 * then call notifyDataSetChanged, so the grid redraws from the same day list. The leave map is the
 * caller's own object and is written in place by updateDataSet.
 */
package adapter;

import CustomViews.CalendarCell;
import CustomViews.CalendarTextCell;

import Model.CalendarLeaveModel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tcs.platform.tcschroma.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Month grid of the leave calendar. Each cell is a day (yyyy-MM-dd) from the Sunday before the 1st
 * to the Saturday after the last day; days of the neighbouring months are greyed. Days of the month
 * are coloured from the leave map (keyed by the "dd.MM" float, as the calendar builds it) and the
 * dates the user picked are marked as a range.
 */
public class CalendarAdapter extends BaseAdapter {

    /**
     * Days of the grid built last, read by the calendar page to turn a tapped position into a
     * date. Static, as the page reads it through the class; every new adapter replaces it.
     */
    public static List<String> day_string;

    /**
     * Cell states for CalendarCell (leave range) and CalendarTextCell (picked range).
     */
    private static final int SINGLE_DAY = 0;
    private static final int FIRST_DAY = 1;
    private static final int MID_DAY = 2;
    private static final int LAST_DAY = 3;
    private static final int NO_RANGE = 4;

    /**
     * Needed for inflating cells and reading colours.
     */
    private final Context context;
    /**
     * A clone, so pinning it to the 1st leaves the caller's calendar untouched.
     */
    private final GregorianCalendar month;
    private final List<String> days = new ArrayList<>();
    /**
     * The caller's map, not a copy. updateDataSet writes into it, so the caller sees applied
     * leaves too.
     */
    private final HashMap<Float, CalendarLeaveModel> hmapDateLeave;
    /**
     * Both maps start empty, so a grid drawn before any pick shows no range marks.
     */
    private TreeMap<Float, Date> selectedDates = new TreeMap<>();
    private TreeMap<Float, Integer> selectedDayTypes = new TreeMap<>();
    /**
     * Pinned to Locale.US so the digits and separators always match what split("-") expects.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Computed once, so a grid left open past midnight keeps bolding the day it was built.
     */
    private final String currentDateString;

    public CalendarAdapter(Context context, GregorianCalendar monthCalendar, HashMap<Float, CalendarLeaveModel> hmapDateLeave) {
        this.context = context;
        this.month = (GregorianCalendar) monthCalendar.clone();
        // Setting the day to 1 makes DAY_OF_WEEK in refreshDays give the weekday of the 1st.
        this.month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        this.hmapDateLeave = hmapDateLeave;
        currentDateString = df.format(new Date());
        refreshDays();
    }

    /**
     * Builds the grid: whole weeks from the Sunday on or before the 1st, enough rows to hold the
     * last day of the month.
     */
    private void refreshDays() {
        days.clear();
        int firstDay = month.get(GregorianCalendar.DAY_OF_WEEK);
        int monthDays = month.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
        // SUNDAY is 1, so this counts the earlier-month days before the 1st, from 0 to 6.
        int leadingDays = firstDay - GregorianCalendar.SUNDAY;
        // Ceiling division by 7. For a 31-day month starting on a Wednesday, leadingDays is 3 and
        // rows is (3 + 31 + 6) / 7 = 5, giving 35 cells.
        int rows = (leadingDays + monthDays + 6) / 7;

        GregorianCalendar cellDate = (GregorianCalendar) month.clone();
        cellDate.add(GregorianCalendar.DATE, -leadingDays);
        for (int n = 0; n < rows * 7; n++) {
            days.add(df.format(cellDate.getTime()));
            cellDate.add(GregorianCalendar.DATE, 1);
        }
        // The static field points at this same list object, so the page reads exactly the days
        // this grid shows.
        day_string = days;
    }

    /**
     * Marks the picked dates; selectedDayTypes gives each one its place in the picked range
     * (0 single day, 1 first, 2 middle, 3 last), as the leave sequence check reports it.
     */
    public void setClickedDate(TreeMap<Float, Date> selectedDates, TreeMap<Float, Integer> selectedDayTypes) {
        this.selectedDates = selectedDates;
        this.selectedDayTypes = selectedDayTypes;
        notifyDataSetChanged();
    }

    /**
     * Marks the picked dates, working out their places in the range from the dates themselves.
     */
    public void setClickedDate(TreeMap<Float, Date> selectedDates) {
        setClickedDate(selectedDates, rangeDayTypes(selectedDates));
    }

    /**
     * Shows a leave just applied before the calendar is fetched again: every day of its range in
     * this month takes the given model, except holidays and off days.
     */
    public void updateDataSet(CalendarLeaveModel leaveModel) {
        // If either date fails to parse, the map is left as it was but the grid still redraws.
        try {
            Date start = df.parse(leaveModel.getStartDate());
            // An empty end makes the leave a single day.
            Date end = leaveModel.getEnd().equals("") ? start : df.parse(leaveModel.getEnd());
            Calendar day = Calendar.getInstance();
            day.setTime(start);
            // The loop includes the end day, because it stops only once the day passes end.
            while (!day.getTime().after(end)) {
                // Days outside this month are skipped, because the map keys hold no
                // month-independent year and the grid does not mark them.
                if (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)
                        && day.get(Calendar.YEAR) == month.get(Calendar.YEAR)) {
                    float key = dateKey(df.format(day.getTime()));
                    CalendarLeaveModel existing = hmapDateLeave.get(key);
                    // Holidays and off days keep their entry, so the applied leave never covers
                    // them.
                    if (existing == null || !(isType(existing, "Public Holiday") || isType(existing, "Off Day"))) {
                        hmapDateLeave.put(key, leaveModel);
                    }
                }
                day.add(Calendar.DATE, 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    private TreeMap<Float, Integer> rangeDayTypes(TreeMap<Float, Date> selectedDates) {
        List<Map.Entry<Float, Date>> picked = new ArrayList<>(selectedDates.entrySet());
        // Sorting by the Date values is needed because the TreeMap's float keys do not follow
        // calendar order across months. For example, the 30th of January keys to 30.01, which
        // sorts after the 2nd of February at 2.02.
        Collections.sort(picked, new Comparator<Map.Entry<Float, Date>>() {
            @Override
            public int compare(Map.Entry<Float, Date> left, Map.Entry<Float, Date> right) {
                return left.getValue().compareTo(right.getValue());
            }
        });
        TreeMap<Float, Integer> dayTypes = new TreeMap<>();
        int count = picked.size();
        for (int i = 0; i < count; i++) {
            int type;
            // Worked example: one pick gets SINGLE_DAY. Three picks get FIRST_DAY, MID_DAY and
            // LAST_DAY in date order.
            if (count == 1) {
                type = SINGLE_DAY;
            } else if (i == 0) {
                type = FIRST_DAY;
            } else if (i == count - 1) {
                type = LAST_DAY;
            } else {
                type = MID_DAY;
            }
            dayTypes.put(picked.get(i).getKey(), type);
        }
        return dayTypes;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled, so every branch below sets every visual state and no mark leaks from
        // an earlier day.
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.cal_item, parent, false);
        }
        // The cal_item root must be a CalendarCell holding a CalendarTextCell with the id date, or
        // these casts throw.
        CalendarCell cell = (CalendarCell) v;
        CalendarTextCell dayView = (CalendarTextCell) v.findViewById(R.id.date);

        String date = days.get(position);
        String[] parts = date.split("-");
        // Strips leading zeros, so "05" shows as "5".
        dayView.setText(parts[2].replaceFirst("^0*", ""));
        dayView.setTypeface(date.equals(currentDateString) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        // Days of the previous and next month are only shown, never marked.
        if (Integer.parseInt(parts[1]) != month.get(Calendar.MONTH) + 1) {
            dayView.setTextColor(Color.GRAY);
            dayView.setBackgroundColor(Color.TRANSPARENT);
            dayView.setDayType(NO_RANGE);
            dayView.setSelected(false);
            cell.setBackgroundResource(0);
            // -1 clears the leave-range shape drawn by an earlier use of this cell.
            cell.setDayType(-1);
            cell.refreshDrawableState();
            return v;
        }

        float key = dateKey(date);
        CalendarLeaveModel leave = hmapDateLeave.get(key);
        dayView.setTextColor(context.getResources().getColor(R.color.black_dark));
        // A day with no map entry gets the selector used for days where leave can be applied.
        if (leave == null) {
            cell.setBackgroundResource(R.drawable.leave_apply_selector);
            cell.setDayType(-1);
        } else {
            if (isType(leave, "Public Holiday")) {
                cell.setBackgroundResource(R.drawable.icon_holiday);
            } else if (isType(leave, "Off Day")) {
                cell.setBackgroundResource(0);
                dayView.setTextColor(Color.GRAY);
            } else if (isType(leave, "LEAVE") && "Submitted".equalsIgnoreCase(leave.getStatus())) {
                cell.setBackgroundResource(R.drawable.pending_leave_selector);
            } else if (isType(leave, "LEAVE") && "Approved".equalsIgnoreCase(leave.getStatus())) {
                cell.setBackgroundResource(R.drawable.leave_approve_selector);
            } else if (isType(leave, "LEAVE") && "Cancellation Request".equalsIgnoreCase(leave.getStatus())) {
                cell.setBackgroundResource(R.drawable.cancel_req_normal);
            } else {
                cell.setBackgroundResource(R.drawable.leave_apply_selector);
            }
            // The model's day type lets CalendarCell draw this day as part of a multi-day leave.
            cell.setDayType(leave.getLeaveDayType());
        }
        cell.refreshDrawableState();

        boolean selected = selectedDates.containsKey(key);
        dayView.setSelected(selected);
        if (selected) {
            Integer type = selectedDayTypes.get(key);
            // A picked date without a type entry is drawn as a single day.
            dayView.setDayType(type != null ? type : SINGLE_DAY);
            dayView.setBackgroundColor(context.getResources().getColor(R.color.btn__selected_color));
            dayView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            dayView.setDayType(NO_RANGE);
            dayView.setBackgroundColor(Color.TRANSPARENT);
        }
        return v;
    }

    /**
     * The key the calendar uses for a yyyy-MM-dd date: day and month as the float "dd.MM", e.g.
     * 2024-03-05 gives 5.03.
     */
    private float dateKey(String date) {
        String[] parts = date.split("-");
        // Joining day and month as text and parsing it as a float makes the key. For example, the
        // 12th of October gives "12.10", which parses to 12.1.
        return Float.parseFloat(parts[2] + "." + parts[1]);
    }

    private boolean isType(CalendarLeaveModel leave, String type) {
        // The constant is the receiver, so a model with a null type only fails the match and does
        // not throw.
        return type.equalsIgnoreCase(leave.getType());
    }
}
