/*
 * Checks that the contact-tracing screen opens from home and starts tracing. Robolectric shadows
 * supply what the device must have: location permission, the Bluetooth LE feature, an enabled
 * adapter and support for multiple advertisement. All of it is set before sign-in.
 */
package com.tcs.platform.tcschroma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ai.kun.opentracesdk_fat.BLETrace;
import opentrace.OpenTraceActivity;
import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
public class ContactTracingTest {

    @Test
    public void tracingScreenOpensAndStartsTracing() throws Exception {
        // a phone with Bluetooth LE on and location allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setIsMultipleAdvertisementSupported(true);

        Activity home = AppSession.signIn("asha.rao", "Asha@2026");
        // the button is hidden on home; the screen is opened as the button would open it
        home.findViewById(R.id.btn_contact_tracing).performClick();
        // The screen started by the button click.
        Activity trace = AppSession.next(home);

        assertEquals(OpenTraceActivity.class, trace.getClass());
        // getValue may be null before tracing reports, so Boolean.TRUE.equals avoids unboxing a
        // null.
        AppSession.waitFor(() -> Boolean.TRUE.equals(BLETrace.INSTANCE.isStarted().getValue()));
        assertEquals("You are safe", ((TextView) trace.findViewById(R.id.tv_message)).getText().toString());
        // With no devices found, the list may be GONE or INVISIBLE; only VISIBLE fails.
        assertTrue(trace.findViewById(R.id.recyclerView_devices).getVisibility() != android.view.View.VISIBLE);
    }
}
