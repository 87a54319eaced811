/*
 * Drives the waiting-for-driver panel of an intercity order, fed the order and driver through
 * setOrderInfo and setDriverInfo. It shows a tip text chosen by the order's sub-status and fills a
 * nested driver card. Clicks go to onViewClicked, which moves the map, opens cancel, calls the
 * driver, opens the safety dialog or contacts customer service. The order and driver fields must
 * be set before those clicks, since the handlers read them without null checks. The acceptance
 * dialog is kept in a field so that hiding the panel can also dismiss it.
 */
package anda.travel.passenger.module.intercity.order.detail.holder;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.module.intercity.order.cancel.cancelorder.CancelActivity;
import anda.travel.passenger.module.intercity.order.detail.InterCityDetailFragment;
import anda.travel.passenger.module.intercity.order.detail.InterCityDetailPresenter;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.module.vo.DriverVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.util.CallUtils;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.view.dialog.AnonymousCallDialog;
import anda.travel.passenger.view.dialog.ConfirmDialog2;
import anda.travel.passenger.view.dialog.SafetyDialog;
import anda.travel.passenger.view.dialog.ShareDialog;
import anda.travel.utils.DateUtils;
import anda.travel.utils.Logger;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 拼车等待司机的悬浮窗
 */
public class InterCityWaitDriverHolder {
    @BindView(R.id.img_location)
    ImageView imgNavi;
    @BindView(R.id.tv_order_tips)
    TextView tvOrderTips;
    @BindView(R.id.tv_cancel_order)
    TextView tvCancel;

    private View rootView;
    private InterCityDetailPresenter callback;
    private InterCityDetailFragment fragment;
    private OrderVO order;
    private DriverVO driver;

    /**
     * Fills the driver card inside this panel; it is built from the ll_detail_driver_info child,
     * so that view must exist in rootView.
     */
    private InterCityDriverInfoHolder driverInfoHolder;

    public InterCityWaitDriverHolder(View rootView, InterCityDetailPresenter callback, InterCityDetailFragment fragment) {
        this.rootView = rootView;
        this.fragment = fragment;
        this.callback = callback;
        driverInfoHolder = new InterCityDriverInfoHolder(rootView.findViewById(R.id.ll_detail_driver_info));
        // Fills the annotated fields and click handlers; it throws if any bound id is missing from
        // rootView.
        ButterKnife.bind(this, rootView);
    }

    // 设置拼车 司机信息
    public void setDriverInfo(DriverVO driverInfo) {
        // A null driver is logged and ignored, so the previously set driver, if any, stays in use
        // for calls.
        if (driverInfo == null) {
            Logger.e("driverInfo == null");
            return;
        }
        this.driver = driverInfo;
        driverInfoHolder.setDriverInfo(driverInfo);
    }

