package anda.travel.passenger.module.intercity.order.options.address.selectaddress;

import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.module.intercity.InterCityView;
import anda.travel.passenger.module.vo.AddressVO;

import java.util.List;

/**
 * Searching an intercity point (or taking one used before).
 */
public interface SelectAddressContract {

    interface AddressListView extends InterCityView {

        void showAddresses(List<AddressVO> addresses);

        boolean hideSearchIfShown();

        /** The area that holds the chosen point. */
        void fillArea(InterCityAreaEntity areaListBean);

        void closeActivity();
    }
}
