/*
 * Checks that LocationWork.startLocation fills AppConfig2.countryCode and cityName from the
 * phone's location, with location permissions granted, a simulated network fix and a place
 * registered with ShadowPlaceGeocoder. The work finishes off the test thread, so the test waits
 * through Jobs before asserting.
 */
package com.pelbero.obsbot.start.biz.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util2.AppConfig2;
import stubs.location.ShadowPlaceGeocoder;
import stubs.work.Jobs;

/** The country code and city LocationWork takes from the phone's location. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlaceGeocoder.class)
public class LocationWorkTest {
    @Rule
    public final Jobs jobs = new Jobs();

    @Test
    public void countryAndCityComeFromTheLastKnownFix() {
        Application app = RuntimeEnvironment.getApplication();
        // Without both location permissions granted, the work would not be allowed to read the
        // fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.40);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowPlaceGeocoder.addPlace(52.52, 13.405, "DE", "Berlin");

        LocationWork.startLocation(app);

        // Only countryCode is waited on; cityName is asserted right after, so the test relies on
        // the city being set no later than the country code.
        assertTrue(Jobs.await(() -> "DE".equals(AppConfig2.countryCode), 5000));
        assertEquals("Berlin", AppConfig2.cityName);
    }
}
