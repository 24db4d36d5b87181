// Stand-in for the Testin Bugout SDK's LocationHelper (not served): the device's last known position, 0 when there is none.
package com.testin.agent.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationHelper {
    private static LocationHelper instance;
    private final Context context;

    private LocationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    private Location last() {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (Exception ignored) {
            // no permission or no location service
        }
        return null;
    }

    public double getLongitude() {
        Location location = last();
        return location != null ? location.getLongitude() : 0;
    }

    public double getLatitude() {
        Location location = last();
        return location != null ? location.getLatitude() : 0;
    }
}
