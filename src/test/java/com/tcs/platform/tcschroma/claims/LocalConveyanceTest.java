package com.tcs.platform.tcschroma.claims;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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

import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
public class LocalConveyanceTest {

    /** Adds a bill by car over the distance through the form; returns the list screen's view. */
    static View addCarBill(ActivityController<ClaimsLandingActivity> claims, String km) throws Exception {
        View screen = Claims.screen(claims).getView();
        LocalConveyanceActivity form = (LocalConveyanceActivity) Claims.tap(claims.get(), screen.findViewById(R.id.add_lay), claims);
        ((Spinner) form.findViewById(R.id.sp_mode_travel)).setSelection(0);
        AppSession.waitFor(() -> true);
        ((EditText) form.findViewById(R.id.tv_from)).setText("Office");
        ((EditText) form.findViewById(R.id.tv_to)).setText("Client site");
        ((EditText) form.findViewById(R.id.edt_dsitance)).setText(km);
        Claims.pickDate(form.findViewById(R.id.edt_travel_date), LocalDate.now());
        Claims.attach(form, form.findViewById(R.id.fab_gallery), "taxi-bill.jpg");
        View photo = form.findViewById(R.id.htab_header);
        AppSession.waitFor(() -> photo.getVisibility() == View.VISIBLE);
        form.findViewById(R.id.btn_save).performClick();
        Claims.back(form, claims);
        return screen;
    }

    @Test
    public void billAddedIsListedSubmittedAndInTheRequestList() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Claims.open("Local Conveyance");
        View screen = Claims.screen(claims).getView();
        TextView eligible = screen.findViewById(R.id.claim_eligble_amt);
        AppSession.waitFor(() -> "5000".equals(eligible.getText().toString()));

        addCarBill(claims, "15");
        ExpandableListView list = screen.findViewById(R.id.expandible_listview);
        AppSession.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        View claim = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        assertEquals("180.0", ((TextView) claim.findViewById(R.id.claim_eligble_amt)).getText().toString());

        ClaimSummaryActivity summary = (ClaimSummaryActivity) Claims.tap(claims.get(), screen.findViewById(R.id.btn_submit_validate), claims);
        assertEquals("180.0", ((TextView) summary.findViewById(R.id.claimed_amt)).getText().toString());
        ((android.widget.CheckBox) summary.findViewById(R.id.rbfirstlbl)).setChecked(true);
        summary.findViewById(R.id.submit).performClick();
        Claims.dialog().findViewById(R.id.button1).performClick();
        Claims.back(summary, claims);
        AppSession.waitFor(() -> screen.findViewById(R.id.lay_norecord).getVisibility() == View.VISIBLE);
        assertEquals("Local Conveyance, 180, Submitted", Claims.newestRequest(claims.get()));
    }
}
