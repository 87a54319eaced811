package anda.travel.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location service state.
 */
public class GpsUtils {

    /** True when neither GPS nor network positioning is switched on. */
    public static Boolean isLocationClosed(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
