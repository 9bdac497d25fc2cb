package com.daldania.victory.utils;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.daldania.victory.manager.PermissionsManager;

/** The phone's last known network location, when the location permission is granted. */
public class LocationUtils {
    public static Location lastLocation;

    public static void requestLocation(Context context) {
        if (!PermissionsManager.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                lastLocation = location;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
