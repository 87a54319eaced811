/*
 * Callbacks for the wallet overview: the passenger entity and the coupon list, plus the two toast
 * methods it inherits from ToastView.
 */
package anda.travel.passenger.module.menu.wallet;

import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.module.vo.CouponVO;

import java.util.List;

/** The wallet overview: balance and coupons. */
public interface WalletContract {

    interface View extends BaseWalletPresenter.ToastView {
        void showPassenger(PassengerEntity passenger);

        void showCoupon(List<CouponVO> coupons);
    }
}
