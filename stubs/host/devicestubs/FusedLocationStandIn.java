/*
 * Stand-in for Google Play services' fused location provider, which this host does not have (no
 * Play services app to bind to). The library (play-services-location 17.0.0) is used as served;
 * only the calls that would go to the Play services app are answered here, from the device's own
 * LocationManager, i.e. Robolectric's location support: a test or the start runner puts the device
 * somewhere with ShadowLocationManager.simulateLocation(...), and each fix of the gps and network
 * providers is handed on to the app's fused-location listeners and callbacks.
 * The nested classes are Robolectric shadows registered in src/test/resources/robolectric.properties:
 * - ProviderClient: FusedLocationProviderClient's requests.
 * - GmsConnection: a GoogleApiClient's service connection (BaseGmsClient) connects at once, with no
 *   Play services app needed.
 * - FusedLocationApi / SettingsApi: LocationServices.FusedLocationApi and SettingsApi, whose
 *   implementing classes in 17.0.0 are internal.location.zzq and zzbk.
 * The app's code is unchanged.
 */
package devicestubs;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class FusedLocationStandIn {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    /** The platform listener that relays fixes to each app listener or callback. */
    private static final Map<Object, LocationListener> RELAYS = new HashMap<>();

    private FusedLocationStandIn() {
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Hands each fix of the gps and network providers to the receiver on the looper, at most as
     * often as the request's fastest interval and after its smallest displacement; replaces the
     * updates of the same key.
     */
    static synchronized void start(Object key, LocationRequest request, Looper looper, Consumer<Location> receiver) {
        stop(key);
        LocationManager manager = locationManager();
        LocationListener relay = receiver::accept;
        for (String provider : PROVIDERS) {
            if (manager.getAllProviders().contains(provider)) {
                manager.requestLocationUpdates(provider, request.getFastestInterval(), request.getSmallestDisplacement(),
                        relay, looper != null ? looper : Looper.myLooper());
            }
        }
        RELAYS.put(key, relay);
    }

    static synchronized void stop(Object key) {
        LocationListener relay = RELAYS.remove(key);
        if (relay != null) {
            locationManager().removeUpdates(relay);
        }
    }

    /** The newest fix any provider already has, or null. */
    static Location lastLocation() {
        Location best = null;
        for (String provider : PROVIDERS) {
            Location location = locationManager().getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    @Implements(value = FusedLocationProviderClient.class, isInAndroidSdk = false)
    public static class ProviderClient {

        /** Between tests: the relays belonged to the last test's location manager. */
        @Resetter
        public static void reset() {
            synchronized (FusedLocationStandIn.class) {
                RELAYS.clear();
            }
        }

        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            start(callback, request, looper,
                    location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))));
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> removeLocationUpdates(LocationCallback callback) {
            stop(callback);
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Location> getLastLocation() {
            return Tasks.forResult(lastLocation());
        }
    }

    @Implements(value = BaseGmsClient.class, isInAndroidSdk = false)
    public static class GmsConnection {
        @RealObject
        private BaseGmsClient<?> client;
        private boolean connected;

        /** Nothing to check: the work is done on this device, not in a Play services app. */
        @Implementation
        protected boolean requiresGooglePlayServices() {
            return false;
        }

        /**
         * The service is bound and the client connected on the client's looper, once that looper
         * has handled what is already due (as a service's answer comes after the work in hand).
         */
        @Implementation
        protected void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            client.getLooper().getQueue().addIdleHandler(() -> {
                connected = true;
                callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                BaseGmsClient.BaseConnectionCallbacks connectionCallbacks = connectionCallbacks();
                if (connectionCallbacks != null) {
                    connectionCallbacks.onConnected(null);
                }
                return false;
            });
        }

        @Implementation
        protected boolean isConnected() {
            return connected;
        }

        @Implementation
        protected boolean isConnecting() {
            return false;
        }

        @Implementation
        protected void disconnect() {
            connected = false;
        }

        /** The listener the client was built with (a field of BaseGmsClient's own type). */
        private BaseGmsClient.BaseConnectionCallbacks connectionCallbacks() {
            try {
                for (Field field : BaseGmsClient.class.getDeclaredFields()) {
                    if (field.getType() == BaseGmsClient.BaseConnectionCallbacks.class) {
                        field.setAccessible(true);
                        return (BaseGmsClient.BaseConnectionCallbacks) field.get(client);
                    }
                }
                return null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Implements(className = "com.google.android.gms.internal.location.zzq", isInAndroidSdk = false)
    public static class FusedLocationApi {

        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                com.google.android.gms.location.LocationListener listener) {
            return requestLocationUpdates(client, request, listener, null);
        }

        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                com.google.android.gms.location.LocationListener listener, Looper looper) {
            start(listener, request, looper, listener::onLocationChanged);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS, client);
        }

        @Implementation
        protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client,
                com.google.android.gms.location.LocationListener listener) {
            stop(listener);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS, client);
        }

        @Implementation
        protected Location getLastLocation(GoogleApiClient client) {
            return lastLocation();
        }
    }

    @Implements(className = "com.google.android.gms.internal.location.zzbk", isInAndroidSdk = false)
    public static class SettingsApi {

        /**
         * Satisfied when the device's location is on; otherwise the resolution opens the device's
         * location settings.
         */
        @Implementation
        protected PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                LocationSettingsRequest request) {
            Status status;
            if (locationManager().isLocationEnabled()) {
                status = Status.RESULT_SUCCESS;
            } else {
                Context context = RuntimeEnvironment.getApplication();
                PendingIntent settings = PendingIntent.getActivity(context, 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                status = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null, settings);
            }
            return PendingResults.immediatePendingResult(new LocationSettingsResult(status), client);
        }
    }
}
