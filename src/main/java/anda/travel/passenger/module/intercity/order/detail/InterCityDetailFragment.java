/*
 * Drives the intercity order detail screen, where seven holder panels each cover one order state
 * and the presenter pushes data into them through the view interface. For each update the
 * presenter is expected to call showOrderState first, which records the state and makes only that
 * state's panel visible; showOrder and showDriver then switch on the recorded state to pick the
 * header title and the panel to fill. EventBus messages feed coupon choices and reload requests
 * back to the presenter, and payment choices go from the wait-pay panel through the presenter to
 * the Alipay or WeChat helpers.
 */
package anda.travel.passenger.module.intercity.order.detail;

import anda.travel.passenger.R;
import anda.travel.passenger.pay.AlipayHelper;
import anda.travel.passenger.core.PayChannel;
import anda.travel.passenger.core.WechatPayHelper;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.event.MessageEvent;
import anda.travel.passenger.event.StatusEvent;
import anda.travel.passenger.data.entity.CashPayEntity;
import anda.travel.passenger.data.entity.CouponEntity;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.passenger.module.intercity.order.detail.holder.InterCityConfirmArrivedHolder;
import anda.travel.passenger.module.intercity.order.detail.holder.InterCityDetailCancelHolder;
import anda.travel.passenger.module.intercity.order.detail.holder.InterCityDetailCompletedHolder;
import anda.travel.passenger.module.intercity.order.detail.holder.InterCityWaitDriverHolder;
import anda.travel.passenger.module.intercity.order.detail.holder.InterCityWaitMatchHolder;
import anda.travel.passenger.module.intercity.order.detail.holder.InterCityWaitPayHolder;
import anda.travel.passenger.module.intercity.order.needhelp.NeedHelpActivity;
import anda.travel.passenger.module.order.detail.OrderDetailState;
import anda.travel.passenger.module.vo.DriverVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.module.vo.TagVO;
import anda.travel.passenger.service.socket.PushOrderBean;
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

public class InterCityDetailFragment extends BaseFragment implements InterCityDetailContract.View {

    /**
     * Injected in onAttach; the holders built in onCreateView all receive this same presenter.
     */
    @Inject

    InterCityDetailPresenter presenter;
    @Inject
    public PreferenceStore utils;

    @BindView(R.id.img_head_left)
    ImageView mImgHeadLeft;
    @BindView(R.id.tx_head_title)
    TextView mTvHeadTitle;

    /**
     * Read from the arguments in onAttach and handed to the presenter there, before any view
     * exists.
     */
    private String orderUuid;
    /**
     * Set only by showOrderState; showOrder and showDriver switch on it, and a switch on a null
     * enum throws, so they must not run before the first state arrives.
     */
    private OrderDetailState currentStatus;
    private boolean shouldRefresh = true;
    /**
     * The latest order from showOrder; onMessageEvent reads its business uuid, so a coupon message
     * needs an order to have been shown first.
     */
    private OrderVO order;
    /**
     * Last sub status seen: filled from the first order while still 0, and overwritten at the end
     * of every showOrder.
     */
    public int subStatus;


    private InterCityWaitMatchHolder waitMatchHolder;
    private InterCityWaitPayHolder waitPayHolder;
    private InterCityWaitDriverHolder waitDriverHolder;
    private InterCityDetailHolder detailHolder;
    private InterCityConfirmArrivedHolder confirmArrivedHolder;
    private InterCityDetailCompletedHolder completedHolder;
    private InterCityDetailCancelHolder cancelHolder;

