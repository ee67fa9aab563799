/*
 * Robolectric tests for the customer-visit module on the home screen. Each test sets the tenant
 * setting displayScreenVersion to 3 beforehand and restores it afterwards. Each signs in with
 * location allowed, sends a fix at a customer site, then works the customer picker and the visit
 * button. A customer in range gives the success alert, and a customer found by search elsewhere
 * gives the out-of-range alert. A new name with no search hits is added at the current place after
 * confirmation, then visited. module and pickerWith read the home field that homeAtGlobex sets, so
 * homeAtGlobex runs first in every test.
 */
package com.tcs.platform.tcschroma.checkin;

import static com.tcs.platform.tcschroma.checkin.CheckInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import testutil.AppSession;

/** Customer visits from the home screen's visit module (J18). */
@RunWith(RobolectricTestRunner.class)
public class CustomerVisitTest {
    /** Globex Retail, Koramangala (range 300 m), and a point 40 m from it. */
    private static final double GLOBEX_LAT = 12.9355;
    private static final double GLOBEX_LON = 77.6247;

    @Before
    public void visitModule() throws Exception {
        // Set in @Before, before any sign-in, and undone in @After through restore, so later tests
        // see the server's earlier value.
        tenant("displayScreenVersion", "3");
    }

    @After
    public void tearDown() {
        restore();
    }

    private Activity home;

    /** The visit module on home. */
    private View module() {
        // The module is the fragment in the checkin_checkout_night container; its view is looked
        // up again on each call.
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.checkin_checkout_night).getView();
    }

    /** Signs in at Globex Retail with the location allowed; returns home with the visit module. */
    private Activity homeAtGlobex() throws Exception {
        allowLocation();
        home = AppSession.signIn("asha.rao", "Asha@2026");
        // The fix is sent only once the customer-list control exists, so the module is on screen
        // to receive it.
        AppSession.waitFor(() -> home.findViewById(R.id.show_customer_list) != null);
        moveTo(GLOBEX_LAT, GLOBEX_LON);
        // the clock on the screen ticks each second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    /** Opens the customer list and, unless typed is null, types into its search. */
    private View pickerWith(String typed) {
        module().findViewById(R.id.show_customer_list).performClick();
        settle();
        // The picker is a fragment found by the tag show_customer_list after the click has
        // settled.
        Fragment picker = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("show_customer_list");
        if (typed != null) {
            ((EditText) picker.getView().findViewById(R.id.customer_input)).setText(typed);
            // Settling after typing lets the filtered list come back before rows are read.
            settle();
        }
        return picker.getView();
    }

    private static void pick(View picker, String name) {
        RecyclerView list = picker.findViewById(R.id.customer_rv);
        // Only laid-out rows are searched. The name must match customer_tv exactly, and that text
        // view, not the row, is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.customer_tv).equals(name)) {
                list.getChildAt(i).findViewById(R.id.customer_tv).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no customer " + name);
    }

    @Test
    public void visitsTheCustomerAtItsSite() throws Exception {
        homeAtGlobex();
        // The address line reflects the fix sent in homeAtGlobex, resolved through a place the
        // geocoder knows.
        assertEquals("Koramangala, Bengaluru", text(module(), R.id.address_tv));
        // the list opens with the customers in range of the device
        pick(pickerWith(null), "Globex Retail");
        assertEquals("Globex Retail", text(module(), R.id.header));
        module().findViewById(R.id.visit_btn).performClick();
        assertEquals("Visited Customer Successfully", alert());
    }

    @Test
    public void aCustomerElsewhereIsNotWithinRange() throws Exception {
        homeAtGlobex();
        pick(pickerWith("lab"), "Initech Labs");
        module().findViewById(R.id.visit_btn).performClick();
        assertEquals("Not within range", alert());
    }

    @Test
    public void aNewCustomerIsAddedAtTheCurrentPlace() throws Exception {
        homeAtGlobex();
        View picker = pickerWith("Umbrella Foods");
        // No rows is the condition under which the add control is used for the typed name.
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.customer_rv)).getChildCount());
        picker.findViewById(R.id.add_customer).performClick();
        // The add is answered in the app's confirmation dialog, and the success alert is then
        // dismissed with ok.
        confirm();
        assertEquals("Customer successfully added to the list", alert());
        ok();
        // The newly added customer becomes the selected one in the module's header, ready to
        // visit.
        assertEquals("Umbrella Foods", text(module(), R.id.header));
        module().findViewById(R.id.visit_btn).performClick();
        assertEquals("Visited Customer Successfully", alert());
    }
}
