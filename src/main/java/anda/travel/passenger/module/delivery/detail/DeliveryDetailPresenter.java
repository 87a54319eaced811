/*
 * Drives the parcel order detail screen. loadData fetches the order, and also the rating tags the
 * first time the order waits for a rating. showOrder then maps the order to an OrderDetailState,
 * fills the view and restarts the pay countdown. Coupon choice, cancel, recall, confirm receipt
 * and rating reload the order on success, as do pushes for this order and returning to the screen
 * after a first load. Requests share one CompositeSubscription that release clears. setOrderUuid
 * must run before loadData or before any push arrives.
 */
package anda.travel.passenger.module.delivery.detail;

import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.data.delivery.DeliveryRepository;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.event.LocationEvent;
import anda.travel.passenger.module.order.detail.OrderDetailState;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.module.vo.TagVO;
import anda.travel.passenger.service.socket.PushOrderBean;
import anda.travel.utils.MoneyUtils;
import anda.travel.utils.NetworkUtils;
import anda.travel.utils.PreferenceStore;
import anda.travel.utils.RxSchedulers;

import com.amap.api.location.AMapLocation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * A parcel order's detail: loads the order, shows its state, counts down the time left to pay,
 * pays, rates, cancels and reloads on the order's pushes while the screen is in front.
 */
public class DeliveryDetailPresenter {

    /** Holders read the sign-in token from it. */
    public final PreferenceStore sp;

    private final DeliveryDetailContract.DeliveryView view;
    private final DeliveryRepository repository;
    private final AlarmApi alarmApi;
    private final LocationManager locationManager;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Kept apart from subscriptions so that each showOrder can stop only the old countdown without
     * cancelling requests still in flight.
     */
    private Subscription countdown;
    private String orderUuid;
    /**
     * Set by the first successful showOrder. Until then subscribe only registers for pushes and
     * does not load.
     */
    private boolean loaded;
    /**
     * Fetched once and then reused. It stays null if the fetch fails, so the next load that finds
     * the order awaiting a rating tries again.
     */
    private List<TagVO> rateTags;

    @Inject
    public DeliveryDetailPresenter(DeliveryDetailContract.DeliveryView view, DeliveryRepository repository,
                                   AlarmApi alarmApi, LocationManager locationManager, PreferenceStore sp) {
        this.view = view;
        this.repository = repository;
        this.alarmApi = alarmApi;
        this.locationManager = locationManager;
        this.sp = sp;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    /** Loads the order, with the rating tags once it waits for a rating (so they are there when the panel shows). */
    public void loadData() {
        // The order stays the emitted value on both branches: map swaps the fetched tags back for
        // the order, and onErrorReturn lets a failed tag request still show the order, only
        // without tags. Each call adds a new subscription and earlier loads are not cancelled, so
        // results reach showOrder in the order they arrive.
        subscriptions.add(repository.getOrderDetail(orderUuid)
                .flatMap(order -> awaitsRating(order) && rateTags == null
                        ? repository.getRateTags().doOnNext(tags -> rateTags = tags).map(tags -> order)
                                .onErrorReturn(e -> order)
                        : Observable.just(order))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showOrder, this::showError));
    }

    private static boolean awaitsRating(OrderVO order) {
        // Both values must match. For example, main status 4 with any other sub status fetches and
        // shows no tags.
        return order.getMainStatus() == 4 && order.getSubStatus() == 40100;
    }

    public void refreshOrder() {
        loadData();
    }

    public void reloadAfterPay() {
        loadData();
    }

