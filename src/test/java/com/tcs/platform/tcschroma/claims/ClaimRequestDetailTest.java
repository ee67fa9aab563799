/*
 * Follows a returned local conveyance claim through its detail screen. An 11 km claim is
 * submitted, the server is made to return it with a comment, and the detail shows the trail. The
 * bill is then edited to 13 km and the claim is submitted again. Each screen is started with
 * ClaimDraftsTest.start and left with back, so the controller beneath is paused and resumed in
 * order. Amounts follow 12 per km: 11 km gives 132 and 13 km gives 156.
 */
package com.tcs.platform.tcschroma.claims;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.ClaimActivity.ClaimRequestListDetailActivity;
import com.tcs.platform.tcschroma.ClaimActivity.ClaimSummaryActivity;
import com.tcs.platform.tcschroma.ClaimActivity.ClaimsLandingActivity;
import com.tcs.platform.tcschroma.ClaimActivity.DraftClaimEditActivity;
import com.tcs.platform.tcschroma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import host.StartApp;
import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
public class ClaimRequestDetailTest {

    @Test
    public void returnedClaimIsReworkedAndSubmittedAgain() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Claims.open("Local Conveyance");
        ClaimDraftsTest.localConveyance(claims, "11", "W-9401", false);
        RecyclerView list = ClaimRequestListTest.requests(claims);
        String id = ClaimRequestListTest.requestId(list.findViewHolderForAdapterPosition(0).itemView);
        // The server's decision is applied directly by the request id read from the list row.
        StartApp.server().decideClaim(id, "Returned", "The client site is 13 km away");

        // The list is fetched again so the row shows the new status.
        list = ClaimRequestListTest.requests(claims);
        assertEquals("Local Conveyance, 132, 0, Returned", ClaimRequestListTest.newest(list));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Tapping the row's main container opens the request's detail.
        ActivityController<ClaimRequestListDetailActivity> detail = ClaimDraftsTest.start(claims, row.findViewById(R.id.container_main),
                ClaimRequestListDetailActivity.class);
        // the trail, newest first: the manager's return with the comment, then the submission
        RecyclerView trail = detail.get().findViewById(R.id.linear_recyclerview_workflow);
        AppSession.waitFor(() -> trail.findViewHolderForAdapterPosition(0) != null);
        View returned = trail.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Returned", Claims.text(returned, R.id.claim_status));
        assertEquals("The client site is 13 km away", Claims.text(returned, R.id.claim_comment));
        // The older trail entries stay hidden until the card is expanded; only then is row 1
        // bound.
        Claims.click(returned.findViewById(R.id.card_show_hide));
        AppSession.waitFor(() -> trail.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Submitted", Claims.text(trail.findViewHolderForAdapterPosition(1).itemView, R.id.claim_status));
        assertEquals("132.0", Claims.text(detail.get(), R.id.claim_claim_amt));

        // the bill is edited in its form and saved back to the returned claim
        ExpandableListView bills = detail.get().findViewById(R.id.expandible_listview_bills);
        AppSession.waitFor(() -> bills.getExpandableListAdapter() != null);
        View bill = Claims.group(bills, 0);
        // The bill header joins the from and to places entered on the form.
        assertEquals("Office - Client site", Claims.text(bill, R.id.header_convey));
        Claims.click(bill.findViewById(R.id.claim_ellipes));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is called with the edit item, as a tap on that menu entry
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.pmnuEdit));
        // No view is passed because the menu click has already started the form.
        DraftClaimEditActivity form = ClaimDraftsTest.start(detail, null, DraftClaimEditActivity.class).get();
        EditText distance = form.findViewById(R.id.edt_dsitance);
        // Waits for the stored 11 to load before the distance is overwritten.
        AppSession.waitFor(() -> "11".equals(distance.getText().toString()));
        distance.setText("13");
        Claims.click(form.findViewById(R.id.btn_save));
        ClaimDraftsTest.back(form, detail);
        // The claimed amount follows the edit: 13 km at 12 per km is 156.0.
        AppSession.waitFor(() -> "156.0".equals(Claims.text(detail.get(), R.id.claim_claim_amt)));

        ClaimSummaryActivity summary = ClaimDraftsTest.start(detail, detail.get().findViewById(R.id.submit), ClaimSummaryActivity.class).get();
        assertEquals("156.0", Claims.text(summary, R.id.claimed_amt));
        ClaimDraftsTest.submit(summary, detail);
        // the summary's result closes the detail
        Claims.result(summary, detail.get());
        // The detail then finishes and the landing screen is resumed.
        Claims.back(detail.get(), claims);

        list = ClaimRequestListTest.requests(claims);
        assertEquals("Local Conveyance, 156, 0, Submitted", ClaimRequestListTest.newest(list));
    }
}
