/*
 * Runs as a WorkManager job that resolves the device's country code and city into the static
 * fields of AppConfig2. startLocation checks location permissions, cancels earlier jobs with the
 * same tag and enqueues one new request. doWork picks a provider and geocodes its last known
 * location if one exists. Otherwise it registers a listener on its own HandlerThread, and the
 * listener geocodes the first fix and then calls release to remove itself and stop the thread. The
 * static activeWork lets a newer run release the listener left by an older one, and doWork reports
 * success without waiting for any fix.
 */
package com.pelbero.obsbot.start.biz.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import logging.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.util2.AppConfig2;
import app.util2.PermissionUtils;

public class LocationWork extends Worker {
    private static final String TAG = "LocationWork";
    public static final String LocationWorkTag = "LocationWorkTag";
    private HandlerThread handlerThread;
    /**
     * The most recent worker that registered a listener, swapped under the LocationWork.class lock
     * in doWork so that starting a new wait first tears down the previous one.
     */
    private static LocationWork activeWork;

    public LocationWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Callbacks run on the looper of handlerThread; a delivered fix is geocoded and then the
     * listener and thread are released, so at most one address is written per wait.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            getAddress(location, getApplicationContext());
            release();
        }


        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
            // An empty provider name has nothing to query, so the callback keeps waiting.
            if (TextUtils.isEmpty(provider)) return;
            try {
                LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                // A provider that has just been enabled may already hold a cached fix; if it does,
                // the wait ends early, otherwise updates keep coming.
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    getAddress(location, getApplicationContext());
                    release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };


    /**
     * Asks Geocoder for at most one address; both fields are written only when a country code
     * resolves, so a failed lookup keeps the earlier values, and an IOException is printed and
     * dropped.
     */
    private void getAddress(Location lastKnownLocation, Context context) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), 1);
            String code = countryCodeByName(addresses);
            if (!TextUtils.isEmpty(code)) {
                AppConfig2.countryCode=code;
                // The city comes from the same first address and may be null even when the country
                // code resolved.
                AppConfig2.cityName=addresses.get(0).getLocality();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void handleAddress(List<Address> addresses) {
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            AppConfig2.countryCode=address.getLocale().getCountry();
            AppConfig2.cityName=address.getLocality();
            Logger.debug(TAG + " country Code=" +AppConfig2. countryCode);
            Logger.debug(TAG + " country cityName=" + AppConfig2.cityName);
        }
    }

    // Looks up the ISO country code by the localized display name of the country
    private String countryCodeByName(List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }
        String countryName = addresses.get(0).getCountryName();
        if (TextUtils.isEmpty(countryName)) {
            return null;
        }
        // Maps the display name of every ISO country, in the default locale, back to its code; the
        // lookup only matches when the Geocoder, built with that same default locale, returns the
        // name in the same language, e.g. "Germany" gives "DE" under an English locale. Names that
        // repeat keep the last code put.
        String[] isoCountries = Locale.getISOCountries();
        HashMap<String, String> countryMap = new HashMap<>();
        for (String iso : isoCountries) {
            Locale locale = new Locale("", iso);
            String country = locale.getDisplayCountry();
            countryMap.put(country, iso);
        }
        return countryMap.get(countryName);
    }

    @SuppressLint("MissingPermission")
    @Override
    public @NonNull
    Result doWork() {
        // Providers are tried in the order network, GPS, passive; if none exists, provider stays
        // null and nothing is requested.
        LocationManager manager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> allProviders = manager.getAllProviders();
        String provider = null;
        if (allProviders.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            if (allProviders.contains(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else {
                if (allProviders.contains(LocationManager.PASSIVE_PROVIDER)) {
                    provider = LocationManager.PASSIVE_PROVIDER;
                }
            }
        }

        if (!TextUtils.isEmpty(provider)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                getAddress(location, getApplicationContext());
            } else {
                // Swapping under the class lock keeps two concurrent runs from both keeping live
                // listeners.
                synchronized (LocationWork.class) {
                    if (activeWork != null) {
                        activeWork.release();
                    }
                    activeWork = this;
                }
                handlerThread = new HandlerThread("location");
                handlerThread.start();
                // Updates are requested at 5000 ms and 1000 m minimums and delivered on the new
                // thread's looper, because the worker thread returns right after this call.
                manager.requestLocationUpdates(provider, 5000, 1000, locationListener, handlerThread.getLooper());
            }

        }
        // Success is returned whether or not an address was found yet; the listener may still
        // write AppConfig2 later.
        return Result.success();
    }

    /**
     * quitSafely lets messages already queued on the thread finish before its looper stops.
     */
    private void release() {
        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(this.locationListener);
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
    }


    /**
     * Cancelling by tag before enqueueing keeps one pending lookup at a time; without both
     * permissions nothing is scheduled.
     */
    public static void startLocation(Context context) {
        boolean isGranted = PermissionUtils.checkPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Logger.debug("LocationWork isGranted");
        if (isGranted) {
            WorkManager manager = WorkManager.getInstance(context.getApplicationContext());
            manager.cancelAllWorkByTag(LocationWorkTag);
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(LocationWork.class).addTag(LocationWorkTag).build();
            manager.enqueue(request);
        }
    }

}
