/*
 * Returns the device's last known location and caches it in static fields for ten minutes, so
 * repeated calls within that window skip the LocationManager. The lint check for missing
 * permission is suppressed, so callers need location permission when a fresh lookup runs.
 */
package com.galmetra.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

@SuppressLint("MissingPermission")
public class LocationDKUtils {


    public static Location lastLocation;
    public static long lastLocationTime;

    /**
     * 获取上次已知的位置信息
     *
     * @return Location
     */
    public static Location getLastLocation(Context context) {
        // 10 * 60 * 1000 = 600000 ms; a cache older than this, or a null cached location, triggers
        // a fresh lookup.
        if (lastLocation != null && System.currentTimeMillis() - lastLocationTime < 10 * 60 * 1000) {
            return lastLocation;
        } else {
            LocationManager locationManager = (LocationManager)
                    context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return null;
            }
            List<String> providers = locationManager.getProviders(true);
            String locationProvider;
            // GPS is preferred over network among enabled providers; with neither enabled, null is
            // returned and the cache is left as it was.
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                locationProvider = LocationManager.GPS_PROVIDER;
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                locationProvider = LocationManager.NETWORK_PROVIDER;
            } else {
                return null;
            }
            // The timestamp is refreshed even when this returns null, but a null location still
            // fails the cache check on the next call.
            lastLocation = locationManager.getLastKnownLocation(locationProvider);
            lastLocationTime = System.currentTimeMillis();
            return lastLocation;
        }
    }


}
