/*
 * Stand-in for the old Places API's com.google.android.gms.location.places.GeoDataApi, which no
 * package registry serves any more. Both queries are answered from the device's own
 * android.location.Geocoder held by the GoogleApiClient's GeocoderClient (see Places.GEO_DATA_API):
 * predictions are the addresses whose text contains the typed text, and a place id is an address
 * text that getPlaceById finds again.
 */
package com.google.android.gms.location.places;

import android.location.Address;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoDataApi {

    /** Most addresses asked of the geocoder for one query. */
    private static final int MAX_RESULTS = 5;

    GeoDataApi() {
    }

    /**
     * Predictions for the typed text: each address the geocoder finds for it whose text contains
     * it, ignoring case. bounds, when given, is the geocoder's search hint. filter narrows nothing
     * (no caller sets one).
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client,
            final String query, final LatLngBounds bounds, AutocompleteFilter filter) {
        final GeocoderClient source = client.getClient(Places.CLIENT_KEY);
        return new GeoDataPendingResult<>(client.getLooper(),
                new GeoDataPendingResult.Query<AutocompletePredictionBuffer>() {
                    @Override
                    public AutocompletePredictionBuffer run() {
                        List<AutocompletePrediction> predictions = new ArrayList<>();
                        try {
                            for (Address address : source.find(query, bounds, MAX_RESULTS)) {
                                String text = AutocompletePrediction.textOf(address);
                                if (AutocompletePrediction.matches(text, query)) {
                                    predictions.add(new AutocompletePrediction(text, query));
                                }
                            }
                        } catch (IOException e) {
                            return failed(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage()));
                        }
                        return new AutocompletePredictionBuffer(Status.RESULT_SUCCESS, predictions);
                    }

                    @Override
                    public AutocompletePredictionBuffer failed(Status status) {
                        return new AutocompletePredictionBuffer(status,
                                Collections.<AutocompletePrediction>emptyList());
                    }
                });
    }

    /**
     * The place with the given id: the first address the geocoder finds for the id whose text is
     * the id. The buffer holds that one place, or none when the address is no longer found.
     */
    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, final String placeId) {
        // Takes one id, whereas the Places API's getPlaceById takes several (String...) and gives
        // a buffer with a place for each.
        final GeocoderClient source = client.getClient(Places.CLIENT_KEY);
        return new GeoDataPendingResult<>(client.getLooper(), new GeoDataPendingResult.Query<PlaceBuffer>() {
            @Override
            public PlaceBuffer run() {
                List<Address> found = new ArrayList<>();
                try {
                    for (Address address : source.find(placeId, null, MAX_RESULTS)) {
                        if (AutocompletePrediction.textOf(address).equals(placeId)) {
                            found.add(address);
                            break;
                        }
                    }
                } catch (IOException e) {
                    return failed(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage()));
                }
                return new PlaceBuffer(Status.RESULT_SUCCESS, found);
            }

            @Override
            public PlaceBuffer failed(Status status) {
                return new PlaceBuffer(status, Collections.<Address>emptyList());
            }
        });
    }
}
