/*
 * Drives the regularization screen opened from a log row. The first test takes the day five days
 * back, which has a check-in and no check-out. It checks the prefilled, locked check-in and the
 * recorded punches, then picks a check-out and submits, and expects the row to show the applied
 * request. The second test picks the times in the wrong order on an open day and expects a
 * snackbar refusal, with the screen still open and the day still open.
 */
package com.tcs.platform.tcschroma.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.tcs.platform.tcschroma.LandingActivity;
import com.tcs.platform.tcschroma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import testutil.AppSession;

/** Regularizing a day from the attendance log. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class RegularizationTest {

    @Test
    public void forgottenCheckOutIsRegularizedAndWaitsForApproval() throws Exception {
        LocalDate day = LocalDate.now().minusDays(5); // Asha checked in that day and never checked out
        LandingActivity asha = Screens.open("asha.rao", "Asha@2026");
        Fragment log = Log.open(asha);
        Activity reg = Log.regularization(asha, log, day);
        // The check-in is prefilled from the punch recorded for that day.
        assertEquals("09:00 AM", ((TextView) reg.findViewById(R.id.clockin)).getText().toString());

        reg.findViewById(R.id.imgAttendanceData).performClick();
        Screens.idle();
        DialogFragment punches = (DialogFragment) ((FragmentActivity) reg).getSupportFragmentManager().findFragmentByTag("attendance_data_fragment");
        // The wait lasts until the punches dialog shows its 09:00 check-in, which means the day's
        // data has arrived.
        AppSession.waitFor(() -> Screens.texts(punches.getView()).contains("09:00"));
        String recorded = Screens.texts(punches.getView());
        // A missing check-out is shown as two "--" lines under its heading.
        assertTrue(recorded, recorded.contains("Office") && recorded.contains("Check-out\n--\n--"));
        punches.dismiss();

        // A recorded check-in cannot be edited, so only the check-out is picked.
        assertFalse(reg.findViewById(R.id.clockin).isEnabled());
        Log.pickTime(reg, R.id.clockout, 18, 0);
        // Reason position 0 is used; afterwards the row must name that reason, say the
        // regularization was applied and no longer offer the Regularize button.
        Log.submit(asha, log, reg, 0);
        String row = Screens.texts(Log.row(log, day));
        assertTrue(row, row.contains("Forgot to check in/out") && row.contains("Regularization applied") && !row.contains("Regularize\n"));
    }

    @Test
    public void clockOutBeforeClockInIsRefused() throws Exception {
        LandingActivity asha = Screens.open("asha.rao", "Asha@2026");
        Fragment log = Log.open(asha);
        LocalDate day = Log.openDay(log);
        Activity reg = Log.regularization(asha, log, day);
        Log.pickTime(reg, R.id.clockin, 18, 0);
        Log.pickTime(reg, R.id.clockout, 9, 0);
        Screens.tap(reg.findViewById(R.id.recyclerview1), 0);
        reg.findViewById(R.id.submit).performClick();
        Screens.idle();

        assertEquals("Check-out must be after check-in", snackbar(reg));
        // The refusal keeps the screen open, so it is finished here to return to the log, and the
        // day must still offer Regularize.
        assertFalse(reg.isFinishing());
        reg.finish();
        Screens.idle();
        assertTrue(Screens.texts(Log.row(log, day)).contains("Regularize"));
    }

    static String snackbar(Activity screen) {
        // The snackbar's text is found by the Material library's own view id.
        View bar = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        return ((TextView) bar).getText().toString();
    }
}
