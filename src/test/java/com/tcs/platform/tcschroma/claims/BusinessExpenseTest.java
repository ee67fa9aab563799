package com.tcs.platform.tcschroma.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
public class BusinessExpenseTest {

    @Test
    public void businessBillWithDocumentsIsSubmitted() throws Exception {
        Fragment list = Claims.open("asha.rao", "Asha@2026", "Business Expense");
        View screen = list.getView();
        AppSession.waitFor(() -> !((TextView) screen.findViewById(R.id.claim_eligble_amt)).getText().toString().startsWith("Claim"));
        System.out.println("LIST:\n" + Claims.texts(screen));
        screen.findViewById(R.id.add_lay).performClick();
        BusinessExpActivity form = Claims.next(list.getActivity(), BusinessExpActivity.class);
        RecyclerView categories = form.findViewById(R.id.lv_purpose);
        AppSession.waitFor(() -> categories.getAdapter() != null && categories.findViewHolderForAdapterPosition(0) != null);
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        Claims.pickDate(form, R.id.edt_bill_date, LocalDate.now().minusDays(1));
        Claims.type(form, R.id.edt_bill_no, "CE-101");
        Claims.type(form, R.id.edt_bill_amt, "2400");
        Claims.type(form, R.id.edt_comment, "Client dinner");
        Claims.type(form, R.id.edt_supplier, "Grand Hotel");
        Claims.type(form, R.id.edt_supply_gstn, "29ABCDE1234F1Z5");
        Claims.click(form, R.id.fab_gallery);
        Claims.pickFile(form, "dinner-bill.jpg");
        System.out.println("FORM:\n" + Claims.texts(form.getWindow().getDecorView()));
        Claims.click(form, R.id.btn_save);
        BusinessExpAdditionalDocActivity docs = Claims.next(form, BusinessExpAdditionalDocActivity.class);
        RecyclerView rows = docs.findViewById(R.id.linear_recyclerview_add_doc);
        AppSession.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        System.out.println("DOCS:\n" + Claims.texts(docs.getWindow().getDecorView()));
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.img_open_bill).performClick();
            AppSession.waitFor(() -> true);
            ShadowDialog.getLatestDialog().findViewById(R.id.img_open_bill).performClick();
            Claims.pickFile(docs, "doc" + i + ".pdf");
            AppSession.waitFor(() -> true);
        }
        System.out.println("DOCS:\n" + Claims.texts(docs.getWindow().getDecorView()));
        Claims.click(docs, R.id.btn_save);
        AppSession.waitFor(docs::isFinishing);
        Claims.returnResult(docs, form);
        assertTrue(form.isFinishing());
        Claims.resume(list.getActivity());
        ExpandableListViewWait(screen);
        System.out.println("LIST2:\n" + Claims.texts(screen));
    }

    private static void ExpandableListViewWait(View screen) {
        android.widget.ExpandableListView bills = screen.findViewById(R.id.expandible_listview);
        AppSession.waitFor(() -> bills.getAdapter() != null && bills.getAdapter().getCount() > 0);
    }
}
