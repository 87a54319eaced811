/*
 * Drives the payment panel of an order detail screen: it shows the amount due and coupon, fills
 * the driver card, and turns taps on pay, police, help, fare details, coupon, driver call and
 * safety icons into presenter calls, screens, dialogs or phone calls. setOrder stores the order
 * that most click branches and the pay dialog read, so it has to run before those are used. Pay
 * types are requested from the presenter in setOrder and on the pay button. showPayDialog then
 * builds a PayTypeDialog whose chosen channel and first stored account are passed to the
 * fragment's showPayType.
 */
package anda.travel.passenger.module.order.detail.special;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.module.menu.wallet.coupon.selectcoupon.SelectCouponActivity;
import anda.travel.passenger.module.order.costdetail.CostDetailActivity;
import anda.travel.passenger.module.order.detail.DriverInfoHolder;
import anda.travel.passenger.module.vo.CostVO;
import anda.travel.passenger.module.vo.DriverVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.util.CallUtils;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.PayTypeDialog;
import anda.travel.passenger.view.dialog.SafetyDialog;
import anda.travel.passenger.view.dialog.ShareDialog;
import anda.travel.utils.MoneyUtils;
import anda.travel.utils.SpanTextBuilder;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class SpecialDetailPayHolder {
    private final View rootView;
    /**
     * The presenter supplies pay types, help and the token store read by the safety branch.
     */
    private final SpecialDetailPresenter listener;
    private final SpecialDetailFragment fragment;

    @BindView(R.id.tv_paying_money)
    TextView mTvPayingMoney;
    @BindView(R.id.tv_paying_coupon)
    TextView mTvPayingCoupon;

    private DriverInfoHolder driverInfoHolder;
    private OrderVO order;
    private DriverVO driver;

    /**
     * Kept so dismissPayDialog can close it and showPayDialog can tell whether one is already on
     * screen.
     */
    public PayTypeDialog payDialog;

    public SpecialDetailPayHolder(View rootView, SpecialDetailPresenter listener, SpecialDetailFragment fragment) {
        this.rootView = rootView;
        this.listener = listener;
        this.fragment = fragment;
        // Binding fills the two TextView fields and wires onClick, so it has to precede any setter
        // that writes to those views.
        ButterKnife.bind(this, rootView);
        driverInfoHolder = new DriverInfoHolder(rootView.findViewById(R.id.ll_detail_driver_info));
        initViews();
    }

    private void initViews() {
    }

    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDriver(DriverVO driver) {
        this.driver = driver;
        driverInfoHolder.bindData(driver);
    }

    /**
     * Builds a three-part span: prefix and suffix at size 13 around the amount at size 25, so the
     * number stands out, for example a larger "35.00" between two smaller labels.
     */
    public void setPayMoney(String money) {
        Context context = fragment.getContext();
        SpanTextBuilder
                .create(context.getString(R.string.pay_money_prefix))
                .size(13, context)
                .append(money)
                .size(25, context)
                .append(context.getString(R.string.pay_money_suffix))
                .size(13, context)
                .into(mTvPayingMoney);
    }

    public void updateCoupon(CostVO costVO) {
        if (costVO == null) {
            return;
        }
        // A null CostVO leaves the text unchanged; a null coupon amount shows "0元", and 5 shows
        // "5元".
        mTvPayingCoupon.setText(costVO.getCouponMoney() == null ? "0元" : costVO.getCouponMoney() + "元");
    }

    @OnClick({R.id.tv_pay, R.id.tv_paying_police, R.id.tv_paying_coupon, R.id.iv_driver_info_call, R.id.tv_paying_need_help, R.id.tv_paying_view_details, R.id.iv_safe_center, R.id.tv_paying_money})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                listener.loadPayTypes();
                break;
            case R.id.tv_paying_police:
                // Only when a config exists and its emergency method equals "2" is the number
                // dialed directly; a missing config or field falls back to the police dialog.
                if(ConfigManager.getInstance().getConfig()!=null&&ConfigManager.getInstance().getConfig().getEmergency_methods()!=null&&"2".equals(ConfigManager.getInstance().getConfig().getEmergency_methods())){
                    CallUtils.call(fragment.getContext(),"110");
                }else {
                    fragment.showCallPoliceDialog();
                }
                break;
            case R.id.tv_paying_need_help:
                listener.openHelp();
                break;
            // Falls through, so tapping the amount and tapping "view details" open the same cost
            // detail screen for this order.
            case R.id.tv_paying_money:
            case R.id.tv_paying_view_details:
                CostDetailActivity.start(fragment.getContext(), order.getBusiUuid(),
                        order.getUuid(), null);
                break;
            case R.id.tv_paying_coupon:
                // Coupon selection opens only when the order already carries a coupon id;
                // otherwise a toast is shown.
                if (!TextUtils.isEmpty(order.getCouponUuid())) {
                    SelectCouponActivity.start(fragment.getContext(), order.getBusiUuid(), order.getUuid(), order.getCouponUuid());
                } else {
                    fragment.showToast(R.string.is_to_use_coupons);
                }
                break;
            case R.id.iv_driver_info_call:
                if (order.getOverTime() == 1) {
                    ConfirmDialog confirmDialog;
                    //超过虚拟号有效时长，不能再联系司机，改为联系客服
                    confirmDialog = new ConfirmDialog(fragment.getContext(),
                            null,
                            "行程结束已超过" + (order.getVrPhoneExprTime() == 0 ? 24 : order.getVrPhoneExprTime()) + "小时，请联系客服为您处理",
                            "取消",
                            "联系客服");
                    confirmDialog.setCancelListener(BaseDialog::close)
                            .setConfirmListener(dialog -> callCustomerService(dialog))
                            .show();
                } else {
                    // When the order uses a virtual number the call goes through it with the
                    // order; otherwise the driver's phone is dialed directly.
                    if (order.getIsVrPhoneNum() == 1) {
                        CallUtils.callVirtualNumber(fragment.getContext(), driver.getPhone(), order);
                    } else {
                        CallUtils.call(fragment.getContext(), driver.getPhone());
                    }
                }
                break;
            case R.id.iv_safe_center:
                String token = RetrofitRequestTool.getToken(listener.tokenStore);
                // Without a token the user is sent to login and no safety dialog opens.
                if (TextUtils.isEmpty(token)) {
                    fragment.toLogin();
                    return;
                }
                SafetyDialog safetyDialog = new SafetyDialog(fragment.getContext(), new SafetyDialog.SafetyDialogListener() {
                    @Override
                    public void onAlarm() {
                        OneBtnAlarmActivity.start(fragment.getContext());
                    }

                    @Override
                    public void onShare() {
                        // Sharing needs the config because the link is its share URL followed by
                        // "?orderUuid=" and the order id.
                        if (ConfigManager.getInstance().getConfig() != null) {
                            new ShareDialog(fragment.getContext())
                                    .init()
                                    .setShareInfo(true, fragment.getContext().getString(R.string.share_title),
                                            fragment.getContext().getString(R.string.share_content_order,
                                                    order.getDriver().getPlateNumber(),
                                                    order.getDriver().getName()),
                                            ConfigManager.getInstance().getConfig().getShareUrl() + "?orderUuid=" + order.getUuid())
                                    .show();
                        }
                    }
                });
                safetyDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * The prompt dialog is closed before dialing the contact number held in string resources.
     */
    private void callCustomerService(BaseDialog dialog) {
        dialog.close();
        CallUtils.call(fragment.getContext(), fragment.getContext().getString(R.string.app_config_contact_us_phone));
    }

    /**
     * The coupon text is replaced only when the order has a coupon id, so otherwise the earlier
     * text stays; each call also formats the total fare and requests pay types again.
     */
    public void setOrder(OrderVO order) {
        this.order = order;
        if(!TextUtils.isEmpty(order.getCouponUuid())){
            mTvPayingCoupon.setText(order.getCouponFareStr());
        }
        setPayMoney(MoneyUtils.formatMoney(order.getTotalFare()));
        listener.loadPayTypes();
    }

    /**
     * Closes the dialog but keeps the reference, so showPayDialog still sees it and checks
     * isShowing.
     */
    public void dismissPayDialog() {
        if (payDialog != null) {
            payDialog.close();
        }
    }

    public void showPayDialog(List<PayTypeEntity> payTypes, boolean check) {
        // With check true a showing dialog is dismissed and replaced; with check false a showing
        // dialog is kept and this call returns. If none is showing, a new one is built in either
        // case.
        if (check) {
            if (payDialog != null && payDialog.isShowing()) {
                payDialog.dismiss();
            }
        } else {
            if (payDialog != null && payDialog.isShowing()) {
                return;
            }
        }
        payDialog = new PayTypeDialog(fragment.getContext(), order, payTypes, payInfo -> {
            // data: the bound cards (uuid, cardNo) or the paying relatives (uuid), the first one is used
            JSONObject first = TextUtils.isEmpty(payInfo.payType.getData()) ? new JSONObject() : JSON.parseArray(payInfo.payType.getData()).getJSONObject(0);
            fragment.showPayType(payInfo.channel, order.getCouponUuid(), first.getString("uuid"), first.getString("uuid"), first.getString("cardNo"));
        });
        // Tapping outside the dialog dismisses it without a selection.
        payDialog.setCanceledOnTouchOutside(true);
        payDialog.show();
    }
}
