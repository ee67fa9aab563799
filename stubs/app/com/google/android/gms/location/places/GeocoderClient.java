/*
 * Part of the stand-in for the old Places API (com.google.android.gms.location.places), which no
 * package registry serves any more. The real API's client bound to a remote Places service; this
 * Api.Client instead holds the device's own android.location.Geocoder, which GeoDataApi asks for
 * addresses. It needs no service binding, account or sign-in, so connecting succeeds at once.
 * Under Robolectric a test reaches the Geocoder with
 * client.getClient(Places.CLIENT_KEY).getGeocoder() and supplies addresses through ShadowGeocoder.
 */
package com.google.android.gms.location.places;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class GeocoderClient implements Api.Client {

    /** How long one geocoder look-up may take, as the platform's own blocking look-up allows. */
    private static final long LOOKUP_TIMEOUT_SECONDS = 60;

    private static final Feature[] NO_FEATURES = new Feature[0];

    private final Context context;
    private final Handler handler;
    private final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    private final Geocoder geocoder;
    private volatile boolean connected;

    /**
     * looper is the GoogleApiClient's, on which the connection is reported; connectionCallbacks is
     * the GoogleApiClient's own listener for this client being connected.
     */
    GeocoderClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
        this.context = context;
        this.handler = new Handler(looper);
        this.connectionCallbacks = connectionCallbacks;
        this.geocoder = new Geocoder(context);
    }

    /** The geocoder every query of this client goes to. */
    public Geocoder getGeocoder() {
        return geocoder;
    }

    /**
     * Addresses the geocoder finds for the text, at most maxResults. bounds, when given, is passed
     * on as the geocoder's search hint. On Android 13 and later the listener form of the look-up
     * is used (the blocking form is deprecated there and wraps the same call).
     */
    List<Address> find(String text, LatLngBounds bounds, int maxResults) throws IOException {
        if (Build.VERSION.SDK_INT < 33) {
            if (bounds == null) {
                return geocoder.getFromLocationName(text, maxResults);
            }
            return geocoder.getFromLocationName(text, maxResults,
                    bounds.southwest.latitude, bounds.southwest.longitude,
                    bounds.northeast.latitude, bounds.northeast.longitude);
        }
        final CountDownLatch done = new CountDownLatch(1);
        final Object[] answer = new Object[1];
        Geocoder.GeocodeListener listener = new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                answer[0] = addresses;
                done.countDown();
            }

            @Override
            public void onError(String errorMessage) {
                answer[0] = new IOException(errorMessage);
                done.countDown();
            }
        };
        if (bounds == null) {
            geocoder.getFromLocationName(text, maxResults, listener);
        } else {
            geocoder.getFromLocationName(text, maxResults,
                    bounds.southwest.latitude, bounds.southwest.longitude,
                    bounds.northeast.latitude, bounds.northeast.longitude, listener);
        }
        try {
            if (!done.await(LOOKUP_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                throw new IOException("Geocoder timed out");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Geocoder look-up interrupted", e);
        }
        if (answer[0] instanceof IOException) {
            throw (IOException) answer[0];
        }
        @SuppressWarnings("unchecked")
        List<Address> addresses = (List<Address>) answer[0];
        return addresses;
    }

    /**
     * Nothing to bind: on the client's looper the binding is reported as done and the client as
     * connected.
     */
    @Override
    public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        // The report is posted, never given during the call, and always succeeds, so the failure
        // listener is never called; the real client binds a remote Places service and can report a
        // failed connection.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                connected = true;
                connectionCallbacks.onConnected(null);
            }
        });
    }

    @Override
    public void disconnect() {
        // Only the flag is cleared and no callback runs, whereas a real client also unbinds its
        // service here.
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        // Always false, even while the posted connect report is still waiting on the looper,
        // whereas a BaseGmsClient reports true until its service is bound.
        return false;
    }

    /** No remote service sits behind this client, so there is nothing to hand an account to. */
    @Override
    public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        callbacks.onSignOutComplete();
    }

    @Override
    public boolean requiresAccount() {
        return false;
    }

    @Override
    public boolean requiresGooglePlayServices() {
        return false;
    }

    @Override
    public boolean providesSignIn() {
        return false;
    }

    @Override
    public Intent getSignInIntent() {
        throw new UnsupportedOperationException("Not a sign in API");
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.append(prefix).append("GeocoderClient connected=").println(connected);
    }

    /** There is no bound service, so no binder. */
    @Override
    public IBinder getServiceBrokerBinder() {
        return null;
    }

    @Override
    public Feature[] getRequiredFeatures() {
        return NO_FEATURES;
    }

    @Override
    public String getEndpointPackageName() {
        return context.getPackageName();
    }

    /** No Play services version is needed: the work is done in this app's process. */
    @Override
    public int getMinApkVersion() {
        return 0;
    }

    @Override
    public Feature[] getAvailableFeatures() {
        return NO_FEATURES;
    }
}
