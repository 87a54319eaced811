/*
 * Fills and drives the panel for a delivery order that is either waiting for payment or paid and
 * waiting for dispatch. bindOrder stores the order and its coupon id. In the WAIT_PAY state it
 * shows the pay button, the coupon text and a large fare; in any other state it hides those and
 * shows a smaller fare with a dispatch tip. The pay button opens a PayDialog, and its selection
 * goes to the fragment's pay method; setCouponUuid may change the coupon the dialog starts with.
 * showPayCountdown and onCountdownTick take countdown values from outside to update the payment
 * tip and a recall dialog, and setVisible(false) closes any open pay dialog.
 */
package anda.travel.passenger.module.delivery.detail.holder;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.core.PayChannel;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.module.delivery.detail.DeliveryDetailFragment;
import anda.travel.passenger.module.delivery.detail.DeliveryDetailPresenter;
import anda.travel.passenger.module.delivery.order.cancel.cancelorder.CancelActivity;
import anda.travel.passenger.module.intercity.order.fare.FareDetailActivity;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.module.menu.wallet.coupon.selectcoupon.SelectCouponActivity;
import anda.travel.passenger.module.order.detail.OrderDetailState;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.util.CallUtils;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.view.dialog.ConfirmDialog2;
import anda.travel.passenger.view.dialog.PayDialog;
import anda.travel.passenger.view.dialog.SafetyDialog;
import anda.travel.passenger.view.dialog.ShareDialog;
import anda.travel.utils.DateUtils;
import anda.travel.utils.MoneyUtils;
import anda.travel.utils.SpanTextBuilder;
import anda.travel.utils.StringUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeliveryWaitPayHolder{

    @BindView(R.id.tv_order_tips)
    TextView tvOrderTips;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_safe_center)
    ImageView ivSafeCenter;
    @BindView(R.id.img_location)
    ImageView imgLocation;
    @BindView(R.id.tv_post_info)
    TextView tvPostInfo;
    @BindView(R.id.tv_receive_info_info)
    TextView tvReceiveInfoInfo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_things)
    TextView tvThings;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.delivery_pay)
    RelativeLayout deliveryPay;
    @BindView(R.id.tv_fare)
    TextView tvFare;
    @BindView(R.id.ll_fare)
    FrameLayout llFare;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.ll_layout_more)
    LinearLayout llLayoutMore;
    @BindView(R.id.tv_contact_custom)
    TextView tvContactCustom;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private OrderVO order;
    /**
     * The last pay dialog opened, kept so that dismissPayDialog can close it.
     */
    private PayDialog payDialog;
    /**
     * The coupon handed to the pay dialog. bindOrder sets it from the order and setCouponUuid
     * replaces it.
     */
    private String couponUuid;
    /**
     * While this is null, onCountdownTick only stops the countdown.
     */
    private BaseDialog countDownDialog;
    private DeliveryDetailFragment fragment;
    private DeliveryDetailPresenter detailCallback;
    private View rootView;
    private Context context;

    /**
     * Views are bound at once, so the fragment must already have a context and the layout must
     * hold every bound id.
     */
    public DeliveryWaitPayHolder(View rootView, DeliveryDetailPresenter detailCallback,
                                  DeliveryDetailFragment fragment) {
        this.rootView = rootView;
        this.fragment = fragment;
        this.detailCallback = detailCallback;
        context = this.fragment.getContext();
        ButterKnife.bind(this, rootView);
    }

    /**
     * Hiding the panel also closes an open pay dialog, so it does not outlive the panel.
     */
    public void setVisible(boolean isVisible) {
        rootView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (!isVisible) {
            dismissPayDialog();
        }
    }

    /**
     * The payable amount is the total fare minus the discount; for example, 30 minus 5 passes 25
     * to formatMoney. A null discount remark shows as empty text.
     */
    public void bindOrder(OrderDetailState state, OrderVO order) {
        this.order = order;
        String pay = MoneyUtils.formatMoney(order.getTotalFare() - order.getDiscountMoney());
        if (state == OrderDetailState.WAIT_PAY) {
            tvConfirm.setVisibility(View.VISIBLE);
            tvCoupon.setVisibility(View.VISIBLE);
            llLayoutMore.setVisibility(View.VISIBLE);
            tvCoupon.setText(order.getDiscountRemark() == null ? "" : order.getDiscountRemark());
            showPayFare(pay);
        } else {
            // In any state other than WAIT_PAY, the confirm and coupon views are hidden and the
            // tip line shows the dispatch time instead of a payment countdown.
            llLayoutMore.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.GONE);
            tvCoupon.setVisibility(View.GONE);
            showUnpaidFare(pay);
            showDispatchTip();
        }
        // setCompoundDrawables draws a drawable within its bounds, so the bounds are set to the
        // minimum size first; without that the icon would not appear.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_time);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTime.setCompoundDrawables(drawable, null, null, null);
        tvPostInfo.setText(StringUtils.nullToEmpty(order.getSendName() + " " + order.getSendMobile()));
        tvReceiveInfoInfo.setText(StringUtils.nullToEmpty(order.getConsigneeName() + " " + order.getConsigneeMobile()));
        tvTime.setText(String.format("%s发货", DateUtils.formatDate(order.getDepartTime(), "M月d日 HH:mm")));
        // A cargoType of 1 appends （大）, and any other value appends （小）.
        tvThings.setText(String.format("%s%s", order.getCargoName(), order.getCargoType() == 1 ? "（大）" : "（小）"));
        tvRemark.setText(StringUtils.nullToEmpty(order.getRemark()));
        tvContactCustom.setText("联系客服");
        // Every bind resets the dialog's coupon to the order's, replacing any earlier
        // setCouponUuid.
        couponUuid = order.getCouponUuid();

    }


    /**
     * The amount is sized 25 between a prefix and suffix sized 13; showUnpaidFare uses 16 between
     * 14 for a smaller total.
     */
    private void showPayFare(String pay) {
        SpanTextBuilder
                .create("共")
                .size(13, context)
                .append(pay)
                .size(25, context)
                .append(context.getString(R.string.pay_money_suffix))
                .size(13, context)
                .into(tvFare);
    }

    private void showUnpaidFare(String unPay) {
        SpanTextBuilder
                .create("共")
                .size(14, context)
                .append(unPay)
                .size(16, context)
                .append(context.getString(R.string.pay_money_suffix))
                .size(14, context)
                .into(tvFare);
    }

    /**
     * Cancel only closes the dialog, while confirm closes it and finishes the hosting activity.
     */
    public void showRecallDialog() {
        new ConfirmDialog2(fragment.getContext(), "订单已被取消",
                fragment.getString(R.string.intercity_recall_content),
                fragment.getString(R.string.confirm))
                .setCancelListener(BaseDialog::dismissDialog)
                .setConfirmListener(this::onRecallConfirmed)
                .show();
    }

    private void onRecallConfirmed(BaseDialog dialog) {
        dialog.dismissDialog();
        fragment.getActivity().finish();
    }

    /**
     * Each call builds a new list of three payment type entries and replaces the stored dialog, so
     * dismissPayDialog can close only the latest one.
     */
    public void showPayDialog() {
        List<PayTypeEntity> mData = new ArrayList<>();
        mData.add(new PayTypeEntity("余额支付"));
        mData.add(new PayTypeEntity("微信支付"));
        mData.add(new PayTypeEntity("支付宝支付"));
        payDialog = new PayDialog(fragment.getContext(), order, couponUuid, mData, this::onPaySelected);
        payDialog.setCouponEnabled(true);
        payDialog.show();
    }


    /**
     * This couponUuid is the dialog's choice and shadows the field, which stays unchanged; only
     * the channel and this id reach fragment.pay.
     */
    private void onPaySelected(PayChannel channel, String couponTitle, String couponUuid, double couponMoney) {
        fragment.pay(channel, couponUuid);
    }

    /**
     * Does nothing when no dialog was ever opened or the last one is already closed.
     */
    public void dismissPayDialog() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismissDialog();
        }
    }

    /**
     * DateUtils.formatCountdown formats remainingTime, which is shown in the accent colour between
     * two fixed texts.
     */
    public void showPayCountdown(long remainingTime) {
        Context context = fragment.getContext();
        SpanTextBuilder.create("请在")
                .size(13, context)
                .append(DateUtils.formatCountdown(remainingTime))
                .color(ContextCompat.getColor(context, R.color.accent_color))
                .append("完成支付，超时订单将自动取消")
                .size(13, context)
                .into(tvOrderTips);
    }

    /**
     * preDepartureTime is formatted here as a date of the form M月d日 HH:mm, which needs order to
     * have been set by bindOrder.
     */
    private void showDispatchTip() {
        SpanTextBuilder
                .create("将在")
                .color(ContextCompat.getColor(context, R.color.text_aid_primary))
                .append(DateUtils.formatDate(order.getPreDepartureTime(), "M月d日 HH:mm"))
                .color(ContextCompat.getColor(context, R.color.accent_color))
                .append("前为您安排司机接单，请您耐心等待")
                .color(ContextCompat.getColor(context, R.color.text_aid_primary))
                .into(tvOrderTips);
    }

    /**
     * The remaining count is 5 minus the tick, so tick 2 shows 3. At tick 5 or later the order is
     * recalled, the dialog is closed and the countdown is stopped, and the content is still set to
     * 0 or less. countdownTime is unboxed, so it must not be null.
     */
    public void onCountdownTick(Long countdownTime) {
        if (countDownDialog != null) {
            if (5 - countdownTime <= 0) {
                detailCallback.recallOrder(order.getUuid(), order.getSubStatus());
                countDownDialog.dismissDialog();
                detailCallback.stopCountdown();
            }
            countDownDialog.setContent(String.format(Locale.CHINA,
                    fragment.getContext().getString(R.string.intercity_recall), 5 - countdownTime));
        } else {
            detailCallback.stopCountdown();
        }
    }

    /**
     * Only the id is kept; the title is not stored.
     */
    public void setCouponUuid(String couponTitle, String couponUuid) {
        this.couponUuid = couponUuid;
    }

    /**
     * Only views whose ids appear in the annotation reach this switch. Most branches read order,
     * so bindOrder must run first.
     */
    @OnClick({2131362241, 2131362642, 2131362596, 2131362634, 2131362629})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fare:
                // Asks the presenter for the fare detail, passing null as the second argument.
                detailCallback.loadFareDetail(order.getUuid(), null);
                break;
            case R.id.iv_price_detail:
                FareDetailActivity.startWithOrder(context, "ENTBUSINESS100000000000000000006", order.getUuid(), order.getCouponUuid());
                break;

            case R.id.iv_safe_center:
                // With no stored token the user is sent to login instead of seeing the safety
                // dialog.
                if (TextUtils.isEmpty(RetrofitRequestTool.getToken(detailCallback.sp))) {
                    fragment.toLogin();
                } else {
                    new SafetyDialog(fragment.getContext(), new SafetyDialog.SafetyDialogListener() {
                        @Override
                        public void onAlarm() {
                            OneBtnAlarmActivity.start(fragment.getContext());
                        }

                        @Override
                        public void onShare() {
                            // Sharing needs a driver for the plate number and name. The link is
                            // the configured share URL with orderUuid appended.
                            if (order.getDriver() != null) {
                                new ShareDialog(fragment.getContext()).init()
                                        .setShareInfo(true,
                                                fragment.getContext().getString(R.string.share_title),
                                                fragment.getContext().getString(R.string.share_content_order, order.getDriver().getPlateNumber(), order.getDriver().getName()),
                                                ConfigManager.getInstance().getConfig().getShareUrl()
                                                        + "?orderUuid=" + order.getUuid()).show();
                            } else {
                                fragment.showToast("行程开始后方可将行程分享给亲友");
                            }

                        }
                    }).show();
                }


                break;
            case R.id.tv_confirm:
                showPayDialog();
                break;
            case R.id.tv_cancel:
                // Uses the delivery module's CancelActivity, which takes only the order id and
                // sub-status.
                CancelActivity.start(fragment.getContext(), order.getUuid(), order.getSubStatus());
                break;
            case R.id.tv_coupon:
                // The coupon screen opens only when the order already carries a coupon id;
                // otherwise the tap does nothing.
                if (order.getCouponUuid() != null)
                    SelectCouponActivity.start(context, "ENTBUSINESS100000000000000000006", order.getUuid(), order.getCouponUuid());

                break;
            case R.id.tv_contact_custom:
                CallUtils.call(context, context.getResources()
                        .getString(R.string.app_config_bus_phone));
                break;
        }
    }

}
