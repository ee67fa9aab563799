/*
 * Builds a month grid of date cells and colours each cell by the leave recorded for that date. The
 * constructor pins the given calendar to the 1st of its month and calls refreshDays. refreshDays
 * fills the static day_string list with yyyy-MM-dd strings, starting at the Sunday on or before
 * the 1st and running for whole weeks. getView reads those strings back by position and greys
 * cells from the previous or next month. For a current-month cell it looks the date string up in
 * the leave map and picks a pending, approved or apply background. A change to month only shows
 * after refreshDays runs again.
 */
package adapter;

import Model.TeamLeavePOJO;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TeamCalenderAdapter extends BaseAdapter {

    int leftDays;
    /**
     * Number of grid cells, a whole number of weeks times 7; refreshDays writes exactly this many
     * dates.
     */
    int mnthlength;
    String itemvalue;
    /**
     * Weekday of the 1st of the shown month as Calendar numbers it, 1 for Sunday through 7 for
     * Saturday; the 1st sits at grid index firstDay - 1.
     */
    int firstDay;
    int maxP;
    /**
     * One less than the previous-month day shown in the grid's first cell.
     */
    int calMaxP;
    int maxWeeknumber;
    int lastWeekDay;
    /**
     * Leave lists keyed by date in the same yyyy-MM-dd form as day_string, so getView can look a
     * cell up by its own string.
     */
    HashMap<String,List<TeamLeavePOJO>>  hmapLeaveList;
    String curentDateString;
    public List<TeamLeavePOJO> date_team_arr;


    DateFormat df;
    /**
     * Static, so every instance reads whichever list the most recent constructor assigned;
     * getCount and getItem both read it.
     */
    public static List<String> day_string;
    private View previousView;

    /**
     * After refreshDays this holds the 1st of the month before the shown one, because getMaxP
     * moves it back.
     */
    public GregorianCalendar pmonth;
    public GregorianCalendar pmonthmaxset;
    private GregorianCalendar selectedDate;


    private Context context;
    private Calendar month;

    private ArrayList<String> items;

    public TeamCalenderAdapter(Context context, GregorianCalendar monthCalendar,
                               List<TeamLeavePOJO> teamLeavePOJOS,
                               HashMap<String,List<TeamLeavePOJO>> hmp_leave_team_list) {

        this.date_team_arr = teamLeavePOJOS;
        this.day_string = new ArrayList<String>();
        Locale.setDefault(Locale.US);
        // The caller's calendar is kept by reference, so setting day 1 below also changes the
        // caller's object.
        month = monthCalendar;
        // Cloned before the day is reset, so curentDateString names the caller's original day
        // rather than the 1st.
        selectedDate = (GregorianCalendar) monthCalendar.clone();
        this.context = context;

        month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        this.hmapLeaveList=hmp_leave_team_list;
        this.items = new ArrayList<String>();
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        curentDateString = df.format(selectedDate.getTime());

        refreshDays();

    }

    /**
     * Pads one-character entries with a leading zero, e.g. "7" becomes "07", changing the passed
     * list in place before keeping it.
     */
    public void setItems(ArrayList<String> items) {
        for (int i = 0; i != items.size(); i++) {
            if (items.get(i).length() == 1) {
                items.set(i, "0" + items.get(i));
            }
        }
        this.items = items;
    }

    public int getCount() {
        return day_string.size();
    }

    public Object getItem(int position) {
        return day_string.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {

            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.team_cal_item, null);

        }

        TextView dayView = (TextView) v.findViewById(R.id.date);
        String date = day_string.get(position);

        // Dates are yyyy-MM-dd, so the third part is the day; leading zeros are then stripped,
        // e.g. "2024-03-05" gives "5".
        String[] separatedTemp = date.split("-");
        String day = separatedTemp[2];

        day = day.replaceFirst("^0*", "");

        if (date.equals(curentDateString)) {
        }
        dayView.setText(day);

        // Leading previous-month cells sit before index firstDay and always have a day above 1,
        // while the 1st at index firstDay - 1 fails the day test. Example: March 2024 starts on a
        // Friday (firstDay 6), so indexes 0 to 4 hold 25 to 29 February and are greyed.
        if (Integer.parseInt(day)>1&&position < firstDay) {
            {
                dayView.setBackgroundResource(0);
                dayView.setTextColor(Color.GRAY);
                dayView.setClickable(false);
                dayView.setFocusable(false);
            }
            return v;
        }

        // Past index 28 a current-month day is at least 24 (index 29 with the 1st at index 6 at
        // the latest), so a day below 7 there can only belong to the next month.
        if (Integer.parseInt(day) < 7 &&position > 28) {
            {
                dayView.setBackgroundResource(0);
                dayView.setTextColor(Color.GRAY);
                dayView.setClickable(false);
                dayView.setFocusable(false);
            }
            return v;
        }else{
                // Recycled views may have been greyed earlier, so in-month cells get their text
                // colour set again.
                dayView.setTextColor(Color.parseColor("#333333"));
                v.setBackgroundResource(R.drawable.selector_check_leaves);


        }

         {

             String date_str2 = day_string.get(position);
            if (date_str2.length() == 1) {
                date_str2 = "0" + date_str2;
            }
            String date_month = (String) (month.get(Calendar.MONTH) + 1 + "");
            if (date_month.length() == 1) {
                date_month = "0" + date_month;
            }

             // Only the first leave in the date's list decides the colour.
             if(hmapLeaveList.containsKey(day_string.get(position))){
                 Constant.logger("match "+day_string.get(position)+ hmapLeaveList.get(day_string.get(position)).size());
              // Submitted, in any case, shows as pending; every other status shows as approved.
              if(hmapLeaveList.get(day_string.get(position)).get(0).getStatus().equalsIgnoreCase("Submitted")){
                  dayView.setBackgroundResource(R.drawable.pending_leave_selector);
              }else{
                  dayView.setBackgroundResource(R.drawable.leave_approve_selector);
              }
            }else{
                 dayView.setBackgroundResource(R.drawable.leave_apply_selector);
                 dayView.setTextColor(context.getResources().getColor(R.color.black));
             }

        }


        return v;
    }

    public void refreshDays() {

        // clear items
        items.clear();
        // Cleared rather than replaced, so getCount and getItem see the new dates through the same
        // static list.
        day_string.clear();
        Locale.setDefault(Locale.US);
        pmonth = (GregorianCalendar) month.clone();
        // month start day. ie; sun, mon, etc
        firstDay = month.get(GregorianCalendar.DAY_OF_WEEK);
        // finding number of weeks in current month.
        maxWeeknumber = month.getActualMaximum(GregorianCalendar.WEEK_OF_MONTH);

        int monthDays = month.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
        // Cells needed are the leading days plus the month's days, rounded up to whole weeks.
        // Example: March 2024 gives 5 + 31 = 36, so 6 weeks and 42 cells; a 28-day month starting
        // on Sunday gives exactly 4 weeks.
        int days = firstDay - GregorianCalendar.SUNDAY + monthDays;
        if (days % 7 == 0) {
            maxWeeknumber = days / 7;
        } else {
            maxWeeknumber = days / 7 + 1;

        }

        // allocating maximum row number for the gridview.
        mnthlength = maxWeeknumber * 7;
        maxP = getMaxP(); // previous month maximum day 31,30....
        Constant.logger("maximum previous "+maxP);
        // Continuing March 2024: February has 29 days, so calMaxP is 29 - 5 = 24 and the grid
        // starts on 25 February, a Sunday.
        calMaxP = maxP - (firstDay - 1);
        Constant.logger("calMaxP "+calMaxP);


        pmonthmaxset = (GregorianCalendar) pmonth.clone();

        // When the 1st is a Sunday, calMaxP equals maxP and day maxP + 1 rolls over, through the
        // calendar's default lenient handling, to the 1st of the shown month.
        pmonthmaxset.set(GregorianCalendar.DAY_OF_MONTH,calMaxP + 1);

        // Each cell gets the next consecutive date, so the grid runs across both month ends
        // without gaps.
        for (int n = 0; n < mnthlength; n++) {
            itemvalue = df.format(pmonthmaxset.getTime());
            pmonthmaxset.add(GregorianCalendar.DATE, 1);
            day_string.add(itemvalue);

        }
    }

    /**
     * Moves pmonth, a copy of month on day 1, back one month and returns that month's length;
     * because the day is 1, the step back cannot overflow into another month.
     */
    private int getMaxP() {

        int maxP;

        // January is handled apart: pmonth goes to December of the previous year.
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {

            pmonth.set((month.get(GregorianCalendar.YEAR) - 1),
                    month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {

            pmonth.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) - 1);
        }

        maxP = pmonth.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

        return maxP;
    }

}
