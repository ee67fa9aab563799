/*
 * Holds the shared local conveyance steps used by the other claim tests, plus one test of the
 * draft path. localConveyance adds one bill and either saves it as a draft or submits it through
 * submit. submit and back wait for a screen to finish and resume the one beneath. start taps a
 * view and builds the screen it launched, pausing the caller. The test saves a 10 km draft, opens
 * it from Saved Drafts, submits it and checks the draft count and selection afterwards; amounts
 * here follow 12 per km, so 10 km reads 120.0.
 */
package com.tcs.platform.tcschroma.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.ClaimActivity.ClaimSummaryActivity;
import com.tcs.platform.tcschroma.ClaimActivity.ClaimsLandingActivity;
import com.tcs.platform.tcschroma.ClaimActivity.LocalConveyanceActivity;
import com.tcs.platform.tcschroma.ClaimActivity.claimDraftActivity.LocalConveyanceDraftAcivity;
import com.tcs.platform.tcschroma.ClaimsLandingTest;
import com.tcs.platform.tcschroma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import testutil.AppSession;
import utils.CustomCliamSubmitPopup;

@RunWith(RobolectricTestRunner.class)
public class ClaimDraftsTest {

    /**
     * On the local conveyance screen: adds a bill by car over the distance with the bill number,
     * then saves the claim as a draft (or proceeds and submits it).
     */
    static void localConveyance(ActivityController<ClaimsLandingActivity> claims, String km, String billNo, boolean draft) {
        View screen = Claims.screen(claims).getView();
        TextView eligible = screen.findViewById(R.id.claim_eligble_amt);
        // the header's eligibility has come: the form can be opened
        AppSession.waitFor(() -> eligible.getText().toString().matches("[0-9.]+"));
        // Claims.tap taps the add button and returns the form it started.
        LocalConveyanceActivity form = (LocalConveyanceActivity) Claims.tap(claims, Claims.add(screen));
        ((Spinner) form.findViewById(R.id.sp_mode_travel)).setSelection(0);
        ((EditText) form.findViewById(R.id.tv_from)).setText("Office");
        ((EditText) form.findViewById(R.id.tv_to)).setText("Client site");
        ((EditText) form.findViewById(R.id.tv_bill_no)).setText(billNo);
        ((EditText) form.findViewById(R.id.edt_dsitance)).setText(km);
        Claims.pickDate(form.findViewById(R.id.edt_travel_date), LocalDate.now());
        Claims.click(form.findViewById(R.id.btn_save));
        // Returns to the landing list after saving; the wait below expects exactly one group, the
        // bill just saved.
        Claims.back(form, claims);
        ExpandableListView list = screen.findViewById(R.id.expandible_listview);
        AppSession.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        if (draft) {
            // The draft path confirms through the popup's button1; the other path opens the
            // summary and submits it.
            Claims.click(screen.findViewById(R.id.btn_submit_draft));
            Claims.click(Claims.dialog(CustomCliamSubmitPopup.class).findViewById(R.id.button1));
        } else {
            submit((ClaimSummaryActivity) Claims.tap(claims, screen.findViewById(R.id.btn_submit_validate)), claims);
        }
        // Either way the bill leaves the landing list, so the no-record layout shows once it is
        // gone.
        AppSession.waitFor(() -> screen.findViewById(R.id.lay_norecord).getVisibility() == View.VISIBLE);
    }

    /** Ticks the agreement on the summary, submits and closes the popup. */
    static void submit(ClaimSummaryActivity summary, ActivityController<?> under) {
        // Claims.submit returns the popup, and its button1 closes it before the summary finishes.
        Claims.click(Claims.submit(summary).findViewById(R.id.button1));
        back(summary, under);
    }

    /** Waits for the screen on top to finish, then resumes the one under it. */
    static void back(Activity top, ActivityController<?> under) {
        // Waiting for isFinishing first means under is resumed only once the top screen is
        // closing, the order a real back takes.
        AppSession.waitFor(top::isFinishing);
        under.resume();
    }

