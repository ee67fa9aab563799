package com.tcs.platform.tcschroma.ClaimActivity;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import Model.LoginPOJO;
import Model.MenuDTO;

import com.android.volley.VolleyError;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fragment.claimsfragment.ClaimsDashboardFragment;
import fragment.claimsfragment.MobileReimbursementFragment;
import testutil.AppSession;
import utils.LAPrefences;
import utils.MyVolley;
import volley.RequestBuilder;
import volley.RequestBuilderClaims;

@RunWith(RobolectricTestRunner.class)
public class ClaimsLandingTest {

    /** Signs in and opens claims as the home screen's quick-link sheet does for its claims link. */
    private static ClaimsLandingActivity openClaims() throws Exception {
        Activity home = AppSession.signIn("asha.rao", "Asha@2026");
        Intent intent = new Intent(home, ClaimsLandingActivity.class);
        intent.putExtra("page_key", "claimsAndExpensesHome");
        intent.putExtra("is_quick_link", true);
        intent.putExtra("quickLinkName", "My Claims");
        ClaimsLandingActivity claims = (ClaimsLandingActivity) AppSession.launch(intent);
        ListView drawer = claims.findViewById(R.id.lvFilterParent);
        AppSession.waitFor(() -> drawer.getAdapter() != null);
        return claims;
    }

    private static List<String> drawerLabels(ClaimsLandingActivity claims) {
        ListView drawer = claims.findViewById(R.id.lvFilterParent);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            labels.add(((TextView) row.findViewById(R.id.tvHome)).getText().toString());
        }
        return labels;
    }

    private static void pick(ClaimsLandingActivity claims, String label) {
        ListView drawer = claims.findViewById(R.id.lvFilterParent);
        int i = drawerLabels(claims).indexOf(label);
        drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
    }

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void claimsLinkOpensMenuDashboardAndPicture() throws Exception {
        ClaimsLandingActivity claims = openClaims();
        assertEquals(Arrays.asList("Claims DashboardFragment", "Local Conveyance", "Mobile Reimbursement", "Meal Reimbursement",
                "Staff Welfare & Team Engagement", "Business Expense", "Domestic Travel", "My Request List", "Saved Drafts",
                "Help", "Logout"), drawerLabels(claims));
        assertEquals("Claims DashboardFragment", ((TextView) claims.findViewById(R.id.act_land_frag_header)).getText().toString());

        ClaimsDashboardFragment dashboard = (ClaimsDashboardFragment) shown(claims);
        RecyclerView grid = dashboard.getView().findViewById(R.id.linear_recyclerview);
        assertEquals(8, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder tile = grid.findViewHolderForAdapterPosition(1);
        assertEquals("Mobile Reimbursement", ((TextView) tile.itemView.findViewById(R.id.leave_type_name)).getText().toString());
        tile.itemView.performClick();
        AppSession.waitFor(() -> shown(claims) instanceof MobileReimbursementFragment);
        assertEquals("Mobile Reimbursement", ((TextView) claims.findViewById(R.id.act_land_frag_header)).getText().toString());

        // the stand-in's 32-pixel photo, not the 24-pixel placeholder or error image
        ImageView picture = claims.findViewById(R.id.profilImage);
        // Volley's image loader hands its answers to the main thread in batches, 100 ms apart
        AppSession.waitFor(() -> {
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
        LoginPOJO login = LAPrefences.getInstance(claims).getLoginPref();
        pick(claims, "Logout");
        Intent next = shadowOf(claims).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(claims.isFinishing());
        assertNull(LAPrefences.getInstance(claims).getLoginPref());
        assertEquals(401, menuStatus(login));
    }

    @Test
    public void sessionEndedElsewhereLogsOutOn401() throws Exception {
        Activity home = AppSession.signIn("asha.rao", "Asha@2026");
        LoginPOJO login = LAPrefences.getInstance(home).getLoginPref();
        boolean[] done = new boolean[1];
        MyVolley.getRequestQueue().add(RequestBuilder.LogOutSession(login, Model.SucessPOJO.class, null,
                r -> done[0] = true, e -> done[0] = true));
        AppSession.waitFor(() -> done[0]);

        Intent intent = new Intent(home, ClaimsLandingActivity.class);
        intent.putExtra("page_key", "claimsAndExpensesHome");
        intent.putExtra("is_quick_link", true);
        intent.putExtra("quickLinkName", "My Claims");
        ClaimsLandingActivity claims = (ClaimsLandingActivity) AppSession.launch(intent);
        AppSession.waitFor(claims::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(claims).getNextStartedActivity().getComponent().getClassName());
        assertNull(LAPrefences.getInstance(claims).getLoginPref());
    }

    /** HTTP status of the claims menu request made with the given sign-in (200 when it answers). */
    private static int menuStatus(LoginPOJO login) {
        int[] status = new int[1];
        MyVolley.getRequestQueue().add(RequestBuilderClaims.getMeserMenuClaim(login, "claimsAndExpensesHome", MenuDTO.class, null,
                r -> status[0] = 200, (VolleyError e) -> status[0] = e.networkResponse == null ? -1 : e.networkResponse.statusCode));
        AppSession.waitFor(() -> status[0] != 0);
        return status[0];
    }
}
