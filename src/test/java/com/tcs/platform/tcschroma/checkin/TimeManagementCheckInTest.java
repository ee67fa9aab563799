/*
 * Signs in, opens the first Time Management tile and its Check-In/Check-Out drawer entry, and
 * checks which fragment the tenant's displayScreenVersion selects. CheckInFragment appears for
 * "0", VisitCustomerFragment for "1", and CheckInNightShiftFragment when the setting is left
 * untouched. Each test then gives the device a location fix, presses the screen's button and reads
 * the alert the answer brings. Settings changed through tenant() are put back after every test.
 * The last test reaches the status switch through the home screen's Modify button instead.
 */
package com.tcs.platform.tcschroma.checkin;

import static com.tcs.platform.tcschroma.checkin.CheckInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.LandingActivity;
import com.tcs.platform.tcschroma.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.time.Duration;

import Model.MenuPOJO;
import devicestubs.GeocoderStandIn;
import fragment.CheckInFragment;
import fragment.CheckInNightShiftFragment;
import fragment.VisitCustomerFragment;
import testutil.AppSession;

/** The check-in screens inside time management (J17) and modifying the last status (J16). */
@RunWith(RobolectricTestRunner.class)
public class TimeManagementCheckInTest {

    @After
    public void tearDown() {
        // restore also runs when an assertion fails, so a changed displayScreenVersion or an
        // unreachable geocoder does not leak into the next test.
        restore();
    }

