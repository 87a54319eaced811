/*
 * Drives the detail panel of a delivery order screen. The fragment builds it on its root view; it
 * binds the tip text, the locate icon and four action buttons, and passes driver rendering to a
 * nested driver-info holder. The presenter and fragment call the show methods as the order changes
 * state. Each rewrites the tip, and all of them except the driver waiting-time update also reset
 * the buttons. setOrder and setDriverInfo store the order and driver that the click handler reads
 * later, so both must be set before the call, cancel or safety actions are tapped. Every tap goes
 * through onEvent, which routes it to the presenter, the fragment, a dialog or another activity.
 */
package anda.travel.passenger.module.delivery.detail;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.common.iconfont.IconFontNames;
import anda.travel.passenger.module.delivery.detail.holder.DeliveryDriverInfoHolder;
import anda.travel.passenger.module.intercity.order.cancel.cancelorder.CancelActivity;
import anda.travel.passenger.module.intercity.order.cancel.cancelorderreason.CancelOrderReasonActivity;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.module.vo.DriverVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.util.CallUtils;
import anda.travel.passenger.view.dialog.AnonymousCallDialog;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.SafetyDialog;
import anda.travel.passenger.view.dialog.ShareDialog;
import anda.travel.utils.DateUtils;
import anda.travel.utils.IconUtils;
import anda.travel.utils.Logger;
import anda.travel.utils.SpanTextBuilder;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

public class DeliveryDetailHolder {
    @BindView(R.id.tv_detail_tip)
    TextView mTvDetailTip;
    @BindView(R.id.iv_detail_locate)
    ImageView mIvDetailLocate;
    @BindView(R.id.iv_driver_info_call)
    ImageView mIvDriverInfoCall;
    /**
     * The four action slots, btn0 to btn3 in that order. setButtons fills them by index and the
     * click handler tells them apart only by their label text.
     */
    @BindViews({R.id.tv_detail_btn0, R.id.tv_detail_btn1, R.id.tv_detail_btn2, R.id.tv_detail_btn3})
    List<TextView> mOnGoingBtns;
    private final View rootView;
    /**
     * Taken from the fragment once, at construction. It supplies the accent colour and the
     * contact-customer phone resource.
     */
    private Context context;
    private DeliveryDriverInfoHolder driverInfoHolder;
    private DriverVO driverInfo;
    private DeliveryDetailFragment fragment;
    private OrderVO order;
    /**
     * The presenter receives the locate action, and its shared preferences supply the login token
     * checked before the safety dialog opens.
     */
    private final DeliveryDetailPresenter callback;

    public DeliveryDetailHolder(View rootView, DeliveryDetailPresenter presenter, DeliveryDetailFragment fragment) {
        this.rootView = rootView;
        this.callback = presenter;
        this.fragment = fragment;
        this.context = fragment.getContext();
        // Binding must come before styleLocateButton, because that method writes into
        // mIvDetailLocate and the field is null until bound.
        ButterKnife.bind(this, rootView);
        driverInfoHolder = new DeliveryDriverInfoHolder(rootView.findViewById(R.id.ll_detail_driver_info));
        styleLocateButton();
    }

    /**
     * 定位按钮
     */
    private void styleLocateButton() {
        // Builds a two-state icon. The first block is the pressed look in icon_main_press and the
        // block after normal() is the resting look in icon_main, both 35 in size with padding 5 on
        // white.
        IconUtils.create(true, IconFontNames.Icon.txi_map_relocation)
                .size(35).padding(5)
                .colorRes(R.color.icon_main_press).backgroundRes(R.color.white)
                .normal(IconFontNames.Icon.txi_map_relocation)
                .size(35).padding(5)
                .colorRes(R.color.icon_main).backgroundRes(R.color.white)
                .into(mIvDetailLocate);
    }

    /**
     * 设置提示
     */
    public void showRepliedTip(String carModelName) {
        // The car model name is formatted into the reply tip string, and the buttons become cancel
        // and contact customer.
        mTvDetailTip.setText(fragment.getContext().getString(R.string.on_going_replied_tip, carModelName));
        setButtons(R.string.detail_cancel_order, R.string.contact_customer);
    }

    public void showComeOverTip() {
        mTvDetailTip.setText(R.string.on_going_come_over_tip);
        setButtons(R.string.detail_cancel_order, R.string.contact_customer);
        // The locate icon is shown from this state on, so the passenger can re-centre the map on
        // their own position.
        mIvDetailLocate.setVisibility(View.VISIBLE);
    }

