/*
 * Presents one order's detail screen and hands every action to an injected DetailActionListener
 * presenter. The presenter answers through the SpecialDetailViewCallback methods. setOrderState
 * picks which of four holder panels is visible, and showDriver and showOrder then route data to
 * the panel for that stored state, so the state must arrive first. EventBus events for coupon
 * choice, cost refresh and payment results turn into presenter calls. After a payment event the
 * fragment posts itself as a Runnable to refresh the order three seconds later.
 */
package anda.travel.passenger.module.order.detail.special;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.core.PayChannel;
import anda.travel.passenger.core.WechatPayHelper;
import anda.travel.passenger.data.entity.CashPayEntity;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.passenger.event.MessageEvent;
import anda.travel.passenger.event.PayEvent;
import anda.travel.passenger.event.StatusEvent;
import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodeActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputActivity;
import anda.travel.passenger.module.order.detail.OrderDetailState;
import anda.travel.passenger.module.order.needhelp.NeedHelpActivity;
import anda.travel.passenger.module.vo.BankCardPayVO;
import anda.travel.passenger.module.vo.CostVO;
import anda.travel.passenger.module.vo.DriverVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.module.vo.TagVO;
import anda.travel.passenger.pay.AlipayHelper;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.ConfirmDialog2;
import anda.travel.utils.DateUtils;
import anda.travel.utils.PreferenceStore;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * Implementing Runnable lets the fragment post itself to handler as the delayed refresh after a
 * payment event, and lets onDestroy cancel that same callback.
 */
public class SpecialDetailFragment extends BaseFragment implements SpecialDetailContract.View, Runnable {

    @BindView(R.id.img_head_left)
    ImageView mImgHeadLeft;
    @BindView(R.id.tx_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.fl_detail_header)
    FrameLayout flDetailHeader;

    /**
     * One holder per order phase, each bound to its own panel of the inflated layout and sharing
     * the presenter and this fragment; setOrderState shows exactly one of them for each of the
     * four handled states.
     */
    private SpecialDetailHolder comeOverHolder;
    private SpecialDetailPayHolder payHolder;
    private SpecialDetailCompletedHolder completedHolder;
    private SpecialDetailCancelHolder cancelHolder;

    @Inject
    SpecialDetailPresenter presenter;

    /**
     * Last state pushed by the presenter; showDriver and showOrder switch on it, and a switch on a
     * null enum throws, so it must be set before either is called.
     */
    private OrderDetailState orderState;
    private String orderUuid;
    @Inject
    PreferenceStore preferences;
    private OrderVO order;
    private String selectedCouponUuid;
    /**
     * Starts true so a cost refresh before any coupon event falls back to the order's own coupon;
     * a coupon event with null content turns it false, so later refreshes send an empty coupon id.
     */
    private boolean useCoupon = true;

