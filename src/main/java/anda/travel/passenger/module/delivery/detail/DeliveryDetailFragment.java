/*
 * Drives the delivery order detail screen as the view side of a presenter. The presenter is
 * injected in onAttach, and onCreateView builds six panel holders, each wrapping one part of the
 * layout. The presenter then pushes the order status, order, driver, payment and countdown data
 * back through the contract methods. showOrderState must be called before showOrderInfo and
 * showDriverInfo, because both switch on the orderStatus it stores. Payment choices arrive as
 * EventBus messages and are handed to the presenter, and every payment success callback reloads
 * the order.
 */
package anda.travel.passenger.module.delivery.detail;

import anda.travel.passenger.R;
import anda.travel.passenger.pay.AlipayHelper;
import anda.travel.passenger.core.PayChannel;
import anda.travel.passenger.core.WechatPayHelper;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.event.MessageEvent;
import anda.travel.passenger.event.StatusEvent;
import anda.travel.passenger.data.entity.CashPayEntity;
import anda.travel.passenger.data.entity.DeliveryFareEntity;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.passenger.module.delivery.costdetail.CostDetailActivity;
import anda.travel.passenger.module.delivery.detail.holder.DeliveryCancelHolder;
import anda.travel.passenger.module.delivery.detail.holder.DeliveryConfirmArrivedHolder;
import anda.travel.passenger.module.delivery.detail.holder.DeliveryDetailCompletedHolder;
import anda.travel.passenger.module.delivery.detail.holder.DeliveryWaitDriverHolder;
import anda.travel.passenger.module.delivery.detail.holder.DeliveryWaitPayHolder;
import anda.travel.passenger.module.intercity.order.needhelp.NeedHelpActivity;
import anda.travel.passenger.module.order.detail.OrderDetailState;
import anda.travel.passenger.module.vo.DriverVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.module.vo.TagVO;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.ConfirmDialog2;
import anda.travel.utils.PreferenceStore;
import anda.travel.view.base.BaseDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeliveryDetailFragment extends BaseFragment implements
        DeliveryDetailContract.DeliveryView {

    /**
     * Last sub-status shown. showOrderInfo seeds it from the order while it is still 0, and always
     * overwrites it with the current order's sub-status at the end.
     */
    public int subStatus;
    private DeliveryWaitPayHolder waitPayHolder;
    private DeliveryWaitDriverHolder waitDriverHolder;
    private DeliveryDetailHolder comeOverHolder;
    private DeliveryConfirmArrivedHolder confirmArrivedHolder;
    private DeliveryDetailCompletedHolder completedHolder;
    private DeliveryCancelHolder cancelHolder;

    @Inject
    DeliveryDetailPresenter presenter;
    @BindView(R.id.img_head_left)
    ImageView mImgHeadLeft;
    @BindView(R.id.tx_head_title)
    TextView mTvHeadTitle;
    private String orderUuid;
    /**
     * Latest order from showOrderInfo; it is null until the first one arrives, and onMessageEvent
     * and the CANCELED title read it.
     */
    private OrderVO order;
    /**
     * Set only by showOrderState and null until then; switching on it while null throws
     * NullPointerException.
     */
    private OrderDetailState orderStatus;//订单Fragment的状态

    @Inject
    public PreferenceStore prefs;
    private boolean initialized = true;

    /**
     * The uuid goes into the fragment arguments and is read back in onAttach, which needs it to be
     * there.
     */
    public static DeliveryDetailFragment newInstance(String orderUuid) {
        Bundle args = new Bundle();
        DeliveryDetailFragment fragment = new DeliveryDetailFragment();
        args.putString("KEY_ORDER_UUID", orderUuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_delivery_order_detail, container, false);
        // Only the header container is bound, so this binding injects just the back button and the
        // title.
        ButterKnife.bind(this, rootView.findViewById(R.id.fl_detail_header));
        initHeader();
        // Registered here and unregistered in onDestroy, so events are still received while the
        // fragment is paused.
        EventBus.getDefault().register(this);

        // All holders share the presenter and this fragment. They must exist before loadData runs,
        // because its results are shown through them.
        waitPayHolder = new DeliveryWaitPayHolder(rootView.findViewById(R.id.delivery_pay),
                presenter, this);
        waitDriverHolder = new DeliveryWaitDriverHolder(rootView.findViewById(R.id.delivery_order_going)
                , presenter, this);
        comeOverHolder = new DeliveryDetailHolder(rootView.findViewById(R.id.rl_come_over),
                presenter, this);
        confirmArrivedHolder = new DeliveryConfirmArrivedHolder(rootView.findViewById(R.id
                .rl_intercity_confirm_arrived), presenter, this);
        completedHolder = new DeliveryDetailCompletedHolder(rootView.findViewById(R.id.rl_taxi_completed),
                presenter, this);
        cancelHolder = new DeliveryCancelHolder(rootView.findViewById(R.id
                .fragment_delivery_order_canceled), presenter, this);
        presenter.loadData();

        return rootView;
    }

    private void initHeader() {
        mImgHeadLeft.setImageResource(R.drawable.nav_icon_back);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection happens here, before onCreateView, because onCreateView passes presenter to
        // every holder and calls loadData on it.
        DaggerDeliveryDetailComponent.builder().appComponent(Application.getAppComponent()).deliveryDetailModule(new DeliveryDetailModule(this)).build().inject(this);

        // The fragment must be created through newInstance. Without arguments, getArguments()
        // returns null and this line throws.
        orderUuid = getArguments().getString("KEY_ORDER_UUID");
        presenter.setOrderUuid(orderUuid);

    }


    @Override
    public void onResume() {
        super.onResume();
        // The subscription follows resume and pause, so updates stop while the screen is not in
        // front; release is called only once, in onDestroy.
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Type 100 carries the chosen pay type as a String. A null pay type passes an empty coupon
        // to the pay panel instead of calling the presenter. Other event types are ignored.
        switch (event.getType()) {
            case 100://支付方式
                String payType = (String) event.getContent();
                if (payType == null) {
                    showCoupon(null, null);
                    return;
                }
                // Requires order to be set already, because the business uuid is read from it.
                presenter.selectPayType(order.getEntBusiUuid(), orderUuid, payType);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusEvent event) {
        // Only type 1 reloads the order; other status events are ignored.
        if (event.type == 1) {
            presenter.refreshOrder();
        }
    }


    @Override
    public void showOrderState(OrderDetailState orderStatus) {
        this.orderStatus = orderStatus;
        // Every holder is hidden first, so at most one panel is visible. States with no case here,
        // such as PAYING, leave all panels hidden.
        hideAllHolders();
        switch (orderStatus) {
            // Waiting to pay and waiting for a match share the pay panel; every later active state
            // uses the driver panel.
            case WAIT_PAY:
            case WAIT_MATCH:
                waitPayHolder.setVisible(true);
                break;
            case WAIT_SET_OFF:
                waitDriverHolder.setVisible(true);
                break;
            case ON_GOING:
                waitDriverHolder.setVisible(true);
                break;
            case CONFIRM_ARRIVED:
                waitDriverHolder.setVisible(true);
                break;
            case COMPLETED:
                waitDriverHolder.setVisible(true);
                break;
            case CANCELED:
                cancelHolder.setVisible(true);
                break;
        }
    }

    private void hideAllHolders() {
        waitPayHolder.setVisible(false);
        waitDriverHolder.setVisible(false);
        comeOverHolder.setVisible(false);
        confirmArrivedHolder.setVisible(false);
        completedHolder.setVisible(false);
        cancelHolder.setVisible(false);
    }

    @Override
    public void showDriverInfo(DriverVO orderTaxiDriverVO) {
        // Driver details go to the driver panel only in the four states where that panel is
        // visible; in any other state they are dropped.
        switch (orderStatus) {
            case WAIT_SET_OFF:
                waitDriverHolder.showDriver(orderTaxiDriverVO);
                break;
            case ON_GOING:
                waitDriverHolder.showDriver(orderTaxiDriverVO);
                break;
            case CONFIRM_ARRIVED:
                waitDriverHolder.showDriver(orderTaxiDriverVO);
                break;
            case COMPLETED:
                waitDriverHolder.showDriver(orderTaxiDriverVO);
                break;
        }
    }

    @Override
    public void showOrderInfo(OrderVO orderVO) {
        this.order = orderVO;
        if (subStatus == 0) {
            subStatus = orderVO.getSubStatus();
        }
        // The header title follows orderStatus, and for ON_GOING and COMPLETED also the order's
        // sub-status. A sub-status with no case keeps the previous title.
        switch (orderStatus) {
            case WAIT_PAY:
                mTvHeadTitle.setText("待支付");
                waitPayHolder.bindOrder(orderStatus, orderVO);
                mImgHeadLeft.setVisibility(View.VISIBLE);
                break;
            case WAIT_MATCH:
                mTvHeadTitle.setText("待接单");
                mImgHeadLeft.setVisibility(View.VISIBLE);
                waitPayHolder.bindOrder(orderStatus, orderVO);
                break;
            case WAIT_SET_OFF:
                mTvHeadTitle.setText("待上门");
                waitDriverHolder.showOrder(orderVO);
                mImgHeadLeft.setVisibility(View.VISIBLE);
                break;
            case ON_GOING:
                int goingSubStatus = orderVO.getSubStatus();
                // The sub-status picks the title. For 20300 and 40200 only the title and the back
                // button change here; the panel is updated after this switch in every case.
                switch (goingSubStatus) {
                    case 20200:
                        mTvHeadTitle.setText("上门中");
                        waitDriverHolder.showOrder(orderVO);
                        mImgHeadLeft.setVisibility(View.VISIBLE);
                        break;
                    case 20300:
                        mTvHeadTitle.setText("待取件");
                        mImgHeadLeft.setVisibility(View.VISIBLE);
                        break;
                    case 20400:
                        mTvHeadTitle.setText("配送中");
                        waitDriverHolder.showOrder(orderVO);
                        mImgHeadLeft.setVisibility(View.VISIBLE);
                        break;
                    case 40200:
                        mTvHeadTitle.setText("已完成");
                        mImgHeadLeft.setVisibility(View.VISIBLE);
                        break;
                }
                waitDriverHolder.showOrder(orderVO);
                break;
            case CONFIRM_ARRIVED:
                mTvHeadTitle.setText("配送中");
                mImgHeadLeft.setVisibility(View.VISIBLE);
                waitDriverHolder.showOrder(orderVO);
                break;
            case COMPLETED:
                switch (orderVO.getSubStatus()) {
                    case 40100:
                        mTvHeadTitle.setText(R.string.evaluating_title);
                        break;
                    case 40200:
                        mTvHeadTitle.setText("已完成");
                        break;
                }
                waitDriverHolder.showOrder(orderVO);
                mImgHeadLeft.setVisibility(View.VISIBLE);
                break;
            case CANCELED:
                // Sub-status 90301 shows the closed title, any other shows the canceled title.
                // This reads the order just stored in the field.
                mTvHeadTitle.setText(order.getSubStatus() == 90301 ?
                        R.string.closed :
                        R.string.canceled);
                cancelHolder.bindOrder(orderVO);
                mImgHeadLeft.setVisibility(View.VISIBLE);
                break;
            // PAYING reuses the pay panel under the wait-for-pickup title, and passes orderStatus
            // to it as WAIT_PAY and WAIT_MATCH do.
            case PAYING:
                mTvHeadTitle.setText("待上门");
                waitPayHolder.bindOrder(orderStatus, orderVO);
                mImgHeadLeft.setVisibility(View.VISIBLE);
                break;
        }

        this.subStatus = orderVO.getSubStatus();

    }

    @Override
    public void showFeeCount(int mFeeCount) {

    }

    @Override
    public void openNeedHelp(String cost) {
        NeedHelpActivity.start(getContext(), cost, 2);
    }



    @Override
    public void pay(PayChannel channel, String couponUuid) {
        // Nothing happens once the view is destroyed. Each channel goes to its own presenter call,
        // and any other channel is ignored.
        if (isViewDestroyed()) return;
        if (channel == PayChannel.BALANCE_PAY) {
            presenter.balancePay(couponUuid);
        } else if (channel == PayChannel.ALI_PAY) {
            presenter.aliPay(couponUuid);
        } else if (channel == PayChannel.WECHAT_PAY) {
            presenter.wechatPay(couponUuid);
        }
    }

    @Override
    public void onPaySuccess() {
        showToast("支付成功");
        // Every successful payment, whatever the route, ends in reloadAfterPay, so the order shown
        // is fetched again.
        presenter.reloadAfterPay();
    }

    @Override
    public void startAliPay(String orderString) {
        AlipayHelper.getInstance().pay(getActivity(), orderString, 1);
    }

    @Override
    public void startWechatPay(WechatEntity wechatPayApp) {
        WechatPayHelper.getInstance(getContext()).pay(wechatPayApp, 1);
    }

    @Override
    public void onFamilyPaySuccess() {
        showToast("亲情账户支付成功");
        presenter.reloadAfterPay();
    }

    @Override
    public void onBankCardPaySuccess() {
        showToast("银行卡支付成功");
        presenter.reloadAfterPay();
    }

    @Override
    public void showTags(List<TagVO> tagVOs) {
        waitDriverHolder.showTags(tagVOs);
    }

    @Override
    public void onEvaluateSuccess(int star, String content, String tags) {
        showToast(getString(R.string.eva_successe));
        mTvHeadTitle.setText(R.string.completed_title);
        waitDriverHolder.onEvaluateSuccess(star, content, tags);
    }

    @Override
    public void showCoupon(String couponUuid, String couponFee) {
        waitPayHolder.setCouponUuid(couponFee, couponUuid);
    }

    @Override
    public void showPayTypes(List<PayTypeEntity> list, boolean show) {
        // Neither the list nor the show flag is passed on; the pay panel is only told to show its
        // pay types.
        waitPayHolder.showPayDialog();
    }

    @Override
    public void resetPayView() {
        waitPayHolder.dismissPayDialog();
    }

    @Override
    public void showCashPayTip(CashPayEntity cashPayEntity) {
        // No entity means no tip. The single button only closes the dialog.
        if (cashPayEntity == null) return;
        new ConfirmDialog2(getContext(), cashPayEntity.getTitle(), cashPayEntity.getContent(),
                "我知道了")
                .setConfirmListener((BaseDialog dialog) -> {
                    dialog.close();
                })
                .show();
    }

    @Override
    public void showFreezeMoneyTip(String money) {
        // The amount is filled into the freeze_money_tip format string. The dialog is marked not
        // cancelable, so its button is the intended way to dismiss it.
        new ConfirmDialog2(getActivity(), null, String.format(getString(R.string.freeze_money_tip),
                money), "确定")
                .setConfirmListener(Dialog::dismiss)
                .cancelable(false)
                .show();
    }

    @Override
    public void stopCountDown() {
        waitPayHolder.dismissPayDialog();
    }

    @Override
    public void showCountDown(Long seconds) {
        // Unboxing makes a null value throw here, unlike updateCountDown, which passes the Long on
        // as it is.
        waitPayHolder.showPayCountdown(seconds.longValue());
    }

    @Override
    public void updateCountDown(Long tick) {
        waitPayHolder.onCountdownTick(tick);
    }

    @Override
    public void refreshDriverView() {
        waitDriverHolder.refresh();
    }

    @Override
    public void openCostDetail(DeliveryFareEntity deliveryFareEntity) {
        CostDetailActivity.start(getContext(), deliveryFareEntity);
    }

    public void showCallPoliceDialog() {
        // Cancel only dismisses the dialog; confirm dismisses it and then asks the presenter to
        // call the police. The dialog is also marked cancelable from outside.
        new ConfirmDialog(getContext(), getString(R.string.call_police_dialog_title),
                getString(R.string.call_police_dialog_content), getString(R.string.cancel),
                getString(R.string.confirm))
                .outsideCancelable(true)
                .cancelable(true)
                .setCancelListener(Dialog::dismiss)
                .setConfirmListener((BaseDialog dialog) -> onCallPoliceConfirmed(dialog))
                .show();
    }

    private void onCallPoliceConfirmed(BaseDialog dialog) {
        dialog.dismiss();
        presenter.callPolice();
    }

    @OnClick(R.id.img_head_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_head_left:
                // The back button closes the hosting activity, not just this fragment.
                getActivity().finish();
            default:
                break;
        }
    }

    public void finishActivity() {
        getActivity().finish();
    }
}
