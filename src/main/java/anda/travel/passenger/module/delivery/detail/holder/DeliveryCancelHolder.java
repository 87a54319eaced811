/*
 * Shows a cancelled delivery order. The detail fragment builds this holder over a root view, and
 * ButterKnife fills the annotated view fields and wires onViewClicked. bindOrder then copies
 * sender, consignee, ship time, cargo, remark, who cancelled and the cancellation fee from an
 * OrderVO into those views. The bound order is kept for later taps, which expand extra details,
 * offer a call to customer service or open the cancellation-rule page in H5Activity.
 */
package anda.travel.passenger.module.delivery.detail.holder;

import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.module.delivery.detail.DeliveryDetailFragment;
import anda.travel.passenger.module.delivery.detail.DeliveryDetailPresenter;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.util.CallUtils;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.utils.DateUtils;
import anda.travel.utils.MoneyUtils;
import anda.travel.utils.SpanTextBuilder;
import anda.travel.utils.StringUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class DeliveryCancelHolder {
    private final View rootView;
    private final DeliveryDetailFragment fragment;
    private final DeliveryDetailPresenter presenter;
    /**
     * Set by bindOrder; while it is null, the cancel-rule page opens without an order id.
     */
    private OrderVO order;
    @BindView(R.id.iv_safe_center) ImageView ivSafeCenter;
    @BindView(R.id.img_location) ImageView imgLocation;
    @BindView(R.id.tv_post_info) TextView tvPostInfo;
    @BindView(R.id.tv_receive_info_info) TextView tvReceiveInfoInfo;
    @BindView(R.id.tv_cancel_fare) TextView tvFare;
    @BindView(R.id.ll_fare) FrameLayout llFare;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.tv_things) TextView tvThings;
    @BindView(R.id.tv_remark) TextView tvRemark;
    @BindView(R.id.ll_layout_more) LinearLayout llLayoutMore;
    @BindView(R.id.tv_cancel_by) TextView tvCancelBy;
    @BindView(R.id.tv_contact_custom) TextView tvContactCustom;
    @BindView(R.id.ll_cancel_fare) View llCancelFare;
    private Context context;

    public DeliveryCancelHolder(View rootView, DeliveryDetailPresenter presenter, DeliveryDetailFragment fragment) {
        this.rootView = rootView;
        this.presenter = presenter;
        this.fragment = fragment;
        this.context = fragment.getContext();
        // Binding must come before hideFare, because hideFare uses llFare.
        ButterKnife.bind(this, rootView);
        hideFare();
    }

    private void hideFare() {
        llFare.setVisibility(View.GONE);
    }

    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void bindOrder(OrderVO order) {
        this.order = order;
        // The extra details start collapsed on every rebind.
        llLayoutMore.setVisibility(View.GONE);
        // The fare branch below always replaces tvFare's text, so what stays on screen is the
        // cancel fee or the no-fee message.
        showFare(MoneyUtils.formatMoney(order.getActualFare()));
        tvPostInfo.setText(StringUtils.nullToEmpty(order.getSendName()+ " " + order.getSendMobile()));
        tvReceiveInfoInfo.setText(StringUtils.nullToEmpty(order.getConsigneeName() + " " + order.getConsigneeMobile()));
        tvTime.setText(String.format("%s发货", DateUtils.formatDate(order.getDepartTime(), "M月d日 HH:mm")));
        // A cargo type of 1 adds the large marker, and any other value adds the small one.
        tvThings.setText(String.format("%s%s", order.getCargoName(), (order.getCargoType() == 1) ? "（大）" : "（小）"));
        tvRemark.setText(StringUtils.nullToEmpty(order.getRemark()));
        // Who cancelled, followed by close-order wording for sub-status 90301 and cancel-order
        // wording otherwise; e.g. cancelObject 2 with sub-status 0 gives the driver word plus
        // cancel order.
        tvCancelBy.setText(getCancelBy(this.order) + (this.order.getSubStatus().intValue() == 90301 ?  "关闭订单" : "取消订单"));
        // A zero or negative fee shows the no-cancellation-fee text as plain, unstyled text.
        if (this.order.getCancelFare()>0) {
            showFare(MoneyUtils.formatMoney(this.order.getCancelFare()));
        } else {
            tvFare.setText("无取消费");
        }
        tvCancelBy.setText(getCancelBy(this.order) + (this.order.getSubStatus().intValue() == 90301 ?  "关闭订单" : "取消订单"));
    }

    /**
     * Chains three segments into tvFare: 共 sized 12 with the text_aid_primary colour call, the
     * amount sized 25, and the pay suffix sized 13.
     */
    private void showFare(String s) {
        SpanTextBuilder.create("共")
                .size(12, context)
                .color(ContextCompat.getColor(context, R.color.text_aid_primary))
                .append(s)
                .size(25, context)
                .append(context.getString(R.string.pay_money_suffix))
                .size(13, context).into(tvFare);
    }

    /**
     * cancelObject values 1 to 4 map to user, driver, customer service and system; any other value
     * gives an empty prefix, which leaves only the action wording.
     */
    private String getCancelBy(OrderVO vo) {
        switch (vo.getCancelObject()) {
            case 1:
                return "用户";
            case 2:
                return "司机";
            case 3:
                return "客服";
            case 4:
                return "系统";
            default:
                return "";
        }
    }

    @OnClick({R.id.tv_time, R.id.tv_contact_custom, R.id.ll_cancel_fare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                // The time row's selected state serves as the expanded flag for llLayoutMore.
                tvTime.setSelected(!tvTime.isSelected());
                llLayoutMore.setVisibility(tvTime.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_contact_custom:
                // The hotline message embeds the configured contact number; cancel only dismisses,
                // and confirm dials through callCustomerService.
                new ConfirmDialog(fragment.getContext(), fragment.getContext().getString(R.string.call_customer_hot,
                        fragment.getContext().getString(R.string.app_config_contact_us_phone)), null)
                        .setCancelListener(BaseDialog::dismiss)
                        .setConfirmListener(this::callCustomerService)
                        .show();
                break;
            case R.id.ll_cancel_fare:
                // Without loaded config there is no rule URL, so the tap is ignored.
                if (ConfigManager.getInstance().getConfig() == null) {
                    return;
                }
                // For example, rule URL R and order uuid u7 give R?isDriver=1&orderUuid=u7.
                String url = ConfigManager.getInstance().getConfig().getCancelRuleUrl() + "?isDriver=1";
                String orderUuid = order == null ? "" : "&orderUuid=" + order.getUuid();
                H5Activity.startWithType(fragment.getContext(), H5PageType.DELIVERY_CANCEL_RULE, url + orderUuid);

        }
    }

    private void callCustomerService(BaseDialog baseDialog) {
        baseDialog.dismiss();
        CallUtils.call(fragment.getContext(), fragment.getContext().getString(R.string.app_config_contact_us_phone));
    }

}
