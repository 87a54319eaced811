/*
 * Contract between the intercity home tab and IntercityPresenter: the presenter pushes notice,
 * tips, adverts, origin, reachable areas, routes and orders into this view, and reads back which
 * service type the tab shows.
 */
package anda.travel.passenger.module.intercity.home;

import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.AdvertEntity;
import anda.travel.passenger.data.entity.IndexRouteEntity;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.InterCityContentEntity;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.entity.SafeTipEntity;
import anda.travel.passenger.module.intercity.InterCityView;

import com.amap.api.maps.MapView;

import java.util.List;

/**
 * The intercity home tab.
 */
public interface IntercityContract {

    interface View extends InterCityView {

        boolean isOtherService();

        /**
         * Checked only when no origin area is kept; for a pick-up service the presenter skips
         * locating the passenger.
         */
        boolean isPickService();

        boolean isSendService();

        void showNotice(boolean isShowDialog, InterCityContentEntity entity);

        void showSafeTips(List<SafeTipEntity> safeTipList);

        void showAdverts(List<AdvertEntity> adverts);

        /**
         * Given the reverse-geocoded position when the backend reports that it lies in no
         * operating area.
         */
        void showOutOfAreaOrigin(AddressEntity address);

        /**
         * Both arguments are null when a pick-up service has no origin yet and the passenger must
         * choose the station.
         */
        void showOriginAddress(AddressEntity address, InterCityAreaEntity area);

        /** Origin and destination are both chosen: go on to confirm the order. */
        void onOriginConfirmed(AddressEntity address, InterCityAreaEntity area);

        void showAreas(List<InterCityAreaEntity> areas);

        void showRoutes(IndexRouteEntity routes);

        void showOrders(List<OrderEntity> orders);

        /**
         * Called instead of loading orders and routes when no sign-in token is stored.
         */
        void clearOrders();

        MapView getMapView();
    }
}
