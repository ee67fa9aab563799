/*
 * Keeps at most one active location subscription in static fields: either the fused client with
 * its callback, or a LocationManager with a listener that adapts fixes to the LocationCallback.
 * Both public methods are synchronized on the class. startLocationUpdates always calls
 * stopLocationUpdates first, and stopLocationUpdates nulls both pairs, so whichever path started
 * last is the one removed. Each start needs a matching stop, or updates keep reaching the
 * callback.
 */
package utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.Collections;
import java.util.List;

/**
 * Delivers the device location to one LocationCallback at a time, on the main thread: through the
 * fused location provider when Google Play services are available, otherwise through the
 * platform LocationManager (GPS and network providers), each fix wrapped in a LocationResult.
 * The caller must hold the location permission; without it the request throws SecurityException.
 */
public class LocationUtility {

    /**
     * Updates every 10 s, never faster than every 5 s, and only after a move of at least 10 m,
     * as the check-in screens request them.
     */
    private static final long UPDATE_INTERVAL = 10000;
    private static final long FASTEST_INTERVAL = 5000;
    private static final float DISPLACEMENT = 10;

    /**
     * Set together, only on the fused path; stopLocationUpdates needs both to unregister.
     */
    private static FusedLocationProviderClient fusedClient;
    private static LocationCallback fusedCallback;

    /**
     * Set together, only on the platform path; the same listener is registered with every provider
     * requested.
     */
    private static LocationManager locationManager;
    private static LocationListener locationListener;

    private LocationUtility() {
    }

    /**
     * Starts updates for the callback; updates of an earlier callback are stopped first.
     */
    @SuppressLint("MissingPermission")
    public static synchronized void startLocationUpdates(Context context, final LocationCallback locationCallback) {
        stopLocationUpdates();
        // The statically held client is built from the application context rather than the context
        // passed in.
        Context appContext = context.getApplicationContext();

        if (isPlayServicesAvailable(appContext)) {
            // A 10 m smallest displacement means a device standing still gets no updates, even
            // though the interval is 10 s.
            LocationRequest locationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(UPDATE_INTERVAL)
                    .setFastestInterval(FASTEST_INTERVAL)
                    .setSmallestDisplacement(DISPLACEMENT);
            fusedClient = LocationServices.getFusedLocationProviderClient(appContext);
            fusedCallback = locationCallback;
            // Results arrive on the main looper. The early return means the platform providers are
            // never added alongside fused updates.
            fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
            return;
        }

        locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Each platform fix becomes a one-element result, so the callback reads it exactly
                // as it reads fused results.
                List<Location> locations = Collections.singletonList(location);
                locationCallback.onLocationResult(LocationResult.create(locations));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // getAllProviders also lists disabled providers, so a provider that is switched off is
        // still registered. When both GPS and network exist, the callback receives fixes from
        // each.
        List<String> providers = locationManager.getAllProviders();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (providers.contains(provider)) {
                locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL, DISPLACEMENT,
                        locationListener, Looper.getMainLooper());
            }
        }
    }

    /**
     * Stops the updates started last; does nothing when none are running.
     */
    public static synchronized void stopLocationUpdates() {
        // The null checks make a stop without a prior start, or a second stop, do nothing.
        if (fusedClient != null && fusedCallback != null) {
            fusedClient.removeLocationUpdates(fusedCallback);
        }
        fusedClient = null;
        fusedCallback = null;

        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        locationManager = null;
        locationListener = null;
    }

    /**
     * False when Play services are missing, out of date, or cannot even be checked (the check
     * throws when the app's manifest lacks the Play services version entry).
     */
    private static boolean isPlayServicesAvailable(Context context) {
        try {
            // Any result other than SUCCESS, such as an update being required, falls back to the
            // platform providers.
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                    == ConnectionResult.SUCCESS;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
