/*
 * Covers the claims landing screen reached from home's quick links: the drawer entries and the
 * fragment each one opens, the dashboard grid, the profile picture, Help and Logout. It also
 * covers the forced logout that follows a 401 from the server. openClaims waits for the drawer
 * adapter because drawerLabels and pick read rows through it. menuStatus sends its own claims menu
 * request on the shared Volley queue, to see from outside whether a sign-in's token is still
 * accepted.
 */
package com.tcs.platform.tcschroma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import Model.LoginPOJO;
import Model.MenuDTO;

import com.android.volley.VolleyError;
import com.tcs.platform.tcschroma.ClaimActivity.ClaimHelpActivity;
import com.tcs.platform.tcschroma.ClaimActivity.ClaimsLandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fragment.claimsfragment.BusinessExpFragment;
import fragment.claimsfragment.ClaimRequestListFrag;
import fragment.claimsfragment.ClaimsDashboardFragment;
import fragment.claimsfragment.ClaimsDraftTypeFragment;
import fragment.claimsfragment.DomesticTravelFrag;
import fragment.claimsfragment.LocalConveynceFragment;
import fragment.claimsfragment.MealReimbursementFragment;
import fragment.claimsfragment.MobileReimbursementFragment;
import fragment.claimsfragment.StaffExpFragment;
import testutil.AppSession;
import utils.LAPrefences;
import utils.MyVolley;
import volley.RequestBuilder;
import volley.RequestBuilderClaims;

@RunWith(RobolectricTestRunner.class)
public class ClaimsLandingTest {

    /** The screen that home's claims quick link starts, in the sheet that "More" opens. */
    public static Intent claimsLink(Activity home) {
        // Position 7 of the home quick-link list opens the sheet looked up next.
        HomeTest.tap(home, HomeTest.list(home, R.id.reclyerview_quick_linkss), 7);
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag("add_photo_dialog_fragment");
        RecyclerView links = sheet.getView().findViewById(R.id.reclyerview_quick_links);
        // The fourth link must be "My Claims", so a reordered sheet fails here instead of
        // launching another screen.
        assertEquals("My Claims", HomeTest.label(links, 3));
        // tap returns the Intent the tap started; launchClaims starts it through
        // AppSession.launch.
        return HomeTest.tap(home, links, 3);
    }

    private static ClaimsLandingActivity launchClaims(Activity home) {
        return (ClaimsLandingActivity) AppSession.launch(claimsLink(home));
    }

    private static ClaimsLandingActivity openClaims() throws Exception {
        ClaimsLandingActivity claims = launchClaims(AppSession.signIn("asha.rao", "Asha@2026"));
        ListView drawer = claims.findViewById(R.id.lvFilterParent);
        // Until the adapter is set, getAdapter is null and drawerLabels would throw.
        AppSession.waitFor(() -> drawer.getAdapter() != null);
        return claims;
    }

