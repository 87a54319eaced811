package anda.travel.passenger.data.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.LatLng;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * The passenger's position, through the AMap location client.
 */
@Singleton
public class LocationManager {

    private static final double EARTH_RADIUS_M = 6378137;
    private static final int CIRCLE_POINTS = 72;

    /** The last successful fix, null until there is one. */
    public static AMapLocation location;

    private final Context context;

    @Inject
    public LocationManager(Context context) {
        this.context = context;
    }

    /** Locates once; the fix is emitted whether it succeeded or not (see AMapLocation.getErrorCode). */
    public Observable<AMapLocation> getLocation() {
        return Observable.create(subscriber -> {
            AMapLocationClient client = new AMapLocationClient(context);
            client.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
            client.setLocationListener(fix -> {
                client.onDestroy();
                if (fix.getErrorCode() == 0) {
                    location = fix;
                }
                subscriber.onNext(fix);
                subscriber.onCompleted();
            });
            client.startLocation();
        });
    }

    public AMapLocation getLastLocation() {
        return location;
    }

    /** The outline of a circle of {@code radius} metres around {@code center}, as map points. */
    public static List<LatLng> getCirclePoints(LatLng center, double radius) {
        List<LatLng> points = new ArrayList<>();
        double latRad = Math.toRadians(center.latitude);
        for (int i = 0; i < CIRCLE_POINTS; i++) {
            double angle = 2 * Math.PI * i / CIRCLE_POINTS;
            double dLat = radius * Math.cos(angle) / EARTH_RADIUS_M;
            double dLng = radius * Math.sin(angle) / (EARTH_RADIUS_M * Math.cos(latRad));
            points.add(new LatLng(center.latitude + Math.toDegrees(dLat), center.longitude + Math.toDegrees(dLng)));
        }
        return points;
    }
}
