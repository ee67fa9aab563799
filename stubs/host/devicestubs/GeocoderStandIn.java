/*
 * Stand-in for the device's geocoding service behind android.location.Geocoder, which Robolectric
 * does not have (its own ShadowGeocoder answers only what a test put on one Geocoder object, and
 * the app makes a new Geocoder for every look-up). This geocoder knows a list of places, each an
 * address text at a point: the start runner fills it with the places the HR server stand-in knows
 * (its offices and customers), a test may add more (addPlace) or take the service away
 * (unreachable). Registered as a Robolectric shadow
 * in src/test/resources/robolectric.properties; the app's code is unchanged.
 */
package devicestubs;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class GeocoderStandIn {

    /** A point belongs to the nearest known place within this many metres. */
    private static final float NEAR_METRES = 500;

    private static final List<Address> PLACES = new ArrayList<>();

    /** Adds a place (once): what the geocoder answers near that point or for its text. */
    public static synchronized void addPlace(String text, double latitude, double longitude) {
        for (Address known : PLACES) {
            if (known.getAddressLine(0).equals(text)) {
                return;
            }
        }
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, text);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        PLACES.add(address);
    }

    private static boolean unreachable;

    /** While set, each look-up by point fails, as on a device whose geocoding service can't be reached. */
    public static synchronized void unreachable(boolean value) {
        unreachable = value;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    /** The known places within NEAR_METRES of the point, nearest first. */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        List<Address> found = new ArrayList<>();
        float[] metres = new float[1];
        synchronized (GeocoderStandIn.class) {
            if (unreachable) {
                throw new IOException("Service not Available");
            }
            for (Address place : PLACES) {
                Location.distanceBetween(latitude, longitude, place.getLatitude(), place.getLongitude(), metres);
                if (metres[0] <= NEAR_METRES) {
                    found.add(place);
                }
            }
        }
        found.sort(Comparator.comparingDouble(place -> {
            float[] d = new float[1];
            Location.distanceBetween(latitude, longitude, place.getLatitude(), place.getLongitude(), d);
            return d[0];
        }));
        return found.subList(0, Math.min(maxResults, found.size()));
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        try {
            listener.onGeocode(getFromLocation(latitude, longitude, maxResults));
        } catch (IOException e) {
            listener.onError(e.getMessage());
        }
    }

    /** The known places whose text contains the name, ignoring case. */
    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        String wanted = name.toLowerCase(Locale.getDefault());
        synchronized (GeocoderStandIn.class) {
            for (Address place : PLACES) {
                if (found.size() < maxResults && place.getAddressLine(0).toLowerCase(Locale.getDefault()).contains(wanted)) {
                    found.add(place);
                }
            }
        }
        return found;
    }

    /** As getFromLocationName(name, maxResults), keeping the places inside the box. */
    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults, double lowerLeftLatitude,
            double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude) {
        List<Address> found = new ArrayList<>();
        for (Address place : getFromLocationName(name, Integer.MAX_VALUE)) {
            if (found.size() < maxResults
                    && place.getLatitude() >= lowerLeftLatitude && place.getLatitude() <= upperRightLatitude
                    && place.getLongitude() >= lowerLeftLongitude && place.getLongitude() <= upperRightLongitude) {
                found.add(place);
            }
        }
        return found;
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(getFromLocationName(name, maxResults));
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, double lowerLeftLatitude, double lowerLeftLongitude,
            double upperRightLatitude, double upperRightLongitude, Geocoder.GeocodeListener listener) {
        listener.onGeocode(getFromLocationName(name, maxResults, lowerLeftLatitude, lowerLeftLongitude,
                upperRightLatitude, upperRightLongitude));
    }
}
