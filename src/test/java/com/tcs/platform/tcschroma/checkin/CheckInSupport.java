package com.tcs.platform.tcschroma.checkin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import devicestubs.GeocoderStandIn;
import host.StartApp;
import testutil.AppSession;

/** The device's location, the server's tenant settings and the dialogs, for the check-in tests. */
final class CheckInSupport {
    /** Acme Tower (office 1, range 200 m) and a point 30 m from it. */
    static final double TOWER_LAT = 12.9716;
    static final double TOWER_LON = 77.5946;
    static final double NEAR_TOWER_LAT = 12.9718;
    static final double NEAR_TOWER_LON = 77.5948;

    private static final Map<String, String> changed = new LinkedHashMap<>();

    private CheckInSupport() {
    }

    static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** A place the device's geocoder knows (as it knows the offices and customers). */
    static void place(String text, double lat, double lon) {
        GeocoderStandIn.addPlace(text, lat, lon);
    }

    /** The device gets a fix here (after the location updates' interval), and the app answers it. */
    static void moveTo(double lat, double lon) {
        fix(lat, lon, false);
    }

    /** As moveTo, from a mock location provider. */
    static void mockAt(double lat, double lon) {
        fix(lat, lon, true);
    }

    private static void fix(double lat, double lon, boolean mock) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setMock(mock);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        settle();
    }

    /**
     * Lets the app handle what the server sends (answers come on other threads): runs the main
     * looper until no progress dialog has been showing for a while.
     */
    static void settle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 6 && System.currentTimeMillis() < end) {
            AppSession.waitFor(() -> true);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            boolean loading = false;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                loading |= d instanceof ProgressDialog && d.isShowing();
            }
            quiet = loading ? 0 : quiet + 1;
        }
    }

    /** Sets a tenant setting of the server stand-in until restore(). */
    static void tenant(String name, String value) throws Exception {
        StartApp.startHost();
        String before = StartApp.server().setTenantSetting(name, value);
        changed.putIfAbsent(name, before);
    }

    static void restore() {
        for (Map.Entry<String, String> e : changed.entrySet()) {
            StartApp.server().setTenantSetting(e.getKey(), e.getValue());
        }
        changed.clear();
        GeocoderStandIn.unreachable(false);
    }

    /** The newest dialog on screen that is no progress dialog, or null. */
    static Dialog dialog() {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && !(d instanceof ProgressDialog)) {
                return d;
            }
        }
        return null;
    }

    /** Waits for an alert and returns its message. */
    static String alert() {
        AppSession.waitFor(() -> dialog() != null && dialog().findViewById(android.R.id.message) != null);
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses the alert's OK. */
    static void ok() {
        Dialog d = dialog();
        if (d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        settle();
    }

    /** Answers the app's confirmation dialog with its positive button. */
    static void confirm() {
        AppSession.waitFor(() -> dialog() != null && dialog().findViewById(com.tcs.platform.tcschroma.R.id.btn_positive) != null);
        ((Button) dialog().findViewById(com.tcs.platform.tcschroma.R.id.btn_positive)).performClick();
        settle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The snackbar's message on the activity's screen, or "". */
    static String snack(Activity activity) {
        TextView t = find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return t == null ? "" : t.getText().toString();
    }

    private static TextView find(View view, int id) {
        if (view.getId() == id && view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i), id);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