    /**
     * The key must match the one onAttach reads.
     */
    public static InterCityDetailFragment newInstance(String orderUuid) {
        Bundle args = new Bundle();
        InterCityDetailFragment fragment = new InterCityDetailFragment();
        args.putString("KEY_ORDER_UUID", orderUuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_intercity_detail, container, false);
        // Only the header container is bound, so the annotated fields and the back-button click
        // resolve inside it.
        ButterKnife.bind(this, rootView.findViewById(R.id.fl_detail_header));

        setupHeader();

        // Registered here and unregistered in onDestroy; the event handlers use the holders
        // created just below.
        EventBus.getDefault().register(this);
        waitPayHolder = new InterCityWaitPayHolder(rootView.findViewById(R.id.intercity_confirm_pay), presenter, this);
        waitMatchHolder = new InterCityWaitMatchHolder(rootView.findViewById(R.id.intercity_wait_match), presenter, this);
        waitDriverHolder = new InterCityWaitDriverHolder(rootView.findViewById(R.id.intercity_waiting), presenter, this);
        detailHolder = new InterCityDetailHolder(rootView.findViewById(R.id.rl_come_over), presenter, this);
        confirmArrivedHolder = new InterCityConfirmArrivedHolder(rootView.findViewById(R.id.rl_intercity_confirm_arrived), presenter, this);
        completedHolder = new InterCityDetailCompletedHolder(rootView.findViewById(R.id.rl_taxi_completed_intercity), presenter, this);
        cancelHolder = new InterCityDetailCancelHolder(rootView.findViewById(R.id.rl_taxi_cancel), presenter, this);
        // Called once every holder exists, so any view callback it triggers finds them set.
        presenter.onCreate();
        return rootView;
    }

