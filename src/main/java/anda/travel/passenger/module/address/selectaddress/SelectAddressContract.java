package anda.travel.passenger.module.address.selectaddress;

import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.module.vo.AddressVO;

import java.util.List;

/**
 * Searching and picking an address (origin, destination, home, company, airport-city ends).
 */
public interface SelectAddressContract {

    interface View {
        void setInputLoading(boolean isLoading);

        void hideInputLoading();

        /** Places found, or picked before. */
        void showAddressHistory(List<AddressVO> history);

        void showHomeAddress(AddressVO address);

        void showCompanyAddress(AddressVO address);

        AddressType getAddressType();

        /** The address is taken (posted to the screen that asked for it, or saved as home/company). */
        void onAddressSelected(AddressVO address);

        void showSetAddressError();

        /** The city to search in changed (isDistrict: a district of a city). */
        void onInputTextChanged(String city, boolean isDistrict);

        void showNoHistory();

        void showToast(String msg);

        void showToast(int msgRes);
    }
}
