/*
 * Walks a business expense claim through the claims screens. newBill fills a Client Entertainment
 * bill of 2400, attach uploads its required documents, and the saved bill is then submitted or
 * refused from the landing list. The landing ActivityController is paused and resumed by the
 * Claims helpers as each form is pushed and popped, and each form's result travels back through
 * Claims.result. The first test follows the eligibility line from 25000 to 22600 after submission.
 * The second leaves the lost-bill document set one short and expects the validation alert.
 */
package com.tcs.platform.tcschroma.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.ClaimActivity.BusinessClaimSubmitActivity;
import com.tcs.platform.tcschroma.ClaimActivity.BusinessExpActivity;
import com.tcs.platform.tcschroma.ClaimActivity.BusinessExpAdditionalDocActivity;
import com.tcs.platform.tcschroma.ClaimActivity.ClaimsLandingActivity;
import com.tcs.platform.tcschroma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
public class BusinessExpenseTest {

    @Test
    public void businessBillWithDocumentsIsSubmitted() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Claims.open("Business Expense");
        View screen = Claims.screen(claims).getView();
        TextView eligible = screen.findViewById(R.id.claim_eligble_amt);
        // The eligibility arrives asynchronously; 25000 is the month's figure before this bill.
        AppSession.waitFor(() -> "25000".equals(eligible.getText().toString()));

        BusinessExpActivity form = newBill(claims, false);
        // A bill image is picked from the gallery entry of the floating menu before moving on to
        // the documents screen.
        Claims.clickInMenu(form.findViewById(R.id.fab_gallery));
        Claims.pickFile(form, "dinner-bill.jpg");
        // Both documents the screen asks for are given, so the count line reads 2 of 2.
        assertEquals("2 of 2 documents attached", attach(form, 2));
        Claims.back(form, claims);

        // the bill is kept on the device until it is submitted
        ExpandableListView bills = screen.findViewById(R.id.expandible_listview);
        AppSession.waitFor(() -> bills.getExpandableListAdapter() != null && bills.getExpandableListAdapter().getGroupCount() == 1);
        // The group's amount is the bill's 2400 as entered, not the category's 10000 limit.
        assertEquals("2400", Claims.text(bills.getExpandableListAdapter().getGroupView(0, true, null, bills), R.id.claim_eligble_amt));

        Claims.click(screen.findViewById(R.id.btn_submit_validate));
        // Submit opens the summary screen; the landing screen is then paused by hand, since
        // Robolectric does not move it through its lifecycle on its own.
        BusinessClaimSubmitActivity submit = AppSession.next(claims.get(), BusinessClaimSubmitActivity.class);
        claims.pause();
        assertEquals("2400", Claims.text(submit, R.id.claimed_amt));
        Dialog done = Claims.submit(submit);
        assertEquals("Business expense submitted", Claims.text(done, android.R.id.text2));
        Claims.click(done.findViewById(R.id.button1));
        Claims.back(submit, claims);

        // the server counts the submitted bill against this month's eligibility; the device copy is gone
        AppSession.waitFor(() -> "22600".equals(eligible.getText().toString()));
        AppSession.waitFor(() -> screen.findViewById(R.id.lay_norecord).getVisibility() == View.VISIBLE);
        // newestRequest gives the top request in the form "claim, amount, status".
        assertEquals("Business Expense, 2400, Submitted", Claims.newestRequest(claims.get()));
    }

    @Test
    public void lostBillWithoutItsAdminApprovalIsRefused() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Claims.open("Business Expense");
        View screen = Claims.screen(claims).getView();
        BusinessExpActivity form = newBill(claims, true);
        // Choosing the lost-bill option disables the bill number field.
        assertFalse(form.findViewById(R.id.edt_bill_no).isEnabled());
        // a lost bill asks for the loss-of-bill set of documents; only the first is given
        assertEquals("1 of 2 documents attached", attach(form, 1));
        Claims.back(form, claims);
        ExpandableListView bills = screen.findViewById(R.id.expandible_listview);
        AppSession.waitFor(() -> bills.getExpandableListAdapter() != null && bills.getExpandableListAdapter().getGroupCount() == 1);

        Claims.click(screen.findViewById(R.id.btn_submit_validate));
        // Validation runs on submit, not on save: the bill is stored with one document missing and
        // is refused only here.
        Claims.alert("Admin Approval document is missing for Client Entertainment");
    }

    /** Opens the bill form from the list and fills a Client Entertainment bill of 2400 dated today (counted in this month). */
    private static BusinessExpActivity newBill(ActivityController<ClaimsLandingActivity> claims, boolean lost) {
        View screen = Claims.screen(claims).getView();
        TextView eligible = screen.findViewById(R.id.claim_eligble_amt);
        // Waits until the header shows any eligibility text before the add button is tapped.
        AppSession.waitFor(() -> eligible.getText().length() > 0);
        BusinessExpActivity form = (BusinessExpActivity) Claims.tap(claims, Claims.add(screen));
        RecyclerView categories = form.findViewById(R.id.lv_purpose);
        // Waiting for position 1 means at least two categories are bound, so rows 0 and 1 can both
        // be read.
        AppSession.waitFor(() -> categories.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Conference Fee", Claims.text(categories.getChildAt(1), R.id.tv_claim));
        // Row 0 is the category chosen, and its limit shows as 10000.
        Claims.click(categories.getChildAt(0));
        assertEquals("10000", Claims.text(form, R.id.tv_eligible_amt));
        Claims.pickDate(form.findViewById(R.id.edt_bill_date), LocalDate.now());
        // A lost bill skips the bill number, supplier and tax number; any other bill fills all
        // three.
        if (lost) {
            Claims.click(form.findViewById(R.id.rbfirstlbl));
        } else {
            ((EditText) form.findViewById(R.id.edt_bill_no)).setText("CE-101");
            ((EditText) form.findViewById(R.id.edt_supplier)).setText("Grand Hotel");
            ((EditText) form.findViewById(R.id.edt_supply_gstn)).setText("29ABCDE1234F1Z5");
        }
        ((EditText) form.findViewById(R.id.edt_bill_amt)).setText("2400");
        ((EditText) form.findViewById(R.id.edt_comment)).setText("Client dinner");
        return form;
    }

    /** Goes on to the documents screen, uploads the first n documents it asks for and saves; returns its count line. */
    private static String attach(BusinessExpActivity form, int n) throws Exception {
        // Saving the bill opens the documents screen, picked up through AppSession.next.
        Claims.click(form.findViewById(R.id.btn_save));
        BusinessExpAdditionalDocActivity docs = AppSession.next(form, BusinessExpAdditionalDocActivity.class);
        RecyclerView rows = docs.findViewById(R.id.linear_recyclerview_add_doc);
        AppSession.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        for (int i = 0; i < n; i++) {
            // Each document takes two taps: the row's open icon, then the same icon in the dialog
            // it shows. A file named document-0.pdf, document-1.pdf and so on is then picked.
            Claims.click(rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.img_open_bill));
            Claims.click(ShadowDialog.getLatestDialog().findViewById(R.id.img_open_bill));
            Claims.pickFile(docs, "document-" + i + ".pdf");
        }
        // The always-true wait lets pending work finish before the count line is read.
        AppSession.waitFor(() -> true);
        // The count is read before saving, because saving closes this screen.
        String count = Claims.text(docs, R.id.tv_attachment_count_msg);
        Claims.click(docs.findViewById(R.id.btn_save));
        // Hands the documents screen's result back to the bill form.
        Claims.result(docs, form);
        return count;
    }
}
