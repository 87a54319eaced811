/*
 * Reuses PayDialog's layout, amount line and pay-type rows, but reports a PayInfo through
 * OnPayListener that holds the channel and the chosen entry. The coupon row cannot be toggled
 * here; setCost writes the payable amount from outside.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.passenger.core.PayChannel;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.module.vo.CostVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.utils.MoneyUtils;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 专车支付弹框：选一种支付方式，回传 PayInfo（渠道和所选方式，其 getData() 带亲情账户或银行卡信息）；setCost 更新应付金额
 */
public class PayTypeDialog extends PayDialog {

    public interface OnPayListener {
        void onPay(PayInfo payInfo);
    }

    public static class PayInfo {
        public final PayChannel channel;
        public final PayTypeEntity payType;

        PayInfo(PayChannel channel, PayTypeEntity payType) {
            this.channel = channel;
            this.payType = payType;
        }
    }

    private final OnPayListener payListener;

    public PayTypeDialog(Context context, OrderVO order, List<PayTypeEntity> payTypes, OnPayListener listener) {
        // PayDialog calls its listener only from onPayConfirmed, which this class overrides, so
        // null is passed here.
        super(context, order, order.getCouponUuid(), payTypes, null);
        this.payListener = listener;
        getView(R.id.tv_dialog_pay_coupon).setOnClickListener(null);
    }

    /** 费用（含优惠券抵扣）变了：显示应付金额和优惠说明 */
    public void setCost(CostVO cost, String des) {
        // Example: a fare of 50 with coupon money of 8 shows 42, and des becomes the coupon row
        // text.
        showAmount(MoneyUtils.formatMoney(cost.getTotalFare() - cost.getCouponMoney()), des);
        getView(R.id.tv_dialog_pay_coupon).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPayConfirmed(PayTypeEntity payType) {
        // channel is null when the pay-type name matches none of the keywords in channelOf.
        payListener.onPay(new PayInfo(channelOf(payType), payType));
    }
}