    private void setupHeader() {
        mImgHeadLeft.setImageResource(R.drawable.nav_icon_back);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds the component with this fragment as the view and injects the presenter and
        // preference store.
        DaggerInterCityDetailComponent.builder()
                .appComponent(Application.getAppComponent())
                .interCityDetailModule(new InterCityDetailModule(this))
                .build()
                .inject(this);

        orderUuid = getArguments().getString("KEY_ORDER_UUID");
        presenter.setOrderUuid(orderUuid);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's subscription spans onResume to onPause.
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
        presenter.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Type 100 carries a coupon choice as a String: null clears the coupon on the wait-pay
        // panel, otherwise the presenter loads that coupon for the current order's business uuid.
        if (event.getType() == 100) {
            String message = (String) event.getData();

            if (message == null)
                showCoupon(null);
            else
                presenter.loadCoupon(order.getEntBusiUuid(), orderUuid, message);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusEvent event) {
        // Only type 1 is handled; it reloads the order, and other types are ignored.
        switch (event.type) {

            case 1:
                presenter.reloadOrder();
                break;
        }
    }

    /* Override Methods */


    @Override
    public void showOrderState(OrderDetailState state) {
        currentStatus = state;

        // Every panel is hidden first so only the one for the new state is visible; a state
        // without a case here leaves them all hidden.
        hideAllHolders();
        switch (state) {
            case WAIT_PAY:
                waitPayHolder.setVisible(true);
                break;

            case WAIT_MATCH:
                waitMatchHolder.setVisible(true);
                break;

            case WAIT_SET_OFF:
                waitDriverHolder.setVisible(true);
                break;
            case ON_GOING:
                detailHolder.setVisible(true);
                break;

            case CONFIRM_ARRIVED:
                confirmArrivedHolder.setVisible(true);
                break;

            case COMPLETED:
                completedHolder.setVisible(true);
                break;

            case CANCELED:
                cancelHolder.setVisible(true);
                break;
        }
    }

    private void hideAllHolders() {
        waitPayHolder.setVisible(false);
        waitDriverHolder.setVisible(false);
        detailHolder.setVisible(false);
        confirmArrivedHolder.setVisible(false);
        completedHolder.setVisible(false);
        cancelHolder.setVisible(false);
        waitMatchHolder.setVisible(false);
    }

    @Override
    public void showDriver(DriverVO driverVO) {
        // Only these four states show a driver; in any other state the driver data is dropped.
        switch (currentStatus) {

            case WAIT_SET_OFF:
                waitDriverHolder.setDriverInfo(driverVO);
                break;

            case ON_GOING:
                detailHolder.setDriverInfo(driverVO);
                break;

            case COMPLETED:
                completedHolder.setDriver(driverVO);
                break;

            case CONFIRM_ARRIVED:
                confirmArrivedHolder.bindDriver(driverVO);
        }
    }

    @Override
    public void showOrder(OrderVO orderVO) {
        order = orderVO;

        // The field is 0 only before the first order, when it takes this order's value; after the
        // switch it is set again in every case.
        if (subStatus == 0)
            subStatus = order.getSubStatus();

        switch (currentStatus) {

            case WAIT_PAY:
                mTvHeadTitle.setText(R.string.paying_title);
                waitPayHolder.bindOrder(order);

                mImgHeadLeft.setVisibility(View.VISIBLE);
                break;

            case WAIT_MATCH:
                mTvHeadTitle.setText(R.string.dispatch_title);
                waitMatchHolder.setOrderInfo(order);
                mImgHeadLeft.setVisibility(View.VISIBLE);
                break;

            case WAIT_SET_OFF:
                mTvHeadTitle.setText(R.string.wait_set_off_2);
                waitDriverHolder.setOrderInfo(order);
                mImgHeadLeft.setVisibility(View.VISIBLE);
                break;

            case ON_GOING:
                // the header follows the sub status of the ongoing order
                int subStatus = orderVO.getSubStatus();
                // Sub status 20500 leaves the header untouched, as does any code not listed here.
                switch (subStatus) {
                    case 20200: {
                        mTvHeadTitle.setText("待接驾");
                        detailHolder.showComeOverTip();
                        mImgHeadLeft.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 20300: {
                        mTvHeadTitle.setText(R.string.arrived_title);
                        mImgHeadLeft.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 20400: {
                        mTvHeadTitle.setText(R.string.ongoing_title);
                        detailHolder.showOnGoingTip();
                        mImgHeadLeft.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 20500: {

                        break;
                    }
                    case 40200: {
                        mTvHeadTitle.setText(R.string.complete_title);
                        mImgHeadLeft.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                // The ongoing panel gets the order whatever its sub status.
                detailHolder.setOrder(orderVO);

                break;

            case CONFIRM_ARRIVED:
                mTvHeadTitle.setText(R.string.arrived_dest);
                mImgHeadLeft.setVisibility(View.VISIBLE);
                confirmArrivedHolder.bindOrder(orderVO);
                break;

            case COMPLETED:
                int subCompletedStatus = orderVO.getSubStatus();
                // The completed title is set only for sub statuses 40100 and 40200; other codes
                // keep the previous header text.
                switch (subCompletedStatus) {
                    case 40100:
                    case 40200:
                        mTvHeadTitle.setText(R.string.completed_title);
                        break;
                }
                completedHolder.setOrder(orderVO);
                mImgHeadLeft.setVisibility(View.VISIBLE);
                break;

            case CANCELED:
                // Sub status 90301 selects the closed title; every other cancelled order shows the
                // canceled title.
                mTvHeadTitle.setText(order.getSubStatus() == 90301 ? R.string.closed : R.string.canceled);
                cancelHolder.bindOrder(orderVO);
                mImgHeadLeft.setVisibility(View.VISIBLE);
                break;

            // Paying reuses the wait-pay panel and its title.
            case PAYING:
                mTvHeadTitle.setText(R.string.paying_title);
                waitPayHolder.bindOrder(orderVO);

                mImgHeadLeft.setVisibility(View.VISIBLE);
                break;
        }

        subStatus = orderVO.getSubStatus();
    }

    @Override
    public void openNeedHelp(String orderId) {
        NeedHelpActivity.start(getContext(), orderId, 1);
    }

    @Override
    public void onPaymentSelected(PayChannel payChannel, String payToken) {
        // isFastClick drops a repeated tap so one choice does not start two payments; channels
        // other than balance, Alipay and WeChat are ignored.
        if (isFastClick()) return;
        if (payChannel == PayChannel.BALANCE_PAY)
            presenter.payByBalance(payToken);
        else if (payChannel == PayChannel.ALI_PAY)
            presenter.payByAli(payToken);
        else if (payChannel == PayChannel.WECHAT_PAY)
            presenter.payByWechat(payToken);
    }

    @Override
    public void onPaySuccess() {
        showToast("支付成功");
        // Each success path (this one, family account and bank card) shows its own toast and then
        // hands over to presenter.onPaySuccess.
        presenter.onPaySuccess();
    }

    @Override
    public void startPayment(String payToken) {
        // The presenter supplies the token; the helper opens Alipay from the host activity.
        AlipayHelper.getInstance().pay(getActivity(), payToken, 1);
    }

    @Override
    public void payWithWechat(WechatEntity wechat) {
        WechatPayHelper.getInstance(getContext()).pay(wechat, 1);
    }

    @Override
    public void onIntimatePaySuccess() {
        showToast("亲情账户支付成功");
        presenter.onPaySuccess();
    }

    @Override
    public void onBankCardPaySuccess() {
        showToast("银行卡支付成功");
        presenter.onPaySuccess();
    }

    @Override
    public void showTags(List<TagVO> tags) {
        completedHolder.showEvaluatingDialog(tags);
    }

    @Override
    public void onEvaluated(int level, String rateContentName, String rateField) {


        // After a rating the header switches to the completed title and the panel shows the
        // submitted level and text.
        showToast(getString(R.string.eva_successe));
        mTvHeadTitle.setText(R.string.completed_title);
        completedHolder.setEvaluated(level, rateContentName, rateField);
    }

    @Override
    public void showCoupon(CouponEntity couponEntity) {
        // onMessageEvent calls this with null to clear the selected coupon.
        waitPayHolder.setCoupon(couponEntity);
    }

    @Override
    public void showPayTypes(List<PayTypeEntity> payTypeList, boolean enableCoupon) {
        waitPayHolder.showPayTypes(payTypeList);

    }

    @Override
    public void onPayCancelled() {
        // A cancelled payment closes the panel's pay dialog.
        waitPayHolder.hidePayDialog();
    }

    @Override
    public void showCashPayDialog(CashPayEntity cashPayEntity) {

        // A null entity shows nothing.
        if (cashPayEntity == null) return;
        new ConfirmDialog2(getContext(), cashPayEntity.getTitle(),
                cashPayEntity.getContent(), "我知道了")
                .setConfirmListener(dialog -> dialog.close())
                .show();
    }

    @Override
    public void showFreezeMoneyDialog(String freezeMoney) {
        // The dialog cannot be cancelled, so it closes only through its confirm button, which
        // dismisses it.
        new ConfirmDialog2(getActivity(), null,
                String.format(getString(R.string.freeze_money_tip), freezeMoney),
                "确定")
                .setConfirmListener(Dialog::dismiss).cancelable(false).show();

    }

    /* 待支付 */
    @Override
    public void showWaitPay() {
        waitPayHolder.showCancelledDialog();
    }

    @Override
    public void setPayAmount(Long costFee) {
        // The first amount goes to the panel's showPayCountdown; later ones arrive through
        // setPayAmountBoxed and go to updateCountdown.
        waitPayHolder.showPayCountdown(costFee);
    }

    @Override
    public void setPayAmountBoxed(Long payAmount) {
        waitPayHolder.updateCountdown(payAmount);
    }
    /* 待支付 ========== */

    /* 待司机啊接单 */
    @Override
    public void showWaitingForDriver() {
        waitDriverHolder.showDriverAcceptDialog();
    }
    /* 待司机啊接单 ============*/


    /* 行程中 */
    @Override
    public void updateOngoingProgress(int progress) {
        // The progress value is passed straight to the ongoing panel's countdown tip.
        detailHolder.showCountdownTip(progress);
    }
    /* 行程中 ====== */

    @Override
    public void showPushMessage(PushOrderBean pushOrderBean) {
        // The push's type text is the title and its content the body; the button only dismisses.
        new ConfirmDialog2(getContext(), pushOrderBean.getTypeStr(),
                pushOrderBean.getContent(),
                getString(R.string.continue_know))
                .setConfirmListener(Dialog::dismiss).show();
    }

    public void showCallPoliceDialog() {
        // Cancel or a tap outside just closes the dialog; confirm goes through
        // onCallPoliceConfirmed.
        new ConfirmDialog(getContext(), getString(R.string.call_police_dialog_title),
                getString(R.string.call_police_dialog_content), getString(R.string.cancel),
                getString(R.string.confirm)).outsideCancelable(true).cancelable(true)
                .setCancelListener(Dialog::dismiss)
                .setConfirmListener((dialog) -> onCallPoliceConfirmed(dialog))
                .show();
    }

    //报警confirm
    private void onCallPoliceConfirmed(BaseDialog dialog) {
        // The dialog is dismissed before the presenter places the police call.
        dialog.dismiss();
        presenter.callPolice();
    }

    @OnClick({R.id.img_head_left})
    public void onClick(View view) {
        // The back arrow finishes the host activity, as closePage does.
        switch (view.getId()) {
            case R.id.img_head_left:
                getActivity().finish();
                break;
        }

    }

    public void closePage() {
        getActivity().finish();
    }
}
