package anda.travel.passenger.module.order.detail.special;

import anda.travel.passenger.core.PayChannel;
import anda.travel.passenger.data.entity.CashPayEntity;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.passenger.module.order.BaseOrderPresenter;
import anda.travel.passenger.module.order.detail.OrderDetailState;
import anda.travel.passenger.module.vo.CostVO;
import anda.travel.passenger.module.vo.DriverVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.module.vo.TagVO;

import java.util.List;

/**
 * A special-car order's detail screen: what its presenter shows on it.
 */
public interface SpecialDetailContract {

    interface View extends BaseOrderPresenter.ToastView {

        /** Comes before showOrder / showDriver, which depend on it. */
        void setOrderState(OrderDetailState orderState);

        void showDriver(DriverVO driver);

        void showOrder(OrderVO order);

        void openNeedHelp(String orderUuid);

        /** param: the coupon used; relationParam: the paying relative; cardId / cardNo: the bound card. */
        void showPayType(PayChannel channel, String param, String relationParam, String cardId, String cardNo);

        void onPaySuccess();

        void payByAlipay(String orderInfo);

        void payByWechat(WechatEntity prepay);

        void onKinshipPaySuccess();

        void onBankPaySuccess();

        /** Rating tags: the passenger rates the trip. */
        void showTags(List<TagVO> tags);

        void onEvaluated(int score, String tags, String content);

        /** The fare with the coupon picked; des describes the deduction. */
        void showCost(CostVO cost, String des);

        /** changed: the ways to pay changed (a card was bound), the pay dialog is built anew. */
        void showPayTypes(List<PayTypeEntity> payTypes, boolean changed);

        /** A payment failed: the pay dialog closes. */
        void refreshPayHolder();

        void showCashPay(CashPayEntity cashPay);
    }
}
