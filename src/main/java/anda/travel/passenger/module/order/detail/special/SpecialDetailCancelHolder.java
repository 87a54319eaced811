/*
 * Fills the cancelled-order panel of the special-car detail screen from an OrderVO and wires its
 * two buttons. The constructor looks up the text views once and routes the help tap to the
 * presenter. bindOrder rewrites every text on each call, and setVisible only shows or hides the
 * root. Calling customer service goes through a confirm dialog before anything is dialled.
 */
package anda.travel.passenger.module.order.detail.special;

import anda.travel.passenger.R;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.util.CallUtils;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.utils.DateUtils;
import anda.travel.utils.MoneyUtils;
import anda.travel.view.base.BaseDialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 订单已取消或已关闭：谁取消、原因、取消费和行程；可联系客服或申请帮助
 */
public class SpecialDetailCancelHolder {

    private final View rootView;
    private final SpecialDetailFragment fragment;
    private final TextView tvCancelBy;
    private final TextView tvFee;
    private final TextView tvTime;
    private final TextView tvOrigin;
    private final TextView tvDest;

    public SpecialDetailCancelHolder(View rootView, SpecialDetailPresenter presenter, SpecialDetailFragment fragment) {
        this.rootView = rootView;
        this.fragment = fragment;
        tvCancelBy = rootView.findViewById(R.id.tv_cancel_by);
        tvFee = rootView.findViewById(R.id.tv_reckon_money);
        tvTime = rootView.findViewById(R.id.tv_cancel_time);
        tvOrigin = rootView.findViewById(R.id.tv_cancel_origin_address);
        tvDest = rootView.findViewById(R.id.tv_cancel_dest_address);
        rootView.findViewById(R.id.tv_cancel_need_help).setOnClickListener(v -> presenter.openHelp());
        rootView.findViewById(R.id.tv_contact_custom).setOnClickListener(v -> contactCustomer());
    }

    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void bindOrder(OrderVO order) {
        // Sub-status 90301 reads the close reason and uses the closing wording; every other
        // sub-status reads the cancel reason. An empty reason drops the colon as well, so the line
        // ends after the verb.
        String reason = order.getSubStatus() == 90301 ? order.getCloseReason() : order.getCancelReason();
        tvCancelBy.setText(cancelledBy(order.getCancelObject()) + (order.getSubStatus() == 90301 ? "关闭订单" : "取消订单")
                + (TextUtils.isEmpty(reason) ? "" : "：" + reason));
        // Only a fee above zero is printed with its amount and the money suffix; zero shows the
        // no-fee text instead.
        tvFee.setText(order.getCancelFare() > 0 ? "取消费 " + MoneyUtils.formatMoney(order.getCancelFare())
                + fragment.getString(R.string.pay_money_suffix) : "无取消费");
        tvTime.setText(DateUtils.formatDateTime(order.getDepartTime()));
        tvOrigin.setText(order.getOriginTitle());
        tvDest.setText(order.getDestTitle());
    }

    /**
     * 1 gives passenger, 2 driver and 3 customer service; any other value, 0 included, falls back
     * to system.
     */
    private static String cancelledBy(int cancelObject) {
        switch (cancelObject) {
            case 1:
                return "乘客";
            case 2:
                return "司机";
            case 3:
                return "客服";
            default:
                return "系统";
        }
    }

    private void contactCustomer() {
        String phone = fragment.getString(R.string.app_config_contact_us_phone);
        // The number comes from app config and is shown in the prompt. Cancelling only dismisses,
        // while confirming dismisses first and then dials the number.
        new ConfirmDialog(fragment.getContext(), fragment.getString(R.string.call_customer_hot, phone), null)
                .setCancelListener(BaseDialog::dismissDialog)
                .setConfirmListener(dialog -> {
                    dialog.dismissDialog();
                    CallUtils.call(fragment.getContext(), phone);
                }).show();
    }
}