    /** Signs in with the location allowed, opens Time Management and its Check-In/Check-Out menu. */
    private static Activity checkInScreen() throws Exception {
        // Granted before any screen opens, so the location requests those screens make are
        // allowed.
        allowLocation();
        Activity home = AppSession.signIn("asha.rao", "Asha@2026");
        RecyclerView tiles = home.findViewById(R.id.reclyerview_module);
        // getChildAt(0) is null until the list has laid out a row, hence the wait before clicking
        // the first tile.
        AppSession.waitFor(() -> tiles.getChildCount() > 0);
        tiles.getChildAt(0).performClick();
        Activity landing = AppSession.next(home);
        ListView drawer = landing.findViewById(R.id.lvFilterParent);
        AppSession.waitFor(() -> drawer.getAdapter() != null);
        // The whole drawer is scanned and any item with this label is clicked. If none matches,
        // the fragment container keeps whatever it showed.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (((MenuPOJO) drawer.getAdapter().getItem(i)).getMenuLbl().equals("Check-In/Check-Out")) {
                drawer.performItemClick(null, i, i);
            }
        }
        // settle returns once no progress dialog has shown for six 50 ms polls in a row, or after
        // 15 seconds.
        settle();
        return landing;
    }

    private static Fragment screen(Activity landing) {
        // The fragment currently in the container is the one the drawer entry chose, which the
        // tests check by type.
        return ((FragmentActivity) landing).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void checkInScreenOfVersion0ChecksIn() throws Exception {
        tenant("displayScreenVersion", "0");
        Activity landing = checkInScreen();
        assertTrue(screen(landing) instanceof CheckInFragment);
        // moveTo first advances the main looper 11 seconds so the app's update interval passes,
        // then simulates a GPS fix and settles.
        moveTo(NEAR_TOWER_LAT, NEAR_TOWER_LON);
        View view = screen(landing).getView();
        assertEquals("Acme Tower, MG Road, Bengaluru", text(view, R.id.address_tv));
        view.findViewById(R.id.visit_btn).performClick();
        settle();
        // the user confirms with a fingerprint
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        settle();
        assertEquals("Attendance auto approved", alert());
        ok();
        // Either word is accepted because this test never reads the status before pressing the
        // button.
        assertTrue(snack(landing).matches("Checked (in|out) successfully"));
    }

    @Test
    public void checkInScreenOfVersion0ChecksInWhenTheAddressCannotBeLookedUp() throws Exception {
        tenant("displayScreenVersion", "0");
        Activity landing = checkInScreen();
        // The geocoder is cut off after the screen opens but before the fix, so the address lookup
        // fails while the check-in must still be approved.
        GeocoderStandIn.unreachable(true);
        moveTo(NEAR_TOWER_LAT, NEAR_TOWER_LON);
        screen(landing).getView().findViewById(R.id.visit_btn).performClick();
        settle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        settle();
        assertEquals("Attendance auto approved", alert());
    }

    @Test
    public void nightShiftScreenChecksInAndListsTheDay() throws Exception {
        Activity landing = checkInScreen();
        assertTrue(screen(landing) instanceof CheckInNightShiftFragment);
        moveTo(NEAR_TOWER_LAT, NEAR_TOWER_LON);
        View view = screen(landing).getView();
        // The status label decides which button is pressed. The expected label afterwards is the
        // opposite status, so the test passes from either starting state.
        boolean in = text(view, R.id.last_status).endsWith("Checked In");
        view.findViewById(in ? R.id.check_out : R.id.check_in).performClick();
        confirm();
        assertEquals("Attendance auto approved", alert());
        ok();
        assertEquals("Last Status : " + (in ? "Checked Out" : "Checked In"), text(view, R.id.last_status));
        RecyclerView history = view.findViewById(R.id.attendance_history);
        // Row 0 of the history is expected to be the entry just made.
        assertEquals(in ? "Checked-Out" : "Checked-In", text(history.getChildAt(0), R.id.status));
        assertEquals("Acme Tower, MG Road, Bengaluru", text(history.getChildAt(0), R.id.location));
    }

    @Test
    public void visitScreenOfOtherVersionsVisitsACustomer() throws Exception {
        tenant("displayScreenVersion", "1");
        Activity landing = checkInScreen();
        assertTrue(screen(landing) instanceof VisitCustomerFragment);
        moveTo(12.9355, 77.6247);
        // One more second of main-looper time before the address is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View view = screen(landing).getView();
        assertEquals("Koramangala, Bengaluru", text(view, R.id.address_tv));
        view.findViewById(R.id.show_customer_list).performClick();
        settle();
        // The customer picker is a fragment found by its tag, and its list holds the nearby
        // customers.
        View picker = ((FragmentActivity) landing).getSupportFragmentManager().findFragmentByTag("show_customer_list").getView();
        RecyclerView nearby = picker.findViewById(R.id.customer_rv);
        assertEquals("Globex Retail", text(nearby.getChildAt(0), R.id.customer_tv));
        nearby.getChildAt(0).findViewById(R.id.customer_tv).performClick();
        settle();
        view.findViewById(R.id.visit_btn).performClick();
        // alert waits until a non-progress dialog with a message view is showing.
        assertEquals("Visited Customer Successfully", alert());
    }

    @Test
    public void modifySwitchesTheLastStatus() throws Exception {
        allowLocation();
        Activity home = AppSession.signIn("asha.rao", "Asha@2026");
        // The Modify control exists only after the home screen has loaded the status, so the test
        // waits for it.
        AppSession.waitFor(() -> home.findViewById(R.id.modify) != null);
        home.findViewById(R.id.modify).performClick();
        Activity landing = AppSession.next(home);
        settle();
        moveTo(NEAR_TOWER_LAT, NEAR_TOWER_LON);
        View view = screen(landing).getView();
        assertEquals("Modify", text(landing, R.id.act_land_frag_header));
        // This screen shows the status as "Current Status: Checked-In" before the switch, but as
        // "Last Status : …" afterwards, as the later assertion expects.
        boolean in = text(view, R.id.last_status).equals("Current Status: Checked-In");
        view.findViewById(in ? R.id.check_out : R.id.check_in).performClick();
        confirm();
        assertEquals("Status Updated Successfully", alert());
        ok();
        assertEquals("Last Status : " + (in ? "Checked Out" : "Checked In"), text(view, R.id.last_status));
    }
}
