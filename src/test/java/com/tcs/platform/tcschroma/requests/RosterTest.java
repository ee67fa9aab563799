/*
 * Checks the roster for the current week. The period header runs from Monday to Sunday, the first
 * day that is not a holiday shows the general shift, and Sunday shows a weekly off. A
 * right-to-left swipe over the list then loads the following week. day and period build the
 * expected header and row texts from dates.
 */
package com.tcs.platform.tcschroma.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.LandingActivity;
import com.tcs.platform.tcschroma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import testutil.AppSession;

/** My Roster: a week of shifts, and a swipe to the next week. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class RosterTest {

    @Test
    public void weekShowsTheShiftsAndASwipeMovesToTheNextWeek() throws Exception {
        LandingActivity asha = Screens.open("asha.rao", "Asha@2026");
        Fragment roster = Screens.menu(asha, "My Roster");
        RecyclerView days = roster.getView().findViewById(R.id.rv_roster);
        // A loaded week has exactly seven rows, one per day.
        AppSession.waitFor(() -> days.getAdapter().getItemCount() == 7);
        Screens.layout(roster.getView());
        // with(MONDAY) stays within the same ISO week, so on a Sunday it goes back six days.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        assertEquals(period(monday), ((TextView) roster.getView().findViewById(R.id.txt_period)).getText().toString());
        int working = 0;
        // Leading days found in HOLIDAYS are skipped: in a week whose Monday is 01-01, the shift
        // row checked is Tuesday, at index 1.
        while (HOLIDAYS.contains(monday.plusDays(working).format(DateTimeFormatter.ofPattern("MM-dd")))) {
            working++;
        }
        LocalDate shiftDay = monday.plusDays(working);
        assertEquals(day(shiftDay) + "\n" + shiftDay.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH)
                + "\nGeneral Shift\n09:00 - 18:00\nWorking\n", Screens.texts(days.getChildAt(working)));
        // Row 6 is always Sunday, with empty times shown as "-- - --".
        assertEquals(day(monday.plusDays(6)) + "\nSunday\nWeekly Off\n-- - --\nWeekly Off\n", Screens.texts(days.getChildAt(6)));

        // a finger moving from right to left over the list
        long t = SystemClock.uptimeMillis();
        // Three events 40 ms apart move from x 900 to x 100 while y drifts only 10, which makes a
        // fast horizontal right-to-left gesture.
        days.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 300, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 500, 305, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 100, 310, 0));
        Screens.idle();
        AppSession.waitFor(() -> days.getAdapter().getItemCount() == 7);
        Screens.layout(roster.getView());
        assertEquals(period(monday.plusDays(7)), ((TextView) roster.getView().findViewById(R.id.txt_period)).getText().toString());
        // After the swipe, row 0 is the next Monday.
        assertTrue(Screens.texts(days.getChildAt(0)).startsWith(day(monday.plusDays(7)) + "\nMonday\n"));
    }

    /** The stand-in's holidays. */
    static final List<String> HOLIDAYS = Arrays.asList("01-01", "01-26", "05-01", "08-15", "10-02", "12-25");

    static String day(LocalDate d) {
        // The day is two digits with the short English month, such as "05 Mar".
        return d.format(DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH));
    }

    static String period(LocalDate monday) {
        // Monday gets the day and month only, and the year is added to Sunday's end alone.
        return day(monday) + " - " + monday.plusDays(6).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH));
    }
}