    public void showWaitingTimer(int seconds) {
        // The countdown is appended after the lead-in text, and the accent colour is chained right
        // after that time segment. The buttons and locate icon are set the same way as in
        // showComeOverTip.
        SpanTextBuilder.create("等待计时").append(DateUtils.formatCountdown(seconds))
                .color(ContextCompat.getColor(context, R.color.accent_color))
                .append("，请尽快上车，计时结束后司机可取消订单")
                .into(mTvDetailTip);

        setButtons(R.string.detail_cancel_order, R.string.contact_customer);
        mIvDetailLocate.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the elapsed waiting time instead of a countdown. Buttons and the locate icon are left
     * as they were, so an earlier show call must have set them.
     */
    public void showDriverWaitingTime(long waitingTime) {
        SpanTextBuilder.create("司机已等待").append(DateUtils.formatDuration(waitingTime))
                .color(ContextCompat.getColor(context, R.color.accent_color))
                .append("，请尽快上车，计时结束后司机可取消订单")
                .into(mTvDetailTip);
    }

    public void showOnGoingTip() {
        mTvDetailTip.setText(R.string.on_going_on_going_tip);
        setButtons(R.string.contact_customer);
        // INVISIBLE, not GONE, keeps the icon's space in the layout, so the rest of the panel does
        // not shift when the trip starts.
        mIvDetailLocate.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置司机信息
     *
     * @param driverInfo 司机信息
     */
    public void setDriverInfo(DriverVO driverInfo) {
        // A null driver is logged and ignored, which keeps the previously stored driver and what
        // the driver view already shows.
        if (driverInfo == null) {
            Logger.e("dev-->", "TaxiOnGoingHolder#setDriverInfo(): driverInfo == null");
            return;
        }
        this.driverInfo = driverInfo;
        driverInfoHolder.bindDriver(driverInfo);
    }


    /**
     * Walks all four slots and shows the first resources.length of them. For example,
     * setButtons(cancel, contact) gives btn0 the cancel label and btn1 the contact label, and
     * hides btn2 and btn3 with GONE. Any resources past the fourth are ignored.
     */
    private void setButtons(@StringRes int ... resources) {
        for (int i = 0; i < 4; i++) {
            TextView textView = mOnGoingBtns.get(i);
            if (i < resources.length) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(resources[i]);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.iv_detail_locate, R.id.iv_driver_info_call, R.id.iv_safe_center, R.id.tv_detail_btn0, R.id.tv_detail_btn1, R.id.tv_detail_btn2, R.id.tv_detail_btn3})
    public void onEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_detail_locate:
                callback.moveToMyLocation();
                break;
            // Orders with the anonymous-call flag set to 1 go through a guide dialog the first
            // time per order. Later taps for the same order call the virtual number directly, and
            // other orders dial the driver's phone directly.
            case R.id.iv_driver_info_call:
                //匿名外呼
                if (order.getIsVrPhoneNum() == 1) {
                    //处理匿名外呼的弹窗引导
                    String showAnonymousOrderUuid = fragment.prefs.getString("KEY_SHOW_ANONYMOUS_ORDER");
                    // Preferences hold only the last order uuid that showed the guide. Tapping on
                    // order A shows the dialog and stores A, and tapping again calls directly.
                    // Opening order B shows the dialog and stores B, so returning to A shows it
                    // once more.
                    if (!order.getUuid().equals(showAnonymousOrderUuid)) {
                        AnonymousCallDialog dialog = new AnonymousCallDialog(fragment.getContext(), () -> {
                            callDriver();
                        });
                        // The dialog can't be dismissed by back or an outside tap, so the user has
                        // to answer it. Its callback places the virtual-number call.
                        dialog.setCancelable(false);
                        dialog.show();
                        // The uuid is stored right after showing the dialog, so the guide is not
                        // shown again for this order whatever the user chooses in it.
                        fragment.prefs.putString("KEY_SHOW_ANONYMOUS_ORDER", order.getUuid());
                    } else {
                        //如果支持匿名外呼,给后端传订单号给司机外呼
                        CallUtils.callVirtualNumber(fragment.getContext(), driverInfo.getPhone(), order);
                    }
                } else {
                    CallUtils.call(fragment.getContext(), driverInfo.getPhone());
                }
                break;
            case R.id.tv_detail_btn0:
            case R.id.tv_detail_btn1:
            case R.id.tv_detail_btn2:
            case R.id.tv_detail_btn3:
                // The action is chosen by comparing the tapped button's current label with string
                // resources. Editing one of those strings, or its translation, changes which
                // branch runs, and a label that matches none of them does nothing.
                String key = ((TextView) view).getText().toString();
                if (key.equals(fragment.getText(R.string.detail_cancel_order))) {
                    openCancelActivity();
                } else if (key.equals(fragment.getText(R.string.detail_help))) {
                    callback.needHelp();
                } else if (key.equals(fragment.getText(R.string.detail_police))) {
                    // Dials the number directly only when the config exists and its
                    // emergency-methods value is exactly "2". A missing config, a null value or
                    // any other value opens the fragment's police dialog instead.
                    if (ConfigManager.getInstance().getConfig() != null && ConfigManager.getInstance().getConfig().getEmergency_methods() != null && "2".equals(ConfigManager.getInstance().getConfig().getEmergency_methods())) {
                        CallUtils.call(fragment.getContext(), "110");
                    } else {
                        fragment.showCallPoliceDialog();
                    }
                } else if (key.equals(fragment.getText(R.string.ongoing_share_order))) {
                    // Any exception, such as one raised when getConfig() returns null, is printed
                    // and swallowed, so the tap simply does nothing.
                    try {
                        H5Activity.startWithType(fragment.getContext(), H5PageType.SHARE_TRIP, ConfigManager.getInstance().getConfig().getShareTripUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (key.equals(fragment.getText(R.string.contact_customer))) {
                    // Calls the customer service number stored in an app string resource, not the
                    // driver.
                    CallUtils.call(context, context.getResources().getString(R.string.app_config_bus_phone));
                }
                break;
            case R.id.iv_safe_center:
                // Without a stored token the user is sent to login, and the safety dialog is not
                // built.
                if (TextUtils.isEmpty(RetrofitRequestTool.getToken(callback.sp))) {
                    fragment.toLogin();
                    return;
                }
                SafetyDialog mSafetyDialog = new SafetyDialog(fragment.getContext(), new SafetyDialog.SafetyDialogListener() {
                    @Override
                    public void onAlarm() {
                        OneBtnAlarmActivity.startWithOrder(fragment.getContext(), order);
                    }

                    @Override
                    public void onShare() {
                        // Sharing needs a driver on the order. The link is the configured share
                        // URL with the order uuid appended as a query, so uuid abc gives
                        // shareUrl?orderUuid=abc.
                        if (order.getDriver() != null) {
                            new ShareDialog(fragment.getContext()).init()
                                    .setShareInfo(true, fragment.getContext().getString(R.string.share_title),
                                            fragment.getContext().getString(R.string.share_content_order, order.getDriver().getPlateNumber(), order.getDriver().getName()),
                                            ConfigManager.getInstance().getConfig().getShareUrl() + "?orderUuid=" + order.getUuid())
                                    .show();
                        }
                    }
                });
                mSafetyDialog.show();
                break;
        }
    }

    /**
     * Used as the anonymous-call dialog's confirm callback. It routes the call through the
     * virtual-number path with the current order.
     */
    private void callDriver() {
        CallUtils.callVirtualNumber(fragment.getContext(), driverInfo.getPhone(), order);
    }

    private void showCancelDialog() {
        new ConfirmDialog(fragment.getContext(), getString(R.string.dialog_cancel_order_title),
                getString(R.string.dialog_cancel_order_content_come_over),
                getString(R.string.cancel_contract_driver),
                getString(R.string.cancel_order_confirm))
                .setCancelListener(this::onContactDriver)
                .setConfirmListener(this::onCancelReasonConfirmed)
                .show();
    }

    private void onContactDriver(BaseDialog dialog) {
        CallUtils.call(fragment.getContext(), driverInfo.getPhone());
        dialog.close();
    }

    private void onCancelReasonConfirmed(BaseDialog dialog) {
        CancelOrderReasonActivity.start(fragment.getContext(), order.getUuid(), order.getSubStatus());
        dialog.close();
    }

    private void openCancelActivity() {
        // Passes a fixed code string together with the order's uuid and sub-status.
        // DeliveryOrderActivity gives the same string to its map fragment.
        CancelActivity.start(fragment.getContext(), "ENTBUSINESS100000000000000000006", order.getUuid(), order.getSubStatus());
    }

    private String getString(@StringRes int res) {
        return fragment.getContext().getString(res);
    }

    /**
     * 设置视图可见
     * @param visible
     */
    public void setVisible(boolean visible) {
        // GONE removes the panel from layout entirely rather than just hiding it.
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only stores the reference and redraws nothing. Later taps read whatever order was set last.
     */
    public void setOrder(OrderVO orderVO) {
        this.order = orderVO;
    }
}
