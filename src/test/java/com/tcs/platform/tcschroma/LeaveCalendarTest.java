/*
 * Checks the leave calendar inside the time-management landing screen, using a fixed phone-sized
 * configuration so the month grid can lay out. It finds the month that lists a known approved sick
 * leave by stepping back from the current month, reads the leave's date from its row, and checks
 * that the grid cell for that date uses the approved-leave drawable. It then jumps to January of
 * next year to check the holiday list, the holiday cell and an off-day cell. Month titles are
 * formatted with a US-locale "MMMM yyyy" pattern, so the comparisons do not depend on the device
 * locale.
 */
package com.tcs.platform.tcschroma;

import static com.tcs.platform.tcschroma.TimeManagement.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LeaveCalendarTest {

    @Test
    public void monthShowsItsLeavesHolidaysAndOffDays() throws Exception {
        LandingActivity landing = TimeManagement.open("asha.rao", "Asha@2026");
        Fragment calendar = TimeManagement.calendar(landing);
        TextView month = calendar.getView().findViewById(R.id.tv_month);
        RecyclerView leaves = calendar.getView().findViewById(R.id.listview_leave);
        DateTimeFormatter title = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US);
        assertEquals(YearMonth.now().format(title), month.getText().toString());

        // the approved sick leave of three weeks ago, in this month or the one before
        YearMonth back = YearMonth.now();
        // Each step back checks the title again, so a month switch that did not update the screen
        // fails here.
        while (!texts(leaves).contains("Sick Leave")) {
            back = back.minusMonths(1);
            TimeManagement.showMonth(calendar, back);
            assertEquals(back.format(title), month.getText().toString());
        }
        String shown = texts(TimeManagement.item(leaves, "Sick Leave"));
        assertTrue(shown, shown.contains("1 Days\nSick Leave\nApproved"));
        // The row starts with a six-character day such as "05 Mar", which is parsed without a
        // year. It is then given the year of the month where the leave was found, so a leave shown
        // in December of last year gets last year.
        LocalDate day = MonthDay.parse(shown.substring(0, 6), DateTimeFormatter.ofPattern("dd MMM", Locale.US)).atYear(back.getYear());
        assertEquals(R.drawable.leave_approve_selector, shadowOf(TimeManagement.cell(calendar, day).getBackground()).getCreatedFromResId());

        // January of next year is always ahead of today, whatever the current date is.
        YearMonth january = YearMonth.of(LocalDate.now().getYear() + 1, 1);
        TimeManagement.showMonth(calendar, january);
        assertEquals(january.format(title), month.getText().toString());
        assertTrue(texts(leaves).contains("Republic Day\nPublic Holiday"));
        assertEquals(R.drawable.icon_holiday, shadowOf(TimeManagement.cell(calendar, january.atDay(26)).getBackground()).getCreatedFromResId());
        // The first Sunday has no background at all: an off day gets no drawable, unlike leave and
        // holiday cells.
        assertNull(TimeManagement.cell(calendar, TimeManagement.nth(january, DayOfWeek.SUNDAY, 1)).getBackground());
    }
}