    /** Follows the order's pushes; coming back to the screen reloads it (it may have changed meanwhile). */
    public void subscribe() {
        // EventBus throws when a subscriber registers twice, and subscribe runs on every return to
        // the screen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (loaded) {
            loadData();
        }
    }

    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    public void release() {
        // clear cancels pending requests but leaves the composite usable, so later loads can still
        // be added.
        subscriptions.clear();
        stopCountdown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPush(PushOrderBean push) {
        // Pushes for other orders are ignored. orderUuid must be set by now, since equals is
        // called on it.
        if (orderUuid.equals(push.getOrderUuid())) {
            loadData();
        }
    }

    private void showOrder(OrderVO order) {
        loaded = true;
        // The state goes to the view first so the screen can switch its layout before the order
        // and driver cards are filled.
        OrderDetailState state = stateOf(order);
        view.showOrderState(state);
        view.showOrderInfo(order);
        if (order.getDriver() != null) {
            view.showDriverInfo(order.getDriver());
        }
        // The old timer stops on every show so a reload never runs two timers. A new one starts
        // only while payment is still awaited with time left.
        stopCountdown();
        if (state == OrderDetailState.WAIT_PAY && order.getCountdown() > 0) {
            startPayCountdown(order.getCountdown());
        }
        // Tags are passed only when cached. If the tag request failed, the view gets no tags.
        if (awaitsRating(order) && rateTags != null) {
            view.showTags(rateTags);
        }
    }

    /** Main status 1 waiting (paid or not), 2 with a driver, 3 delivered, 4 received, 9 cancelled. */
    static OrderDetailState stateOf(OrderVO order) {
        // For example, main 1 with payStatus 1 gives WAIT_MATCH, while payStatus null or any other
        // value gives WAIT_PAY. Main 2 with sub 20100 gives WAIT_SET_OFF and any other sub gives
        // ON_GOING. Any main status other than 1 to 4, such as 9, gives CANCELED.
        switch (order.getMainStatus()) {
            case 1:
                // payStatus is boxed and compared to null first, because unboxing null would
                // throw.
                return order.getPayStatus() != null && order.getPayStatus() == 1
                        ? OrderDetailState.WAIT_MATCH : OrderDetailState.WAIT_PAY;
            case 2:
                return order.getSubStatus() == 20100 ? OrderDetailState.WAIT_SET_OFF : OrderDetailState.ON_GOING;
            case 3:
                return OrderDetailState.CONFIRM_ARRIVED;
            case 4:
                return OrderDetailState.COMPLETED;
            default:
                return OrderDetailState.CANCELED;
        }
    }

    /** Shows the seconds left to pay every second; at 0 the pay dialog closes and the order reloads. */
    private void startPayCountdown(long seconds) {
        view.showCountDown(seconds);
        // interval emits ticks 0, 1, 2 and so on, one per second, and take stops after seconds
        // ticks. Showing seconds − tick − 1 turns 60 into 59, 58 … 0 after the 60 already shown.
        // On completion the view stops its countdown and the order reloads so the new server state
        // appears.
        countdown = Observable.interval(1, TimeUnit.SECONDS).take((int) seconds)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(tick -> view.showCountDown(seconds - tick - 1), this::showError, () -> {
                    view.stopCountDown();
                    loadData();
                });
    }

    public void stopCountdown() {
        // Nulling the field makes repeated calls, such as release after showOrder, do nothing.
        if (countdown != null) {
            countdown.unsubscribe();
            countdown = null;
        }
    }

    private void showError(Throwable e) {
        view.showToast(NetworkUtils.errorMessage(e));
    }

    /** The coupon picked for the order (null: none); payType carries the coupon's uuid. */
    public void selectPayType(String entBusiUuid, String orderUuid, String payType) {
        subscriptions.add(repository.selectCoupon(orderUuid, payType)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(order -> {
                    // The reload that follows brings the order's amounts in line with the coupon
                    // just applied.
                    view.showCoupon(order.getCouponUuid(), MoneyUtils.formatMoney(order.getDiscountMoney()));
                    loadData();
                }, this::showError));
    }

    public void balancePay(String couponUuid) {
        // Only on failure is resetPayView called, so the pay controls become usable again. Success
        // goes straight to onPaySuccess without a reload here; reloadAfterPay is the entry for
        // that.
        subscriptions.add(repository.payByBalance(orderUuid, couponUuid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(msg -> view.onPaySuccess(), e -> {
                    view.resetPayView();
                    showError(e);
                }));
    }

    public void aliPay(String couponUuid) {
        // The repository's response goes to the view to start the payment. Alipay and WeChat
        // follow the same path, and on error they only show the toast.
        subscriptions.add(repository.payByAlipay(orderUuid, couponUuid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::startAliPay, this::showError));
    }

    public void wechatPay(String couponUuid) {
        subscriptions.add(repository.payByWechat(orderUuid, couponUuid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::startWechatPay, this::showError));
    }

    public void loadFareDetail(String orderUuid, String couponUuid) {
        subscriptions.add(repository.getFareDetail(orderUuid, couponUuid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::openCostDetail, this::showError));
    }

    /** Cancels at once (no fee preview). */
    public void cancelOrder(String orderUuid, Integer subStatus) {
        // Sends null as the repository's second cancel argument and reloads the order on success.
        subscriptions.add(repository.cancelOrder(orderUuid, null)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(msg -> loadData(), this::showError));
    }

    /** Places the cancelled order again. */
    public void recallOrder(String orderUuid, Integer subStatus) {
        subscriptions.add(repository.recallOrder(orderUuid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(msg -> loadData(), this::showError));
    }

    public void confirmArrived(String orderUuid) {
        subscriptions.add(repository.confirmArrived(orderUuid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(msg -> loadData(), this::showError));
    }

    /** tags: the chosen tag names, comma separated. */
    public void submitEvaluation(int star, String content, String tags) {
        subscriptions.add(repository.rateOrder(orderUuid, star, content, tags)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(msg -> {
                    // The view gets the submitted values first; the reload then replaces them with
                    // what the server holds.
                    view.onEvaluateSuccess(star, content, tags);
                    loadData();
                }, this::showError));
    }

    public void needHelp() {
        view.openNeedHelp(orderUuid);
    }

    /** The map (following this order) centres on the passenger. */
    public void moveToMyLocation() {
        // MapPresenter.onLocationEvent handles type 104 by centring on the last known location,
        // and does nothing when no location is known.
        EventBus.getDefault().post(new LocationEvent(104));
    }

    /** Reports an alarm for this order at the passenger's last known place. */
    public void callPolice() {
        // getLastLocation may return null, and then the alarm is sent with a null address.
        AMapLocation location = locationManager.getLastLocation();
        subscriptions.add(alarmApi.reportAlarm(orderUuid, location == null ? null : location.getAddress())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(msg -> view.showToast("已发出报警信息"), this::showError));
    }
}
