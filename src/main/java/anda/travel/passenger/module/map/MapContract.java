/*
 * Calls the map screen accepts from MapPresenter and MapController: markers for the passenger,
 * origin and destination, routes, free cars and the driver's car, the centre pin with its waiting
 * time, the camera and the gesture lock. MapModule hands one implementation to the presenter.
 */
package anda.travel.passenger.module.map;

import anda.travel.passenger.ALS.bean.ALSSyncData;
import anda.travel.passenger.data.entity.RealPointLibEntity;
import anda.travel.passenger.module.vo.CarVO;
import anda.travel.passenger.module.vo.DriverCarVO;
import anda.travel.passenger.module.vo.LocationVO;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.route.DriveRouteResult;

import java.util.List;

/**
 * The map of the home screen and of the order detail screen.
 */
public interface MapContract {

    interface DeliveryView {
        void setMapState(MapState state);

        void clearLocationMarkers(LocationVO.LocationVOType type);

        Marker showLocation(LocationVO locationVO, boolean showText);

        /**
         * MapController passes its animateToCar flag here, while the presenter's own calls pass
         * false.
         */
        void moveToPoint(LatLng latLng, boolean isAlreadyRequestNearCar);

        void onZoomReset();

        void setNailVisible(boolean visible);

        void fitBounds(int topPaddingDp, int bottomPaddingDp, boolean focusCurrent);

        void showOriginAndDest(LocationVO originVO, LocationVO destVO);

        void clearRoute();

        void setRouteLocations(LocationVO originVO, LocationVO destVO);

        void clearDriverState();

        /**
         * The presenter passes the order's destination while the trip is under way, and the origin
         * otherwise.
         */
        void onDriverUpdate(DriverCarVO driverCarVO, LatLng endPointLatLng);

        void updateCarInfo(DriverCarVO driverCarVO);

        void onRouteResult(DriveRouteResult result, boolean movePoiToCenter);

        void showPlannedRoute(List<RealPointLibEntity> waypoints, LocationVO originVO, LocationVO destVO);

        void addCar(CarVO vo);

        void moveCar(CarVO vo);

        void updateCars(List<CarVO> cars);

        void removeCar(String carId);

        void clearCars();

        void updateAvatar(String avatarImgUrl);

        void onPickupIdle();

        void showPickupHint();

        void showCityNotOpen();

        /**
         * The presenter sets -1 when the nearby-car lookup fails.
         */
        void setEtaMinutes(int minutes);

        void setLoadingVisible(boolean visible);

        void resetMap();

        void onAlsSync(ALSSyncData data);

        /**
         * MapController forwards the screen point it is given; unlockGestures undoes it.
         */
        void lockGestures(int centerX, int centerY);

        void unlockGestures();
    }
}
