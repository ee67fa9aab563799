/*
 * Drives the local conveyance claim under Robolectric, from the list screen through the bill form
 * and back. open waits for the eligible amount in the header, and addCarBill fills, attaches and
 * saves one own-car bill, then returns the list screen's view. The three tests go on from there to
 * check submission, the warning for going over the month's eligibility, and the draft and discard
 * outcomes in the request list. Every expected amount follows the rate of 12 per km that the form
 * shows.
 */
package com.tcs.platform.tcschroma.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tcs.platform.tcschroma.ClaimActivity.ClaimSummaryActivity;
import com.tcs.platform.tcschroma.ClaimActivity.ClaimsLandingActivity;
import com.tcs.platform.tcschroma.ClaimActivity.LocalConveyanceActivity;
import com.tcs.platform.tcschroma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import testutil.AppSession;
import utils.CustomCliamSubmitPopup;

@RunWith(RobolectricTestRunner.class)
public class LocalConveyanceTest {

    /** The local conveyance screen once its header (eligible amount) has loaded. */
    static ActivityController<ClaimsLandingActivity> open() throws Exception {
        // The drawer label picks which claim type the landing activity's fragment shows.
        ActivityController<ClaimsLandingActivity> claims = Claims.open("Local Conveyance");
        TextView eligible = Claims.screen(claims).getView().findViewById(R.id.claim_eligble_amt);
        // The regex needs at least one digit or dot, so an empty or still-loading header keeps the
        // wait going.
        AppSession.waitFor(() -> eligible.getText().toString().matches("[0-9.]+"));
        return claims;
    }

    /** Adds a bill by car over the distance through the form; returns the list screen's view. */
    static View addCarBill(ActivityController<ClaimsLandingActivity> claims, String km) throws Exception {
        View screen = Claims.screen(claims).getView();
        // Claims.tap returns the activity that the tapped add button starts, which here is the
        // conveyance form.
        LocalConveyanceActivity form = (LocalConveyanceActivity) Claims.tap(claims, Claims.add(screen));
        ((Spinner) form.findViewById(R.id.sp_mode_travel)).setSelection(0);
        AppSession.waitFor(() -> true);
        // by own car the amount is the distance times the rate per km
        assertEquals("12", Claims.text(form, R.id.tv_rate));
        // In this mode the bill amount is computed from the distance, so the field can't be typed
        // into.
        assertFalse(form.findViewById(R.id.tv_bill_amt).isEnabled());
        ((EditText) form.findViewById(R.id.tv_from)).setText("Office");
        ((EditText) form.findViewById(R.id.tv_to)).setText("Client site");
        // a lone "." on the way to a number prices nothing yet
        ((EditText) form.findViewById(R.id.edt_dsitance)).setText(".");
        ((EditText) form.findViewById(R.id.edt_dsitance)).setText(km);
        // Today's date keeps the bill in the current month, which the monthly eligibility alert in
        // the second test depends on.
        Claims.pickDate(form.findViewById(R.id.edt_travel_date), LocalDate.now());
        Claims.attach(form, form.findViewById(R.id.fab_gallery), "conveyance-bill.jpg");
        View photo = form.findViewById(R.id.htab_header);
        // Saving waits until the attached photo is shown in the header view.
        AppSession.waitFor(() -> photo.getVisibility() == View.VISIBLE);
        Claims.click(form.findViewById(R.id.btn_save));
        // Returns from the form to the landing activity; the view returned is the one captured
        // before the form opened, and the callers read the reloaded list from it.
        Claims.back(form, claims);
        return screen;
    }

    @Test
    public void billAddedIsListedSubmittedAndInTheRequestList() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = open();
        View screen = Claims.screen(claims).getView();

        // 15 km at 12 per km gives 180, which the list row shows as "180.0".
        addCarBill(claims, "15");
        ExpandableListView list = screen.findViewById(R.id.expandible_listview);
        AppSession.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        // Each group is one claim, and the group view is built straight from the adapter rather
        // than found on screen.
        View claim = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        assertEquals("180.0", Claims.text(claim, R.id.claim_eligble_amt));

        ClaimSummaryActivity summary = (ClaimSummaryActivity) Claims.tap(claims, screen.findViewById(R.id.btn_submit_validate));
        assertEquals("180.0", Claims.text(summary, R.id.claimed_amt));
        // button1 confirms the submit dialog that Claims.submit brings up.
        Claims.click(Claims.submit(summary).findViewById(R.id.button1));
        Claims.back(summary, claims);
        // The no-records layout appears once the submitted claim has left the pending list.
        AppSession.waitFor(() -> screen.findViewById(R.id.lay_norecord).getVisibility() == View.VISIBLE);
        // The request list shows the amount as a whole number, 180.
        assertEquals("Local Conveyance, 180, Submitted", Claims.newestRequest(claims.get()));
    }

    @Test
    public void billAboveTheMonthsEligibilityIsHighlighted() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = open();
        View screen = Claims.screen(claims).getView();
        // 500 km at 12 per km comes to 6000, which is above the monthly eligibility of 5000 named
        // in the alert.
        addCarBill(claims, "500");
        AppSession.waitFor(() -> screen.findViewById(R.id.lay_norecord).getVisibility() == View.GONE);

        Claims.click(screen.findViewById(R.id.btn_submit_validate));
        LocalDate today = LocalDate.now();
        // English full month name and year, so the expected alert reads, for example, "Claims of
        // March 2024 come to …".
        String month = today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + today.getYear();
        Claims.alert("Claims of " + month + " come to [0-9.]+, above the monthly eligibility of 5000");
        ExpandableListView list = screen.findViewById(R.id.expandible_listview);
        // The first claim group's child is itself an ExpandableListView holding that claim's
        // bills.
        ExpandableListView bills = (ExpandableListView) list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        View bill = bills.getExpandableListAdapter().getGroupView(0, false, null, bills);
        assertEquals(View.VISIBLE, bill.findViewById(R.id.tv_validate).getVisibility());
        assertEquals("ERROR FOUND", Claims.text(bill, R.id.tv_validate));
    }

    @Test
    public void draftIsSavedOnTheServerAndDiscardDropsAClaim() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = open();
        View screen = Claims.screen(claims).getView();
        View none = screen.findViewById(R.id.lay_norecord);

        // 10 km at 12 per km gives the 120 draft.
        addCarBill(claims, "10");
        AppSession.waitFor(() -> none.getVisibility() == View.GONE);
        Claims.click(screen.findViewById(R.id.btn_submit_draft));
        Dialog saved = Claims.dialog(CustomCliamSubmitPopup.class);
        assertEquals("120.0", Claims.text(saved, R.id.claim_approved_amt));
        Claims.click(saved.findViewById(R.id.button1));
        AppSession.waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("Local Conveyance, 120, Draft", Claims.newestRequest(claims.get()));

        addCarBill(claims, "5");
        AppSession.waitFor(() -> none.getVisibility() == View.GONE);
        Claims.click(screen.findViewById(R.id.btn_discard_claim));
        // The positive button confirms the discard.
        Claims.press(DialogInterface.BUTTON_POSITIVE);
        AppSession.waitFor(() -> none.getVisibility() == View.VISIBLE);
        // A discarded 5 km bill (60) adds no request, so the 120 draft stays the newest.
        assertEquals("Local Conveyance, 120, Draft", Claims.newestRequest(claims.get()));
    }
}
