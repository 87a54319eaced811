/*
 * Drives the panel for a delivery order awaiting arrival confirmation. It shows the total fare to
 * pay and passes the driver to a nested DriverInfoHolder. It also handles taps for calling the
 * driver, confirming arrival, calling the police and asking for help. The fragment must call
 * bindOrder and bindDriver before any tap on call or confirm, because those branches read the
 * stored order and driver.
 */
package anda.travel.passenger.module.delivery.detail.holder;

import anda.travel.passenger.R;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.module.delivery.detail.DeliveryDetailFragment;
import anda.travel.passenger.module.delivery.detail.DeliveryDetailPresenter;
import anda.travel.passenger.module.vo.DriverVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.util.CallUtils;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.utils.MoneyUtils;
import anda.travel.utils.SpanTextBuilder;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 确认到达
 */
public class DeliveryConfirmArrivedHolder {
    @BindView(R.id.tv_paying_money) TextView mTvPayingMoney;

    private final View rootView;
    private final DeliveryDetailPresenter presenter;
    private final DeliveryDetailFragment fragment;
    private DriverVO driver;
    private DriverInfoHolder driverInfoHolder;
    private OrderVO order;

    public DeliveryConfirmArrivedHolder(View rootView, DeliveryDetailPresenter presenter, DeliveryDetailFragment fragment) {
        this.rootView = rootView;
        this.presenter = presenter;
        this.fragment = fragment;
        ButterKnife.bind(this, rootView);
        // Driver details live in the ll_detail_driver_info sub-view and are filled by a separate
        // holder, which bindDriver forwards to.
        driverInfoHolder = new DriverInfoHolder(rootView.findViewById(R.id.ll_detail_driver_info));
        initView();
    }

    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void bindDriver(DriverVO driver) {
        this.driver = driver;
        driverInfoHolder.bindDriver(driver);
    }


    /**
     * Writes into mTvPayingMoney the pay prefix string at size 13, the amount at size 25, and then
     * the pay suffix at size 13.
     */
    public void showPayMoney(String text) {
        Context context = fragment.getContext();
        SpanTextBuilder.create(context.getString(R.string.pay_money_prefix))
                .size(13, context)
                .append(text)
                .size(25, context)
                .append(context.getString(R.string.pay_money_suffix))
                .size(13, context).into(mTvPayingMoney);
    }

    @OnClick({R.id.iv_driver_info_call, R.id.tv_confirm_arrived, R.id.tv_paying_police, R.id.tv_paying_need_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_driver_info_call:
                // An overTime of 1 blocks calling the driver and offers customer service instead.
                // The hour count shown is vrPhoneExprTime, or 24 when that is 0; e.g. 0 reads 24
                // hours and 48 reads 48.
                if (order.getOverTime() == 1) {
                    new ConfirmDialog(fragment.getContext(), null,
                            "行程结束已超过" + (order.getVrPhoneExprTime() == 0? 24 : order.getVrPhoneExprTime()) + "小时，请联系客服为您处理"
                            , "取消", "联系客服")
                            .setCancelListener(BaseDialog::dismiss)
                            .setConfirmListener(this::callCustomerService)
                            .show();
                } else {
                    // An isVrPhoneNum of 1 routes the call through the virtual-number path with
                    // the order; any other value dials the driver's phone directly.
                    if (order.getIsVrPhoneNum() == 1) {
                        // 保密电话
                        CallUtils.callVirtualNumber(fragment.getContext(), driver.getPhone(), order);
                    } else {
                        CallUtils.call(fragment.getContext(), driver.getPhone());
                    }
                }
                break;
            case R.id.tv_confirm_arrived:
                // Arrival is sent only after the user accepts a dialog saying the frozen balance
                // will pay the fare.
                new ConfirmDialog(fragment.getContext(), null, "确认下车后，冻结余额将用于支付车费", "取消", "确认")
                        .setCancelListener(BaseDialog::dismiss)
                        .setConfirmListener(this::confirmArrived)
                        .show();
                break;
            case R.id.tv_paying_police:
                // Only an emergency_methods value of exactly 2 dials 110 directly; missing config,
                // a missing value or any other value shows the fragment's police dialog.
                if (!(ConfigManager.getInstance().getConfig() != null && ConfigManager.getInstance().getConfig().getEmergency_methods() != null && "2".equals(ConfigManager.getInstance().getConfig().getEmergency_methods()))) {
                    fragment.showCallPoliceDialog();
                } else {
                    CallUtils.call(fragment.getContext(), "110");
                }

                break;
            case R.id.tv_paying_need_help:
                presenter.needHelp();
                break;
        }
    }

    private void callCustomerService(BaseDialog baseDialog) {
        baseDialog.dismiss();
        CallUtils.call(fragment.getContext(), fragment.getContext().getString(R.string.app_config_contact_us_phone));
    }

    /**
     * Dismisses the dialog first, then asks the presenter to confirm arrival for the stored
     * order's uuid.
     */
    private void confirmArrived(BaseDialog baseDialog) {
        baseDialog.dismiss();
        presenter.confirmArrived(order.getUuid());
    }

    public void bindOrder(OrderVO order) {
        this.order = order;
        // This panel shows the total fare, not the actual fare, as the amount to pay.
        showPayMoney(MoneyUtils.formatMoney(order.getTotalFare()));
    }

    private void initView() {

    }
}
