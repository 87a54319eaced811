/*
 * View contract for choosing an intercity city: the view receives the list of cities to show and,
 * separately, a list of operating areas once they are loaded.
 */
package anda.travel.passenger.module.intercity.order.options.selectcity;

import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.InterCityEntity;
import anda.travel.passenger.module.intercity.InterCityView;

import java.util.List;

/**
 * Choosing an intercity city.
 */
public interface CityContract {

    interface View extends InterCityView {

        void onAreasLoaded(List<InterCityAreaEntity> interCityAreaEntities);

        void showCities(List<InterCityEntity> interCityEntities);
    }
}
