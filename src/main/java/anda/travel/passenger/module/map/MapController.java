package anda.travel.passenger.module.map;

import com.amap.api.maps.model.LatLng;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Lets the home panels steer the home screen's map (the MapFragment of MainActivity): its presenter
 * attaches the map while it is shown.
 */
@Singleton
public class MapController {

    private MapContract.DeliveryView map;

    @Inject
    public MapController() {
    }

    void attach(MapContract.DeliveryView map) {
        this.map = map;
    }

    void detach(MapContract.DeliveryView map) {
        if (this.map == map) {
            this.map = null;
        }
    }

    /** Pins the map's centre to a screen point (the waiting panel's centre) and locks gestures. */
    public void setCenterPoint(int x, int y) {
        if (map != null) {
            map.lockGestures(x, y);
        }
    }

    /** Frees the map again. */
    public void clearCenterPoint() {
        if (map != null) {
            map.unlockGestures();
        }
    }

    public void moveCamera(LatLng latLng, boolean animateToCar) {
        if (map != null) {
            map.moveToPoint(latLng, animateToCar);
        }
    }
}
