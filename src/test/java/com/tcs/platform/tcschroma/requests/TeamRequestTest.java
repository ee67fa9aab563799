/*
 * Covers the manager's side of requests. In the first test the employee regularizes an open day,
 * and the manager approves it from the Attendance tab with a comment. The employee then signs in
 * again and sees the approved request and the logged times. The second test saves the landing
 * activity's state and builds a new activity from it, as a rotation would, then expects the same
 * tab titles on the team request list. longDate formats a day the way request rows show it and is
 * reused by the worklist test.
 */
package com.tcs.platform.tcschroma.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.tcs.platform.tcschroma.LandingActivity;
import com.tcs.platform.tcschroma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import testutil.AppSession;

/** Team approvals: the manager decides, and the employee's list and log show the decision. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class TeamRequestTest {

    static String longDate(LocalDate day) {
        // The day has no padding and the month is the full English name, such as "5 March"
        // followed by the year.
        return day.format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.ENGLISH));
    }

    @Test
    public void managerApprovesRegularization() throws Exception {
        LandingActivity asha = Screens.open("asha.rao", "Asha@2026");
        // Picking 9:15 and 18:20 lets the rows be found by "09:15 AM" and checked for "06:20 PM".
        LocalDate day = Log.regularizeOpenDay(asha, 9, 15, 18, 20);

        LandingActivity meera = Screens.open("meera.iyer", "Meera@2026");
        Fragment att = Screens.tab(Screens.menu(meera, "Team Request List"), "Attendance");
        Screens.loaded(att);
        RecyclerView team = att.getView().findViewById(R.id.linear_recyclerview);
        // Matching both the date and the time singles out the request just filed among others for
        // the same day.
        View row = Screens.row(team, longDate(day), "09:15 AM");
        // The manager's row starts with the employee's name.
        assertTrue(Screens.texts(row).startsWith("Asha Rao\n"));
        ((EditText) row.findViewById(R.id.mrg_comment)).setText("Times checked");
        // The dialog count is marked before approving, so alertAfter looks only at dialogs shown
        // afterwards.
        int mark = Screens.dialogs();
        row.findViewById(R.id.btn_approve).performClick();
        assertEquals("1 request(s) approved successfully", Screens.alertAfter(mark));

        // Signing in again gives the employee a fresh landing screen.
        asha = Screens.open("asha.rao", "Asha@2026");
        Fragment mine = Screens.tab(Screens.menu(asha, "My Request List"), "Attendance");
        Screens.loaded(mine);
        String shown = Screens.texts(Screens.row(mine.getView().findViewById(R.id.linear_recyclerview), longDate(day), "09:15 AM"));
        // The employee's row must show the type and Approved first, then the check-out time, the
        // reason picked at position 2 and the manager's comment.
        assertTrue(shown, shown.startsWith("Office\nApproved\n") && shown.contains("06:20 PM")
                && shown.contains("Client visit") && shown.contains("Times checked"));
        String logged = Screens.texts(Log.row(Log.open(asha), day));
        // The approved times reach the log, and the day no longer offers Regularize.
        assertTrue(logged, logged.contains("09:15 AM") && logged.contains("06:20 PM") && !logged.contains("Regularize"));
    }

    @Test
    public void teamRequestListKeepsItsTabsWhenTheScreenIsRebuilt() throws Exception {
        LandingActivity meera = Screens.open("meera.iyer", "Meera@2026");
        String tabs = Screens.texts(Screens.menu(meera, "Team Request List").getView().findViewById(R.id.tabs));
        assertTrue(tabs, tabs.contains("Leave") && tabs.contains("Attendance"));
        // the screen turns: the system saves it and builds it again from the saved state
        Bundle state = new Bundle();
        // callActivityOnSaveInstanceState fills the bundle as the system would before a rebuild;
        // setup(state) then creates, starts, restores and resumes a new activity from it.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(meera, state);
        LandingActivity turned = Robolectric.buildActivity(LandingActivity.class, meera.getIntent()).setup(state).get();
        ListView drawer = turned.findViewById(R.id.lvFilterParent);
        AppSession.waitFor(() -> drawer.getAdapter() != null);
        // The rebuilt screen must show exactly the same tab texts as before.
        assertEquals(tabs, Screens.texts(Screens.menu(turned, "Team Request List").getView().findViewById(R.id.tabs)));
    }
}
