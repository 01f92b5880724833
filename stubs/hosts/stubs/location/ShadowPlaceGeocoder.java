package stubs.location;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the phone's geocoding service behind android.location.Geocoder: a reverse lookup
 * in a table of known places (a few cities, and those added), nearest first (within 50 km), each
 * answered as an Address with the country's name in the default locale and the town.
 */
@Implements(Geocoder.class)
public class ShadowPlaceGeocoder {
    private static final List<Object[]> PLACES = new ArrayList<>();

    static { // the places it knows from the start
        addPlace(39.904, 116.407, "CN", "Beijing");
        addPlace(31.230, 121.474, "CN", "Shanghai");
        addPlace(22.543, 114.058, "CN", "Shenzhen");
        addPlace(40.713, -74.006, "US", "New York");
        addPlace(51.507, -0.128, "GB", "London");
        addPlace(35.690, 139.692, "JP", "Tokyo");
    }

    /** Adds a place: where it is, its ISO country code and its town. */
    public static synchronized void addPlace(double latitude, double longitude, String country, String town) {
        PLACES.add(new Object[]{latitude, longitude, country, town});
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    private static double km(Object[] place, double latitude, double longitude) {
        double dLat = Math.toRadians((double) place[0] - latitude);
        double dLon = Math.toRadians((double) place[1] - longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(latitude))
                * Math.cos(Math.toRadians((double) place[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    @Implementation
    protected synchronized List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        PLACES.stream().filter(p -> km(p, latitude, longitude) < 50)
                .sorted(Comparator.comparingDouble(p -> km(p, latitude, longitude))).limit(maxResults).forEach(p -> {
                    Address address = new Address(Locale.getDefault());
                    address.setLatitude((double) p[0]);
                    address.setLongitude((double) p[1]);
                    address.setCountryCode((String) p[2]);
                    address.setCountryName(new Locale("", (String) p[2]).getDisplayCountry());
                    address.setLocality((String) p[3]);
                    found.add(address);
                });
        return found;
    }
}
