/*
 * View contract for the fare detail screen: an InterCityView that is handed the order's CostVO to
 * display.
 */
package anda.travel.passenger.module.intercity.order.fare;

import anda.travel.passenger.module.intercity.InterCityView;
import anda.travel.passenger.module.vo.CostVO;

/**
 * The fare items of an order.
 */
public interface FareDetailContract {

    interface View extends InterCityView {

        void showCost(CostVO costVO);
    }
}
