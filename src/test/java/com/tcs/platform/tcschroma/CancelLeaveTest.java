/*
 * Applies a one-day Casual Leave from the calendar, then withdraws it from the same cell. It
 * checks that the leave row disappears, the cell goes back to the apply background and the
 * dashboard balance equals the one read before applying.
 */
package com.tcs.platform.tcschroma;

import static com.tcs.platform.tcschroma.TimeManagement.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;

import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CancelLeaveTest {

    @Test
    public void cancellingASubmittedLeaveGivesTheDayBack() throws Exception {
        LandingActivity landing = TimeManagement.open("asha.rao", "Asha@2026");
        // Kept as shown text, so the last check compares the exact string, fractions included.
        String before = TimeManagement.balance(landing, "Casual Leave");
        Fragment calendar = TimeManagement.calendar(landing);
        // Three days after the chosen Monday, the Thursday of that week.
        LocalDate thu = TimeManagement.nth(TimeManagement.plainMonth(), DayOfWeek.MONDAY, 1).plusDays(3);
        ApplyLeaveActivity apply = TimeManagement.applyFor(landing, calendar, thu);
        TimeManagement.pickType(apply, "Casual Leave");
        TimeManagement.submit(apply, "Bank work");
        TimeManagement.done(apply, landing);
        RecyclerView leaves = calendar.getView().findViewById(R.id.listview_leave);
        AppSession.waitFor(() -> texts(leaves).contains("Casual Leave"));

        // Tapping a day that already holds leave relabels the calendar's submit button to "Cancel
        // Leave".
        TimeManagement.tapDays(calendar, thu);
        Button button = calendar.getView().findViewById(R.id.submit);
        assertEquals("Cancel Leave", button.getText().toString());
        button.performClick();
        CancelLeaveActivity cancel = AppSession.next(landing, CancelLeaveActivity.class);
        TimeManagement.waitForProgress();
        assertEquals("Casual Leave", ((TextView) cancel.findViewById(R.id.tvleave)).getText().toString());
        TimeManagement.submit(cancel, "Plans changed");
        assertEquals("Leave withdrawn successfully", TimeManagement.done(cancel, landing));

        // The list refreshes after done returns; the cell is checked only once the row is gone.
        AppSession.waitFor(() -> !texts(leaves).contains("Casual Leave"));
        assertEquals(R.drawable.leave_apply_selector,
                shadowOf(TimeManagement.cell(calendar, thu).getBackground()).getCreatedFromResId());
        TimeManagement.menu(landing, "Dashboard");
        assertEquals(before, TimeManagement.balance(landing, "Casual Leave"));
    }
}
