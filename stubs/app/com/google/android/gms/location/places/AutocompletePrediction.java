/*
 * Stand-in for the old Places API's com.google.android.gms.location.places.AutocompletePrediction,
 * which no package registry serves any more. A prediction here is one geocoder address whose text
 * contains what the user typed: its place id is that address text (GeoDataApi.getPlaceById looks
 * it up again), its full text is the address text and its primary text the first part of it.
 */
package com.google.android.gms.location.places;

import android.location.Address;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AutocompletePrediction {

    private final String fullText;
    private final String primaryText;
    private final String query;

    AutocompletePrediction(String fullText, String query) {
        this.fullText = fullText;
        int end = fullText.indexOf(", ");
        this.primaryText = end < 0 ? fullText : fullText.substring(0, end);
        this.query = query;
    }

    /** The id GeoDataApi.getPlaceById takes to find this place again. */
    public String getPlaceId() {
        return fullText;
    }

    /**
     * The place's name, the first part of its address. With a style, every match of the typed
     * text in it carries that style.
     */
    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return styled(primaryText, matchStyle);
    }

    /** The whole address. With a style, every match of the typed text in it carries that style. */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return styled(fullText, matchStyle);
    }

    private CharSequence styled(String text, CharacterStyle matchStyle) {
        if (matchStyle == null || query.isEmpty()) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        String lowerText = text.toLowerCase(Locale.getDefault());
        String lowerQuery = query.toLowerCase(Locale.getDefault());
        // Matches here come from a case-insensitive search for the typed text. The Places API
        // styled the matched ranges its service reported for each prediction.
        int start = lowerText.indexOf(lowerQuery);
        while (start >= 0 && start < text.length()) {
            int end = Math.min(start + lowerQuery.length(), text.length());
            spannable.setSpan(CharacterStyle.wrap(matchStyle), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerQuery, end);
        }
        return spannable;
    }

    /** True when the address text contains the typed text, ignoring case. */
    static boolean matches(String text, String query) {
        return text.toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()));
    }

    /**
     * The address as one line: its address lines joined with ", ", or when it has none, its named
     * parts from the most specific to the country.
     */
    static String textOf(Address address) {
        List<String> parts = new ArrayList<>();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            addPart(parts, address.getAddressLine(i));
        }
        if (parts.isEmpty()) {
            String[] named = {address.getFeatureName(), address.getThoroughfare(), address.getSubLocality(),
                    address.getLocality(), address.getSubAdminArea(), address.getAdminArea(),
                    address.getPostalCode(), address.getCountryName()};
            for (String part : named) {
                addPart(parts, part);
            }
        }
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(part);
        }
        return text.toString();
    }

    private static void addPart(List<String> parts, String part) {
        if (part != null && !part.trim().isEmpty() && !parts.contains(part.trim())) {
            parts.add(part.trim());
        }
    }
}
