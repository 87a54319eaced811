/*
 * Declares what the special-car panel can be told to show: the stage, the origin, time and
 * destination texts, the car types and fares, the waiting status, dialogs for an earlier order,
 * loading, login and toasts. SpecialHomePresenter maps HailingPresenter's callbacks onto these
 * methods, sometimes under a parameter name that differs from the value passed in.
 */
package anda.travel.passenger.module.home.special;

import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.CarTypeEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.entity.TagEntity;
import anda.travel.passenger.module.home.HomeStage;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.module.vo.PassengerVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The special-car panel of the home screen.
 */
public interface SpecialHomeContract {

    interface HomeView {
        void onAddressCleared(AddressVO addressVO);

        /**
         * Receives each HomeStage the base flow enters: HOME, CONFIRM or WAITING.
         */
        void changeStage(HomeStage stage);

        void showOriginAddress(AddressVO addressVO);

        void showTime(long time);

        /**
         * SpecialHomePresenter passes its booking flag here, so true means a trip booked ahead.
         */
        void setExpanded(boolean isReservation);

        void showPassenger(PassengerVO passengerVO);

        void showWaitingStatus(int status);

        void resetWaiting();

        void cancelWaiting();

        void openOrderDetail(String uuid);

        void showCarTypes(List<CarTypeEntity> carTypeEntities);

        /**
         * discount receives the coupon amount from HailingPresenter's estimate.
         */
        void showFareEstimate(double fare, double discount, boolean isLogin, String carTypeUuid, FareEntity fareEntity);

        void showFare(FareEntity fareEntity);

        void resetConfirm();

        void setDestAddress(String destName);

        void setOriginText(String text);

        /**
         * SpecialHomePresenter calls this when no driver takes the order.
         */
        void refreshWaiting();

        /**
         * isEnable receives the booking flag, and text is the call button's label.
         */
        void showConfirmMessage(boolean isEnable, String text);

        /**
         * Called when a fare estimate fails.
         */
        void hideConfirm();

        /**
         * hasAirport receives the booking flag from SpecialHomePresenter.onBusiness.
         */
        void showBusiness(BusinessEntity businessEntity, boolean hasAirport);

        void showTags(ArrayList<TagEntity> commonTags, ArrayList<String> commonRemarks);

        void showPayingOrderDialog(String uuid, boolean isCity);

        void showWaitingOrderDialog(String uuid, boolean isCity);

        /**
         * Called together with resetConfirm, and before it, when the base flow clears the confirm
         * step.
         */
        void finishConfirm();

        void expandHome();

        void setLocating(boolean isLocating);

        void showOrder(OrderEntity orderEntity);

        void showMainToast(String result);

        void showLoading(boolean showLoadingLayout);

        void hideLoading();

        /** From BaseFragment. */
        void toLogin();

        /** From BaseFragment. */
        void showToast(String msg);
    }
}
