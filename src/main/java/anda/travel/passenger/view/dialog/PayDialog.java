/*
 * Lets the user choose one payment method and switch the order's coupon on or off, then hands both
 * choices to OnPaySelectedListener. The single flag useCoupon drives both the amount shown and the
 * coupon values passed on confirm. The index of the highlighted pay-type row selects the entry
 * given to onPayConfirmed, which a subclass can override; the package-visible showAmount and
 * channelOf are there for such subclasses.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.passenger.core.PayChannel;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.utils.MoneyUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 支付弹框：选一种支付方式（可开关订单的优惠券），确认后回传方式和优惠券；支付本身由页面完成
 */
public class PayDialog extends BaseDialog {

    public interface OnPaySelectedListener {
        void onPaySelected(PayChannel channel, String couponTitle, String couponUuid, double couponMoney);
    }

    private final OrderVO order;
    private final String couponUuid;
    private final OnPaySelectedListener listener;
    private final TextView amountView;
    private final TextView couponView;
    /**
     * True only while a coupon uuid exists and the user has not switched the coupon off.
     */
    private boolean useCoupon;
    /**
     * Index into payTypes of the highlighted row. It starts at 0 to match the first row, which is
     * shown selected.
     */
    private int selected;

    public PayDialog(Context context, OrderVO order, String couponUuid, List<PayTypeEntity> payTypes,
                     OnPaySelectedListener listener) {
        super(context, R.layout.dialog_pay);
        OptionPickerDialog.asBottomSheet(this, context);
        this.order = order;
        this.couponUuid = couponUuid;
        this.listener = listener;
        useCoupon = !TextUtils.isEmpty(couponUuid);
        amountView = (TextView) getView(R.id.tv_dialog_pay_amount);
        couponView = (TextView) getView(R.id.tv_dialog_pay_coupon);
        couponView.setOnClickListener(v -> {
            // Flips the flag but can never turn it on when there is no coupon uuid, so in that
            // case the row keeps showing the no-coupon text.
            useCoupon = !useCoupon && !TextUtils.isEmpty(couponUuid);
            showAmount();
        });
        LinearLayout typeList = (LinearLayout) getView(R.id.ll_dialog_pay_types);
        for (int i = 0; i < payTypes.size(); i++) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_dialog_pay_type, typeList, false);
            // Copy of i for the click lambda, which needs an effectively final value.
            int index = i;
            item.setText(payTypes.get(i).getPayType());
            item.setSelected(i == 0);
            item.setOnClickListener(v -> {
                selected = index;
                // Clears every other row, so only the tapped row stays highlighted.
                for (int j = 0; j < typeList.getChildCount(); j++) {
                    typeList.getChildAt(j).setSelected(j == index);
                }
            });
            typeList.addView(item);
        }
        showAmount();
        setConfirmListener(dialog -> onPayConfirmed(payTypes.get(selected)));
    }

    /** 是否显示优惠券一栏（点它可改为不使用优惠券） */
    public void setCouponEnabled(boolean enabled) {
        couponView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private void showAmount() {
        // Example: a total fare of 30 with a discount of 5 and the coupon on shows 25 and a
        // minus-5 coupon line. With the coupon off it shows the full 30 and the no-coupon text.
        double discount = useCoupon ? order.getDiscountMoney() : 0;
        showAmount(MoneyUtils.formatMoney(order.getTotalFare() - discount), useCoupon
                ? getContext().getString(R.string.dialog_pay_coupon) + "  -" + MoneyUtils.formatMoney(discount)
                : getContext().getString(R.string.dialog_pay_no_coupon));
    }

    void showAmount(String amount, String couponText) {
        amountView.setText(getContext().getString(R.string.dialog_pay_amount, amount));
        couponView.setText(couponText);
    }

    /** 点确认：回传所选方式和优惠券 */
    protected void onPayConfirmed(PayTypeEntity payType) {
        // Title, uuid and amount switch together, so the listener receives either the full coupon
        // or no coupon (null, null, 0).
        listener.onPaySelected(channelOf(payType), useCoupon ? order.getDiscountRemark() : null,
                useCoupon ? couponUuid : null, useCoupon ? order.getDiscountMoney() : 0);
    }

    /** 支付方式名称对应的支付渠道 */
    static PayChannel channelOf(PayTypeEntity payType) {
        // Keywords are tested in this order and the first match wins; a name that contains none of
        // them yields null.
        String name = payType.getPayType();
        if (name.contains("亲情")) {
            return PayChannel.KINSHIP_PAY;
        } else if (name.contains("余额")) {
            return PayChannel.BALANCE_PAY;
        } else if (name.contains("微信")) {
            return PayChannel.WECHAT_PAY;
        } else if (name.contains("支付宝")) {
            return PayChannel.ALI_PAY;
        } else if (name.contains("银行卡")) {
            return PayChannel.BANK_PAY;
        }
        return name.contains("现金") ? PayChannel.CASH_PAY : null;
    }
}
