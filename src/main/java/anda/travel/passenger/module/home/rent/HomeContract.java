/*
 * Declares what the rent-car panel can be told to show: the stage, the origin and time, the
 * now/booking tab, car types and fare estimates, the waiting status, dialogs for an earlier order,
 * loading, login and toasts. The view only displays these. HomePresenter turns HailingPresenter's
 * callbacks into calls on it.
 */
package anda.travel.passenger.module.home.rent;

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
 * The rent-car panel of the home screen (business …008).
 */
public interface HomeContract {

    interface HomeView {
        void applyState(HomeStage stage);

        void setOriginAddress(AddressVO address);

        void clearOriginAddress(AddressVO address);

        void setTime(long time);

        void setTabMode(boolean isBooking);

        void setPassenger(PassengerVO passenger);

        void setWaitingStatus(int status);

        void showWaiting();

        void hideWaiting();

        void openOrderDetail(String orderId);

        void setCarTypes(List<CarTypeEntity> carTypes);

        /**
         * HomePresenter.onEstimate fills this with the estimate for carTypeUuid. setFare gets only
         * the fare entity when no estimate comes back.
         */
        void setFareEstimate(double fare, double coupon, boolean isLogin, String carTypeUuid, FareEntity entity);

        void setFare(FareEntity fare);

        /**
         * HomePresenter calls cancelConfirm and then this one when the base flow clears the
         * confirm step.
         */
        void clearConfirm();

        void setDestHint(String message);

        void setOriginHint(String message);

        void resetWaiting();

        /**
         * HomePresenter passes its booking flag as the first argument, so visible here carries
         * whether the trip is booked ahead, and message is the call button's label.
         */
        void setConfirmMessage(boolean visible, String message);

        /**
         * HomePresenter calls this when a fare estimate fails.
         */
        void resetConfirm();

        void setBusiness(BusinessEntity business, boolean isCanUseBasic);

        void setTags(ArrayList<TagEntity> data, ArrayList<String> remark);

        /**
         * Raised for an earlier order still waiting for a driver, and by the next method for one
         * still unpaid; isCity is passed through as given.
         */
        void showWaitingOrderDialog(String orderId, boolean isCity);

        void showPayingOrderDialog(String orderId, boolean isCity);

        void cancelConfirm();

        void refreshHome();

        void setLocating(boolean isLocating);

        void setOrder(OrderEntity order);

        void showMainMessage(String message);

        void showLoading(boolean isShowCenter);

        void hideLoading();

        /** From BaseFragment. */
        void toLogin();

        /** From BaseFragment. */
        void showToast(String msg);
    }
}
