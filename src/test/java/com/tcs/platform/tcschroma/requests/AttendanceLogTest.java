/*
 * Drives one employee's attendance log through the previous month. It moves to that month with the
 * arrows and checks that the first page holds the first seven days. It then reaches a day of the
 * second week through Load more, applies an attendance type from the filter dialog and expects the
 * empty view. Every step works on the fragment from Log.open and relies on each load finishing
 * before the next lookup.
 */
package com.tcs.platform.tcschroma.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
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
import java.time.YearMonth;

/** My Attendance Log: the month a week at a time, and the attendance type filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class AttendanceLogTest {

    @Test
    public void lastMonthShowsTheWorkedDaysAndTheTypeFilterNarrowsIt() throws Exception {
        LandingActivity asha = Screens.open("asha.rao", "Asha@2026");
        Fragment log = Log.open(asha);
        YearMonth last = YearMonth.now().minusMonths(1);
        Log.month(log, last);
        RecyclerView list = Log.list(log);
        // the first page is the month's first seven days: every working day of them is a row
        LocalDate working = last.atDay(3); // after the holidays of the 1st and 2nd
        while (working.getDayOfWeek().getValue() > 5) {
            working = working.plusDays(1);
        }
        assertTrue(Screens.texts(list), Screens.texts(list).contains(Log.label(working) + "\n"));
        // The count is taken before Log.row loads more, so the check below can prove that Load
        // more added rows.
        int firstPage = list.getAdapter().getItemCount();

        // the next seven days come with "Load more"; a day of the second week worked 9 hours
        LocalDate second = last.atDay(8);
        // The first Wednesday on or after the 8th always falls between the 8th and the 14th, so it
        // is on the second page.
        while (second.getDayOfWeek() != DayOfWeek.WEDNESDAY) {
            second = second.plusDays(1);
        }
        String row = Screens.texts(Log.row(log, second));
        assertTrue(list.getAdapter().getItemCount() > firstPage);
        // The check-in must start 09 AM and the check-out 06 PM, with any minutes; the row must
        // also contain "9.", as a worked time of nine and a fraction.
        assertTrue(row, row.matches("(?s).*Check-in\n09:\\d\\d AM\n.*Check-out\n06:\\d\\d PM\n.*") && row.contains("9."));

        asha.findViewById(R.id.filter).performClick();
        Screens.idle();
        DialogFragment types = (DialogFragment) asha.getSupportFragmentManager().findFragmentByTag("add_att_filter_dialog_fragment");
        Screens.layout(types.getView());
        assertEquals("Attendance type\nOffice\nWork From Home\nOn Duty\n", Screens.texts(types.getView()));
        RecyclerView choices = types.getView().findViewById(R.id.filterList);
        // Position 1 is the second entry of the choice list.
        choices.getChildAt(1).findViewById(R.id.filter_item).performClick();
        Log.loaded(log);
        // The chosen type matches no day of that month, so the no-records view must be visible.
        assertEquals(View.VISIBLE, log.getView().findViewById(R.id.view_no_records).getVisibility());
    }
}
