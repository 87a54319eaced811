/*
 * Declares what the airport presenter calls on its page: addresses, airports, car types, fare
 * results, conflicting orders and dialogs.
 */
package anda.travel.passenger.module.airport;

import anda.travel.passenger.data.entity.AirportEntity;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.CarTypeEntity;
import anda.travel.passenger.data.entity.CityEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.entity.TagEntity;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.module.vo.PassengerVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Booking an airport pick-up or drop-off.
 */
public interface AirportContract {

    /**
     * Implemented by the airport page. AirportModule hands it to AirportPresenter, which calls
     * these methods from its own state.
     */
    interface AddressView {
        /**
         * The presenter passes false here when it loads a business line.
         */
        void showAirportItems(BusinessEntity businessConfig, boolean isCustomize);

        void showAirportSelect(ArrayList<AirportEntity> airports);

        void showDestAddress(AddressVO destinationAddress);

        void showPassenger(PassengerVO passenger);

        void resetSelection();

        void showOriginAddress(AddressVO originAddress);

        void showFareView(boolean isOpen);

        void setOrderEnabled(boolean isOpen);

        void closePage();

        void setBusiness(BusinessEntity businessEntity);

        void setCity(CityEntity cityEntity);

        void clearCarTypes();

        void showCarTypes(List<CarTypeEntity> carTypeEntities);

        void showValuationError();

        void showNoValuation();

        /**
         * The presenter calls this only when the estimate's isDenominated is 2. It passes the
         * total fare, the coupon amount (0.0 when absent), the login state, a null picUrl and the
         * whole estimate.
         */
        void showFare(double fareBase, Double couponAmount, boolean loginState, String picUrl, FareEntity fareEntity);

        void showUnpaidOrder(String uuid);

        /**
         * Receives the blocking order's uuid and its entBusiUuid from the home-order lookup.
         */
        void showWaitingOrder(String uuid, String businessUuid);

        void showStartTime(long startTime);

        /**
         * checkedTags is the presenter's current remark tag list.
         */
        void showRemarkDialog(ArrayList<TagEntity> tags, ArrayList<String> checkedTags);

        /** From BaseFragment. */
        void toLogin();

        /** From BaseFragment. */
        void showToast(String msg);
    }
}
