package com.tcs.platform.tcschroma.checkin;

import static com.tcs.platform.tcschroma.checkin.CheckInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.tcs.platform.tcschroma.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.AppSession;

/** Check-in and check-out from the home screen (J14) and adding an office location (J15). */
@RunWith(RobolectricTestRunner.class)
public class HomeCheckInTest {

    @After
    public void tearDown() {
        restore();
    }

    /** Signs in with the location allowed and the device at the point; returns home. */
    private static Activity homeAt(double lat, double lon) throws Exception {
        allowLocation();
        Activity home = AppSession.signIn("asha.rao", "Asha@2026");
        AppSession.waitFor(() -> home.findViewById(R.id.last_status) != null);
        moveTo(lat, lon);
        return home;
    }

    /** Presses the dashboard's enabled button (the one after the last status) and confirms. */
    private static String checkInOrOut(Activity home) {
        boolean in = text(home, R.id.last_status).endsWith("Checked In");
        home.findViewById(in ? R.id.check_out : R.id.check_in).performClick();
        confirm();
        return in ? "Checked Out" : "Checked In";
    }

    @Test
    public void dashboardChecksInAtTheOffice() throws Exception {
        Activity home = homeAt(NEAR_TOWER_LAT, NEAR_TOWER_LON);
        assertEquals("Acme Tower, MG Road, Bengaluru", text(home, R.id.location_address));
        String next = checkInOrOut(home);
        assertEquals("Attendance auto approved", alert());
        ok();
        assertEquals("Last Status : " + next, text(home, R.id.last_status));
    }
}
