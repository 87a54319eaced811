/*
 * Declares what the operating-area address search needs from its screen: filling in a known
 * address, listing search or history results, reporting a selection, hiding results and moving on
 * to order confirmation.
 */
package anda.travel.passenger.module.intercity.operate.address;

import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.module.intercity.InterCityView;
import anda.travel.passenger.module.vo.AddressVO;

import java.util.List;

/**
 * Searching a point in an operating area.
 */
public interface OperateAreaAddressContract {

    interface AddressListView extends InterCityView {

        void fillAddress(AddressEntity addressEntity);

        void showAddressList(List<AddressVO> addresses);

        void onAddressSelected(String city, String address);

        boolean hideResultIfShown();

        void navigateToConfirmOrder();
    }
}
