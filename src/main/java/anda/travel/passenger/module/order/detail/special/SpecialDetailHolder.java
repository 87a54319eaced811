/*
 * Runs the in-progress panel. The fragment sets the tip text and up to four action buttons for
 * each sub-status, and taps are dispatched by comparing the tapped button's label with string
 * resources. setDriverInfo and setOrder supply the driver and order that the click handlers read,
 * so both must arrive before the panel is used. Taps call the presenter, open cancel, alarm or
 * share screens, or dial the driver, with the anonymous-call notice shown once per order
 * remembered in the fragment's preferences.
 */
package anda.travel.passenger.module.order.detail.special;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.constant.CarType;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.module.order.cancel.cancelorder.CancelActivity;
import anda.travel.passenger.module.order.cancel.cancelorderreason.CancelOrderReasonActivity;
import anda.travel.passenger.module.order.detail.DriverInfoHolder;
import anda.travel.passenger.module.vo.DriverVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.util.CallUtils;
import anda.travel.passenger.view.dialog.AnonymousCallDialog;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.SafetyDialog;
import anda.travel.passenger.view.dialog.ShareDialog;
import anda.travel.utils.Logger;
import anda.travel.view.base.BaseDialog;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

/**
 * 订单进行中状态
 */
public class SpecialDetailHolder {

    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.iv_driver_info_call)
    ImageView mIvDriverInfoCall;
    @BindViews({R.id.tv_detail_btn0, R.id.tv_detail_btn1, R.id.tv_detail_btn2, R.id.tv_detail_btn3})
    List<TextView> mOnGoingBtns;
    @BindView(R.id.tv_detail_tip)
    TextView mTvDetailTip;

    private final View rootView;
    private final SpecialDetailPresenter presenter;
    private final SpecialDetailFragment fragment;

    /**
     * Renders the driver section inside ll_detail_driver_info of this panel.
     */
    private DriverInfoHolder driverInfoHolder;

    public SpecialDetailHolder(View rootView, SpecialDetailPresenter presenter, SpecialDetailFragment fragment) {
        this.rootView = rootView;
        this.presenter = presenter;
        this.fragment = fragment;

        ButterKnife.bind(this, rootView);
        driverInfoHolder = new DriverInfoHolder(this.rootView.findViewById(R.id.ll_detail_driver_info));
    }

    public void showReplied(String time) {
        // The formatted time is substituted into the replied tip; the three buttons are cancel,
        // share and help in that order.
        mTvDetailTip.setText(fragment.getContext().getString(R.string.on_going_replied_tip, time));
        setButtons(R.string.detail_cancel_order, R.string.ongoing_share_order, R.string.detail_help);
    }

    public void showComeOver() {
        mTvDetailTip.setText(R.string.on_going_come_over_tip);
        setButtons(R.string.detail_cancel_order, R.string.ongoing_share_order, R.string.detail_help);
    }

    public void showArrived() {
        mTvDetailTip.setText(R.string.on_going_arrived_tip);
        setButtons(R.string.detail_cancel_order, R.string.ongoing_share_order, R.string.detail_help);
    }

    public void showOnGoing() {
        mTvDetailTip.setText(R.string.on_going_on_going_tip);
        // Only share and help are offered here, so no cancel button appears in this phase.
        setButtons(R.string.ongoing_share_order, R.string.detail_help);
    }

    /**
     * Last non-null driver; every dialing path reads its phone.
     */
    private DriverVO driver;

    public void setDriverInfo(DriverVO driverInfo) {
        // A null driver is logged and ignored, keeping the previously bound driver.
        if (driverInfo == null) {
            Logger.e("sam-->", "TaxiOnGoingHolder#setDriverInfo(): driverInfo == null");
            return;
        }
        driver = driverInfo;
        driverInfoHolder.bindData(driverInfo);
    }

    /**
     * Fills the first resId.length of the four buttons in order and hides the rest. Dividers
     * follow the count, so n buttons show n-1 lines; for example three buttons show line1 and
     * line2. Any other count hides all three lines.
     */
    private void setButtons(int... resId) {
        // Indexes 0 to 3 rely on the four views listed in @BindViews all being bound.
        for (int i = 0; i < 4; i++) {
            TextView tv = mOnGoingBtns.get(i);

            // 显示个数
            if (i < resId.length) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(resId[i]);
            } else {
                tv.setVisibility(View.GONE);
            }
        }

        // 显示分割线
        if (resId.length == 2) {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        } else if (resId.length == 3) {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            line3.setVisibility(View.GONE);
        } else if (resId.length == 4) {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }

    }

    @SuppressLint("StringFormatMatches")
    @OnClick({R.id.iv_driver_info_call, R.id.iv_detail_locate,
            R.id.tv_detail_btn0, R.id.tv_detail_btn1, R.id.tv_detail_btn2, R.id.tv_detail_btn3, R.id.iv_safe_center})
    public void onEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_detail_locate: // 车辆定位
                presenter.locateCar();
                break;

            case R.id.iv_driver_info_call: // 车主信息电话
                // When getIsVrPhoneNum() is 1, the notice dialog appears only for an order not yet
                // remembered. Its uuid is saved under KEY_SHOW_ANONYMOUS_ORDER as the dialog
                // opens, so the next tap on the same order dials straight away. Only one uuid is
                // kept, so moving to another order shows the dialog again.
                if (order.getIsVrPhoneNum() == 1) {
                    if (order.getUuid().equals(fragment.preferences.getString("KEY_SHOW_ANONYMOUS_ORDER"))) {
                        CallUtils.callVirtualNumber(fragment.getContext(), driver.getPhone(), order);
                    } else {
                        // The callback passed to the dialog dials the driver together with the
                        // order.
                        AnonymousCallDialog anonymousCallDialog = new AnonymousCallDialog(fragment.getContext(), () -> {
                            callDriverWithOrder();
                        });
                        // The dialog cannot be dismissed with back or an outside tap.
                        anonymousCallDialog.setCancelable(false);
                        anonymousCallDialog.show();
                        fragment.preferences.putString("KEY_SHOW_ANONYMOUS_ORDER", order.getUuid());
                    }
                } else {
                    // Any other value dials the driver's phone plainly, without the order.
                    CallUtils.call(fragment.getContext(), driver.getPhone());
                }
                break;

            case R.id.tv_detail_btn0:
            case R.id.tv_detail_btn1:
            case R.id.tv_detail_btn2:
            case R.id.tv_detail_btn3:
                // Labels, not view ids, decide the action because setButtons moves labels between
                // positions: btn0 is cancel after showReplied but share after showOnGoing.
                String btnText = ((TextView) v).getText().toString();
                if (btnText.equals(fragment.getText(R.string.detail_cancel_order))) { // 取消订单
                    cancelOrder();
                } else if (btnText.equals(fragment.getText(R.string.detail_help))) { // 帮助
                    presenter.openHelp();
                } else if (btnText.equals(fragment.getText(R.string.detail_police))) { // 呼叫报警
                    // A configured emergency method of "2" dials directly; anything else,
                    // including null, asks for confirmation through the fragment first.
                    if (ConfigManager.getInstance().getConfig() != null && ConfigManager.getInstance().getConfig().getEmergency_methods() != null
                            && "2".equals(ConfigManager.getInstance().getConfig().getEmergency_methods())) {
                        CallUtils.call(fragment.getContext(), "110");
                    } else {
                        fragment.showCallPoliceDialog();
                    }
                } else if (btnText.equals(fragment.getText(R.string.ongoing_share_order))) { // 订单分享
                    // Sharing needs loaded app config; the link is the configured share URL with
                    // the order uuid as the orderUuid query parameter.
                    if (ConfigManager.getInstance().getConfig() != null) {
                        new ShareDialog(fragment.getContext()).init().setShareInfo(true,
                                fragment.getContext().getString(R.string.share_title),
                                fragment.getContext().getString(R.string.share_content_order,
                                        order.getDriver().getPlateNumber(),
                                        order.getDriver().getName()),
                                ConfigManager.getInstance().getConfig().getShareUrl() + "?orderUuid=" + order.getUuid())
                                .show();
                    }

                }
                break;

            case R.id.iv_safe_center: // 安全中心
                // An empty token sends the user to login and skips the safety dialog.
                if (TextUtils.isEmpty(RetrofitRequestTool.getToken(presenter.tokenStore))) {

                    fragment.toLogin();
                    return;

                }
                // The dialog offers the one-button alarm with this order and the same order share
                // as the share button.
                new SafetyDialog(fragment.getContext(), new SafetyDialog.SafetyDialogListener() {
                    @Override
                    public void onAlarm() {
                        // 一键报警
                        OneBtnAlarmActivity.startWithOrder(fragment.getContext(), order);
                    }

                    @Override
                    public void onShare() {
                        // 订单共享
                        if (ConfigManager.getInstance().getConfig() != null) {
                            new ShareDialog(fragment.getContext()).init().setShareInfo(true,
                                    fragment.getContext().getString(R.string.share_title),
                                    fragment.getContext().getString(R.string.share_content_order,
                                            order.getDriver().getPlateNumber(),
                                            order.getDriver().getName()),
                                    ConfigManager.getInstance().getConfig().getShareUrl() + "?orderUuid=" + order.getUuid())
                                    .show();
                        }

                    }
                }).show();

                break;
            default:
                break;
        }
    }

    /**
     * Set by setOrder from the fragment's showOrder; every click handler reads it.
     */
    private OrderVO order;

    private void callDriverWithOrder() {
        CallUtils.callVirtualNumber(fragment.getContext(), driver.getPhone(), order);
    }

    /**
     * Two-choice cancel prompt: the cancel-side button dials the driver and the confirm-side
     * button opens the cancel-reason screen, each then closing the dialog.
     */
    private void showCancelDialog() {
        new ConfirmDialog(fragment.getContext(),
                getTextById(R.string.dialog_cancel_order_title),
                getTextById(R.string.dialog_cancel_order_content_come_over),
                getTextById(R.string.cancel_contract_driver),
                getTextById(R.string.cancel_order_confirm))
                .setCancelListener(this::onCallDriverConfirmed)
                .setConfirmListener(this::onCancelReasonConfirmed).show();
    }

    private void onCallDriverConfirmed(BaseDialog dialog) {
        CallUtils.call(fragment.getContext(), driver.getPhone());
        dialog.dismissDialog();
    }

    private void onCancelReasonConfirmed(BaseDialog dialog) {
        CancelOrderReasonActivity.start(fragment.getContext(), order.getUuid(), order.getSubStatus());
        dialog.dismissDialog();
    }

    private void cancelOrder() {
        // Opens the cancel screen tagged with CarType.FAST_CAR and the order's uuid and current
        // sub-status.
        CancelActivity.start(fragment.getContext(), CarType.FAST_CAR, order.getUuid(), order.getSubStatus());
    }

    private String getTextById(int resId) {
        return fragment.getContext().getString(resId);
    }

    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden panel takes no layout space.
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOrder(OrderVO order) {
        this.order = order;
    }

}
