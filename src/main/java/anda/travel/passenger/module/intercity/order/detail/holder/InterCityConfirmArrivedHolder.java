/*
 * Drives the panel where the passenger confirms getting out and pays. It shows the total fare, an
 * embedded driver card, and buttons to call the driver, call the police, ask for help and confirm
 * arrival. The fragment supplies the context and dialogs, and the presenter performs the help and
 * confirm-arrived actions. bindOrder stores the order and shows its formatted total fare, and
 * bindDriver stores the driver and fills the card. The click handler reads both stored values, so
 * these binds must run before the buttons are used.
 */
package anda.travel.passenger.module.intercity.order.detail.holder;

import anda.travel.passenger.R;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.module.intercity.order.detail.InterCityDetailFragment;
import anda.travel.passenger.module.intercity.order.detail.InterCityDetailPresenter;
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
 * Description: 确认下车支付界面
 */
public class InterCityConfirmArrivedHolder {
    @BindView(R.id.tv_paying_money)
    TextView mTvPayingMoney;
    /**
     * Fills the nested driver card inside ll_detail_driver_info; that holder keeps its own
     * ButterKnife binding.
     */
    private DriverInfoHolder driverInfoHolder;
    private final View rootView;

    private final InterCityDetailPresenter presenter;
    private final InterCityDetailFragment fragment;

    private DriverVO driver;
    private OrderVO order;

    public InterCityConfirmArrivedHolder(View rootView, InterCityDetailPresenter presenter, InterCityDetailFragment fragment) {
        this.rootView = rootView;
        this.presenter = presenter;
        this.fragment = fragment;
        ButterKnife.bind(this, rootView);
        driverInfoHolder = new DriverInfoHolder(rootView.findViewById(R.id.ll_detail_driver_info));
        init();
    }

    private void init() {

    }

    /**
     * GONE removes the panel from the layout as well as hiding it.
     */
    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void bindDriver(DriverVO driverVO) {
        this.driver = driverVO;
        driverInfoHolder.bindDriver(driverVO);
    }

    /**
     * Builds one styled text: the prefix and suffix resources at size 13, with the money string at
     * size 25 between them.
     */
    public void showPayingMoney(String money) {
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

    @OnClick({R.id.iv_driver_info_call, R.id.tv_paying_police, R.id.tv_paying_need_help, R.id.tv_confirm_arrived})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_driver_info_call:
                // When getOverTime is 1 the driver is not dialled. Instead a dialog states the
                // hour limit, using getVrPhoneExprTime or 24 when that is 0, and offers a call to
                // customer service.
                if (order.getOverTime() == 1) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(
                            fragment.getContext(),
                            null,
                            "行程结束已超过" + (order.getVrPhoneExprTime() == 0 ? 24 : order.getVrPhoneExprTime()) + "小时，请联系客服为您处理",
                            "取消", "联系客服");
                    confirmDialog
                            .setCancelListener(BaseDialog::dismissDialog)
                            .setConfirmListener(dialog -> callCustomerService(dialog))
                            .show();
                } else {
                    // A getIsVrPhoneNum of 1 routes the call through callVirtualNumber together
                    // with the order; any other value dials the driver's phone directly.
                    if (order.getIsVrPhoneNum() == 1) {
                        CallUtils.callVirtualNumber(fragment.getContext(), driver.getPhone(), order);
                    } else {
                        CallUtils.call(fragment.getContext(), driver.getPhone());
                    }
                }
                break;
            case R.id.tv_paying_police:
                // Each link of the config chain is null-checked. Only an emergency_methods value
                // of "2" dials the number right away; anything else lets the fragment show its
                // police dialog.
                if (ConfigManager.getInstance().getConfig() != null && ConfigManager.getInstance().getConfig().getEmergency_methods() != null
                        && "2".equals(ConfigManager.getInstance().getConfig().getEmergency_methods())) {
                    CallUtils.call(fragment.getContext(), "110");
                } else {
                    fragment.showCallPoliceDialog();
                }
                break;
            case R.id.tv_paying_need_help:
                presenter.needHelp();
                break;
            case R.id.tv_confirm_arrived:
                // Arrival is guarded by a dialog saying the frozen balance will pay the fare. Only
                // its confirm button reaches confirmArrived, which closes the dialog and passes
                // the stored order's uuid to the presenter.
                ConfirmDialog payConfirmDialog = new ConfirmDialog(fragment.getContext(), null,
                        "确认下车后，冻结余额将用于支付车费", "取消", "确认");
                payConfirmDialog
                        .setCancelListener(BaseDialog::dismissDialog)
                        .setConfirmListener(dialog -> confirmArrived(dialog))
                        .show();
                break;
        }
    }

    private void confirmArrived(BaseDialog dialog) {
        dialog.dismissDialog();
        presenter.confirmArrived(order.getUuid());
    }

    private void callCustomerService(BaseDialog dialog) {
        dialog.dismissDialog();
        // Dials the number held in the app_config_contact_us_phone string resource.
        CallUtils.call(fragment.getContext(), fragment.getContext().getString(R.string.app_config_contact_us_phone));
    }

    public void bindOrder(OrderVO orderVO) {
        this.order = orderVO;
        // MoneyUtils formats the total fare into the display string that showPayingMoney renders.
        String totalPayFareStr = MoneyUtils.formatMoney(orderVO.getTotalFare());
        showPayingMoney(totalPayFareStr);

    }
}
