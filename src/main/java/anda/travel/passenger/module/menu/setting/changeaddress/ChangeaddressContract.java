/*
 * Callbacks through which the presenter shows one address, the list of common addresses, or an
 * error message.
 */
package anda.travel.passenger.module.menu.setting.changeaddress;

import anda.travel.passenger.module.vo.AddressVO;

import java.util.ArrayList;

/**
 * Home and company address of the passenger.
 */
public interface ChangeaddressContract {

    interface View {
        void showAddress(AddressVO addressVO);

        void showAddresses(ArrayList<AddressVO> addressVOS);

        void showToast(String msg);
    }
}
