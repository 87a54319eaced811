/*
 * Drives the pay-pending panel of an intercity order detail screen. bindOrder fills the trip,
 * passenger, fare and remark views from an OrderVO, and refreshCoupon and applyCoupon work out the
 * payable total from either the order's own discount or a coupon picked through setCoupon. Taps on
 * the panel go to the presenter (locate, pay, recall) or open the fare detail, cancel, coupon,
 * customer-service, safety and payment screens or dialogs. The recall dialog shares a countdown
 * with the presenter: showRecallDialog starts it, each tick reaches updateCountdown, and
 * confirming, cancelling or reaching five seconds stops it. bindOrder must run before any click or
 * setCoupon, because those read the stored order.
 */
package anda.travel.passenger.module.intercity.order.detail.holder;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.core.PayChannel;
import anda.travel.passenger.data.entity.CouponEntity;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.module.intercity.order.cancel.cancelorder.CancelActivity;
import anda.travel.passenger.module.intercity.order.detail.InterCityDetailFragment;
import anda.travel.passenger.module.intercity.order.detail.InterCityDetailPresenter;
import anda.travel.passenger.module.intercity.order.fare.FareDetailActivity;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.module.menu.wallet.coupon.selectcoupon.SelectCouponActivity;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.util.CallUtils;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.ConfirmDialog2;
import anda.travel.passenger.view.dialog.PayDialog;
import anda.travel.passenger.view.dialog.SafetyDialog;
import anda.travel.passenger.view.dialog.ShareDialog;
import anda.travel.utils.MoneyUtils;
import anda.travel.utils.SpanTextBuilder;
import anda.travel.utils.DateUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class InterCityWaitPayHolder {

    @BindView(R.id.tv_order_tips)
    TextView tvOrderTips;
    @BindView(R.id.img_location)
    ImageView imgNavi;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.ll_seats)
    LinearLayout llCarModel;
    @BindView(R.id.tv_seats)
    TextView tvCarModel;
    @BindView(R.id.tv_use_car_type)
    TextView tvUseCarType;
    @BindView(R.id.tv_reckon_money)
    TextView tvReckonMoney;
    @BindView(R.id.tv_recharge)
    TextView tvCouponTip;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_recharge_tip)
    TextView tvRechargeTip;
    @BindView(R.id.tv_base_info)
    TextView tvBaseInfo;
    @BindView(R.id.ll_word)
    LinearLayout llRemark;
    @BindView(R.id.tv_word)
    TextView tvRemark;
    @BindView(R.id.iv_price_detail)
    ImageView ivPriceDetail;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.ll_person_number)
    LinearLayout llPersonNumber;
    @BindView(R.id.tv_person_number)
    TextView tvPersonNumber;


    private View rootView;
    private InterCityDetailFragment fragment;
    /**
     * Presenter that receives locate, pay and recall-countdown calls; its sp field supplies the
     * login token checked before the safety dialog opens.
     */
    private InterCityDetailPresenter listener;
    /**
     * Kept so that a new recall dialog replaces an open one and so that updateCountdown can
     * relabel or close it; null until showRecallDialog first runs.
     */
    private BaseDialog recallDialog;
    /**
     * Null until showPayTypes runs, which is why hidePayDialog checks it.
     */
    private PayDialog payTypeDialog;
    private Context context;
    /**
     * Set from the comma-split remark only when the order has a non-empty remark.
     */
    private List<String> remarkList;
    private OrderVO order;
    private CouponEntity coupon;  // 当前 订单选中的优惠券
    /**
     * Written only by applyCoupon, and then passed to fare detail, coupon selection and the pay
     * dialog, so that all three use the coupon behind the shown total.
     */
    private String couponUuid; // 当前 订单优惠券uuid
    private boolean useCoupon; // 是否手动选择订单费用信息中的优惠券

    public InterCityWaitPayHolder(View rootView, InterCityDetailPresenter listener,
                                  InterCityDetailFragment fragment) {
        this.rootView = rootView;
        this.fragment = fragment;
        this.listener = listener;
        this.context = fragment.getContext();
        // Fills the @BindView fields and wires onViewClicked; it has to happen before bindOrder
        // touches any view.
        ButterKnife.bind(this, rootView);
    }

    public void setVisible(boolean visible) {
        // Hiding the panel also closes the payment dialog, so the dialog cannot stay open over a
        // panel that is gone.
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            hidePayDialog();
        }
    }

    /**
     * 数据绑定
     */
    public void bindOrder(OrderVO order) {
        this.order = order;
        String baseInfo;
        // 拼车 租车
        if (order.getTripType() == 1) {
            // Trip type 1 shows a pickup time with date plus a departure time and the passenger
            // count; any other type shows one departure time and the vehicle name in the car-model
            // row.
            baseInfo = String.format("%s %s",
                    DateUtils.formatDate(order.getPickUpTime(), "M月d日 HH:mm") + "接人",
                    DateUtils.formatDate(order.getLateStart(), "HH:mm") + "出发");
            tvCarType.setText(fragment.getString(R.string.pooling_car_type));
            llPersonNumber.setVisibility(View.VISIBLE);
            tvPersonNumber.setText(String.format("%d人", order.getActualPassNum()));
        } else {
            baseInfo = DateUtils.formatTime(order.getPickUpTime()) + "出发";
            tvCarType.setText(fragment.getString(R.string.rent_car_type));
            llCarModel.setVisibility(View.VISIBLE);
            tvCarModel.setText(order.getBaseVehName());
        }
        tvBaseInfo.setText(baseInfo);

        // 乘车人
        String person = order.getTypeSelf() == 1 ?
                "自己乘车" : order.getActualPassNam();
        tvPerson.setText(person);

        // Must follow the assignment of this.order, because applyCoupon reads the total fare from
        // the stored order.
        refreshCoupon(order);

        String stipulation = order.getRechargeRemark() == null ? "" : order.getRechargeRemark();
        tvRechargeTip.setText(stipulation);

        String remark = order.getRemark();
        if (!TextUtils.isEmpty(order.getRemark())) {
            // The label shows the number of comma-separated parts; for example, a remark "a,b,c"
            // gives 留言3. A null or empty remark leaves tvRemark unchanged.
            remarkList = Arrays.asList(remark.split(","));
            tvRemark.setText("留言" + remarkList.size());
        }
    }

    /**
     * 更新优惠券订单数据
     */
    private void refreshCoupon(OrderVO order) {
        // 使用用户选择的优惠券更新
        if (useCoupon) {
            // useCoupon becomes true only through setCoupon, and a null coupon there means the
            // user chose none, so the discount is zero and the full fare is shown. cpnMoney is
            // parsed with Double.valueOf, which throws NumberFormatException on text that is not a
            // number.
            if (coupon != null) {
                applyCoupon(coupon.getUuid(), Double.valueOf(coupon.getCpnMoney()),
                        String.format("券已抵扣%s元 >", MoneyUtils.formatMoney(Double.valueOf(coupon.getCpnMoney()))));
            } else {
                applyCoupon(null, 0.0, "不使用优惠券");
            }
        }
        // 使用订单返回的优惠券信息更新
        else {
            // Without a manual choice, the coupon id, discount amount and tip text all come from
            // the order as it was bound.
            applyCoupon(order.getCouponUuid(), order.getDiscountMoney(),
                    order.getDiscountRemark());
        }
    }

    /**
     * 更新页面显示的优惠券信息
     */
    private void applyCoupon(String couponUuid, double discountMoney, String couponTip) {
        this.couponUuid = couponUuid;
        // The payable amount is the total fare minus the discount; for example, a fare of 50.0
        // with a discount of 8.0 displays 42.0 after formatting.
        double payMoney = order.getTotalFare() - discountMoney;
        showTotalFare(MoneyUtils.formatMoney(payMoney));
        tvCouponTip.setText(couponTip);
    }

    /**
     * 显示应付总额：共 X 元
     */
    private void showTotalFare(String totalFare) {
        // Shows 共, then the amount at size 25, then the suffix at size 13, so the number stands
        // out.
        SpanTextBuilder.create("共").size(13, context)
                .append(totalFare).size(25, context)
                .append(context.getString(R.string.pay_money_suffix)).size(13, context)
                .into(tvReckonMoney);
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.img_location, R.id.tv_cancel, R.id.tv_recharge, R.id.iv_price_detail,
            R.id.tv_contact_custom, R.id.tv_confirm, R.id.iv_safe_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 定位
            case R.id.img_location:
                listener.moveToLocation();
                break;
            // 费用明细
            case R.id.iv_price_detail:
                // Sends the currently applied couponUuid, so the fare breakdown matches the total
                // shown on the panel.
                FareDetailActivity.startWithOrder(context, "ENTBUSINESS100000000000000000006", order.getUuid(), couponUuid);
                break;
            //安全中心
            case R.id.iv_safe_center:
                // With no stored token the user is sent to log in instead of seeing the safety
                // dialog.
                if (TextUtils.isEmpty(RetrofitRequestTool.getToken(listener.sp))) {
                    fragment.toLogin();
                } else {
                    new SafetyDialog(fragment.getContext(), new SafetyDialog.SafetyDialogListener() {
                        @Override
                        public void onAlarm() {
                            OneBtnAlarmActivity.start(fragment.getContext());
                        }

                        @Override
                        public void onShare() {
                            // Sharing needs an assigned driver for the plate and name. The link is
                            // the configured share URL with ?orderUuid= and the order id appended.
                            if (order.getDriver() != null) {
                                new ShareDialog(fragment.getContext())
                                        .init().setShareInfo(true,
                                        fragment.getContext().getString(R.string.share_title),
                                        fragment.getContext().getString(R.string.share_content_order,
                                                order.getDriver().getPlateNumber(), order.getDriver().getName()),
                                        ConfigManager.getInstance().getConfig().getShareUrl()
                                                + "?orderUuid=" + order.getUuid()
                                ).show();
                            } else {
                                fragment.showToast("行程开始后方可将行程分享给亲友");
                            }
                        }
                    }).show();
                }
                break;
            // 取消订单
            case R.id.tv_cancel:
                CancelActivity.start(
                        fragment.getContext(),
                        "ENTBUSINESS100000000000000000006",
                        order.getUuid(),
                        order.getSubStatus()
                );
                break;
            // 联系客服
            case R.id.tv_contact_custom:
                CallUtils.call(context, context.getResources().getString(R.string.app_config_bus_phone));
                break;
            // 优惠券
            case R.id.tv_recharge:
                // The coupon picker opens only when the order carries a coupon id; otherwise the
                // tap does nothing.
                if (order.getCouponUuid() != null) {
                    SelectCouponActivity.start(context, "ENTBUSINESS100000000000000000006", order.getUuid(), couponUuid);
                }
                break;
            // 立即支付
            case R.id.tv_confirm:
                listener.requestPay();
                break;
            default:
                break;
        }
    }

    /**
     * 显示已经被取消的弹框
     */
    public void showCancelledDialog() {
        // Cancel only closes the dialog; confirm also finishes the hosting activity.
        new ConfirmDialog2(fragment.getContext(),
                "订单已被取消",
                fragment.getString(R.string.intercity_recall_content),
                fragment.getString(R.string.confirm))
                .setCancelListener(BaseDialog::close)
                .setConfirmListener(dialog -> closeAfterRecall(dialog))
                .show();
    }

    private void closeAfterRecall(BaseDialog dialog) {
        dialog.close();
        fragment.getActivity().finish();
    }

    /**
     * 显示支付弹框
     */
    public void showPayTypes(List<PayTypeEntity> types) {
        // With a null list, a one-entry list holding 支付宝支付 is built and paired with
        // onPayConfirmed; any given list is used as it stands with onPayConfirmedFallback. Both
        // callbacks forward the same two values to the fragment.
        if (types == null) {
            types = new ArrayList<>();
            types.add(new PayTypeEntity("支付宝支付"));
            payTypeDialog = new PayDialog(fragment.getContext(), order, couponUuid, types, this::onPayConfirmed);
        } else {
            payTypeDialog = new PayDialog(fragment.getContext(), order, couponUuid, types, this::onPayConfirmedFallback);
        }
        // Auto-dismiss lets the dialog close itself once a choice is made.
        payTypeDialog.setAutoDismiss(true);
        payTypeDialog.show();
    }

    /**
     * 确认支付
     */
    private void onPayConfirmed(PayChannel payChannel, String ignored1, String selectedCouponUuid, double ignored3) {
        // Only the chosen channel and the coupon id picked in the dialog reach the fragment; the
        // other two arguments are dropped.
        fragment.onPaymentSelected(payChannel, selectedCouponUuid);
    }

    /**
     * 确认支付
     */
    private void onPayConfirmedFallback(PayChannel payChannel, String ignored1, String selectedCouponUuid, double ignored3) {
        fragment.onPaymentSelected(payChannel, selectedCouponUuid);
    }

    /**
     * 隐藏支付弹框
     */
    public void hidePayDialog() {
        // Guards against a dialog that was never created and against one that has already closed.
        if (payTypeDialog != null && payTypeDialog.isShowing()) {
            payTypeDialog.close();
        }
    }

    /**
     * 更新待支付倒计时
     */
    public void showPayCountdown(long countdown) {
        // Takes a fresh context from the fragment for each tick; the remaining time is formatted
        // by DateUtils.formatCountdown and drawn in the accent colour.
        Context context = fragment.getContext();
        SpanTextBuilder.create("请在").size(13, context)
                .append(DateUtils.formatCountdown(countdown))
                .color(ContextCompat.getColor(context, R.color.accent_color))
                .append("完成支付，超时订单将自动取消").size(13, context).into(tvOrderTips);
    }

    /**
     * 显示召回司机
     */
    public void showRecallDialog() {
        // Dismisses any earlier recall dialog so that only one is open and recallDialog points at
        // the visible one.
        if (recallDialog != null) {
            recallDialog.dismiss();
        }
        recallDialog = new ConfirmDialog(fragment.getContext(),
                null,
                fragment.getString(R.string.intercity_recall_dialog_content),
                fragment.getContext().getString(R.string.cancel),
                String.format(Locale.CHINA, fragment.getContext().getString(R.string.intercity_recall), 5))
                .setConfirmListener(dialog -> onRecallConfirmed(dialog))
                .setCancelListener(dialog -> onRecallCancelled(dialog));
        recallDialog.show();
        // The countdown starts after the dialog shows, so the first tick has a dialog to relabel.
        listener.startRecallCountdown();
    }

    /**
     * 先停止倒计时，再提交
     */
    private void onRecallConfirmed(BaseDialog dialog) {
        // The countdown stops first because recallDialog is not cleared on close; a later tick
        // that reached five would otherwise call recallOrder a second time.
        listener.stopRecallCountdown();
        listener.recallOrder(order.getUuid(), order.getSubStatus());
        dialog.close();
    }

    /**
     * 不叫车，停止倒计时
     */
    private void onRecallCancelled(BaseDialog dialog) {
        listener.stopRecallCountdown();
        dialog.close();
    }

    /**
     * 更新召回司机
     */
    public void updateCountdown(Long countdown) {
        // The confirm label shows 5 minus the tick, so ticks 0, 1 and 3 show 5, 4 and 2. At tick 5
        // or more the recall is sent, the dialog closes and the countdown stops.
        if (recallDialog != null) {
            // 倒计时 5 秒结束后自动提交
            if (5L - countdown <= 0L) {
                listener.recallOrder(order.getUuid(), order.getSubStatus());
                recallDialog.close();
                listener.stopRecallCountdown();
            }
            recallDialog.setConfirmText(String.format(Locale.CHINA, fragment.getContext().getString(R.string.intercity_recall), 5L - countdown));
        } else {
            // A tick that arrives with no recall dialog ever created just stops the countdown.
            listener.stopRecallCountdown();
        }
    }

    /**
     * 设置优惠券
     */
    public void setCoupon(CouponEntity coupon) {
        // Setting useCoupon makes every later bindOrder keep the user's choice instead of the
        // order's own discount.
        this.useCoupon = true;
        this.coupon = coupon;
        refreshCoupon(order);
    }

}
