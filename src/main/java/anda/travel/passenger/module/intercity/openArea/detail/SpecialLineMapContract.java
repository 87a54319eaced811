package anda.travel.passenger.module.intercity.openArea.detail;

import com.amap.api.maps.model.LatLng;

/**
 * The map of one special line's two areas.
 */
public interface SpecialLineMapContract {

    interface View {

        void moveCameraTo(LatLng latLng);
    }
}
