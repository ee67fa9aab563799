/*
 * Checks the My Request List screen. A submitted claim is listed with its amounts and status and
 * can be cancelled by swiping its row open. It can be hidden and shown again by the status filter,
 * and once verified it neither swipes open nor is cancelled by the server. requests, newest and
 * requestId read the list and are shared with the detail test, while swipe feeds the list a
 * synthetic drag. Amounts follow 12 per km, so the 12, 5 and 4 km claims read 144, 60 and 48.
 */
package com.tcs.platform.tcschroma.claims;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import Model.SucessPOJO;

import com.tcs.platform.tcschroma.ClaimActivity.ClaimsLandingActivity;
import com.tcs.platform.tcschroma.ClaimsLandingTest;
import com.tcs.platform.tcschroma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fragment.claimsfragment.ClaimRequestListFrag;
import host.StartApp;
import testutil.AppSession;
import utils.LAPrefences;
import utils.MyVolley;
import volley.RequestBuilderClaims;

@RunWith(RobolectricTestRunner.class)
public class ClaimRequestListTest {

    /** Picks "My Request List" and returns its list once the stand-in's answer shows. */
    static RecyclerView requests(ActivityController<ClaimsLandingActivity> claims) {
        ClaimsLandingTest.pick(claims.get(), "My Request List");
        // The right fragment, its view and a hidden progress bar together mean the fetch has
        // answered; requests is called again after each server change to reload.
        AppSession.waitFor(() -> Claims.screen(claims) instanceof ClaimRequestListFrag && Claims.screen(claims).getView() != null
                && Claims.screen(claims).getView().findViewById(R.id.view_progress).getVisibility() == View.GONE);
        RecyclerView list = Claims.screen(claims).getView().findViewById(R.id.linear_recyclerview);
        // The wait ends when the list has no adapter or row 0 is bound; newest and requestId
        // assume row 0 is bound.
        AppSession.waitFor(() -> list.getAdapter() == null || list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    /** Row 0 (the newest request), as "claim, claimed, approved, status". */
    static String newest(RecyclerView list) {
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // For example "Local Conveyance, 144, 0, Submitted"; the approved amount stays 0 until the
        // request is verified.
        return Claims.text(row, R.id.claim_type) + ", " + Claims.text(row, R.id.claim_amt) + ", "
                + Claims.text(row, R.id.approve_amt) + ", " + Claims.text(row, R.id.claim_status);
    }

    /** The request id the row shows ("... (Claim 123)"). */
    static String requestId(View row) {
        // Takes the first "(Claim n)" in the date line, so "... (Claim 123)" gives "123"; a line
        // without one fails the assert.
        Matcher m = Pattern.compile("\\(Claim (\\d+)\\)").matcher(Claims.text(row, R.id.calim_date_number));
        assertEquals(true, m.find());
        return m.group(1);
    }

    /** Drags the row from its right edge to its left edge, as a finger swiping it open. */
    static void swipe(RecyclerView list, View row) {
        // All events share the down time t, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        // The drag starts 10 px in from the right edge; for a 1080 px row that is x = 1070.
        float x = row.getWidth() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // There are ten moves of (width − 20)/10 each. For a 1080 px row every step is 106 px,
            // so step 10 lands at x = 10, where the finger lifts.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * (row.getWidth() - 20) / 10f, y, 0));
        }
        // The up comes 10 ms after the last move, at the left end of the drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10, y, 0));
        AppSession.waitFor(() -> true);
    }

    @Test
    public void submittedClaimIsListedAndCancelledBySwipe() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Claims.open("Local Conveyance");
        ClaimDraftsTest.localConveyance(claims, "12", "R-9101", false);

        RecyclerView list = requests(claims);
        assertEquals("Local Conveyance, 144, 0, Submitted", newest(list));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        String id = requestId(row);
        swipe(list, row);
        View main = row.findViewById(R.id.container_main);
        // A negative left on the main container means the row has slid aside to show the cancel
        // action.
        AppSession.waitFor(() -> main.getLeft() < 0);
        Claims.click(row.findViewById(R.id.txt_cancel_req));
        AlertDialog confirm = Claims.dialog(AlertDialog.class);
        assertEquals("Do you want to Cancel the claim", Claims.text(confirm, android.R.id.message));
        Claims.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The alert names the id of the cancelled request.
        Claims.alert("Claim request " + id + " cancelled");
        // The row updates asynchronously, so the new status is awaited before the full line is
        // checked.
        AppSession.waitFor(() -> newest(list).endsWith("Cancelled"));
        assertEquals("Local Conveyance, 144, 0, Cancelled", newest(list));
    }

