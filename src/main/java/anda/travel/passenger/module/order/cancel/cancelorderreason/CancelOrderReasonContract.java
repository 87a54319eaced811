package anda.travel.passenger.module.order.cancel.cancelorderreason;

import anda.travel.passenger.module.order.BaseOrderPresenter;
import anda.travel.passenger.module.vo.TagVO;

import java.util.List;

/**
 * Cancelling a special-car order with a reason picked from a list.
 */
public interface CancelOrderReasonContract {

    interface View extends BaseOrderPresenter.ToastView {

        void showTags(List<TagVO> tags);

        /** The order is cancelled: the screen closes. */
        void close();
    }
}
