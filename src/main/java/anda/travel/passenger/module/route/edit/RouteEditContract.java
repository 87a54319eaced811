package anda.travel.passenger.module.route.edit;

import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.InterCityAreaEntity;

import java.util.List;

/**
 * Adding or editing a saved route: the origin is where the passenger is, the destination a city picked.
 */
public interface RouteEditContract {

    interface View {
        /** The operating areas of the origin's city. */
        void onAreaListLoaded(List<InterCityAreaEntity> list);

        void onOriginSelected(AddressEntity entity, InterCityAreaEntity area);

        void onDestSelected(AddressEntity entity, InterCityAreaEntity area);

        /** Where the passenger is (the origin of a new route). */
        void onAddressLocated(AddressEntity addressEntity);

        void onSaveSuccess();

        void showToast(String msg);

        void showToast(int msgRes);
    }
}
