package anda.travel.passenger.module.intercity.order.cancel.cancelorder;

import anda.travel.passenger.module.intercity.InterCityView;
import anda.travel.passenger.module.vo.CancelVO;

/**
 * Cancelling an intercity (or delivery) order: the fee, then the cancel itself.
 */
public interface CancelContract {

    interface CancelView extends InterCityView {

        void showCancelInfo(CancelVO cancelVO);

        void closePage();
    }
}
