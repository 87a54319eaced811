/*
 * Calls the intercity order map accepts from MapPresenter: map state, area outlines, trip endpoint
 * markers, routes, cars, the passenger's own marker and the driver's pushed track.
 */
package anda.travel.passenger.module.intercity.map;

import anda.travel.passenger.ALS.bean.ALSSyncData;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.RealPointLibEntity;
import anda.travel.passenger.module.map.MapState;
import anda.travel.passenger.module.vo.CarVO;
import anda.travel.passenger.module.vo.DriverCarVO;
import anda.travel.passenger.module.vo.LocationVO;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.route.DriveRouteResult;

import java.util.List;

/**
 * The map of an intercity order: areas, trip endpoints, route, the driver's track.
 */
public interface MapContract {

    interface View {

        /**
         * Set on every order update from the order's main and sub status.
         */
        void setMapState(MapState state);

        void clearLocationMarkers(LocationVO.LocationVOType locationType);

        Marker showLocationMarker(LocationVO locationVO, boolean showScrollAnim);

        void moveCameraTo(LatLng latLng, boolean useAnimation);

        void playZoomAnimation();

        /**
         * Given the order's origin and destination areas once for each new order uuid.
         */
        void showAreas(InterCityAreaEntity startArea, InterCityAreaEntity endArea);

        void showRouteBetween(LatLng start, LatLng end);

        void clearRouteAnimation();

        void clearOverlays();

        void setNailVisible(boolean show);

        /**
         * MapPresenter passes zero padding, zero offset and immediately true right after drawing a
         * new order's endpoints.
         */
        void zoomToFitMarkers(int paddingPx, int bottomOffsetDp, boolean immediately);

        void showTripEndpoints(LocationVO originLocationBean, LocationVO destLocationBean);

        void clearRouteAndMarkers();

        void updateTripEndpoints(LocationVO originLocationBean, LocationVO destLocationBean);

        void resetTrip();

        void updateDriverState(DriverCarVO driverCarVO, LatLng myLatLng);

        void updateDriverCar(DriverCarVO driverCarVO);

        /**
         * Called only for a successful search holding at least one path; clearPreviousRoute is
         * passed through from searchDriveRoute.
         */
        void showDriveRoute(DriveRouteResult result, boolean clearPreviousRoute);

        void showRealPointLine(List<RealPointLibEntity> list, LocationVO vo, LocationVO vo1);

        void addCar(CarVO vo);

        void moveCar(CarVO vo);

        void refreshCars(List<CarVO> vos);

        void removeCar(String carId);

        void removeAllCars();

        /**
         * Receives the signed-in user's avatar URL.
         */
        void updateMyLocation(String thumbUrl);

        /**
         * Called when there is no last known location or no signed-in user.
         */
        void onLocationUnavailable();

        void setPickupHint();

        void setCityNotOpenHint();

        void setEstimatedMinutes(int minutes);

        void setLoading(boolean isLoading);

        void clearMap();

        /**
         * Called on the main thread, and only while the order's main status is 2.
         */
        void showSyncData(ALSSyncData syncData);
    }
}
