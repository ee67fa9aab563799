/*
 * Robolectric tests for the time-management drawer and the request list. The first test reads
 * every MenuPOJO label from the drawer adapter and compares them, in order, with the expected
 * list. It then opens Help and checks its text, then Logout, and checks that the landing activity
 * finishes, the login screen starts and the stored login is cleared. The second test opens My
 * Request List and applies status filters through the filter dialog fragment. It waits for the
 * list contents to change rather than counting rows.
 */
package com.tcs.platform.tcschroma;

import static com.tcs.platform.tcschroma.TimeManagement.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TimeManagementMenuTest {

    @Test
    public void drawerListsTheModulesScreensWithHelpAndLogout() throws Exception {
        LandingActivity landing = TimeManagement.open("asha.rao", "Asha@2026");
        ListView drawer = landing.findViewById(R.id.lvFilterParent);
        StringBuilder labels = new StringBuilder();
        // Each label is followed by a comma, hence the trailing comma in the expected string.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            labels.append(((Model.MenuPOJO) drawer.getAdapter().getItem(i)).getMenuLbl()).append(',');
        }
        assertEquals("Dashboard,Check-In/Check-Out,My Leave Calendar,Apply Leave,My Attendance Log,My Request List,"
                + "My Roster,Comp Off and OT Generation,Help,Logout,", labels.toString());

        TimeManagement.menu(landing, "Help");
        HelpActivity help = AppSession.next(landing, HelpActivity.class);
        assertTrue(texts(help.getWindow().getDecorView()).contains("Select free days in the calendar and tap Apply Leave"));

        TimeManagement.menu(landing, "Logout");
        AppSession.next(landing, LoginActivity.class);
        assertTrue(landing.isFinishing());
        // A null login preference after Logout means the stored session was removed.
        assertEquals(null, utils.LAPrefences.getInstance(landing).getLoginPref());
    }

    @Test
    public void statusFilterNarrowsMyRequestList() throws Exception {
        LandingActivity landing = TimeManagement.open("asha.rao", "Asha@2026");
        TimeManagement.menu(landing, "My Request List");
        // The request list is the fragment view in fragment_container; its rows and no-records
        // views are taken once and then polled.
        View list = landing.findViewById(R.id.fragment_container);
        View rows = list.findViewById(R.id.linear_recyclerview);
        View none = list.findViewById(R.id.view_no_records);

        // approved: the sick leave of three weeks ago ("Fever") is among them
        filter(landing, R.id.approved);
        AppSession.waitFor(() -> texts(rows).contains("Fever"));
        // Besides filtering, choosing a status switches the toolbar filter icon to the applied
        // drawable.
        assertEquals(R.drawable.icon_filter_applied,
                shadowOf(((ImageView) landing.findViewById(R.id.filter)).getDrawable()).getCreatedFromResId());
        // rejected: the list shows other leaves, or its no-records view over the last list
        filter(landing, R.id.rejected);
        // Either result passes: the no-records view showing, or rows without the approved leave's
        // reason.
        AppSession.waitFor(() -> none.getVisibility() == View.VISIBLE || !texts(rows).contains("Fever"));
    }

    private static void filter(LandingActivity landing, int status) {
        landing.findViewById(R.id.filter).performClick();
        AppSession.waitFor(() -> true);
        // The filter dialog is found by the fragment tag the app gives it; waiting after the click
        // lets it be added before its view is read.
        DialogFragment filter = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("add_photo_dialog_fragment");
        filter.getView().findViewById(status).performClick();
        AppSession.waitFor(() -> true);
    }
}
