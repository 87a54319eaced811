/*
 * Drives the intercity order detail screen for the order uuid set by setOrderUuid. Each load of
 * the order goes through showOrder, which maps the statuses to an OrderDetailState and pushes
 * state, order and driver to the view in that order. It then reacts to a few state changes and
 * starts or stops the pay and pick-up countdowns. Confirming arrival, cancelling, re-booking and
 * evaluating end in reloadOrder once their request succeeds, as does an EventBus push for the same
 * order. The countdowns are added to the shared subscriptions, which unsubscribe clears and
 * onDestroy ends.
 */
package anda.travel.passenger.module.intercity.order.detail;

import anda.travel.network.RequestError;
import anda.travel.passenger.R;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.data.entity.CashPayEntity;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.module.intercity.InterCityBasePresenter;
import anda.travel.passenger.module.order.detail.OrderDetailState;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.service.socket.PushOrderBean;
import anda.travel.passenger.util.CallUtils;
import anda.travel.utils.PreferenceStore;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * One intercity order: loads it and shows its state (again on every push about it), counts down
 * the time left to pay and the driver's waiting time, pays, cancels, re-books, confirms arrival,
 * evaluates, and reports an alarm.
 */
public class InterCityDetailPresenter extends InterCityBasePresenter {

    /**
     * Error code of a RequestError that onPayFailed answers with a dialog showing the server's
     * message instead of the generic error.
     */
    private static final int NOT_ENOUGH_BALANCE = 1007;
    /** how long the driver waits at the pick-up point */
    private static final int PICKUP_WAIT_SECONDS = 300;

    /**
     * Read by InterCityDetailCompletedHolder to check the login token.
     */
    public final PreferenceStore sp;
    private final InterCityDetailContract.View view;
    private final InterCityRepository repository;
    private final OrderRepository orderRepository;
    private final AlarmApi alarmApi;
    private final Context context;
    /**
     * Used by reloadOrder and matched against pushes; recallOrder replaces it with the re-booked
     * order's uuid.
     */
    private String orderUuid;
    private OrderVO order;
    /**
     * Last state shown; it is null until the first load, so the transition checks in showOrder
     * cannot fire on that load.
     */
    private OrderDetailState state;
    /**
     * A non-null field tells the count methods a count already exists and must not be started
     * again; waitCountdown stays set even after its count has finished.
     */
    private Subscription payCountdown;
    private Subscription waitCountdown;
    private Subscription recallCountdown;