    /**
     * The uuid travels in the fragment arguments under KEY_ORDER_UUID, which onAttach reads back,
     * so it is still there when the system recreates the fragment.
     */
    public static SpecialDetailFragment newInstance(String uuid) {
        Bundle args = new Bundle();
        SpecialDetailFragment taxiDetailsFragment = new SpecialDetailFragment();
        args.putString("KEY_ORDER_UUID", uuid);
        taxiDetailsFragment.setArguments(args);
        return taxiDetailsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_taxi_detail, container, false);
        // Binding is rooted at the header frame, so only the header fields annotated here are
        // looked up there; each holder binds its own panel.
        ButterKnife.bind(this, rootView.findViewById(R.id.fl_detail_header));
        initBackIcon();
        EventBus.getDefault().register(this);
        // Holders are built before presenter.onCreate so any view callback it triggers already
        // finds them in place.
        comeOverHolder = new SpecialDetailHolder(rootView.findViewById(R.id.rl_come_over), presenter, this);
        payHolder = new SpecialDetailPayHolder(rootView.findViewById(R.id.rl_taxi_paying), presenter, this);
        completedHolder = new SpecialDetailCompletedHolder(rootView.findViewById(R.id.rl_taxi_completed), presenter, this);
        cancelHolder = new SpecialDetailCancelHolder(rootView.findViewById(R.id.rl_taxi_cancel), presenter, this);
        presenter.onCreate();
        return rootView;
    }

    private void initBackIcon() {
        mImgHeadLeft.setImageResource(R.drawable.nav_icon_back);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs in onAttach, before onCreateView, so presenter and preferences are set
        // when the view is built; the module receives this fragment as the view the presenter
        // calls back.
        DaggerSpecialDetailComponent.builder()
                .appComponent(Application.getAppComponent())
                .specialDetailModule(new SpecialDetailModule(this))
                .build()
                .inject(this);
        // Reads the arguments newInstance set, so the fragment must be made through it; the
        // presenter gets the uuid before its onCreate runs in onCreateView.
        orderUuid = getArguments().getString("KEY_ORDER_UUID");
        presenter.setOrderUuid(orderUuid);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with subscribe in onResume, so each resume and pause cycle subscribes and
        // unsubscribes the presenter once.
        presenter.unSubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreateView; removing the pending callback stops run from
        // calling the presenter or touching the loading view after the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        presenter.onDestroy();
        handler.removeCallbacks(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // 100: coupon chosen, 101: cost needs to be fetched again
        if (messageEvent.getType() == 100) {
            // A null content means no coupon is selected, and the cost is then fetched with an
            // empty coupon id.
            selectedCouponUuid = (String) messageEvent.getContent();
            useCoupon = (selectedCouponUuid != null);
            presenter.fetchCost(order.getEntBusiUuid(), orderUuid, selectedCouponUuid != null ? selectedCouponUuid : "");

        } else if (messageEvent.getType() == 101) {
            // Coupon choice for the refetch, traced: after a type 100 with "A" this sends "A";
            // with no coupon event yet it sends the order's coupon uuid, or an empty string if
            // that is null; after a type 100 with null, useCoupon is false and it sends an empty
            // string.
            if (useCoupon) {
                if (selectedCouponUuid != null) {
                    presenter.fetchCost(order.getEntBusiUuid(), orderUuid, selectedCouponUuid);
                } else {
                    presenter.fetchCost(order.getEntBusiUuid(),
                            orderUuid,
                            order.getCouponUuid() == null ? "" : order.getCouponUuid());
                }
            } else {
                presenter.fetchCost(order.getEntBusiUuid(), orderUuid, "");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusEvent statusEvent) {
        // Only type 1 is acted on; other status events are ignored.
        if (statusEvent.type == 1) {
            presenter.onPayCallback();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent payEvent) {
        // Only type 1 is acted on: the pay dialog is closed, loading is shown, and run is posted
        // 3000 ms later to refresh the order and hide the loading view.
        if (payEvent.type == 1) {
            payHolder.dismissPayDialog();
            showLoadingView(false);
            handler.postDelayed(this, 3000);
        }
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new Handler();

    @Override
    public void run() {
        presenter.refreshOrder();
        hideLoadingView();
    }

    @Override
    public void setOrderState(OrderDetailState orderState) {
        this.orderState = orderState;
        switch (orderState) {
            case ON_GOING:
                comeOverHolder.setVisible(true);
                payHolder.setVisible(false);
                completedHolder.setVisible(false);
                cancelHolder.setVisible(false);
                break;

            case PAYING:
                comeOverHolder.setVisible(false);
                payHolder.setVisible(true);
                completedHolder.setVisible(false);
                cancelHolder.setVisible(false);
                break;

            case COMPLETED:
                comeOverHolder.setVisible(false);
                payHolder.setVisible(false);
                completedHolder.setVisible(true);
                cancelHolder.setVisible(false);
                payHolder.dismissPayDialog();
                break;

            case CANCELED:
                comeOverHolder.setVisible(false);
                payHolder.setVisible(false);
                completedHolder.setVisible(false);
                cancelHolder.setVisible(true);
                payHolder.dismissPayDialog();
                break;
            default:
        }
    }

    @Override
    public void showDriver(DriverVO driverInfo) {
        switch (orderState) {
            case ON_GOING:
                comeOverHolder.setDriverInfo(driverInfo);
                break;

            case PAYING:
                payHolder.setDriver(driverInfo);
                break;

            case COMPLETED:
                completedHolder.bindDriver(driverInfo);
                break;
            default:
        }
    }

    @Override
    public void showOrder(OrderVO order) {
        this.order = order;
        long servedTime;
        switch (orderState) {
            case ON_GOING:
                int subStatus = order.getSubStatus();
                switch (subStatus) {
                    case 20100:
                        mTvHeadTitle.setText(R.string.come_over_title);
                        servedTime = order.getDepartTime();
                        String replied = DateUtils.formatDateTime(servedTime);
                        comeOverHolder.showReplied(replied);
                        mImgHeadLeft.setVisibility(View.VISIBLE);
                        break;

                    case 20200:
                        mTvHeadTitle.setText(R.string.come_over_title);
                        comeOverHolder.showComeOver();
                        mImgHeadLeft.setVisibility(View.VISIBLE);
                        break;

                    case 20300:
                        mTvHeadTitle.setText(R.string.arrived_title);
                        comeOverHolder.showArrived();
                        mImgHeadLeft.setVisibility(View.VISIBLE);
                        break;

                    case 20400:
                    case 20500:
                        mTvHeadTitle.setText(R.string.ongoing_title);
                        comeOverHolder.showOnGoing();
                        mImgHeadLeft.setVisibility(View.VISIBLE);
                        break;

                    case 40200:
                        mTvHeadTitle.setText(R.string.complete_title);
                        mImgHeadLeft.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
                // Reached for every ON_GOING sub-status, including unlisted ones that leave title
                // and tip as they were, so the holder's click handlers always see the latest
                // order.
                comeOverHolder.setOrder(order);
                break;

            case PAYING:
                mTvHeadTitle.setText(R.string.paying_title);
                payHolder.setOrder(order);
                mImgHeadLeft.setVisibility(View.VISIBLE);
                break;

            case COMPLETED:
                switch (order.getSubStatus()) {
                    case 40200: // 已评价
                        mTvHeadTitle.setText(R.string.completed_title);
                        break;

                    case 40100: // 待评价
                        mTvHeadTitle.setText(R.string.evaluating_title);
                        break;
                }
                // Other COMPLETED sub-statuses keep whatever title was set before; the order is
                // bound in every case.
                completedHolder.bindOrder(order);
                mImgHeadLeft.setVisibility(View.VISIBLE);
                break;

            case CANCELED:
                // Sub-status 90301 selects the closed title; every other cancelled sub-status
                // shows the canceled title.
                mTvHeadTitle.setText(this.order.getSubStatus() == 90301 ? R.string.closed : R.string.canceled);
                cancelHolder.bindOrder(order);
                mImgHeadLeft.setVisibility(View.VISIBLE);

                break;
        }
    }

    @Override
    public void openNeedHelp(String orderUuid) {
        NeedHelpActivity.start(getContext(), orderUuid);
    }

    @Override
    public void showPayType(PayChannel payChannelEnum, String param, String relationParam, String cardId, String cardNo) {
        if (isFastClick()) {
            return;
        }
        if (payChannelEnum == PayChannel.BALANCE_PAY) { // 余额
            presenter.payByBalance(param);

        } else if (payChannelEnum == PayChannel.ALI_PAY) { // 支付宝
            presenter.payByAlipay(param);

        } else if (payChannelEnum == PayChannel.WECHAT_PAY) { // 微信
            presenter.payByWechat(param);

        } else if (payChannelEnum == PayChannel.KINSHIP_PAY) { // 亲情帐户
            presenter.payByKinship(param, relationParam);

        } else if (payChannelEnum == PayChannel.BANK_PAY) { // 银行卡
            // 需先绑定或已绑定
            if (!TextUtils.isEmpty(cardNo)) {
                // 已绑定
                CardCodeActivity.start(getContext(), new BankCardPayVO(cardNo, order.getUuid(), param, cardId));
            } else {
                // 未绑定
                CardInputActivity.start(getContext());
            }

        } else if (payChannelEnum == PayChannel.CASH_PAY) { // 现金支付
            presenter.payByCash();
        }
    }

    @Override
    public void onPaySuccess() {
        // Each success path refreshes the order so the presenter can push the new state and move
        // the panels along.
        showToast("支付成功");
        presenter.refreshOrder();
    }

    @Override
    public void payByAlipay(String param) {
        AlipayHelper.getInstance().pay(getActivity(), param, 1);
    }

    @Override
    public void payByWechat(WechatEntity param) {
        WechatPayHelper.getInstance(getContext()).pay(param, 1);
    }

    @Override
    public void onKinshipPaySuccess() {
        showToast("亲情账户支付成功");
        presenter.refreshOrder();
    }

    @Override
    public void onBankPaySuccess() {
        showToast("银行卡支付成功");
        presenter.refreshOrder();
    }

    @Override
    public void showTags(List<TagVO> tags) {
        completedHolder.showEvaluatingDialog(tags);
    }

    @Override
    public void onEvaluated(int mScore, String mTagId, String content) {
        // Sets the same title showOrder uses for sub-status 40200 in the COMPLETED state, without
        // waiting for a refresh.
        showToast(getString(R.string.eva_successe));
        mTvHeadTitle.setText(R.string.completed_title);
        completedHolder.onEvaluated(mScore, mTagId, content);
    }

    @Override
    public void showCost(CostVO cost, String des) {
        payHolder.payDialog.setCost(cost, des);
    }

    @Override
    public void showPayTypes(List<PayTypeEntity> payTypes, boolean hasBankCard) {
        payHolder.showPayDialog(payTypes, hasBankCard);
    }

    @Override
    public void refreshPayHolder() {
        payHolder.dismissPayDialog();
    }

    @Override
    public void showCashPay(CashPayEntity cashPayVO) {
        // A null cash-pay result shows nothing; otherwise a one-button dialog displays its title
        // and content and closes on confirm.
        if (cashPayVO == null) {
            return;
        }
        new ConfirmDialog2(getContext(), cashPayVO.getTitle(), cashPayVO.getContent(),
                "我知道了").setConfirmListener(BaseDialog::dismissDialog).show();
    }


    // 确认是否呼叫报警
    void showCallPoliceDialog() {
        // Package-private so SpecialDetailHolder can open it; cancel only dismisses, while confirm
        // dismisses first and then asks the presenter to call the police.
        new ConfirmDialog(getContext(), getString(R.string.call_police_dialog_title),
                getString(R.string.call_police_dialog_content), getString(R.string.cancel), getString(R.string.confirm))
                .setCancelButtonVisible(true).setConfirmButtonVisible(true)
                .setCancelListener(BaseDialog::dismiss).setConfirmListener((BaseDialog dialog) -> {
            dialog.dismiss();
            presenter.callPolice();
        }).show();
    }

    @OnClick({R.id.img_head_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_head_left:
                getActivity().finish();
                break;
        }
    }

    public void finishIfHeadVisible() {
        // Finishes the activity only when the back icon is showing, which showOrder sets in each
        // state branch it handles.
        if (mImgHeadLeft.getVisibility() == View.VISIBLE) {
            getActivity().finish();
        }
    }
}
