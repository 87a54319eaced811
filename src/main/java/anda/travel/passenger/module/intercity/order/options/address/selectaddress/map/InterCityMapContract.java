package anda.travel.passenger.module.intercity.order.options.address.selectaddress.map;

import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.InterCityEntity;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.module.intercity.InterCityView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;

/**
 * Picking a point inside an operating area on the map.
 */
public interface InterCityMapContract {

    interface View extends InterCityView {

        void moveToLocation(LatLng latLng);

        /** The city the passenger stands in. */
        void onCityLocated(InterCityEntity cityEntity);

        void onLocationChanged(AMapLocation amapLocation);

        /** What lies under the centre pin. */
        void showAddress(AddressEntity addressEntity);

        void showPassenger(PassengerEntity passengerEntity);

        void setServiceArea(InterCityAreaEntity areaEntity);
    }
}
