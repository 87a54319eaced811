package anda.travel.passenger.module.intercity.order.options.address.selectArea;

import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.InterCityEntity;
import anda.travel.passenger.module.intercity.InterCityView;

import java.util.List;

/**
 * Choosing an operating area (or a station) for an address type.
 */
public interface SelectAreaContract {

    interface AddressListView extends InterCityView {

        /** The area was taken as it is (a station): the choice is made. */
        void onAreasLoaded(List<InterCityAreaEntity> areaList);

        void showCities(List<InterCityEntity> cities);

        void onLoadFailed();
    }
}
