/*
 * Reports whether the GPS location provider is switched on, through a static helper with no state.
 */
package anda.travel.passenger.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * Tells whether satellite positioning is switched on.
 */
public final class GpsChecker {

    private GpsChecker() {
    }

    public static boolean isGpsOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // No location service means false, not an exception.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