    @Inject
    public InterCityDetailPresenter(InterCityDetailContract.View view, InterCityRepository repository,
                                    OrderRepository orderRepository, AlarmApi alarmApi, Context context,
                                    PreferenceStore sp) {
        super(view);
        this.view = view;
        this.repository = repository;
        this.orderRepository = orderRepository;
        this.alarmApi = alarmApi;
        this.context = context;
        this.sp = sp;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    /**
     * EventBus rejects a second register of the same subscriber, so the check makes a repeated
     * call harmless.
     */
    public void onCreate() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Every return to the screen reloads, which also restarts any countdown that unsubscribe
     * stopped.
     */
    public void subscribe() {
        reloadOrder();
    }

    /**
     * Nulling the fields is needed: the count methods skip starting while a field is set, so a
     * countdown cleared here would otherwise never restart on the next subscribe.
     */
    public void unsubscribe() {
        subscriptions.clear();
        payCountdown = null;
        waitCountdown = null;
        recallCountdown = null;
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        subscriptions.unsubscribe();
    }

    /**
     * Called after each successful change and each matching push, so the screen shows the server's
     * state of the order.
     */
    public void reloadOrder() {
        load(orderRepository.getOrderDetail(orderUuid), this::showOrder);
    }

    private void showOrder(OrderEntity entity) {
        OrderVO vo = OrderVO.createFrom(entity);
        vo.setComment(entity.getOrderRate());
        // The old state is kept so the checks below fire only on a change between two loads.
        OrderDetailState previous = state;
        order = vo;
        state = stateOf(vo);
        view.showOrderState(state);
        view.showOrder(vo);
        if (vo.getDriver() != null) {
            view.showDriver(vo.getDriver());
        }
        repository.setCurrentOrder(vo);
        // Matching found a driver since the last load, e.g. statuses 1 and anything other than
        // 10000 becoming 2 and 20100.
        if (previous == OrderDetailState.WAIT_MATCH && state == OrderDetailState.WAIT_SET_OFF) {
            view.showWaitingForDriver();
        }
        // An unpaid order became cancelled, as when the pay deadline passes; the view then offers
        // to book again.
        if (previous == OrderDetailState.WAIT_PAY && state == OrderDetailState.CANCELED) {
            view.showWaitPay();
        }
        // Run last, after order and state are set, because both counters read them.
        countPayment();
        countPickupWait();
    }

    /** 1: 10000 to pay, else matching; 2: 20100 set off later, else on the way; 3 arrived; 4 completed; else cancelled. */
    private static OrderDetailState stateOf(OrderVO order) {
        // A null status counts as 0, so a null main status reads as cancelled and a null sub
        // status never matches 10000 or 20100. Example: main 2 with sub 20100 gives WAIT_SET_OFF;
        // main 2 with sub 20300 gives ON_GOING.
        int sub = order.getSubStatus() == null ? 0 : order.getSubStatus();
        switch (order.getMainStatus() == null ? 0 : order.getMainStatus()) {
            case 1:
                return sub == 10000 ? OrderDetailState.WAIT_PAY : OrderDetailState.WAIT_MATCH;
            case 2:
                return sub == 20100 ? OrderDetailState.WAIT_SET_OFF : OrderDetailState.ON_GOING;
            case 3:
                return OrderDetailState.CONFIRM_ARRIVED;
            case 4:
                return OrderDetailState.COMPLETED;
            default:
                return OrderDetailState.CANCELED;
        }
    }

    /** While the order waits for payment: the seconds left (countdown is the deadline); at zero the backend closes it. */
    private void countPayment() {
        // Any state other than WAIT_PAY stops the count.
        if (state != OrderDetailState.WAIT_PAY) {
            stop(payCountdown);
            payCountdown = null;
            return;
        }
        // A reload while still unpaid keeps the running count instead of starting another.
        if (payCountdown != null) {
            return;
        }
        // Read as an absolute time in milliseconds and captured once for the whole count.
        long deadline = order.getCountdown();
        payCountdown = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // Whole seconds left, truncated and never negative: a deadline 90,500 ms away
                    // shows 90, a passed one shows 0.
                    long left = Math.max(0, (deadline - System.currentTimeMillis()) / 1000);
                    view.setPayAmount(left);
                    // At zero the count ends itself; the order is reloaded once the ongoing-orders
                    // request succeeds, and that request's result is unused.
                    if (left == 0) {
                        stop(payCountdown);
                        payCountdown = null;
                        load(repository.getOngoingOrders(), orders -> reloadOrder());
                    }
                }, this::showError);
        subscriptions.add(payCountdown);
    }

    /** Once the driver is at the pick-up point (20300): the seconds the driver still waits. */
    private void countPickupWait() {
        // Only sub status 20300 runs this count; a null sub status counts as not arrived.
        boolean arrived = order.getSubStatus() != null && order.getSubStatus() == 20300;
        if (!arrived) {
            stop(waitCountdown);
            waitCountdown = null;
            return;
        }
        if (waitCountdown != null) {
            return;
        }
        // take(301) emits ticks 0 to 300, so the view gets 300, 299, down to 0 and the stream
        // completes; the field stays set, so the count does not restart while the status remains
        // 20300.
        waitCountdown = Observable.interval(0, 1, TimeUnit.SECONDS).take(PICKUP_WAIT_SECONDS + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> view.updateOngoingProgress((int) (PICKUP_WAIT_SECONDS - tick)), this::showError);
        subscriptions.add(waitCountdown);
    }

    /**
     * A null is ignored; callers also null their field so the next count can begin.
     */
    private void stop(Subscription subscription) {
        if (subscription != null) {
            subscriptions.remove(subscription);
        }
    }

    /** The coupon chosen on the coupon screen, to pay with. */
    public void loadCoupon(String entBusiUuid, String orderUuid, String couponUuid) {
        load(repository.getCoupon(orderUuid, couponUuid), view::showCoupon);
    }

    public void requestPay() {
        // Coupons are always enabled when the pay types are shown.
        load(repository.getPayTypes(), payTypes -> view.showPayTypes(payTypes, true));
    }

    public void payByBalance(String couponUuid) {
        // Balance pay reports success directly; Ali and WeChat instead hand the view a token or
        // WechatEntity to start the payment.
        load(repository.payByBalance(orderUuid, couponUuid), result -> view.onPaySuccess(), this::onPayFailed);
    }

    public void payByAli(String couponUuid) {
        load(repository.payByAli(orderUuid, couponUuid), view::startPayment, this::onPayFailed);
    }

    public void payByWechat(String couponUuid) {
        load(repository.payByWechat(orderUuid, couponUuid), view::payWithWechat, this::onPayFailed);
    }

    /**
     * Any pay failure first tells the view the payment was cancelled; code 1007 from a
     * RequestError then shows a dialog with the server's message, any other error goes to
     * showError.
     */
    private void onPayFailed(Throwable e) {
        view.onPayCancelled();
        if (e instanceof RequestError && ((RequestError) e).getCode() == NOT_ENOUGH_BALANCE) {
            CashPayEntity tip = new CashPayEntity();
            tip.setTitle("余额不足");
            tip.setContent(((RequestError) e).getMsg());
            view.showCashPayDialog(tip);
        } else {
            showError(e);
        }
    }

    /**
     * The paid state comes from the reloaded order rather than from a local change.
     */
    public void onPaySuccess() {
        reloadOrder();
    }

    /** Reports an alarm for the order and dials the police. */
    public void callPolice() {
        // The origin address is null if no order has loaded yet. The dial runs on success and on
        // failure alike, so a failed report still places the call.
        load(alarmApi.reportAlarm(orderUuid, order == null ? null : order.getOriginAddress()), result -> {
            view.showToast("已报警");
            CallUtils.call(context, "110");
        }, e -> {
            showError(e);
            CallUtils.call(context, "110");
        });
    }

    /** Shows the passenger's own position on the order's map. */
    public void moveToLocation() {
        repository.requestLocate();
    }

    public void needHelp() {
        view.openNeedHelp(orderUuid);
    }

    public void contactCustomService() {
        CallUtils.call(context, context.getString(R.string.app_config_bus_phone));
    }

    /** The passenger has got off: the frozen fare pays the trip. */
    public void confirmArrived(String orderUuid) {
        // Uses the uuid passed in; the server's reply text is shown as a toast before the reload.
        load(repository.confirmArrived(orderUuid), result -> {
            view.showToast(result);
            reloadOrder();
        });
    }

    public void cancelOrder(String orderUuid, Integer subStatus) {
        load(repository.cancelOrder(orderUuid), result -> reloadOrder());
    }

    /** Counts the seconds of the re-booking dialog. */
    public void startRecallCountdown() {
        // Stopping first keeps a single count running. interval of one second first emits tick 0
        // after one second, so the view sees 1, 2, 3 and so on.
        stopRecallCountdown();
        recallCountdown = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> view.setPayAmountBoxed(tick + 1), this::showError);
        subscriptions.add(recallCountdown);
    }

    public void stopRecallCountdown() {
        stop(recallCountdown);
        recallCountdown = null;
    }

    /** Books the cancelled order again and shows the new one. */
    public void recallOrder(String orderUuid, Integer subStatus) {
        // The server returns the new order's uuid; replacing the field makes later reloads, pushes
        // and payments refer to the new order.
        load(repository.recallOrder(orderUuid), uuid -> {
            this.orderUuid = uuid;
            reloadOrder();
        });
    }

    /** The tags to evaluate the driver with (each belongs to a star count). */
    public void loadEvaluateTags() {
        load(repository.getTags("evaluate"), view::showTags);
    }

    public void evaluate(int score, String content, String tags) {
        // The repository takes tags before content, while the view gets score, content and tags in
        // the order of onEvaluated's parameters.
        load(repository.evaluateOrder(orderUuid, score, tags, content), result -> {
            view.onEvaluated(score, content, tags);
            reloadOrder();
        });
    }

    /** A push about this order: tell the passenger and show the order as it is now. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPush(PushOrderBean push) {
        // Pushes for other orders are ignored, as is every push before setOrderUuid; EventBus
        // delivers on the main thread, where the view calls run.
        if (orderUuid != null && orderUuid.equals(push.getOrderUuid())) {
            view.showPushMessage(push);
            reloadOrder();
        }
    }
}
