/*
 * Exercises the signed-in home screen under Robolectric by tapping each tile, alert, trending
 * widget, quick link and bottom-navigation item, then checking the target class and extras of the
 * Intent it starts. The static helpers are shared with other tests. list() waits until a
 * RecyclerView has items. holder() scrolls a position into view until its ViewHolder exists. tap()
 * clicks an item and returns the next started activity. drain() empties the queue of started
 * activities first, so the returned Intent can only come from that tap. Robolectric only records
 * the started Intents and never launches them, so the home screen stays the current screen for
 * every tap.
 */
package com.tcs.platform.tcschroma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tcs.platform.tcschroma.ClaimActivity.ClaimsLandingActivity;
import com.tcs.platform.tcschroma.Digibox.DigiboxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void tilesAlertsTrendingAndQuickLinksOpenTheirScreens() throws Exception {
        Activity home = AppSession.signIn("asha.rao", "Asha@2026");

        Intent tile = tap(home, list(home, R.id.reclyerview_module), 0);
        assertEquals(LandingActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals("timeManagementHomeNew", tile.getStringExtra("page_key"));
        // The list is looked up again for each tap; once it is filled, list() returns at once.
        assertEquals(DigiboxActivity.class.getName(), tap(home, list(home, R.id.reclyerview_module), 2).getComponent().getClassName());
        Intent web = tap(home, list(home, R.id.reclyerview_module), 3);
        assertEquals(CommonWebViewCallActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("performanceHome", web.getStringExtra("page_key"));
        assertEquals("Performance", web.getStringExtra("header_level"));

        // a native alert and trending widget open their menu in the time-management shell
        RecyclerView alerts = list(home, R.id.recylerview_act_now);
        Intent alert = tap(home, alerts, 0);
        assertEquals(LandingActivity.class.getName(), alert.getComponent().getClassName());
        // The extra is compared with the label the row actually shows, so the check holds whatever
        // text the alert carries.
        assertEquals(label(alerts, 0), alert.getStringExtra("quickLinkName"));
        RecyclerView trending = list(home, R.id.reclyerview_trending);
        Intent widget = tap(home, trending, 0);
        assertEquals(LandingActivity.class.getName(), widget.getComponent().getClassName());
        assertEquals(label(trending, 0), widget.getStringExtra("quickLinkName"));
        // The default of false means that a missing is_quick_link extra fails this check.
        assertTrue(widget.getBooleanExtra("is_quick_link", false));

        // nine links: seven, then "More", which opens the sheet of all of them
        RecyclerView links = list(home, R.id.reclyerview_quick_linkss);
        assertEquals("My Leave Calendar", tap(home, links, 0).getStringExtra("quickLinkName"));
        // Position 7 is the eighth cell, the "More" entry; tapping it starts no activity, so tap()
        // returns null.
        assertEquals("More", label(links, 7));
        assertNull(tap(home, links, 7));
        // The sheet is a DialogFragment found by its tag. Its own RecyclerView lists all nine
        // links, while the home row shows seven links plus "More".
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag("add_photo_dialog_fragment");
        RecyclerView all = sheet.getView().findViewById(R.id.reclyerview_quick_links);
        assertEquals(9, all.getAdapter().getItemCount());
        // Positions 3 and 4 of the full list must be the claims link and the payslip link, each
        // carrying its page key and target extras.
        Intent claims = tap(home, all, 3);
        assertEquals(ClaimsLandingActivity.class.getName(), claims.getComponent().getClassName());
        assertEquals("claimsAndExpensesHome", claims.getStringExtra("page_key"));
        assertEquals("My Claims", claims.getStringExtra("quickLinkName"));
        Intent payslips = tap(home, all, 4);
        assertEquals(QuickTrendingWebviewActivity.class.getName(), payslips.getComponent().getClassName());
        assertEquals("payrollHome", payslips.getStringExtra("page_key"));
        assertEquals("viewPayslip", payslips.getStringExtra("action_uri"));
        assertEquals("Payslips", payslips.getStringExtra("target_menu"));
        assertEquals("Monthly", payslips.getStringExtra("target_tab"));
        assertEquals("EMP", payslips.getStringExtra("role"));
    }

    @Test
    public void bottomNavigationOpensItsScreensAndBackTwiceLeaves() throws Exception {
        Activity home = AppSession.signIn("asha.rao", "Asha@2026");
        BottomNavigationView nav = home.findViewById(R.id.bottomNav);
        assertEquals(HelpCenterWebviewActivity.class.getName(), select(home, nav, R.id.help_center).getComponent().getClassName());
        assertEquals(ScanQrActivity.class.getName(), select(home, nav, R.id.scanner).getComponent().getClassName());
        assertEquals(UserProfileSetting.class.getName(), select(home, nav, R.id.profile).getComponent().getClassName());
        assertEquals(UserNotificationActivity.class.getName(), select(home, nav, R.id.notifications).getComponent().getClassName());

        // The last selection above left its Intent in the queue; without draining it here, the
        // null check after the first back press would fail.
        drain(home);
        // The first back press starts nothing. The second starts an Intent with CATEGORY_HOME,
        // which sends the user to the launcher.
        home.onBackPressed();
        assertNull(shadowOf(home).getNextStartedActivity());
        home.onBackPressed();
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    static RecyclerView list(Activity home, int id) {
        RecyclerView list = home.findViewById(id);
        // Polls until the adapter is attached and has at least one item, because the list may be
        // filled only after the screen has been created.
        AppSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps the item at the position and returns the screen it starts (null for none). */
    static Intent tap(Activity home, RecyclerView list, int position) {
        RecyclerView.ViewHolder item = holder(list, position);
        // Draining after the holder is found and before the click means the returned Intent is the
        // one this click started, not one left over from loading or scrolling.
        drain(home);
        item.itemView.performClick();
        // A condition that is always true, used so that queued work runs once before the started
        // activity is read.
        AppSession.waitFor(() -> true);
        return shadowOf(home).getNextStartedActivity();
    }

    static String label(RecyclerView list, int position) {
        return ((TextView) holder(list, position).itemView.findViewById(R.id.tv_link_title)).getText().toString();
    }

    /** Forgets the screens started so far (the home screen also asks for the location permission). */
    static void drain(Activity home) {
        // getNextStartedActivity removes each Intent it returns, so the loop ends when the queue
        // is empty; the loop body does nothing.
        while (shadowOf(home).getNextStartedActivity() != null) {
            continue;
        }
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Scrolling first makes the RecyclerView bind the row. An off-screen position has no
        // ViewHolder, and findViewHolderForAdapterPosition returns null for it.
        list.scrollToPosition(position);
        AppSession.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static Intent select(Activity home, BottomNavigationView nav, int item) {
        drain(home);
        // Selecting the item runs the navigation listener just as a tap would, and the Intent it
        // starts is read straight after, with no wait.
        nav.setSelectedItemId(item);
        return shadowOf(home).getNextStartedActivity();
    }
}