    private static List<String> drawerLabels(ClaimsLandingActivity claims) {
        ListView drawer = claims.findViewById(R.id.lvFilterParent);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so rows that are off screen
            // can be read too.
            View row = drawer.getAdapter().getView(i, null, drawer);
            labels.add(((TextView) row.findViewById(R.id.tvHome)).getText().toString());
        }
        return labels;
    }

    /** Taps the drawer item with the label. */
    public static void pick(ClaimsLandingActivity claims, String label) {
        ListView drawer = claims.findViewById(R.id.lvFilterParent);
        // The label must match a drawer label exactly; an unknown one gives index -1.
        int i = drawerLabels(claims).indexOf(label);
        // The row view, position and id (here the position again) are what the list's item click
        // listener receives.
        drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
    }

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void claimsLinkOpensMenuScreensAndPicture() throws Exception {
        ClaimsLandingActivity claims = openClaims();
        // Drawer labels as shown, in order; the drawer adds Help and Logout after them.
        List<String> labels = Arrays.asList("Claims DashboardFragment", "Local Conveyance", "Mobile Reimbursement",
                "Meal Reimbursement", "Staff Welfare & Team Engagement", "Business Expense", "Domestic Travel",
                "My Request List", "Saved Drafts");
        List<String> withHelp = new ArrayList<>(labels);
        withHelp.addAll(Arrays.asList("Help", "Logout"));
        assertEquals(withHelp, drawerLabels(claims));

        // each drawer pick opens its screen; the dashboard (opened first and last) shows the quick actions
        Class<?>[] screens = {ClaimsDashboardFragment.class, LocalConveynceFragment.class, MobileReimbursementFragment.class,
                MealReimbursementFragment.class, StaffExpFragment.class, BusinessExpFragment.class, DomesticTravelFrag.class,
                ClaimRequestListFrag.class, ClaimsDraftTypeFragment.class, ClaimsDashboardFragment.class};
        // screens has ten entries and labels nine, so i % labels.size() maps i = 9 back to label
        // 0, the dashboard; at i = 0 nothing is picked because the dashboard is shown on open.
        for (int i = 0; i < screens.length; i++) {
            String label = labels.get(i % labels.size());
            if (i > 0) {
                pick(claims, label);
            }
            Class<?> screen = screens[i];
            // Waits for the fragment swap to finish before the header is read.
            AppSession.waitFor(() -> screen.isInstance(shown(claims)));
            assertEquals(label, ((TextView) claims.findViewById(R.id.act_land_frag_header)).getText().toString());
        }

        // After the loop the dashboard is shown again; its quick actions are in
        // linear_recyclerview.
        RecyclerView grid = shown(claims).getView().findViewById(R.id.linear_recyclerview);
        // View holders exist only after layout, so position 1 is polled before it is read.
        AppSession.waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        assertEquals(8, grid.getAdapter().getItemCount());
        View tile = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Mobile Reimbursement", ((TextView) tile.findViewById(R.id.leave_type_name)).getText().toString());
        // A dashboard tile opens its screen directly, without the drawer.
        tile.performClick();
        AppSession.waitFor(() -> shown(claims) instanceof MobileReimbursementFragment);

        // the stand-in's 32-pixel photo, not the 24-pixel placeholder or error image
        ImageView picture = claims.findViewById(R.id.profilImage);
        // Volley's image loader hands its answers to the main thread in batches, 100 ms apart
        AppSession.waitFor(() -> {
            // Each poll moves the main looper's clock forward 100 ms, so posts delayed by that
            // much get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return picture.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 32;
        });
    }

    @Test
    public void helpOpensClaimsHelp() throws Exception {
        ClaimsLandingActivity claims = openClaims();
        pick(claims, "Help");
        Activity help = AppSession.next(claims);
        assertEquals(ClaimHelpActivity.class, help.getClass());
        assertEquals(View.VISIBLE, help.findViewById(R.id.lay_attlog).getVisibility());
        help.findViewById(R.id.imgBackButton).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        ClaimsLandingActivity claims = openClaims();
        // Read before logout, which clears it; menuStatus needs its token afterwards.
        LoginPOJO login = LAPrefences.getInstance(claims).getLoginPref();
        pick(claims, "Logout");
        Intent next = shadowOf(claims).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(claims.isFinishing());
        assertNull(LAPrefences.getInstance(claims).getLoginPref());
        // the app's logout call runs beside this one: the token is refused once it has landed
        AppSession.waitFor(() -> menuStatus(login) == 401);
    }

    @Test
    public void sessionEndedElsewhereLogsOutOn401() throws Exception {
        Activity home = AppSession.signIn("asha.rao", "Asha@2026");
        LoginPOJO login = LAPrefences.getInstance(home).getLoginPref();
        LandingActivity landing = TimeManagement.open(home);
        TimeManagement.menu(landing, "Apply Leave");
        ApplyLeaveActivity apply = TimeManagement.loaded(AppSession.next(landing, ApplyLeaveFrmDashBoardActivity.class));
        // the server session ends behind the app's back, so the claims menu call answers 401
        boolean[] done = new boolean[1];
        // Ends the server session directly with the same sign-in, leaving the app's stored login
        // in place; both listeners set done, so the wait ends on success or error.
        MyVolley.getRequestQueue().add(RequestBuilder.LogOutSession(login, Model.SucessPOJO.class, null,
                r -> done[0] = true, e -> done[0] = true));
        AppSession.waitFor(() -> done[0]);

        int[] logouts = new int[1];
        // Added only after the direct logout has finished, so that call is never counted; only the
        // app's own logout requests are.
        MyVolley.getRequestQueue().addRequestFinishedListener(r -> logouts[0] += r.getUrl().contains("mpages/logout") ? 1 : 0);

        ClaimsLandingActivity claims = launchClaims(home);
        // The 401 on the claims menu request finishes the screen and starts LoginActivity.
        AppSession.waitFor(claims::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(claims).getNextStartedActivity().getComponent().getClassName());
        assertNull(LAPrefences.getInstance(claims).getLoginPref());
        // Exactly one app logout request so far.
        AppSession.waitFor(() -> logouts[0] == 1);

        // so does the open apply leave screen's day count; its logout answer has no listener to go to
        TimeManagement.touch(TimeManagement.item(apply.findViewById(R.id.recyclerview1), "Casual Leave"));
        AppSession.waitFor(apply::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        // The count reaches 2: each 401 sends its own logout request.
        AppSession.waitFor(() -> logouts[0] == 2);
    }

    /** HTTP status of the claims menu request made with the given sign-in (200 when it answers). */
    private static int menuStatus(LoginPOJO login) {
        int[] status = new int[1];
        // A success records 200 whatever the real status; an error records its HTTP status, or -1
        // when no response arrived.
        MyVolley.getRequestQueue().add(RequestBuilderClaims.getMeserMenuClaim(login, "claimsAndExpensesHome", MenuDTO.class, null,
                r -> status[0] = 200, (VolleyError e) -> status[0] = e.networkResponse == null ? -1 : e.networkResponse.statusCode));
        // 0 marks "no answer yet"; the listeners only write 200, -1 or a response status.
        AppSession.waitFor(() -> status[0] != 0);
        return status[0];
    }
}
