/*
 * Declares what DeliveryPresenter calls on the parcel order form. It shows each chosen part, the
 * fare and the ongoing-orders tip, and switches the confirm button. It also reports a created
 * order and answers whether the protocol box is ticked.
 */
package anda.travel.passenger.module.delivery;

import anda.travel.passenger.data.entity.DeliveryEvaluteBean;
import anda.travel.passenger.data.entity.GoodsEntity;
import anda.travel.passenger.data.entity.InterCitySelectTimeEntity;
import anda.travel.passenger.data.entity.PostInfoEntity;
import anda.travel.passenger.module.vo.OrderVO;

/**
 * The parcel order form: what the presenter shows on the form.
 */
public interface DeliveryContract {

    interface View {

        void showPostInfo(PostInfoEntity postInfo);

        void showReceiveInfo(PostInfoEntity receiveInfo);

        void showTime(InterCitySelectTimeEntity time);

        /** null: no fare yet */
        void showFare(DeliveryEvaluteBean fare);

        /**
         * Called only after the order request succeeds, with the created order.
         */
        void onOrderCreated(OrderVO order);

        void showGoods(GoodsEntity goods, GoodsEntity spec);

        void showRemark(String remark);

        /**
         * Queried every time the presenter decides whether confirm may be enabled, and again
         * before an order is sent.
         */
        boolean isProtocolChecked();

        void setConfirmEnabled(boolean enabled);

        /** null hides the tip */
        void showOngoingTip(String tip);

        void showToast(String msg);
    }
}
