/*
 * Stand-in for the old Places API's com.google.android.gms.location.places.PlaceBuffer, which no
 * package registry serves any more. It is the result of GeoDataApi.getPlaceById: a status and the
 * places found for the id (the geocoder address with that text), of which the app reads the count.
 */
package com.google.android.gms.location.places;

import android.location.Address;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds Address, not Place, and has no release(), unlike the real DataBuffer of Place.
 */
public class PlaceBuffer implements Result {

    private final Status status;
    private final List<Address> places;

    PlaceBuffer(Status status, List<Address> places) {
        this.status = status;
        this.places = new ArrayList<>(places);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    /** Number of places found for the id. */
    public int getCount() {
        return places.size();
    }
}