    /** The row of the draft type list with the claim name, once listed. */
    static View draftType(ActivityController<ClaimsLandingActivity> claims, String name) {
        RecyclerView types = Claims.screen(claims).getView().findViewById(R.id.linear_recyclerview);
        AppSession.waitFor(() -> types.getAdapter() != null && types.findViewHolderForAdapterPosition(0) != null);
        // Each row is scrolled to before its holder is read, since
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        for (int i = 0; i < types.getAdapter().getItemCount(); i++) {
            types.scrollToPosition(i);
            // The always-true wait gives the scroll a pass to take effect before the lookup.
            AppSession.waitFor(() -> true);
            View row = types.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(Claims.text(row, R.id.tv_claim))) {
                return row;
            }
        }
        // Reached only when no row's label matches the name.
        throw new AssertionError("no draft type " + name);
    }

    @Test
    public void draftSavedFromLocalConveyanceIsSubmittedFromSavedDrafts() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Claims.open("Local Conveyance");
        localConveyance(claims, "10", "D-8101", true);

        ClaimsLandingTest.pick(claims.get(), "Saved Drafts");
        AppSession.waitFor(() -> "Saved Drafts".equals(((TextView) claims.get().findViewById(R.id.act_land_frag_header)).getText().toString()));
        View type = draftType(claims, "Local Conveyance");
        ActivityController<LocalConveyanceDraftAcivity> drafts = start(claims, type, LocalConveyanceDraftAcivity.class);
        ExpandableListView list = drafts.get().findViewById(R.id.expandible_listview);
        AppSession.waitFor(() -> list.getExpandableListAdapter() != null);
        // count is taken once, so the later checks compare against the number of drafts before
        // this submission.
        int count = list.getExpandableListAdapter().getGroupCount();
        // the type showed as many drafts as its screen lists
        assertEquals(String.valueOf(count), Claims.text(type, R.id.tv_count));
        // The last group is taken as the draft just saved; its amount is 10 km at 12 per km,
        // 120.0.
        View draft = Claims.group(list, count - 1);
        assertEquals("120.0", Claims.text(draft, R.id.claim_eligble_amt));
        // Selecting the draft's radio button is what lets submit open the summary.
        Claims.click(draft.findViewById(R.id.rbfirstlbl));

        ClaimSummaryActivity summary = start(drafts, drafts.get().findViewById(R.id.btn_submit_validate), ClaimSummaryActivity.class).get();
        assertEquals("120.0", Claims.text(summary, R.id.claimed_amt));
        submit(summary, drafts);
        // the drafts screen lists what the server still holds as drafts
        AppSession.waitFor(() -> count == 1 ? drafts.get().findViewById(R.id.view_no_records).getVisibility() == View.VISIBLE
                : list.getExpandableListAdapter().getGroupCount() == count - 1);
        // the submitted draft no longer stands selected: submit opens no summary
        shadowOf(drafts.get()).clearNextStartedActivities();
        Claims.click(drafts.get().findViewById(R.id.btn_submit_validate));
        AppSession.waitFor(() -> true);
        assertNull(shadowOf(drafts.get()).getNextStartedActivity());
    }

    /** Taps the view (if any) and starts the screen it opens, pausing the one under it. */
    static <T extends Activity> ActivityController<T> start(ActivityController<?> under, View view, Class<T> cls) {
        if (view != null) {
            Claims.click(view);
        }
        // A one-element array lets the lambda store the intent, because a lambda may capture only
        // effectively final locals.
        Intent[] started = new Intent[1];
        // a permission request started meanwhile names no screen and is passed over
        AppSession.waitFor(() -> (started[0] = shadowOf(under.get()).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        // The caller is paused by hand and the new screen is built and set up from the captured
        // intent, since Robolectric records a start without launching it.
        under.pause();
        return Robolectric.buildActivity(cls, started[0]).setup();
    }
}
