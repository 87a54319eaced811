package anda.travel.passenger.module.order.cancel.cancelorder;

import anda.travel.passenger.module.order.BaseOrderPresenter;
import anda.travel.passenger.module.vo.CancelVO;

/**
 * Cancelling a special-car order after seeing what it costs.
 */
public interface CancelContract {

    interface View extends BaseOrderPresenter.ToastView {

        void showCancelInfo(CancelVO cancelVO);

        /** The order is cancelled: the screen closes. */
        void close();
    }
}
