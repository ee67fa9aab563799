/*
 * Robolectric tests that open the app as one user, go to the Leave tab of My Request List, and
 * check a leave row's workflow sheet and the status filter. The workflow helper reads the bottom
 * sheet a tap opened and dismisses it, and filter taps the filter icon and then a status inside
 * the dialog it shows. The second test saves the activity's state while the sheet is open and
 * builds a new activity from that state before reading the sheet.
 */
package com.tcs.platform.tcschroma.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.tcs.platform.tcschroma.LandingActivity;
import com.tcs.platform.tcschroma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testutil.AppSession;

/** My Request List: the employee's requests by kind, their workflow, and the status filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MyRequestListTest {

    /** The workflow bottom sheet the last tap opened, as its texts. */
    static String workflow(FragmentActivity screen) {
        Screens.idle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("bottomsheet");
        RecyclerView steps = sheet.getView().findViewById(R.id.workflow_recycler_view);
        View none = sheet.getView().findViewById(R.id.txtNoData);
        // The adapter is set only once the workflow answer arrives, so waiting for either it or
        // the no-data view covers both outcomes, and a request without steps does not wait out the
        // timeout.
        AppSession.waitFor(() -> steps.getAdapter() != null || none.getVisibility() == View.VISIBLE);
        Screens.layout(sheet.getView());
        String text = Screens.texts(sheet.getView());
        // Dismissing and idling before returning removes the sheet from under its tag, so the next
        // call finds only the sheet its own tap opened.
        sheet.dismiss();
        Screens.idle();
        return text;
    }

    /** Picks a status in the filter the module's filter icon opens. */
    static void filter(FragmentActivity tm, int status) {
        tm.findViewById(R.id.filter).performClick();
        Screens.idle();
        DialogFragment filter = (DialogFragment) tm.getSupportFragmentManager().findFragmentByTag("add_photo_dialog_fragment");
        // The status id must name a view inside this dialog; tapping it applies the filter and the
        // fragment reloads.
        filter.getView().findViewById(status).performClick();
        Screens.idle();
    }

    @Test
    public void leaveTabListsMyLeavesWithTheirWorkflowAndFiltersByStatus() throws Exception {
        LandingActivity asha = Screens.open("asha.rao", "Asha@2026");
        Fragment leaves = Screens.tab(Screens.menu(asha, "My Request List"), "Leave");
        Screens.loaded(leaves);
        RecyclerView list = leaves.getView().findViewById(R.id.linear_recyclerview);
        View sick = Screens.rows(list, "Fever").get(0);
        assertTrue(Screens.texts(sick).startsWith("Sick Leave\nApproved\n"));
        sick.findViewById(R.id.workflow).performClick();
        String steps = workflow(asha);
        assertTrue(steps, steps.contains("ASSIGNED") && steps.contains("Asha Rao  (10001)")
                && steps.contains("APPROVE") && steps.contains("Meera Iyer  (20001)"));

        View none = leaves.getView().findViewById(R.id.view_no_records);
        filter(asha, R.id.pending);
        Screens.loaded(leaves);
        // Either showing the no-records view or leaving no Fever row counts as the pending filter
        // hiding the approved leave.
        assertTrue(none.getVisibility() == View.VISIBLE || Screens.rows(list, "Fever").isEmpty());
        filter(asha, R.id.approved);
        Screens.loaded(leaves);
        // The approved filter must leave rows in the list, so the no-records view has to be gone.
        assertEquals(View.GONE, none.getVisibility());
        String approved = Screens.texts(list);
        assertTrue(approved, approved.contains("Fever") && !approved.contains("Submitted"));
    }

    @Test
    public void workflowSheetKeepsItsStepsWhenTheScreenIsRebuilt() throws Exception {
        LandingActivity asha = Screens.open("asha.rao", "Asha@2026");
        Fragment leaves = Screens.tab(Screens.menu(asha, "My Request List"), "Leave");
        Screens.loaded(leaves);
        Screens.rows(leaves.getView().findViewById(R.id.linear_recyclerview), "Fever").get(0).findViewById(R.id.workflow).performClick();
        Screens.idle();
        // the screen turns while the sheet is open: the system saves it and builds it again
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(asha, state);
        // Setting up with the saved bundle and the same intent rebuilds the screen, so the sheet
        // read next must come back from saved state.
        LandingActivity turned = Robolectric.buildActivity(LandingActivity.class, asha.getIntent()).setup(state).get();
        String steps = workflow(turned);
        assertTrue(steps, steps.contains("APPROVE") && steps.contains("Meera Iyer  (20001)"));
    }
}
