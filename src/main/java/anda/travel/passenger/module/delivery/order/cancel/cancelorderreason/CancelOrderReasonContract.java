package anda.travel.passenger.module.delivery.order.cancel.cancelorderreason;

import anda.travel.passenger.module.vo.TagVO;

import java.util.List;

/**
 * Cancelling a parcel order with a reason picked from a list.
 */
public interface CancelOrderReasonContract {

    interface CancelOrderReasonView {

        void showTags(List<TagVO> tags);

        void closePage();

        void showToast(String msg);
    }
}
