/*
 * Runs the special-car home screen: it builds three holders over the home, confirm and waiting
 * sub-layouts and implements the view contract by passing each presenter call to the matching
 * holder, or to MainActivity for dialogs. All three holders share the one injected presenter, so
 * Dagger injection in onAttach must run before onCreateView builds them. changeStage keeps exactly
 * one holder visible. The presenter subscribes in onResume and unsubscribes in onStop, while
 * EventBus registration lasts from onCreateView to onDestroyView. A type 10000 message sets
 * needRefresh, and the next onResume at the HOME stage uses it up by relocating.
 */
package anda.travel.passenger.module.home.special;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.CarTypeEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.entity.TagEntity;
import anda.travel.passenger.event.MessageEvent;
import anda.travel.passenger.event.SocketCommandEvent;
import anda.travel.passenger.module.home.HomeStage;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.order.detail.OrderDetailActivity;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.module.vo.PassengerVO;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**首页 专车 fragment
 */
public class SpecialHomeFragment extends BaseFragment implements SpecialHomeContract.HomeView {

    /**
     * Filled in onAttach; each holder keeps this reference when it is built in onCreateView, so
     * injection has to come first.
     */
    @Inject
    SpecialHomePresenter presenter;

    private SpecialHomeHolder homeHolder;//首页holder
    private SpecialConfirmHolder confirmHolder;//确认下单界面holder
    private SpecialWaitingHolder waitingHolder;//叫车中holder
    /**
     * Set or cleared by onSocketEvent(MessageEvent); read and reset in onResume, but only while
     * the stage is HOME, so the flag survives resumes at other stages.
     */
    private boolean needRefresh;

    @BindView(R.id.ll_loading_view)
    LinearLayout ll_loading_view;
    @BindView(R.id.loading_view)
    AVLoadingIndicatorView loading_view;

