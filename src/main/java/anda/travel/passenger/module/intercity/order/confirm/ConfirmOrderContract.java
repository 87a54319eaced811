/*
 * Declares what ConfirmOrderPresenter needs from the confirm screen. This covers showing both ends
 * with their areas, price range and estimates, chosen time, passenger, seat picker and car types.
 * It also covers the remark dialog, the dialogs for an order already in progress, and opening the
 * new order.
 */
package anda.travel.passenger.module.intercity.order.confirm;

import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.BaseEvaluateEntity;
import anda.travel.passenger.data.entity.CarTypeEntity;
import anda.travel.passenger.data.entity.EvaluateEntity;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.InterCitySelectTimeEntity;
import anda.travel.passenger.data.entity.TagEntity;
import anda.travel.passenger.module.intercity.InterCityView;
import anda.travel.passenger.module.vo.PassengerVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirming an intercity order: pooling or charter, time, seats or car type, remark, passenger.
 */
public interface ConfirmOrderContract {

    interface ConfirmView extends InterCityView {

        /**
         * checkedTags are the names of the remark tags already chosen, so the dialog can show them
         * as checked.
         */
        void showRemarkDialog(ArrayList<TagEntity> list, ArrayList<String> checkedTags);

        void showEvaluates(List<EvaluateEntity> response);

        void showEvaluateError();

        void clearPassengerCount();

        void resetView();

        void openOrderAndFinish(String orderUuid);

        void setOriginAddress(AddressEntity address, InterCityAreaEntity interCityArea);

        void setDestinationAddress(AddressEntity address, InterCityAreaEntity interCityArea);

        void showPriceRange(BaseEvaluateEntity baseEvaluate);

        void showAreaTip(String message);

        void showPassenger(PassengerVO passenger);

        void showSelectedTime(InterCitySelectTimeEntity timeEntity);

        /**
         * seatCount is how many seats are left on the chosen departure, so it is the most the
         * picker may offer.
         */
        void showPassengerPicker(int seatCount);

        void setPassengerCount(int count);

        void setConfirmEnabled(boolean enabled);

        /**
         * Read when booking to choose between pooling, which needs a passenger count, and charter,
         * which needs a car type.
         */
        boolean isPoolingSelected();

        /**
         * Shown when the first ongoing order has sub-status 10000.
         */
        void showPayingOrderDialog(String orderNumber, String message);

        void showWaitingOrderDialog(String orderNumber, String message);

        void showCarType(CarTypeEntity carType);

        void showCarTypes(List<CarTypeEntity> carTypes);
    }
}