    @Test
    public void filterWithNoMatchShowsNoRecords() throws Exception {
        // Meera's only claim is the one she submits here
        Activity home = AppSession.signIn("meera.iyer", "Meera@2026");
        // The claims landing screen is built from claimsLink for the home screen this test signed
        // in with.
        ActivityController<ClaimsLandingActivity> claims = Robolectric.buildActivity(ClaimsLandingActivity.class,
                ClaimsLandingTest.claimsLink(home)).setup();
        ListView drawer = claims.get().findViewById(R.id.lvFilterParent);
        AppSession.waitFor(() -> drawer.getAdapter() != null);
        ClaimsLandingTest.pick(claims.get(), "Local Conveyance");
        AppSession.waitFor(() -> Claims.screen(claims).getView() != null);
        ClaimDraftsTest.localConveyance(claims, "5", "M-9201", false);
        RecyclerView list = requests(claims);
        assertEquals("Local Conveyance, 60, 0, Submitted", newest(list));

        ImageView filter = claims.get().findViewById(R.id.filter);
        View noRecords = Claims.screen(claims).getView().findViewById(R.id.view_no_records);
        Claims.click(filter);
        AppSession.waitFor(() -> filterSheet(claims) != null && filterSheet(claims).getView() != null);
        // Verified matches nothing, since the only claim is Submitted, so the no-records view
        // shows and the icon switches to the applied-filter drawable.
        Claims.click(filterSheet(claims).getView().findViewById(R.id.Verified));
        AppSession.waitFor(() -> noRecords.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.icon_filter_applied, shadowOf(filter.getDrawable()).getCreatedFromResId());

        // "All" lists the submitted claim again
        Claims.click(filter);
        AppSession.waitFor(() -> filterSheet(claims) != null && filterSheet(claims).getView() != null);
        Claims.click(filterSheet(claims).getView().findViewById(R.id.rbAll));
        AppSession.waitFor(() -> noRecords.getVisibility() == View.GONE);
        assertEquals("Local Conveyance, 60, 0, Submitted", newest(list));
        assertEquals(R.drawable.icon_filter, shadowOf(filter.getDrawable()).getCreatedFromResId());
    }

    private static DialogFragment filterSheet(ActivityController<ClaimsLandingActivity> claims) {
        // The filter sheet is the DialogFragment under the tag "add_photo_dialog_fragment"; it is
        // null until the filter icon is tapped.
        return (DialogFragment) claims.get().getSupportFragmentManager().findFragmentByTag("add_photo_dialog_fragment");
    }

    @Test
    public void verifiedRequestCannotBeCancelled() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Claims.open("Local Conveyance");
        ClaimDraftsTest.localConveyance(claims, "4", "V-9301", false);
        RecyclerView list = requests(claims);
        String id = requestId(list.findViewHolderForAdapterPosition(0).itemView);
        // Verifying the 4 km claim sets its approved amount to the claimed 48.
        StartApp.server().decideClaim(id, "Verified", "Approved");

        list = requests(claims);
        assertEquals("Local Conveyance, 48, 48, Verified", newest(list));
        // the row does not swipe open, so its cancel stays hidden
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        swipe(list, row);
        // A left of 0 means the swipe left the row closed.
        assertEquals(0, row.findViewById(R.id.container_main).getLeft());
        // and the server refuses to cancel it
        SucessPOJO[] answer = new SucessPOJO[1];
        // The cancel request goes straight onto the request queue, not through the hidden button,
        // with the stored login value and the request id.
        MyVolley.getRequestQueue().add(RequestBuilderClaims.cancelClaimRequest(LAPrefences.getInstance(claims.get()).getLoginPref(), id,
                SucessPOJO.class, null, r -> answer[0] = (SucessPOJO) r, e -> {
                    throw new AssertionError(e);
                }));
        AppSession.waitFor(() -> answer[0] != null);
        // The server answers without success and gives its reason.
        assertEquals(false, answer[0].isSucess());
        assertEquals("A Verified request cannot be cancelled", answer[0].getMessage());
    }
}
