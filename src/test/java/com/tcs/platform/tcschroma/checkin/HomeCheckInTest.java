/*
 * Drives the home screen's attendance capture end to end under Robolectric. Each test signs in,
 * places the simulated device at a point with the CheckInSupport helpers, presses the check-in or
 * check-out control and reads the alert the capture produces. homeAt and checkInOrOut hold the
 * shared sequence: grant location, sign in, wait for the status line, then move and press. Tenant
 * flags set with tenant() and positions set with moveTo, mockAt or place all go through
 * CheckInSupport, and tearDown calls its restore after every test.
 */
package com.tcs.platform.tcschroma.checkin;

import static com.tcs.platform.tcschroma.checkin.CheckInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.tcs.platform.tcschroma.ProminentDisplayActivity;

import com.tcs.platform.tcschroma.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import testutil.AppSession;

/** Check-in and check-out from the home screen (J14) and adding an office location (J15). */
@RunWith(RobolectricTestRunner.class)
public class HomeCheckInTest {

    @After
    public void tearDown() {
        // JUnit runs this even when the test fails, so restore is never skipped between tests.
        restore();
    }

    /** Signs in with the location allowed and the device at the point; returns home. */
    private static Activity homeAt(double lat, double lon) throws Exception {
        // The grant comes before sign-in; the header-icon test leaves it out and so reaches the
        // disclosure screen instead.
        allowLocation();
        Activity home = AppSession.signIn("asha.rao", "Asha@2026");
        // The status line shows that the dashboard has loaded, and checkInOrOut reads it, so it
        // must exist before home is returned.
        AppSession.waitFor(() -> home.findViewById(R.id.last_status) != null);
        moveTo(lat, lon);
        return home;
    }

    /** Presses the dashboard's enabled button (the one after the last status) and confirms. */
    private static String checkInOrOut(Activity home) {
        // Only one of the two buttons applies. A status ending in "Checked In" means the next
        // action is check-out, and any other text means check-in. For example "Last Status :
        // Checked In" presses check_out and returns "Checked Out".
        boolean in = text(home, R.id.last_status).endsWith("Checked In");
        home.findViewById(in ? R.id.check_out : R.id.check_in).performClick();
        // confirm() answers the prompt the press opens; the returned text is the status the
        // dashboard should show afterwards.
        confirm();
        return in ? "Checked Out" : "Checked In";
    }

    @Test
    public void dashboardChecksInAtTheOffice() throws Exception {
        Activity home = homeAt(NEAR_TOWER_LAT, NEAR_TOWER_LON);
        assertEquals("Acme Tower, MG Road, Bengaluru", text(home, R.id.location_address));
        // Which action happens depends on the status left by earlier captures, so the last assert
        // compares against the returned value rather than a fixed one.
        String next = checkInOrOut(home);
        assertEquals("Attendance auto approved", alert());
        ok();
        assertEquals("Last Status : " + next, text(home, R.id.last_status));
    }

    @Test
    public void headerIconAsksForLocationThenChecksIn() throws Exception {
        // There is no allowLocation here: with location not yet granted, pressing the header icon
        // starts the disclosure screen for a result.
        tenant("displayScreenVersion", "1");
        Activity home = AppSession.signIn("asha.rao", "Asha@2026");
        AppSession.waitFor(() -> home.findViewById(R.id.quick_action).isShown());
        home.findViewById(R.id.imgcheckinout).performClick();

        // The pending start is read from the home activity's shadow and launched by hand, since
        // Robolectric records a started activity without running it.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        Activity disclosure = AppSession.launch(asked.intent);
        assertEquals(ProminentDisplayActivity.class, disclosure.getClass());
        disclosure.findViewById(R.id.tv_turn_on).performClick();
        allowLocation();
        // The grant is given first, then the permission callback is invoked directly with request
        // code 1 and a granted result, as the system would after its dialog.
        disclosure.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(disclosure.isFinishing());
        // Feeding the disclosure's result code and intent back to home lets the check-in begun by
        // the icon go on.
        shadowOf(home).receiveResult(asked.intent, shadowOf(disclosure).getResultCode(), shadowOf(disclosure).getResultIntent());

        moveTo(NEAR_TOWER_LAT, NEAR_TOWER_LON);
        assertEquals("Acme Tower, MG Road, Bengaluru", text(home, R.id.address_tv));
        home.findViewById(R.id.imgcheckinout).performClick();
        assertEquals("Attendance auto approved", alert());
        ok();
        // The date line is compared in day-month-year form, with a two-digit day and month.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        AppSession.waitFor(() -> text(home, R.id.tvcheckinoutdate).equals(today));
        // Either direction is accepted because it depends on the status left by earlier captures.
        assertTrue(snack(home).matches("Checked (in|out) successfully"));
    }

    @Test
    public void outsideTheOfficesTheCaptureWaitsForApprovalOrIsRefused() throws Exception {
        // place gives this point its own address. With the tenant's default settings, a capture
        // there is sent for approval rather than auto approved.
        place("100 Feet Road, Indiranagar, Bengaluru", 12.9784, 77.6408);
        Activity home = homeAt(12.9784, 77.6408);
        checkInOrOut(home);
        assertEquals("Attendance sent for approval", alert());
        ok();

        // With captures outside range turned off, a point next to the first one is now refused
        // outright.
        tenant("checkInCheckOutAllowedOutsideRange", "false");
        moveTo(12.9785, 77.6410);
        checkInOrOut(home);
        assertEquals("You are outside range.", alert());
    }

    @Test
    public void mockLocationIsRefused() throws Exception {
        Activity home = homeAt(NEAR_TOWER_LAT, NEAR_TOWER_LON);
        // The mocked fix is at the tower itself, so the refusal comes from the mock flag and not
        // from distance.
        mockAt(TOWER_LAT, TOWER_LON);
        checkInOrOut(home);
        assertEquals("Please disable mock location!", alert());
    }

    @Test
    public void addsTheCurrentPlaceAsOfficeLocationOnce() throws Exception {
        place("12 Church Street, Bengaluru", 12.9752, 77.6050);
        Activity home = homeAt(12.9752, 77.6050);
        home.findViewById(R.id.add_location).performClick();
        assertEquals("Location added and sent for approval", alert());
        ok();
        // A second press at the same point is refused because the first request is still waiting.
        home.findViewById(R.id.add_location).performClick();
        assertEquals("Office Location is already added,\n your location is not approved", alert());
        ok();

        // the address waits for approval, so it does not count where check-in needs an office
        tenant("checkInCheckOutAllowedOutsideRange", "false");
        moveTo(12.9753, 77.6051);
        checkInOrOut(home);
        assertEquals("You are outside range.", alert());
    }
}