    // 设置弹窗出现或者消失 如果dialog 出现就隐藏掉
    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding also closes an open acceptance dialog. The null check covers the case where
        // showDriverAcceptDialog was never called.
        if (!visible) {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismissDialog();
            }
        }
    }

    // 根据订单子状态设置提示文案
    public void setOrderInfo(OrderVO orderInfo) {
        order = orderInfo;
        // Sub-status 10100 fills the template with the early start as HH:mm and the origin
        // address, e.g. a start at 08:30 gives "08:30". 20100 gets a fixed text, and any other
        // value gets the early start in DateUtils' default format.
        if (orderInfo.getSubStatus() == 10100) {
            tvOrderTips.setText(String.format(fragment.getString(R.string.intercity_wait_dialog_content)
                    , DateUtils.formatDate(orderInfo.getEarlyStart(), "HH:mm"),
                    orderInfo.getOriginAddress()));
        } else if (orderInfo.getSubStatus() == 20100) {
            tvOrderTips.setText(fragment.getString(R.string.intercity_get_driver_tips));
        } else {
            tvOrderTips.setText(String.format(fragment.getString(R.string.intercity_wait_driver_tips), DateUtils.formatDate(orderInfo.getEarlyStart())));
        }
    }

    // 接单提示窗
    private ConfirmDialog2 dialog;

    @OnClick({R.id.img_location, R.id.tv_cancel_order, R.id.iv_driver_info_call, R.id.iv_safe_center, R.id.tv_contact_custom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_location:
                callback.moveToLocation();
                break;
            case R.id.tv_cancel_order:
                cancelOrder();
                break;
            case R.id.iv_driver_info_call:
                // For virtual-number orders the privacy dialog is shown once per order. The uuid
                // of the last order that showed it is stored through fragment.utils under
                // KEY_SHOW_ANONYMOUS_ORDER, and a match skips straight to the virtual-number call.
                if (order.getIsVrPhoneNum() == 1) {
                    if (order.getUuid().equals(fragment.utils.getString("KEY_SHOW_ANONYMOUS_ORDER"))) {
                        CallUtils.callVirtualNumber(fragment.getContext(), driver.getPhone(), order);
                    } else {
                        // dialog 显示 拨打电话
                        AnonymousCallDialog anonymousCallDialog = new AnonymousCallDialog(fragment.getContext(),
                                () -> callDriver());
                        // The passed lambda is what places the virtual-number call;
                        // setCancelable(false) is applied before show.
                        anonymousCallDialog.setCancelable(false);
                        anonymousCallDialog.show();
                        //更新订单号
                        fragment.utils.putString("KEY_SHOW_ANONYMOUS_ORDER", order.getUuid());
                    }
                } else {
                    // Without a virtual number the driver's own phone is dialed directly.
                    CallUtils.call(fragment.getContext(), driver.getPhone());
                }
                break;
            case R.id.iv_safe_center:
                // 未登录时先去登录
                if (TextUtils.isEmpty(RetrofitRequestTool.getToken(callback.sp))) {
                    fragment.toLogin();
                    return;
                }
                new SafetyDialog(fragment.getContext(), new SafetyDialog.SafetyDialogListener() {
                    @Override
                    public void onAlarm() {
                        // Unlike the matching panel, the alarm screen here is started with the
                        // current order.
                        OneBtnAlarmActivity.startWithOrder(fragment.getContext(), order);
                    }

                    @Override
                    public void onShare() {
                        // Sharing needs a driver on the order for the plate and name; without one
                        // the share tap does nothing. The link is the configured share URL plus
                        // "?orderUuid=" and the order uuid.
                        if (order.getDriver() != null) {
                            new ShareDialog(fragment.getContext()).init().setShareInfo(true,
                                    fragment.getContext().getString(R.string.share_title),
                                    fragment.getContext().getString(R.string.share_content_order,
                                            order.getDriver().getPlateNumber(),
                                            order.getDriver().getName()),
                                    ConfigManager.getInstance().getConfig().getShareUrl()
                                            + "?orderUuid=" + order.getUuid())
                                    .show();
                        }
                    }
                }).show();
                break;
            case R.id.tv_contact_custom:
                callback.contactCustomService();
                break;
        }
    }

    // 直接打电话
    private void callDriver() {
        // Used by the privacy dialog's callback; reads the driver field at call time.
        CallUtils.callVirtualNumber(fragment.getContext(), driver.getPhone(), order);
    }

    // 取消订单
    private void cancelOrder() {
        // Opens the cancel screen with a fixed business id string, the order uuid and its current
        // sub-status; nothing is cancelled here.
        CancelActivity.start(fragment.getContext(), "ENTBUSINESS100000000000000000006",
                order.getUuid(), order.getSubStatus());
    }

    /**
     * 拼车如果匹配到司机之后 给出提示窗
     */
    public void showDriverAcceptDialog() {
        // Reads order, so setOrderInfo must have run; the text reuses the HH:mm start time and
        // origin address as for sub-status 10100.
        ConfirmDialog2 driverConfirmDialog = new ConfirmDialog2(fragment.getContext(), null, String.format(
                fragment.getString(R.string.intercity_driver_accept_dialog_content), DateUtils.formatDate(order.getEarlyStart(), "HH:mm"),
                order.getOriginAddress()), fragment.getString(R.string.confirm));
        dialog = driverConfirmDialog;
        // The lambda's parameter is the dialog being confirmed, which is dismissed; the dialog
        // field keeps its reference afterwards.
        driverConfirmDialog.setConfirmListener(dialog -> dialog.dismissDialog());
        driverConfirmDialog.show();
    }
}
