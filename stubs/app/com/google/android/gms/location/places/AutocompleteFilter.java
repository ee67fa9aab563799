/*
 * Stand-in for the old Places API's com.google.android.gms.location.places.AutocompleteFilter,
 * which no package registry serves any more. The app only declares a field of this type and
 * passes it (never set, so null) to GeoDataApi.getAutocompletePredictions; no caller builds a
 * filter, so it carries no settings and narrows nothing.
 */
package com.google.android.gms.location.places;

public final class AutocompleteFilter {

    private AutocompleteFilter() {
    }
}
