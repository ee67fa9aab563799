/*
 * A Robolectric test that signs a manager into the time-management module, opens the team leave
 * calendar and pages it to the month that holds the day eight days from now. It scans that month
 * page's grid for the first cell whose date background was made from the pending-leave drawable
 * and taps it. It then checks that one team member is counted and taps submit to open the detail
 * screen. Finally it waits for that screen's list to show the expected leave type, length, reason
 * and status. Navigation and waiting are done by TimeManagement and AppSession.
 */
package com.tcs.platform.tcschroma;

import static com.tcs.platform.tcschroma.TimeManagement.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.YearMonth;

import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TeamLeaveCalendarTest {

    @Test
    public void managerSeesWhoIsOnLeaveAndTheDetails() throws Exception {
        LandingActivity landing = TimeManagement.open("meera.iyer", "Meera@2026");
        TimeManagement.menu(landing, "Team Leave Calendar");
        TimeManagement.waitForProgress();
        Fragment calendar = landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // Vikram's leave of next week: the first day the calendar marks as pending
        TimeManagement.showMonth(calendar, YearMonth.from(LocalDate.now().plusDays(8)));
        // The day cells live in the month page fragment the pager shows, not in the outer
        // calendar, so page() is used to reach the grid.
        GridView grid = TimeManagement.page(calendar).getView().findViewById(R.id.gv_calendar);
        // marked stays -1 until a cell matches, and the loop condition stops the scan at the first
        // match.
        int marked = -1;
        for (int i = 0; i < grid.getChildCount() && marked < 0; i++) {
            View date = grid.getChildAt(i).findViewById(R.id.date);
            // Cells without a background are skipped, so shadowOf is never handed null;
            // getCreatedFromResId tells which drawable resource the background was inflated from.
            if (date.getBackground() != null && shadowOf(date.getBackground()).getCreatedFromResId() == R.drawable.pending_leave_selector) {
                marked = i;
            }
        }
        grid.performItemClick(grid.getChildAt(marked), marked, marked);
        AppSession.waitFor(() -> true);
        // The member count is read from the outer calendar fragment's view, not from the month
        // page.
        assertEquals("Team Members(1)", ((TextView) calendar.getView().findViewById(R.id.team_member_count)).getText().toString());

        calendar.getView().findViewById(R.id.submit).performClick();
        TeamEmpViewDeatailAcivity details = AppSession.next(landing, TeamEmpViewDeatailAcivity.class);
        View list = details.findViewById(R.id.rv_team_detail);
        AppSession.waitFor(() -> texts(list).contains("Vikram Shah"));
        String shown = texts(list);
        assertTrue(shown, shown.contains("Casual Leave") && shown.contains("(2 Days)") && shown.contains("Family function")
                && shown.contains("Submitted"));
    }
}
