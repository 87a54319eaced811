package anda.travel.passenger.module.order.detail.special;

import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.event.SocketEvent;
import anda.travel.passenger.module.order.BaseOrderPresenter;
import anda.travel.passenger.module.order.detail.OrderDetailState;
import anda.travel.passenger.module.vo.CostVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.service.socket.PushOrderBean;
import anda.travel.passenger.util.CallUtils;
import anda.travel.utils.MoneyUtils;
import anda.travel.utils.PreferenceStore;

import android.content.Context;

import com.amap.api.location.AMapLocation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

/**
 * A special-car order's detail: loads the order and shows its state, follows the order's pushes,
 * pays (balance, family account and cash through the backend; Alipay / WeChat through their SDKs),
 * rates the trip, reports an alarm and asks the socket for the car's position.
 */
public class SpecialDetailPresenter extends BaseOrderPresenter {

    /** The holders read the sign-in token from it. */
    public final PreferenceStore tokenStore;

    private final SpecialDetailContract.View view;
    private final OrderRepository repository;
    private final AlarmApi alarmApi;
    private final LocationManager locationManager;
    private final Context context;
    private String orderUuid;
    private OrderVO order;
    /** A card was bound while paying: the pay dialog is built anew with it. */
    private boolean payTypesChanged;

    @Inject
    public SpecialDetailPresenter(SpecialDetailContract.View view, OrderRepository repository, AlarmApi alarmApi,
                                  LocationManager locationManager, Context context, PreferenceStore tokenStore) {
        super(view);
        this.view = view;
        this.repository = repository;
        this.alarmApi = alarmApi;
        this.locationManager = locationManager;
        this.context = context;
        this.tokenStore = tokenStore;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public void onCreate() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshOrder();
    }

    /** Coming back to the screen reloads the order (it may have changed meanwhile). */
    @Override
    public void subscribe() {
        super.subscribe();
        if (order != null) {
            refreshOrder();
        }
    }

    public void unSubscribe() {
        unsubscribe();
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPush(PushOrderBean push) {
        if (orderUuid.equals(push.getOrderUuid())) {
            refreshOrder();
        }
    }

    public void refreshOrder() {
        request(repository.getOrderDetail(orderUuid).map(OrderVO::createFrom), this::showOrder);
    }

    private void showOrder(OrderVO order) {
        this.order = order;
        view.setOrderState(stateOf(order));
        view.showOrder(order);
        if (order.getDriver() != null) {
            view.showDriver(order.getDriver());
        }
    }

    /** Main status 1 waiting, 2 with a driver, 3 to be paid, 4 paid, 9 cancelled or closed. */
    static OrderDetailState stateOf(OrderVO order) {
        switch (order.getMainStatus()) {
            case 1:
            case 2:
                return OrderDetailState.ON_GOING;
            case 3:
                return OrderDetailState.PAYING;
            case 4:
                return OrderDetailState.COMPLETED;
            default:
                return OrderDetailState.CANCELED;
        }
    }

    public void openHelp() {
        view.openNeedHelp(orderUuid);
    }

    /** Asks the push socket where the car is; the answer moves the car on the map. */
    public void locateCar() {
        EventBus.getDefault().post(new SocketEvent(301, orderUuid));
    }

    /** Reports the alarm (order and where the passenger is) to the platform and dials the police. */
    public void callPolice() {
        AMapLocation location = locationManager.getLastLocation();
        request(alarmApi.reportAlarm(orderUuid, location == null ? null : location.getAddress()),
                alarm -> view.showToast("已将报警信息发送至平台"));
        CallUtils.call(context, "110");
    }

    // ---------------------------------------------------------------- paying

    public void loadPayTypes() {
        boolean changed = payTypesChanged;
        payTypesChanged = false;
        request(repository.getPayTypes(orderUuid), types -> view.showPayTypes(types, changed));
    }

    /** The coupon picked for the unpaid order ("" none): it goes on the order and the fare is shown anew. */
    public void fetchCost(String entBusiUuid, String orderUuid, String couponUuid) {
        if (order == null || stateOf(order) != OrderDetailState.PAYING) {
            return;
        }
        request(repository.selectCoupon(orderUuid, couponUuid), cost -> {
            view.showCost(cost, describe(cost));
            refreshOrder();
        });
    }

    private static String describe(CostVO cost) {
        return cost.getCouponMoney() > 0 ? "优惠券抵扣 -" + MoneyUtils.formatMoney(cost.getCouponMoney()) + "元" : "不使用优惠券";
    }

    /** A bank card paid the order or was bound (StatusEvent 1): which one, the order tells. */
    public void onPayCallback() {
        request(repository.getOrderDetail(orderUuid).map(OrderVO::createFrom), order -> {
            if (stateOf(order) == OrderDetailState.PAYING) {
                payTypesChanged = true;
                showOrder(order);
            } else {
                view.onBankPaySuccess();
            }
        });
    }

    public void payByBalance(String couponUuid) {
        request(repository.payByBalance(orderUuid, couponUuid), result -> view.onPaySuccess(), this::onPayFailed);
    }

    public void payByAlipay(String couponUuid) {
        request(repository.payByAlipay(orderUuid, couponUuid), view::payByAlipay, this::onPayFailed);
    }

    public void payByWechat(String couponUuid) {
        request(repository.payByWechat(orderUuid, couponUuid), view::payByWechat, this::onPayFailed);
    }

    public void payByKinship(String couponUuid, String relationUuid) {
        request(repository.payByKinship(orderUuid, couponUuid, relationUuid), result -> view.onKinshipPaySuccess(),
                this::onPayFailed);
    }

    public void payByCash() {
        request(repository.payByCash(orderUuid), view::showCashPay, this::onPayFailed);
    }

    private void onPayFailed(Throwable e) {
        view.refreshPayHolder();
        showError(e);
    }

    // ---------------------------------------------------------------- rating

    public void loadTags() {
        request(repository.getRateTags(), view::showTags);
    }

    /** tags: the picked tag names, comma separated. */
    public void evaluate(int score, String content, String tags) {
        request(repository.rateOrder(orderUuid, score, content, tags), result -> view.onEvaluated(score, tags, content));
    }
}
