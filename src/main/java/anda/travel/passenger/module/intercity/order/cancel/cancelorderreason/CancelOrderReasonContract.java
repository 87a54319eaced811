/*
 * Declares what the cancel-reason presenter needs from its screen: showing the reason tags and
 * closing the page.
 */
package anda.travel.passenger.module.intercity.order.cancel.cancelorderreason;

import anda.travel.passenger.module.intercity.InterCityView;
import anda.travel.passenger.module.vo.TagVO;

import java.util.List;

/**
 * Recording why an order was cancelled.
 */
public interface CancelOrderReasonContract {

    interface CancelOrderReasonView extends InterCityView {

        void showTags(List<TagVO> tagList);

        void closePage();
    }
}
