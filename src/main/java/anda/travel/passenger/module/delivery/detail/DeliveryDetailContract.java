/*
 * Declares what the parcel-detail presenter asks of its screen. This covers order state and the
 * order and driver cards, the payment steps (coupon, Alipay and WeChat launch, success callbacks),
 * the pay countdown, rating tags and results, and toasts. DeliveryDetailPresenter is the caller of
 * these methods.
 */
package anda.travel.passenger.module.delivery.detail;

import anda.travel.passenger.core.PayChannel;
import anda.travel.passenger.data.entity.CashPayEntity;
import anda.travel.passenger.data.entity.DeliveryFareEntity;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.passenger.module.order.detail.OrderDetailState;
import anda.travel.passenger.module.vo.DriverVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.module.vo.TagVO;

import java.util.List;

/**
 * A parcel order's detail screen: what the presenter shows on it.
 */
public interface DeliveryDetailContract {

    /**
     * DeliveryDetailPresenter.showOrder calls showOrderState, then showOrderInfo, then
     * showDriverInfo, and it calls showDriverInfo only when the order has a driver.
     */
    interface DeliveryView {

        /** Called before showOrderInfo / showDriverInfo, which depend on the state. */
        void showOrderState(OrderDetailState state);

        void showDriverInfo(DriverVO driver);

        void showOrderInfo(OrderVO order);

        void showFeeCount(int count);

        void openNeedHelp(String orderUuid);

        void pay(PayChannel channel, String couponUuid);

        void onPaySuccess();

        /**
         * Receives the string that the repository's Alipay call emits for this order.
         */
        void startAliPay(String orderString);

        void startWechatPay(WechatEntity prepay);

        void onFamilyPaySuccess();

        void onBankCardPaySuccess();

        void showTags(List<TagVO> tags);

        /**
         * Gets back the star, content and comma-joined tags exactly as they were submitted. The
         * presenter's reload of the order comes after this call.
         */
        void onEvaluateSuccess(int star, String content, String tags);

        /**
         * The discount arrives already formatted as text by MoneyUtils.formatMoney, next to the
         * uuid of the coupon that was applied.
         */
        void showCoupon(String couponUuid, String couponFee);

        void showPayTypes(List<PayTypeEntity> list, boolean show);

        void resetPayView();

        void showCashPayTip(CashPayEntity cashPay);

        void showFreezeMoneyTip(String money);

        void stopCountDown();

        /** Seconds left to pay. */
        void showCountDown(Long seconds);

        void updateCountDown(Long tick);

        void refreshDriverView();

        void openCostDetail(DeliveryFareEntity fare);

        void showToast(String msg);
    }
}
