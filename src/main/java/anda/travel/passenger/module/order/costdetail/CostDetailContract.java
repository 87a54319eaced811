package anda.travel.passenger.module.order.costdetail;

import anda.travel.passenger.module.order.BaseOrderPresenter;
import anda.travel.passenger.module.vo.CostVO;

/**
 * The fare breakdown of a special-car order.
 */
public interface CostDetailContract {

    interface CostDetailView extends BaseOrderPresenter.ToastView {

        void showCost(CostVO costVO);
    }
}