    public static SpecialHomeFragment newInstance() {
        Bundle args = new Bundle();
        SpecialHomeFragment fragment = new SpecialHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is not declared here, so it comes from BaseFragment; the holders below look up
        // their sub-layouts inside it.
        rootView = inflater.inflate(R.layout.fragment_special_home, container, false);
        // Binds only this fragment's own fields, the loading views; each holder binds its own
        // widgets to its sub-layout.
        ButterKnife.bind(this, rootView);
        homeHolder = new SpecialHomeHolder(rootView.findViewById(R.id.rl_home_lay), presenter, this);
        confirmHolder = new SpecialConfirmHolder(rootView.findViewById(R.id.rl_confirm_lay), presenter, this);
        waitingHolder = new SpecialWaitingHolder(rootView.findViewById(R.id.rl_waiting_lay), presenter, this);
        // Paired with unregister in onDestroyView, so socket events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds the component with the app-wide component and a module wrapping this fragment as
        // the view, then injects presenter.
        DaggerSpecialHomeComponent
                .builder()
                .appComponent(Application.getAppComponent())
                .specialHomeModule(new SpecialHomeModule(this))
                .build()
                .inject(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume; the matching unsubscribe is in onStop, not onPause.
        presenter.subscribe();
        // Relocates once after a long gap, then clears the flag so later resumes do not relocate
        // again.
        if (needRefresh && presenter.repository.getHomeStage() == HomeStage.HOME) {
            needRefresh = false;
            presenter.relocate();
        }
        // Restarted on every resume and stopped in onPause, so the waiting animation never runs
        // while the fragment is paused.
        waitingHolder.startWaitingAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        waitingHolder.stopWaitingAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unsubscribe();
    }



    @Override
    public void onAddressCleared(AddressVO addressVO) {

    }

    @Override
    public void changeStage(HomeStage stage) {
        // Any stage other than CONFIRM or WAITING falls back to the home panel.
        switch (stage) {
            case HOME:
                showHome();
                break;
            case CONFIRM:
                showConfirm();
                break;
            case WAITING:
                showWaiting();
                break;
            default:
                showHome();
                break;
        }
    }

    /**
     * Each show method sets all three holders, so a switch never leaves two panels visible.
     */
    private void showHome() {
        homeHolder.setVisible(true);
        confirmHolder.setVisible(false);
        waitingHolder.setWaitingVisible(false);
    }

    private void showConfirm() {
        homeHolder.setVisible(false);
        confirmHolder.setVisible(true);
        waitingHolder.setWaitingVisible(false);
    }

    private void showWaiting() {
        homeHolder.setVisible(false);
        confirmHolder.setVisible(false);
        waitingHolder.setWaitingVisible(true);
    }

    @Override
    public void showOriginAddress(AddressVO addressVO) {
        homeHolder.showAddress(addressVO);
    }

    @Override
    public void showTime(long time) {
        // The same time goes to both holders so the home time label and the confirm booking time
        // match.
        homeHolder.showTime(time);
        confirmHolder.setBookTime(time);
    }

    @Override
    public void setExpanded(boolean isReservation) {
        // One flag drives both the home tab and its animation and the confirm screen's tab.
        homeHolder.setExpanded(isReservation);
        confirmHolder.setTabSelection(isReservation);
    }

    @Override
    public void showPassenger(PassengerVO passengerVO) {
        confirmHolder.onPassengerChanged(passengerVO);
    }

    @Override
    public void showWaitingStatus(int status) {
        // 展示等待界面
        waitingHolder.showWaitingTime(status);
    }

    @Override
    public void resetWaiting() {
        waitingHolder.stopCountdown();
    }

    @Override
    public void cancelWaiting() {
        waitingHolder.showNoResponseDialog();
    }

    @Override
    public void openOrderDetail(String uuid) {
        // Opens the order detail screen for the given order uuid, using this fragment's context.
        OrderDetailActivity.start(getContext(), uuid);
    }

    @Override
    public void showCarTypes(List<CarTypeEntity> carTypeEntities) {
        confirmHolder.setCarTypes(carTypeEntities);
    }

    @Override
    public void showFareEstimate(double fare, double discount, boolean isLogin,
                                            String carTypeUuid, FareEntity fareEntity) {
        confirmHolder.showEstimate(fare, discount, isLogin, carTypeUuid, fareEntity);
    }

    @Override
    public void showFare(FareEntity fareEntity) {
        confirmHolder.showNoEstimate(fareEntity);
    }

    @Override
    public void resetConfirm() {
        confirmHolder.resetSelection();
    }

    @Override
    public void setDestAddress(String destName) {
        homeHolder.setDestHint(destName);
    }

    @Override
    public void setOriginText(String text) {
        homeHolder.setOriginHint(text);
    }

    @Override
    public void refreshWaiting() {
        waitingHolder.showNoDriverDialog();
    }

    @Override
    public void showConfirmMessage(boolean isEnable, String text) {
        // Passes the enabled state and label on to the confirm screen's call button.
        confirmHolder.setCallButtonText(isEnable, text);

    }

    @Override
    public void hideConfirm() {
        confirmHolder.showValuationError();
    }

    @Override
    public void showBusiness(BusinessEntity businessEntity, boolean hasAirport) {
        confirmHolder.setBusinesses(businessEntity, hasAirport);
    }

    @Override
    public void showTags(ArrayList<TagEntity> commonTags, ArrayList<String> commonRemarks) {
        confirmHolder.showRemarkDialog(commonTags, commonRemarks);
    }

    @Override
    public void showPayingOrderDialog(String uuid, boolean isCity) {
        // Only works when the host is MainActivity; under any other host the call does nothing.
        if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).showPayingOrderDialog(uuid, isCity);
        }
    }

    @Override
    public void showWaitingOrderDialog(String uuid, boolean isCity) {
        if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).showWaitingOrderDialog(uuid, isCity);
        }
    }

    @Override
    public void finishConfirm() {
        confirmHolder.clearAll();
    }

    @Override
    public void expandHome() {
        homeHolder.expandRoot();
    }

    @Override
    public void setLocating(boolean isLocating) {
        homeHolder.setOriginLocating(isLocating);
    }

    @Override
    public void showOrder(OrderEntity orderEntity) {
        // 显示等待司机接单 界面
        waitingHolder.showOrder(orderEntity);
    }


    /**
     * Despite the name, this opens MainActivity's recharge dialog with the result text.
     */
    @Override
    public void showMainToast(String result) {
        if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).showRechargeDialog(result);
        }
    }

    @Override
    public void showLoading(boolean showLoadingLayout) {
        // The container and the indicator are both made visible before the indicator is shown.
        ll_loading_view.setVisibility(View.VISIBLE);
        loading_view.setVisibility(View.VISIBLE);
        loading_view.show();
    }

    @Override
    public void hideLoading() {
        // Stops the indicator first, then removes the whole loading container from layout.
        loading_view.hide();
        ll_loading_view.setVisibility(View.GONE);
    }

    /**
     * Public, so the host can ask the presenter to reload.
     */
    public void retryLoad() {
        presenter.reload();
    }

    /**
     * 类型为 10000 的推送：距记录时间超过半小时，则标记回到首页时刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketEvent(MessageEvent event) {
        // Only type 10000 is handled. If the repository or its record time is null, needRefresh is
        // left as it was.
        if (event.getType() == 10000) {
            if (presenter.repository != null && presenter.repository.getRecordTime() != null) {
                // The threshold is 30*60*1000 = 1,800,000 ms. A record 1,000,000 ms old clears the
                // flag, and one 2,000,000 ms old sets it.
                if ((System.currentTimeMillis() - presenter.repository.getRecordTime()) >= 30 * 60 * 1000) {
                    KLog.e("" + (System.currentTimeMillis() - presenter.repository.getRecordTime().longValue()));
                    needRefresh = true;
                } else {
                    needRefresh = false;
                }
            }
        }
    }

    /**
     * 开始 和 取消 定位的操作
     *
     * @param event socket command event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketEvent(SocketCommandEvent event) {
        // Command 13 clears the home holder's locating flag. Command 14 asks the presenter for a
        // location and sets the flag, which blocks destination selection. All other commands are
        // ignored.
        switch (event.command) {
            case 13:
                // 取消定位
                setLocating(false);
                break;
            case 14:
                // 开始定位
                presenter.requestLocation(true);
                setLocating(true);
                break;
            default:
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView; without it EventBus would keep a reference to
        // this fragment after its view is gone.
        EventBus.getDefault().unregister(this);
    }

}
