/*
 * Contract for the fare-item screen: its view is an InterCityView that receives the order's costs
 * as one CostVO.
 */
package anda.travel.passenger.module.intercity.order.costdetail;

import anda.travel.passenger.module.intercity.InterCityView;
import anda.travel.passenger.module.vo.CostVO;

/**
 * The fare items of an order.
 */
public interface CostDetailContract {

    interface View extends InterCityView {

        void showCostDetail(CostVO costVO);
    }
}
