/*
 * Declares what the parcel map presenter can ask of its map screen. This covers markers, centring
 * and zoom, routes and route results, the driver's and nearby cars, track data, and loading and
 * city states. In this document MapPresenter calls setMapState, showRoute, clearDriver,
 * updateDriverState, onTrackingData, centerMap, showLoading, showRouteResult, setNailVisible and
 * onLocationAddressChanged.
 */
package anda.travel.passenger.module.delivery.map;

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
 * The map of a parcel order: what the presenter draws on it.
 */
public interface MapContract {

    interface AddressListView {

        void setMapState(MapState mapState);

        void removeMarkersOfType(LocationVO.LocationVOType type);

        /**
         * Returns a Marker for the shown location, which the caller can keep.
         */
        Marker showLocation(LocationVO location, boolean fromPreview);

        void centerMap(LatLng latLng, boolean animate);

        void resetZoom();

        void showAreas(InterCityAreaEntity startArea, InterCityAreaEntity endArea);

        void drawRoute(LatLng origin, LatLng destination);

        void stopRouteAnimation();

        void clearOverlays();

        /**
         * MapPresenter hides it in subscribe.
         */
        void setNailVisible(boolean visible);

        void fitBounds(int paddingTop, int paddingBottom, boolean animate);

        /** Origin and destination markers and the route between them. */
        void showRoute(LocationVO origin, LocationVO destination);

        void showPlan(LocationVO pickup, LocationVO destination);

        void clearDriver();

        /**
         * workDestPoint is where the car heads: MapPresenter passes the sender's point below sub
         * status 20400 and the receiver's point from 20400 on.
         */
        void updateDriverState(DriverCarVO driverCar, LatLng workDestPoint);

        void updateDriverMoney(DriverCarVO driverCar);

        /**
         * show is passed through from MapPresenter.searchRoute, where false means the route is
         * measured but not drawn.
         */
        void showRouteResult(DriveRouteResult result, boolean show);

        void showRealPoints(List<RealPointLibEntity> points, LocationVO pickup, LocationVO destination);

        void addCar(CarVO car);

        void moveCar(CarVO car);

        void updateCars(List<CarVO> cars);

        void removeCar(String carId);

        void removeAllCars();

        /**
         * MapPresenter passes the signed-in passenger's avatar URL, or null when there is no
         * account.
         */
        void onLocationAddressChanged(String avatarUrl);

        void onLocationRefresh();

        void showGetOnHere();

        void showCityNotOpen();

        /** -1: no car nearby */
        void setWaitingMinutes(int minutes);

        void showLoading(boolean show);

        void resetMap();

        void clearRoute();

        /**
         * Raw track data, forwarded after the presenter has placed the driver's car for the
         * current state.
         */
        void onTrackingData(ALSSyncData data);
    }
}
