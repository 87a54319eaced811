// Stand-in for the AMap location SDK (com.amap.api.location), a device service that is not rebuilt:
// fixes come from Android's LocationManager (under Robolectric, its shadow), callbacks arrive on the
// main looper. The address fields are the fix's extras "adcode", "city" and "address" (no reverse
// geocoding, which would need an outside host).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** Locates once or repeatedly with the enabled Android location providers. */
public class AMapLocationClient {

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private AMapLocation lastLocation;
    private boolean started;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(toAMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = () -> deliver(failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES,
            "no location fix within the time-out"));

    public AMapLocationClient(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }

    /** Delivers the last known fix at once when there is one, then each new fix (the first only, when once). */
    public void startLocation() {
        handler.post(() -> {
            stopLocation();
            started = true;
            try {
                Location best = null;
                List<String> providers = locationManager.getProviders(true);
                for (String provider : providers) {
                    Location known = locationManager.getLastKnownLocation(provider);
                    if (known != null && (best == null || known.getTime() > best.getTime())) {
                        best = known;
                    }
                    locationManager.requestLocationUpdates(provider, option.getInterval(), 0, androidListener,
                            Looper.getMainLooper());
                }
                if (best != null) {
                    deliver(toAMapLocation(best));
                } else if (providers.isEmpty()) {
                    deliver(failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "no location provider enabled"));
                } else {
                    // The option's HTTP time-out here only bounds the wait for a first fix, after
                    // which a failure with code 13 is delivered; in the AMap SDK that option sets
                    // the time-out of its network positioning requests instead.
                    handler.postDelayed(timeout, option.getHttpTimeOut());
                }
            } catch (SecurityException e) {
                deliver(failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "location permission missing"));
            }
        });
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(timeout);
        locationManager.removeUpdates(androidListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(AMapLocation location) {
        if (!started) {
            return;
        }
        handler.removeCallbacks(timeout);
        if (location.getErrorCode() == 0) {
            lastLocation = location;
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }

    private AMapLocation toAMapLocation(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        Bundle extras = fix.getExtras();
        if (extras != null) {
            location.setAdCode(extras.getString("adcode"));
            location.setCity(extras.getString("city"));
            location.setAddress(extras.getString("address"));
        }
        return location;
    }
}
