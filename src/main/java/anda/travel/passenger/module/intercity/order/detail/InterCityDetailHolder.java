/*
 * Drives the bottom panel of an intercity order in progress. The status methods write a tip into
 * mTvDetailTip, show up to four action buttons and toggle the relocate icon, and onEvent turns
 * taps into phone calls, dialogs, new screens or presenter requests. Order and driver data arrive
 * through setOrder and setDriverInfo and are kept in fields that the click handlers read later,
 * so both must be set before the call icon, safety center or cancel button is tapped. Each
 * button's action is chosen by matching its current label against string resources, so the label
 * that showButtons sets also acts as the command.
 */
package anda.travel.passenger.module.intercity.order.detail;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.common.iconfont.IconFontNames;
import anda.travel.passenger.module.intercity.order.cancel.cancelorder.CancelActivity;
import anda.travel.passenger.module.intercity.order.cancel.cancelorderreason.CancelOrderReasonActivity;
import anda.travel.passenger.module.intercity.order.detail.holder.InterCityDriverInfoHolder;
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

public class InterCityDetailHolder {
    private final InterCityDriverInfoHolder driverInfoHolder;
    private final View rootView;
    private final InterCityDetailPresenter callback;
    private final InterCityDetailFragment fragment;
    @BindView(R.id.tv_detail_tip) TextView mTvDetailTip;
    @BindView(R.id.iv_detail_locate) ImageView mIvDetailLocate;
    @BindView(R.id.iv_driver_info_call) ImageView mIvDriverInfoCall;
    @BindViews({R.id.tv_detail_btn0, R.id.tv_detail_btn1, R.id.tv_detail_btn2, R.id.tv_detail_btn3}) List<TextView> mOnGoingBtns;

    private OrderVO order;
    private DriverVO driverInfo;
    private Context context;

    /**
     * Must run while the fragment is attached, because the context is captured only once here. The
     * countdown tips and the customer-service call use this cached context, while the other paths
     * ask the fragment for its context each time.
     */
    public InterCityDetailHolder(View rootView, InterCityDetailPresenter callback, InterCityDetailFragment fragment) {
        this.rootView = rootView;
        this.callback = callback;
        this.fragment = fragment;
        this.context = this.fragment.getContext();

        // bind view
        ButterKnife.bind(this, rootView);
        // Binding has to come before styleLocateButton, which writes into mIvDetailLocate. The
        // driver card gets its own holder, rooted at ll_detail_driver_info.
        driverInfoHolder = new InterCityDriverInfoHolder(rootView.findViewById(R.id.ll_detail_driver_info));

        // set style
        styleLocateButton();
    }

    /**
     * Gives the relocate icon two looks of the same glyph, both at size 35 with padding 5 on
     * white. The set before normal(...) uses icon_main_press and the set after it uses icon_main.
     */
    private void styleLocateButton() {
        IconUtils.create(true, IconFontNames.Glyph.txi_map_relocation)
                .size(35).padding(5).colorRes(R.color.icon_main_press).backgroundRes(R.color.white)
                .normal(IconFontNames.Glyph.txi_map_relocation)
                .size(35).padding(5).colorRes(R.color.icon_main).backgroundRes(R.color.white)
                .into(mIvDetailLocate);
    }

    /**
     * Formats the service phone into on_going_replied_tip and offers cancel and contact. The
     * relocate icon's visibility is left as it was.
     */
    public void showRepliedTip(String servicePhone) {
        mTvDetailTip.setText(fragment.getContext().getString(R.string.on_going_replied_tip, servicePhone));
        showButtons(R.string.detail_cancel_order, R.string.contact_customer);
    }

    public void showComeOverTip() {
        mTvDetailTip.setText(R.string.on_going_come_over_tip);
        showButtons(R.string.detail_cancel_order, R.string.contact_customer);
        mIvDetailLocate.setVisibility(View.VISIBLE);
    }

