/*
 * Stand-in for the old Places API entry point, com.google.android.gms.location.places.Places,
 * which no package registry serves any more. GEO_DATA_API is a real Api that
 * GoogleApiClient.Builder.addApi(...) accepts: the client it builds (GeocoderClient) answers place
 * queries from the device's own android.location.Geocoder instead of a remote service.
 * GeoDataApi holds the two queries the app makes.
 */
package com.google.android.gms.location.places;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class Places {

    /**
     * Key under which a GoogleApiClient built with GEO_DATA_API holds its GeocoderClient:
     * client.getClient(Places.CLIENT_KEY).
     */
    public static final Api.ClientKey<GeocoderClient> CLIENT_KEY = new Api.ClientKey<>();

    private static final Api.AbstractClientBuilder<GeocoderClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER =
            new Api.AbstractClientBuilder<GeocoderClient, Api.ApiOptions.NoOptions>() {
                @Override
                public GeocoderClient buildClient(Context context, Looper looper, ClientSettings settings,
                                                  Api.ApiOptions.NoOptions options,
                                                  GoogleApiClient.ConnectionCallbacks callbacks,
                                                  GoogleApiClient.OnConnectionFailedListener failedListener) {
                    // settings, options and failedListener are dropped, so no connection failure
                    // is ever reported; the real Places client binds a remote service and reports
                    // failures through that listener.
                    return new GeocoderClient(context, looper, callbacks);
                }
            };

    /** The API to add to a GoogleApiClient before using GeoDataApi with it. */
    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API =
            new Api<>("Places.GEO_DATA_API", CLIENT_BUILDER, CLIENT_KEY);

    /** Place predictions and place look-ups. */
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private Places() {
    }
}
