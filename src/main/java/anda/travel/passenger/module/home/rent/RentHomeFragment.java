/*
 * Hosts the rental home screen as the view that the injected HomePresenter drives: each
 * HomeContract.HomeView call is forwarded to one of three holders, built over sub-layouts of one
 * inflated layout, for the address and time panel, the confirm panel and the waiting panel.
 * applyState shows exactly one of those panels for a HomeStage. Lifecycle callbacks pass on to the
 * presenter, and EventBus events handled on the main thread set a reload flag or the holder's
 * locating flag. Injection runs in onAttach, which Android calls before onCreateView, so the
 * presenter already exists when the holders receive it.
 */
package anda.travel.passenger.module.home.rent;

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

public class RentHomeFragment extends BaseFragment implements HomeContract.HomeView {

  /**
   * Overlay shown by showLoading and hidden by hideLoading; the views are assigned by ButterKnife
   * when onCreateView binds rootView.
   */
  @BindView(R.id.ll_loading_view)
  LinearLayout ll_loading_view;
  @BindView(R.id.loading_view)
  AVLoadingIndicatorView loading_view;
  @Inject
  HomePresenter presenter;
  /**
   * 记录是否需要刷新数据
   */
  private boolean needReload;
  /**
   * Created in onCreateView, so every view method below needs onCreateView to have run first or it
   * throws a NullPointerException.
   */
  private RentHomeHolder homeHolder;
  private RentConfirmHolder confirmHolder;
  private RentWaitingHolder waitingHolder;

  public static RentHomeFragment newInstance() {
    Bundle args = new Bundle();
    RentHomeFragment fragment = new RentHomeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_special_home, container, false);
    ButterKnife.bind(this, rootView);