    /**
     * The accent color is set right after the formatted countdown is appended, between the fixed
     * prefix and suffix texts.
     */
    public void showCountdownTip(int seconds) {
        SpanTextBuilder
                .create("等待计时")
                .append(DateUtils.formatCountdown(seconds))
                .color(ContextCompat.getColor(context, R.color.accent_color))
                .append("，请尽快上车，计时结束后司机可取消订单")
                .into(mTvDetailTip);
        showButtons(R.string.detail_cancel_order, R.string.contact_customer);
        mIvDetailLocate.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the other tip methods, this one changes only the text. The buttons and the relocate
     * icon keep whatever the previous status call set.
     */
    public void showDriverWaitingTip(long diffSeconds) {
        SpanTextBuilder
                .create("司机已等待")
                .append(DateUtils.formatDuration(diffSeconds))
                .color(ContextCompat.getColor(context, R.color.accent_color))
                .append("，请尽快上车，计时结束后司机可取消订单")
                .into(mTvDetailTip);
    }


    /**
     * Only the contact button remains here. INVISIBLE hides the relocate icon but keeps its space
     * in the layout.
     */
    public void showOnGoingTip() {
        mTvDetailTip.setText(R.string.on_going_on_going_tip);
        showButtons(R.string.contact_customer);
        mIvDetailLocate.setVisibility(View.INVISIBLE);
    }

    /**
     * A null driver is logged and ignored, so any earlier driver stays in place for the call and
     * contact actions.
     */
    public void setDriverInfo(DriverVO driverInfo) {
        if (driverInfo == null) {
            Logger.e("dev-->", "TaxiOnGoingHolder#setDriverInfo(): driverInfo == null");
            return;
        }
        this.driverInfo = driverInfo;
        driverInfoHolder.setDriverInfo(driverInfo);
    }

    /**
     * Fills the four buttons in order and hides the rest with GONE. For example,
     * showButtons(cancel, contact) labels btn0 as cancel and btn1 as contact and removes btn2 and
     * btn3. Labels past the fourth are never shown, and mOnGoingBtns must hold at least four
     * views.
     */
    private void showButtons(int... texts) {
        for (int i = 0; i < 4; i++) {
            TextView v = mOnGoingBtns.get(i);
            if (i < texts.length) {
                v.setVisibility(View.VISIBLE);
                v.setText(texts[i]);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.iv_detail_locate, R.id.iv_driver_info_call, R.id.tv_detail_btn1, R.id.tv_detail_btn0,
            R.id.tv_detail_btn2, R.id.tv_detail_btn3, R.id.iv_safe_center})
    public void onEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_detail_locate:
                callback.moveToLocation();
                break;
            case R.id.iv_driver_info_call:
                // 是否是隐私保护电话
                if (order.getIsVrPhoneNum() == 1) {
                    // 弹窗条件：根据订单ID判断是否弹过窗
                    if (!order.getUuid().equals(fragment.utils.getString("KEY_SHOW_ANONYMOUS_ORDER"))) {
                        // Shown once per order: the uuid is stored under KEY_SHOW_ANONYMOUS_ORDER
                        // as soon as the dialog opens, so the next tap on the same order calls
                        // straight away. Only one uuid is remembered, so after order B is viewed,
                        // order A shows the dialog again. The dialog cannot be cancelled, and its
                        // callback runs callDriver.
                        AnonymousCallDialog dialog = new AnonymousCallDialog(
                                fragment.getContext(),
                                () -> callDriver()
                        );
                        dialog.setCancelable(false);
                        dialog.show();
                        fragment.utils.putString("KEY_SHOW_ANONYMOUS_ORDER", order.getUuid());
                    } else {
                        // 直接拨打电话
                        CallUtils.callVirtualNumber(fragment.getContext(), driverInfo.getPhone(), order);
                    }
                } else {
                    // Without a virtual number, the driver's own phone is dialled directly.
                    CallUtils.call(fragment.getContext(), driverInfo.getPhone());
                }
                break;
            case R.id.iv_safe_center:
                // An empty token from the presenter's preferences means the user is not logged in,
                // so the login flow opens instead of the safety dialog.
                if (TextUtils.isEmpty(RetrofitRequestTool.getToken(callback.sp))) {
                    fragment.toLogin();
                } else {
                    new SafetyDialog(fragment.getContext()
                            , new SafetyDialog.SafetyDialogListener() {
                        @Override
                        public void onAlarm() {
                            OneBtnAlarmActivity.startWithOrder(fragment.getContext(), order);
                        }

                        @Override
                        public void onShare() {
                            // Sharing is silently skipped when the order has no driver, because
                            // the share text needs the plate number and the driver's name. The
                            // link is the host's share-order URL with the order uuid as orderUuid.
                            if(order.getDriver()!=null){
                                new ShareDialog(fragment.getContext()).init()
                                        .setShareInfo(true, fragment.getContext().getString(R.string.share_title),
                                                fragment.getContext().getString(R.string.share_content_order,order.getDriver().getPlateNumber(),order.getDriver().getName()),
                                                ConfigManager.getInstance().getConfig().getShareUrl()+"?orderUuid="+order.getUuid()).show();
                            }

                        }
                    })
                            .show();

                }
                break;
            case R.id.tv_detail_btn1:
            case R.id.tv_detail_btn0:
            case R.id.tv_detail_btn2:
            case R.id.tv_detail_btn3:
                // The label decides the action and is compared with fragment.getText for each
                // resource. A label that matches none of them does nothing.
                String code = ((TextView) v).getText().toString();
                if (code.equals(fragment.getText(R.string.detail_cancel_order))) {
                    startCancel();
                } else if (code.equals(fragment.getText(R.string.detail_help))) {
                    callback.needHelp();
                } else if (code.equals(fragment.getText(R.string.detail_police))) {
                    // When the configured emergency method equals "2", the fixed number is dialled
                    // directly. Any other value, including null, goes through
                    // fragment.callPolice().
                    if(ConfigManager.getInstance().getConfig()!=null && ConfigManager.getInstance().getConfig().getEmergency_methods()!=null && String.valueOf(2).equals(ConfigManager.getInstance().getConfig().getEmergency_methods())){
                        CallUtils.call(fragment.getContext(), "110");
                    }else {
                        fragment.showCallPoliceDialog();
                    }
                } else if (code.equals(fragment.getText(R.string.ongoing_share_order))) {
                    // Any exception while building or opening the share page is printed and
                    // swallowed, so the tap simply has no effect.
                    try {
                        H5Activity.startWithType(fragment.getContext(), H5PageType.SHARE_TRIP, ConfigManager.getInstance().getConfig().getShareTripUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (code.equals(fragment.getText(R.string.contact_customer))) {
                    // Uses the cached context and the app_config_bus_phone resource, not the
                    // service phone passed to showRepliedTip.
                    CallUtils.call(context, context.getResources().getString(R.string.app_config_bus_phone));
                }
                break;
        }

    }


    /**
     * Runs from the anonymous-call dialog's callback and reads driverInfo at the moment of the
     * call.
     */
    private void callDriver() {
        CallUtils.callVirtualNumber(fragment.getContext(), driverInfo.getPhone(), order);
    }

    /**
     * The negative button calls the driver and the positive one opens the cancel-reason screen.
     * Each handler dismisses the dialog itself after acting.
     */
    private void showCancelDialog() {
        new ConfirmDialog(fragment.getContext()
                , getString(R.string.dialog_cancel_order_title)
                , getString(R.string.dialog_cancel_order_content_come_over)
                , getString(R.string.cancel_contract_driver)
                , getString(R.string.cancel_order_confirm))
                .setCancelListener(this::onContactDriver).setConfirmListener(this::onConfirmCancel).show();
    }

    private void onContactDriver(BaseDialog dialog) {
        CallUtils.call(fragment.getContext(), driverInfo.getPhone());
        dialog.dismissDialog();
    }

    private void onConfirmCancel(BaseDialog dialog) {
        // subStatus is unboxed with intValue, so the order must carry a sub-status.
        CancelOrderReasonActivity.start(fragment.getContext(), order.getUuid(), order.getSubStatus().intValue());
        dialog.dismissDialog();
    }

    private void startCancel() {
        // Passes a fixed business code together with the order uuid and sub-status.
        // InterCityOrderActivity gives the same code to its map fragment.
        CancelActivity.start(fragment.getContext(), "ENTBUSINESS100000000000000000006", order.getUuid(), order.getSubStatus().intValue());
    }

    private String getString(int resId) {
        return fragment.getContext().getString(resId);
    }


    /**
     * GONE takes the whole panel out of the layout rather than leaving an empty gap.
     */
    public void setVisible(boolean visible) {
        this.rootView.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    /**
     * Only stores the reference and redraws nothing. Later taps read this order.
     */
    public void setOrder(OrderVO order) {
        this.order = order;
    }
}
