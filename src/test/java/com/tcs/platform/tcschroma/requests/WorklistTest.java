/*
 * Covers the manager's worklist and a rejection. The employee regularizes an open day from 10:00
 * to 14:00. The manager's worklist shows a numeric count of pending attendance requests, and its
 * card opens the dashboard detail screen, whose list must hold exactly that many rows. The new
 * request is rejected with a comment. The employee then sees the rejection on the request, the
 * comment in its workflow sheet, and the day open again in the log.
 */
package com.tcs.platform.tcschroma.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.DashboardDetailAcivity;
import com.tcs.platform.tcschroma.LandingActivity;
import com.tcs.platform.tcschroma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.List;

import testutil.AppSession;

/** The manager's worklist counts the team's pending requests and opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class WorklistTest {

    @Test
    public void worklistOpensThePendingRegularizationsAndARejectionReachesTheEmployee() throws Exception {
        LandingActivity asha = Screens.open("asha.rao", "Asha@2026");
        LocalDate day = Log.regularizeOpenDay(asha, 10, 0, 14, 0);

        LandingActivity meera = Screens.open("meera.iyer", "Meera@2026");
        Fragment worklist = Screens.menu(meera, "Worklist");
        TextView count = worklist.getView().findViewById(R.id.attendace_count);
        // The count is read only once it is all digits, so an empty or placeholder text during
        // loading is never parsed.
        AppSession.waitFor(() -> count.getText().toString().matches("\\d+"));
        int pending = Integer.parseInt(count.getText().toString());
        // Other pending requests may exist besides this one, so only a lower bound is checked.
        assertTrue(pending >= 1);
        worklist.getView().findViewById(R.id.attendace_card).performClick();
        Activity detail = AppSession.next(meera);
        assertEquals(DashboardDetailAcivity.class, detail.getClass());
        Fragment list = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentById(R.id.fragment_container_dashboard);
        Screens.loaded(list);
        RecyclerView rows = list.getView().findViewById(R.id.linear_recyclerview);
        // The detail list must hold every pending request the card counted, no more and no fewer.
        assertEquals(pending, rows.getAdapter().getItemCount());

        // The date together with "10:00 AM" separates this request from other pending ones.
        View row = Screens.row(rows, TeamRequestTest.longDate(day), "10:00 AM");
        ((EditText) row.findViewById(R.id.mrg_comment)).setText("You were on leave that afternoon");
        // The dialog count is marked before rejecting, so the confirmation found is the one this
        // click caused.
        int mark = Screens.dialogs();
        row.findViewById(R.id.btn_reject).performClick();
        assertEquals("1 request(s) rejected successfully", Screens.alertAfter(mark));

        asha = Screens.open("asha.rao", "Asha@2026");
        Fragment mine = Screens.tab(Screens.menu(asha, "My Request List"), "Attendance");
        Screens.loaded(mine);
        View request = Screens.row(mine.getView().findViewById(R.id.linear_recyclerview), TeamRequestTest.longDate(day), "10:00 AM");
        String shown = Screens.texts(request);
        // The employee's row must show the type, the Rejected state and the manager's comment.
        assertTrue(shown, shown.startsWith("Office\nRejected\n") && shown.contains("You were on leave that afternoon"));
        request.findViewById(R.id.workflow).performClick();
        // workflow waits for the sheet, reads it and dismisses it before the log is opened.
        String steps = MyRequestListTest.workflow(asha);
        assertTrue(steps, steps.contains("Asha Rao  (10001)") && steps.contains("Meera Iyer  (20001)")
                && steps.contains("Comments :You were on leave that afternoon"));
        // a rejected day is open again
        String logged = Screens.texts(Log.row(Log.open(asha), day));
        // The log row must offer Regularize again.
        assertTrue(logged, logged.contains("Regularize"));
    }
}
