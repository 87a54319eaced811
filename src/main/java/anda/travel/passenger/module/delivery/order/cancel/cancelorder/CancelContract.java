package anda.travel.passenger.module.delivery.order.cancel.cancelorder;

import anda.travel.passenger.module.vo.CancelVO;

/**
 * Cancelling a parcel order with its fee shown first.
 */
public interface CancelContract {

    interface CancelView {

        void showCancelInfo(CancelVO cancelInfo);

        void closePage();

        void showToast(String msg);
    }
}
