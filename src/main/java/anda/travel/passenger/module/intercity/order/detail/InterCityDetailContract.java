package anda.travel.passenger.module.intercity.order.detail;

import anda.travel.passenger.core.PayChannel;
import anda.travel.passenger.data.entity.CashPayEntity;
import anda.travel.passenger.data.entity.CouponEntity;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.passenger.module.intercity.InterCityView;
import anda.travel.passenger.module.order.detail.OrderDetailState;
import anda.travel.passenger.module.vo.DriverVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.module.vo.TagVO;
import anda.travel.passenger.service.socket.PushOrderBean;

import java.util.List;

/**
 * The detail screen of one intercity order, from payment to evaluation or cancellation.
 */
public interface InterCityDetailContract {

    interface View extends InterCityView {

        /** Shows the panel of the state; comes before showOrder and showDriver. */
        void showOrderState(OrderDetailState state);

        void showDriver(DriverVO driverVO);

        void showOrder(OrderVO orderVO);

        void openNeedHelp(String orderId);

        void onPaymentSelected(PayChannel payChannel, String payToken);

        void onPaySuccess();

        void startPayment(String payToken);

        void payWithWechat(WechatEntity wechat);

        void onIntimatePaySuccess();

        void onBankCardPaySuccess();

        void showTags(List<TagVO> tags);

        void onEvaluated(int level, String rateContentName, String rateField);

        void showCoupon(CouponEntity couponEntity);

        void showPayTypes(List<PayTypeEntity> payTypeList, boolean enableCoupon);

        void onPayCancelled();

        void showCashPayDialog(CashPayEntity cashPayEntity);

        void showFreezeMoneyDialog(String freezeMoney);

        /** The unpaid order was closed: offer to book it again. */
        void showWaitPay();

        /** Seconds left to pay. */
        void setPayAmount(Long costFee);

        /** Seconds since the re-booking countdown started. */
        void setPayAmountBoxed(Long payAmount);

        void showWaitingForDriver();

        /** Seconds the driver still waits at the pick-up point. */
        void updateOngoingProgress(int progress);

        void showPushMessage(PushOrderBean pushOrderBean);
    }
}
