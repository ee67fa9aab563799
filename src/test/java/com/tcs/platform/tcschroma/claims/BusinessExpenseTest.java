package com.tcs.platform.tcschroma.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.ClaimActivity.BusinessClaimSubmitActivity;
import com.tcs.platform.tcschroma.ClaimActivity.BusinessExpActivity;
import com.tcs.platform.tcschroma.ClaimActivity.BusinessExpAdditionalDocActivity;
import com.tcs.platform.tcschroma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import testutil.AppSession;
import utils.CustomCliamSubmitPopup;

@RunWith(RobolectricTestRunner.class)
public class BusinessExpenseTest {

    @Test
    public void businessBillWithDocumentsIsSubmitted() throws Exception {
        Fragment list = Claims.open("asha.rao", "Asha@2026", "Business Expense");
        TextView eligible = list.getView().findViewById(R.id.claim_eligble_amt);
        AppSession.waitFor(() -> "25000".equals(eligible.getText().toString()));

        BusinessExpActivity form = newBill(list, "CE-101", false);
        Claims.click(form, R.id.fab_gallery);
        Claims.pickFile(form, "dinner-bill.jpg");
        assertEquals("2 of 2 documents attached", attach(form, 2));
        assertTrue(form.isFinishing());

        // the bill is kept on the device until it is submitted
        Claims.resume(list.getActivity());
        ExpandableListView bills = list.getView().findViewById(R.id.expandible_listview);
        AppSession.waitFor(() -> bills.getExpandableListAdapter() != null && bills.getExpandableListAdapter().getGroupCount() == 1);
        String shown = Claims.texts(bills);
        assertTrue(shown, shown.contains("Client Entertainment") && shown.contains("2400"));

        Claims.click(list.getActivity(), R.id.btn_submit_validate);
        BusinessClaimSubmitActivity submit = Claims.next(list.getActivity(), BusinessClaimSubmitActivity.class);
        assertEquals("2400", ((TextView) submit.findViewById(R.id.claimed_amt)).getText().toString());
        ((CheckBox) submit.findViewById(R.id.rbfirstlbl)).setChecked(true);
        Claims.click(submit, R.id.submit);
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomCliamSubmitPopup);
        assertTrue(Claims.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Business expense submitted"));
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue(submit.isFinishing());

        // the server counts the submitted bill against this month's eligibility; the device copy is gone
        Claims.resume(list.getActivity());
        AppSession.waitFor(() -> "22600".equals(eligible.getText().toString()));
        AppSession.waitFor(() -> list.getView().findViewById(R.id.lay_norecord).getVisibility() == View.VISIBLE);
    }

    @Test
    public void lostBillWithoutItsAdminApprovalIsRefused() throws Exception {
        Fragment list = Claims.open("asha.rao", "Asha@2026", "Business Expense");
        BusinessExpActivity form = newBill(list, null, true);
        assertFalse(form.findViewById(R.id.edt_bill_no).isEnabled());
        // a lost bill asks for the loss-of-bill set of documents; only the first is given
        assertEquals("1 of 2 documents attached", attach(form, 1));
        Claims.resume(list.getActivity());
        ExpandableListView bills = list.getView().findViewById(R.id.expandible_listview);
        AppSession.waitFor(() -> bills.getExpandableListAdapter() != null && bills.getExpandableListAdapter().getGroupCount() == 1);

        Claims.click(list.getActivity(), R.id.btn_submit_validate);
        assertEquals("Admin Approval document is missing for Client Entertainment", Claims.alert());
    }

    /** Opens the bill form from the list and fills a Client Entertainment bill of 2400 dated yesterday. */
    private static BusinessExpActivity newBill(Fragment list, String billNo, boolean lost) {
        TextView eligible = list.getView().findViewById(R.id.claim_eligble_amt);
        AppSession.waitFor(() -> eligible.getText().length() > 0);
        list.getView().findViewById(R.id.add_lay).performClick();
        BusinessExpActivity form = Claims.next(list.getActivity(), BusinessExpActivity.class);
        RecyclerView categories = form.findViewById(R.id.lv_purpose);
        AppSession.waitFor(() -> categories.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Client Entertainment", ((TextView) categories.getChildAt(0).findViewById(R.id.tv_claim)).getText().toString());
        assertEquals("Conference Fee", ((TextView) categories.getChildAt(1).findViewById(R.id.tv_claim)).getText().toString());
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("10000", ((TextView) form.findViewById(R.id.tv_eligible_amt)).getText().toString());
        Claims.pickDate(form, R.id.edt_bill_date, LocalDate.now().minusDays(1));
        if (lost) {
            ((CheckBox) form.findViewById(R.id.rbfirstlbl)).setChecked(true);
        } else {
            Claims.type(form, R.id.edt_bill_no, billNo);
            Claims.type(form, R.id.edt_supplier, "Grand Hotel");
            Claims.type(form, R.id.edt_supply_gstn, "29ABCDE1234F1Z5");
        }
        Claims.type(form, R.id.edt_bill_amt, "2400");
        Claims.type(form, R.id.edt_comment, "Client dinner");
        return form;
    }

    /** Goes on to the documents screen, uploads the first n documents it asks for and saves; returns its count line. */
    private static String attach(BusinessExpActivity form, int n) throws Exception {
        Claims.click(form, R.id.btn_save);
        BusinessExpAdditionalDocActivity docs = Claims.next(form, BusinessExpAdditionalDocActivity.class);
        RecyclerView rows = docs.findViewById(R.id.linear_recyclerview_add_doc);
        AppSession.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        for (int i = 0; i < n; i++) {
            rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.img_open_bill).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.img_open_bill).performClick();
            Claims.pickFile(docs, "document-" + i + ".pdf");
        }
        String count = ((TextView) docs.findViewById(R.id.tv_attachment_count_msg)).getText().toString();
        Claims.click(docs, R.id.btn_save);
        AppSession.waitFor(docs::isFinishing);
        Claims.returnResult(docs, form);
        return count;
    }
}
