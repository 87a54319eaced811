/*
 * Declares the calls the operating-area map presenter makes on its screen. These are centring on a
 * position, passing on each location fix, showing the address under the map centre and the avatar,
 * and either a no-service notice or the move to order confirmation.
 */
package anda.travel.passenger.module.intercity.operate.address.map;

import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.module.intercity.InterCityView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;

/**
 * Picking a point of an operating area on the map.
 */
public interface OperateAreaMapContract {

    interface OperateAreaMapView extends InterCityView {

        void moveToLocation(LatLng latLng);

        void onLocationChanged(AMapLocation aMapLocation);

        void showNoServiceRange();

        void toConfirmOrder();

        void onAddressUpdated(AddressEntity addressEntity);

        void showAvatar(PassengerEntity payload);
    }
}