    // All three holders share the same presenter and fragment, so a user action in any panel goes
    // through the one presenter.
    homeHolder = new RentHomeHolder(rootView.findViewById(R.id.rl_home_lay), presenter, this);
    confirmHolder = new RentConfirmHolder(rootView.findViewById(R.id.rl_confirm_lay), presenter, this);
    waitingHolder = new RentWaitingHolder(rootView.findViewById(R.id.rl_waiting_lay), presenter, this);
    // Registered here and unregistered in onDestroyView, so events are received only while the
    // view exists and the holders are set.
    EventBus.getDefault().register(this);
    return rootView;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Builds the Dagger component with a HomeModule wrapping this fragment and fills the @Inject
    // presenter field.
    DaggerHomeComponent.builder().appComponent(Application.getAppComponent())
        .homeModule(new HomeModule(this))
        .build().inject(this);
  }


  @Override
  public void onResume() {
    super.onResume();

    presenter.resume();
    // Relocates only when a reload was flagged and the stage is HOME; the flag is cleared first,
    // so one stale period causes one locate call, and in any other stage the flag stays set until
    // a later resume on HOME.
    if (needReload && presenter.repository.getHomeStage() == HomeStage.HOME) {
      needReload = false;
      presenter.locate();
    }
    // Paired with stopWaitAnimation in onPause, so the waiting animation runs only while the
    // fragment is resumed.
    waitingHolder.startWaitAnimation();
  }

  @Override
  public void onPause() {
    super.onPause();
    waitingHolder.stopWaitAnimation();
  }

  @Override
  public void onStart() {
    super.onStart();
    presenter.start();
  }

  @Override
  public void onStop() {
    super.onStop();
    presenter.stop();
  }

  /**
   * Any stage other than CONFIRM or WAITING falls back to the home panel, so exactly one panel is
   * visible after each call.
   */
  @Override
  public void applyState(HomeStage stage) {
    switch (stage) {
      case HOME:
        showHomeState();
        break;
      case CONFIRM:
        showConfirmState();
        break;
      case WAITING:
        showWaitingState();
        break;
      default:
        showHomeState();
    }
  }

  private void showHomeState() {
    homeHolder.setVisible(true);
    confirmHolder.setRootVisible(false);
    waitingHolder.setWaitingVisible(false);
  }

  private void showConfirmState() {
    homeHolder.setVisible(false);
    confirmHolder.setRootVisible(true);
    waitingHolder.setWaitingVisible(false);
  }

  private void showWaitingState() {
    homeHolder.setVisible(false);
    confirmHolder.setRootVisible(false);
    waitingHolder.setWaitingVisible(true);
  }

  @Override
  public void setOriginAddress(AddressVO address) {
    homeHolder.setOrigin(address);
  }

  @Override
  public void clearOriginAddress(AddressVO address) {
  }

  /**
   * The chosen time is pushed to both panels so the home time label and the confirm panel's
   * booking time stay in step.
   */
  @Override
  public void setTime(long time) {
    homeHolder.setTimeValue(time);
    confirmHolder.setBookTime(time);
  }

  /**
   * isBooking true selects tab 1 and false selects tab 0 on the home panel, and the confirm
   * panel's tab is set the same way.
   */
  @Override
  public void setTabMode(boolean isBooking) {
    homeHolder.setTab(isBooking);
    confirmHolder.selectTab(isBooking);
  }

  @Override
  public void setPassenger(PassengerVO passenger) {
    confirmHolder.onPassengerChanged(passenger);
  }

  @Override
  public void setWaitingStatus(int status) {
    waitingHolder.updateWaitingTime(status);
  }

  @Override
  public void showWaiting() {
    waitingHolder.showNoResponseDialog();
  }

  @Override
  public void hideWaiting() {
    waitingHolder.showRecallCountdown();
  }

  @Override
  public void openOrderDetail(String orderId) {
    OrderDetailActivity.start(getContext(), orderId);
  }

  @Override
  public void setCarTypes(List<CarTypeEntity> carTypes) {
    confirmHolder.setCarTypes(carTypes);
  }

  @Override
  public void setFareEstimate(double fare, double coupon, boolean isLogin, String carTypeUuid, FareEntity entity) {
    confirmHolder.showFare(fare, coupon, isLogin, carTypeUuid, entity);
  }

  @Override
  public void setFare(FareEntity fare) {
    confirmHolder.setFare(fare);
  }

  @Override
  public void clearConfirm() {
    confirmHolder.resetIndexes();
  }

  @Override
  public void setDestHint(String message) {
    homeHolder.setDestHint(message);
  }

  @Override
  public void setOriginHint(String message) {
    homeHolder.setOriginHint(message);
  }

  @Override
  public void resetWaiting() {
    waitingHolder.showNoDriverDialog();
  }

  @Override
  public void setConfirmMessage(boolean visible, String message) {
    confirmHolder.showCallButton(visible, message);
  }

  @Override
  public void resetConfirm() {
    confirmHolder.showValuationError();
  }

  @Override
  public void setBusiness(BusinessEntity business, boolean isCanUseBasic) {
    confirmHolder.setBusiness(business, isCanUseBasic);
  }

  @Override
  public void setTags(ArrayList<TagEntity> data, ArrayList<String> remark) {
    confirmHolder.showRemarkDialog(data, remark);
  }

  /**
   * Dialog calls reach the activity only when the fragment's context is a MainActivity; otherwise
   * nothing is shown.
   */
  @Override
  public void showWaitingOrderDialog(String orderId, boolean isCity) {
    if (getContext() instanceof MainActivity) {
      ((MainActivity) getContext()).showWaitingOrderDialog(orderId, isCity);
    }
  }

  @Override
  public void showPayingOrderDialog(String orderId, boolean isCity) {
    if (getContext() instanceof MainActivity) {
      ((MainActivity) getContext()).showPayingOrderDialog(orderId, isCity);
    }
  }

  @Override
  public void cancelConfirm() {
    confirmHolder.clearAll();
  }

  @Override
  public void refreshHome() {
    homeHolder.refreshLocate();
  }

  @Override
  public void setLocating(boolean isLocating) {
    homeHolder.setLocatingFlag(isLocating);
  }

  @Override
  public void setOrder(OrderEntity order) {
    waitingHolder.showOriginAddress(order);
  }

  @Override
  public void showMainMessage(String message) {
    if (getContext() instanceof MainActivity) {
      ((MainActivity) getContext()).showRechargeDialog(message);
    }
  }

  @Override
  public void showLoading(boolean isShowCenter) {
    ll_loading_view.setVisibility(View.VISIBLE);
    loading_view.setVisibility(View.VISIBLE);
    loading_view.show();
  }

  @Override
  public void hideLoading() {
    loading_view.hide();
    ll_loading_view.setVisibility(View.GONE);
  }

  public void reloadData() {
    presenter.reloadData();
  }

  /**
   * For events of type 10000, compares the current time with the repository's record time.
   * Example: a record time 1,800,000 ms (30 × 60 × 1000) or more in the past sets needReload;
   * 1,799,999 ms clears it. With no repository or no record time the flag keeps its value.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSocketEvent(MessageEvent event) {
    if (event.getType() == 10000) {
      if (presenter.repository != null && presenter.repository.getRecordTime() != null) {
        if (System.currentTimeMillis() - presenter.repository.getRecordTime() >= 30 * 60 * 1000) {
          KLog.e("" + (System.currentTimeMillis() - presenter.repository.getRecordTime()));
          needReload = true;
        } else {
          needReload = false;
        }
      }


    }
  }

  /**
   * Command 13 clears the home panel's locating flag; command 14 asks the presenter to refresh the
   * location and then sets the flag, which makes the destination field show a wait toast. Other
   * commands are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSocketEvent(SocketCommandEvent event) {
    switch (event.command) {
      case 13:
        setLocating(false);
        break;
      case 14:
        presenter.refreshLocation(true);
        setLocating(true);
        break;
      default:
        break;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }
}
