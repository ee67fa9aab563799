/*
 * Signs in as a different user, opens the time-management landing screen on its dashboard, and
 * checks the balances shown for two leave types. It then taps the "My Leave Calendar" quick action
 * and checks that the fragment container now holds a CalendarPagerFragment and that the header
 * title has changed to match.
 */
package com.tcs.platform.tcschroma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fragment.CalendarPagerFragment;
import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LeaveDashboardTest {

    @Test
    public void dashboardShowsBalancesAndOpensQuickActions() throws Exception {
        LandingActivity landing = TimeManagement.open("meera.iyer", "Meera@2026");
        TextView header = landing.findViewById(R.id.act_land_frag_header);
        assertEquals("Dashboard", header.getText().toString());
        assertEquals("10", TimeManagement.balance(landing, "Casual Leave"));
        assertEquals("20", TimeManagement.balance(landing, "Earned Leave"));

        RecyclerView quick = landing.findViewById(R.id.linear_recyclerview);
        // The quick-action list is filled after the screen appears, so the test waits for children
        // before it looks one up by its label.
        AppSession.waitFor(() -> quick.getChildCount() > 0);
        TimeManagement.item(quick, "My Leave Calendar").performClick();
        // Lets the fragment transaction started by the click run before the container is read.
        AppSession.waitFor(() -> true);
        Fragment shown = landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof CalendarPagerFragment);
        assertEquals("My Leave Calendar", header.getText().toString());
    }
}
