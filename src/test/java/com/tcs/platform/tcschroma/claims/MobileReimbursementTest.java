/*
 * Tests the mobile reimbursement claim under Robolectric. The first test goes from the list
 * through a start screen to the bill form, fills it, and checks that the form works out the claim
 * amount. It then checks the claim in the list, on submission and in the request list. The second
 * test turns off the shadowed network to check what the refresh button does when offline, and then
 * again once the network is back.
 */
package com.tcs.platform.tcschroma.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tcs.platform.tcschroma.ClaimActivity.ClaimSubmitActivity;
import com.tcs.platform.tcschroma.ClaimActivity.ClaimsLandingActivity;
import com.tcs.platform.tcschroma.ClaimActivity.MobileReimbursementActivity;
import com.tcs.platform.tcschroma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
public class MobileReimbursementTest {

    /** The mobile reimbursement screen once its header (eligible amount) has loaded. */
    static ActivityController<ClaimsLandingActivity> open() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Claims.open("Mobile Reimbursement");
        TextView eligible = Claims.screen(claims).getView().findViewById(R.id.claim_eligble_amt);
        // As in the other tests, the header must show digits or dots before the screen counts as
        // loaded.
        AppSession.waitFor(() -> eligible.getText().toString().matches("[0-9.]+"));
        return claims;
    }

    @Test
    public void billAddedIsListedSubmittedAndInTheRequestList() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = open();
        View screen = Claims.screen(claims).getView();
        Activity start = Claims.tap(claims, Claims.add(screen));
        // The add button opens an intermediate start screen, and its form button opens the bill
        // form.
        MobileReimbursementActivity form = (MobileReimbursementActivity) Claims.tap(start, start.findViewById(R.id.btn_start_with_form));
        LocalDate today = LocalDate.now();
        // The bill period runs from the first of the current month to today.
        Claims.pickDate(form.findViewById(R.id.edt_bill_start_date), today.withDayOfMonth(1));
        Claims.pickDate(form.findViewById(R.id.edt_bill_end_date), today);
        Claims.pickDate(form.findViewById(R.id.edt_bill_date), today);
        ((EditText) form.findViewById(R.id.edt_bill_num)).setText("MB-2201");
        ((EditText) form.findViewById(R.id.edt_bill_amt)).setText("900");
        ((EditText) form.findViewById(R.id.edt_personal_call_amt)).setText("150");
        // The form works out the claim amount as the bill amount minus the personal calls, 900 −
        // 150 = 750.
        assertEquals("750.0", Claims.text(form, R.id.edt_claim_amt));
        ((EditText) form.findViewById(R.id.edt_attch_pwd)).setText("asha2201");
        ((EditText) form.findViewById(R.id.edt_supplier)).setText("Jio");
        ((EditText) form.findViewById(R.id.edt_supply_gstn)).setText("29AAACR5055K1Z5");
        ((EditText) form.findViewById(R.id.edt_taxable_invoice)).setText("762.71");
        ((EditText) form.findViewById(R.id.edt_cgst)).setText("68.64");
        ((EditText) form.findViewById(R.id.edt_sgst)).setText("68.65");
        Claims.attach(form, form.findViewById(R.id.fab_gallery), "mobile-bill.jpg");
        View photo = form.findViewById(R.id.htab_header);
        // Saving waits until the attached photo shows in the header view.
        AppSession.waitFor(() -> photo.getVisibility() == View.VISIBLE);
        Claims.click(form.findViewById(R.id.btn_save));
        // The form hands its result to the start screen, which then returns to the claims screen.
        Claims.result(form, start);
        Claims.back(start, claims);

        ExpandableListView list = screen.findViewById(R.id.expandible_listview);
        AppSession.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        View claim = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        // The list and submit screens show 750 without a decimal, unlike the form field.
        assertEquals("750", Claims.text(claim, R.id.claim_eligble_amt));

        ClaimSubmitActivity submit = (ClaimSubmitActivity) Claims.tap(claims, screen.findViewById(R.id.btn_submit_validate));
        assertEquals("750", Claims.text(submit, R.id.claimed_amt));
        Dialog done = Claims.submit(submit);
        assertEquals("Mobile Reimbursment claim submitted", Claims.text(done, android.R.id.text2));
        Claims.click(done.findViewById(R.id.button1));
        Claims.back(submit, claims);
        AppSession.waitFor(() -> screen.findViewById(R.id.lay_norecord).getVisibility() == View.VISIBLE);
        // The request list names the claim type, the amount and the status.
        assertEquals("Mobile Reimbursement, 750, Submitted", Claims.newestRequest(claims.get()));
    }

    @Test
    public void retryWithoutANetworkLeavesTheRetryViewUncoveredAndLoadsOnceOnline() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = open();
        ConnectivityManager network = (ConnectivityManager) claims.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so that it can be restored later in the test.
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the device look offline.
        shadowOf(network).setActiveNetworkInfo(null);
        // A pause and resume let the screen pick up the offline state.
        claims.pause().resume();
        View screen = Claims.screen(claims).getView();
        Claims.click(screen.findViewById(R.id.btn_refresh));
        // Offline, the refresh doesn't bring up the progress view.
        assertFalse(screen.findViewById(R.id.view_progress).isShown());

        shadowOf(network).setActiveNetworkInfo(online);
        Claims.click(screen.findViewById(R.id.btn_refresh));
        // Online again, the refresh loads, and the retry view is hidden once that load has
        // finished.
        AppSession.waitFor(() -> !screen.findViewById(R.id.view_retry).isShown());
    }
}
