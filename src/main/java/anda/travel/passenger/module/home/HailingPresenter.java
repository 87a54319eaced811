/*
 * Drives a home panel through its stages and keeps the trip being set up: the origin (from a
 * location fix or a pick), the destination, booking time, car type, tip and remark, which
 * refreshFare and placeOrder read back. Stage changes, address and passenger picks, and order
 * pushes arrive over EventBus between start and stop. Each is acted on only by the panel whose
 * servesBusiness accepts the current business, except the waiting stage, which every panel checks
 * against the order's own business. Once an order is placed, waitingOrder holds its uuid while a
 * one-second main-thread timer counts the wait and polls the order until it is taken, cancelled or
 * replaced. All requests sit in one CompositeSubscription that stop clears.
 */
package anda.travel.passenger.module.home;

import anda.travel.network.RequestError;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.account.AccountRepository;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.CarTypeEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.entity.TagEntity;
import anda.travel.passenger.data.home.HomeRepository;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.event.AddressSelectedEvent;
import anda.travel.passenger.module.map.MapController;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.module.vo.PassengerVO;
import anda.travel.passenger.service.socket.PushOrderBean;
import anda.travel.utils.Logger;
import anda.travel.utils.PreferenceStore;
import anda.travel.utils.RxSchedulers;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The hailing flow of the home panels (special car, rent car): locate the origin, take the
 * destination, confirm (time, car type, fee, passenger, remark, fare estimate), place the order,
 * wait for a driver, cancel or call again. Subclasses hand the results to their own view.
 */
public abstract class HailingPresenter {

    /** Seconds of waiting after which the no-driver prompt shows. */
    private static final int NO_DRIVER_SECONDS = 180;
    /** Seconds between two checks of the waiting order. */
    private static final int POLL_SECONDS = 5;
    /**
     * The AddressSelectedEvent type that onPassengerPicked treats as a passenger pick; events of
     * any other type are ignored.
     */
    private static final int PASSENGER_EVENT = 3535;

    public final HomeRepository repository;
    public final PreferenceStore preferences;
    public final MapController mapView;
    /** The last fare estimate. */
    public FareEntity fare;

    protected final DataManager dataManager;
    protected final AccountRepository accountRepository;
    protected final LocationManager locationManager;
    protected final OrderRepository orderRepository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * The estimate in flight. refreshFare removes it before starting another, so only the latest
     * request can reach onFare.
     */
    private Subscription fareSubscription;

    /**
     * Confirm-panel picks kept across stage changes. refreshFare, placeOrder and remarkText read
     * them back, and nothing here resets them after an order is placed.
     */
    private boolean booking;
    private long bookTime;
    private String carTypeUuid;
    private int tip;
    private String remark;
    private ArrayList<String> remarkTags = new ArrayList<>();
    /**
     * Uuid of the order being waited on, or null. handleWaitingOrder drops results for any other
     * order.
     */
    private String waitingOrder;
    /**
     * Bound to the main looper, so the waiting timer and the view calls it makes run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null exactly while the waiting timer is scheduled; openWaitingOrder uses this to avoid
     * restarting it.
     */
    private Runnable waitingTimer;
    /**
     * Makes onNoDriver fire once per timer start.
     */
    private boolean noDriverShown;

    protected HailingPresenter(HomeRepository repository, PreferenceStore preferences, MapController mapView,
                               DataManager dataManager, AccountRepository accountRepository,
                               LocationManager locationManager, OrderRepository orderRepository) {
        this.repository = repository;
        this.preferences = preferences;
        this.mapView = mapView;
        this.dataManager = dataManager;
        this.accountRepository = accountRepository;
        this.locationManager = locationManager;
        this.orderRepository = orderRepository;
    }

    // ---------------------------------------------------------------- the view, in the flow's words

    /** Whether this panel serves the business line (entBusiUuid, null before any is chosen). */
    protected abstract boolean servesBusiness(String entBusiUuid);

    protected abstract void onStage(HomeStage stage);

    protected abstract void onOrigin(AddressVO origin);

    protected abstract void onOriginUnknown();

    protected abstract void onDestinationCleared();

    protected abstract void onLocating(boolean locating);

    protected abstract void onHomeShown();

    protected abstract void onTime(long time);

    protected abstract void onBookingMode(boolean booking);

    protected abstract void onBusiness(BusinessEntity business, boolean booking);

    protected abstract void onCallButton(boolean booking, String label);

    protected abstract void onCarTypes(List<CarTypeEntity> carTypes);

    protected abstract void onConfirmCleared();

    protected abstract void onEstimate(double fare, double coupon, boolean login, String carTypeUuid, FareEntity entity);

    protected abstract void onNoEstimate(FareEntity entity);

    protected abstract void onEstimateError();

    protected abstract void onPassenger(PassengerVO passenger);

    protected abstract void onTags(ArrayList<TagEntity> tags, ArrayList<String> selected);

    protected abstract void onOrder(OrderEntity order);

    protected abstract void onWaitingSeconds(int seconds);

    protected abstract void onNoDriver();

    protected abstract void onOrderTaken(String orderUuid);

    protected abstract void onUnpaidOrder(String orderUuid, boolean isCity);

    protected abstract void onWaitingOrder(String orderUuid, boolean isCity);

    protected abstract void onLoading(boolean loading);

    protected abstract void onToLogin();

    protected abstract void onMessage(String message);

    // ---------------------------------------------------------------- lifecycle

    public void start() {
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void resume() {
        // Every panel applies WAITING, since openWaitingOrder decides by the order's business.
        // Other stages are applied only by the serving panel, and only when applyPicks has not
        // already applied or requested one.
        HomeStage stage = repository.getHomeStage();
        if (stage == HomeStage.WAITING || (shown() && !applyPicks())) {
            applyStage(stage);
        }
    }

    public void stop() {
        EventBus.getDefault().unregister(this);
        // Unsubscribes all pending requests; the composite itself stays usable for the next start.
        subscriptions.clear();
        stopWaitingTimer();
    }

    private boolean shown() {
        BusinessEntity current = repository.getCurrent();
        // While no business is chosen, servesBusiness is asked about null.
        return servesBusiness(current == null ? null : current.getEntBusiUuid());
    }

    /** A new stage of the home screen; a waiting order is shown by the panel serving its business. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStageChanged(HomeStage stage) {
        if (stage == HomeStage.WAITING || shown()) {
            applyStage(stage);
        }
    }

    /** An address picked on the address screen (HomeRepository keeps it first). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressPicked(AddressVO address) {
        if (shown()) {
            applyPicks();
        }
    }

    /** The passenger picked on the passenger screen (HomeRepository keeps it first). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassengerPicked(AddressSelectedEvent event) {
        // The passenger is read from the repository, which already holds the pick, not from the
        // event.
        if (event.type == PASSENGER_EVENT && repository.getPassenger() != null) {
            onPassenger(repository.getPassenger());
        }
    }

    /**
     * Takes the addresses picked while away: a new origin is shown, a destination leads to the
     * confirm stage. True when the stage was applied.
     */
    private boolean applyPicks() {
        // In the waiting stage the picks are left untaken in the repository, to be used by a later
        // call.
        if (repository.getHomeStage() == HomeStage.WAITING) {
            return false;
        }
        AddressVO origin = repository.takePickedOrigin();
        if (origin != null) {
            onOrigin(origin);
            mapView.moveCamera(origin.getLatlng(), false);
            // refreshFare returns at once unless the destination, business and car type are also
            // known.
            refreshFare();
        }
        if (!repository.takePickedDestination()) {
            return false;
        }
        // If the stage is already confirm, the panel is redrawn here; otherwise dataManager is
        // asked to move to confirm.
        if (repository.getHomeStage() == HomeStage.CONFIRM) {
            applyStage(HomeStage.CONFIRM);
        } else {
            dataManager.setStage(HomeStage.CONFIRM);
        }
        // Returns true even when only a stage request was made, so resume does not apply the stage
        // it read earlier on top of it.
        return true;
    }

    /** A push about an order: the waiting one may have been taken. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderPush(PushOrderBean push) {
        // A push only triggers a fresh fetch; the order's status is read from its detail, not from
        // the push.
        if (waitingOrder != null && waitingOrder.equals(push.getOrderUuid())) {
            checkWaitingOrder();
        }
    }

    private void applyStage(HomeStage stage) {
        // For WAITING, openWaitingOrder calls onStage itself, once the order proves to belong to
        // this panel's business.
        if (stage != HomeStage.WAITING) {
            onStage(stage);
        }
        switch (stage) {
            case HOME:
                stopWaitingTimer();
                // Returning home drops the destination, so reaching confirm again needs a new
                // destination to be picked.
                repository.setDestination(null);
                onDestinationCleared();
                onConfirmCleared();
                onHomeShown();
                // Booking mode and booking time survive the return home and are shown again.
                onBookingMode(booking);
                if (booking) {
                    onTime(bookTime);
                }
                if (repository.getOrigin() != null) {
                    onOrigin(repository.getOrigin());
                } else {
                    // With no origin yet, a fix is requested and the map moves to it.
                    requestLocation(true);
                }
                break;
            case CONFIRM:
                showConfirm();
                break;
            case WAITING:
                openWaitingOrder(dataManager.getOrderUuid());
                break;
        }
    }

    // ---------------------------------------------------------------- origin

    /** Locates the passenger and makes the position the origin. */
    public void requestLocation(boolean moveMap) {
        // onLocated and onLocationFailed both switch the indicator off again.
        onLocating(true);
        subscriptions.add(locationManager.getLocation()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(fix -> onLocated(fix, moveMap), e -> onLocationFailed()));
    }

    private void onLocated(AMapLocation fix, boolean moveMap) {
        onLocating(false);
        // A non-zero AMap error code counts as a failed fix, even though the observable itself
        // succeeded.
        if (fix.getErrorCode() != 0) {
            onLocationFailed();
            return;
        }
        AddressVO origin = new AddressVO();
        // The title falls back from address to city to a fixed label; for example, an empty
        // address with a city set gives the city name.
        origin.setTitle(!TextUtils.isEmpty(fix.getAddress()) ? fix.getAddress()
                : !TextUtils.isEmpty(fix.getCity()) ? fix.getCity() : "当前位置");
        origin.setAddress(fix.getAddress());
        origin.setCity(fix.getCity());
        origin.setAdCode(fix.getAdCode());
        origin.setLat(fix.getLatitude());
        origin.setLng(fix.getLongitude());
        origin.setAddressType(AddressType.ORIGIN);
        repository.setOrigin(origin);
        // The account's position follows each good fix as well.
        accountRepository.setLatLng(new LatLng(fix.getLatitude(), fix.getLongitude()));
        onOrigin(origin);
        if (moveMap) {
            mapView.moveCamera(origin.getLatlng(), false);
        }
    }

    private void onLocationFailed() {
        onLocating(false);
        // A failed fix keeps any origin already known; only when there is none does the panel show
        // the origin as unknown.
        if (repository.getOrigin() == null) {
            onOriginUnknown();
        }
    }

    /** Locates again (home stage), else brings the map back to the origin. */
    public void locate() {
        // Outside the home stage, with an origin set, no new fix is taken and the map just
        // recentres on that origin.
        if (repository.getHomeStage() == HomeStage.HOME || repository.getOrigin() == null) {
            requestLocation(true);
        } else {
            mapView.moveCamera(repository.getOrigin().getLatlng(), false);
        }
    }

    /** The origin shown on the panel moved: the fare follows it. */
    protected void originChanged(double lng, double lat) {
        // Only the confirm stage shows a fare. refreshFare reads the origin from the repository.
        if (repository.getHomeStage() == HomeStage.CONFIRM) {
            refreshFare();
        }
    }

    /** After a failed load: locate again, and reload the confirm panel's data. */
    public void reload() {
        requestLocation(true);
        if (repository.getHomeStage() == HomeStage.CONFIRM) {
            showConfirm();
        }
    }

    // ---------------------------------------------------------------- time

    protected void setBooking(boolean booking) {
        this.booking = booking;
        // A booking time less than 10 minutes ahead is replaced by now plus 30 minutes. For
        // example, the initial 0 becomes now+30min, while a pick two hours ahead is kept.
        if (booking && bookTime < System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(10)) {
            bookTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30);
        }
        if (booking) {
            onTime(bookTime);
        }
        onBookingMode(booking);
    }

    public void setTime(long time) {
        // setTime also shows the time, whereas setBookTime below stores it silently; neither one
        // re-estimates the fare.
        bookTime = time;
        onTime(time);
    }

    public void setBookTime(long time) {
        bookTime = time;
    }

    // ---------------------------------------------------------------- confirm

    private void showConfirm() {
        BusinessEntity business = repository.getCurrent();
        // Confirm needs both a business and a destination; without them the stage is reset
        // instead.
        if (business == null || repository.getDestination() == null) {
            dataManager.resetStage();
            return;
        }
        onBusiness(business, booking);
        onCallButton(booking, business.getLabel());
        if (repository.getPassenger() != null) {
            onPassenger(repository.getPassenger());
        }
        // A failed car-type load is reported through onEstimateError.
        subscriptions.add(repository.getCarTypes(business.getUuid())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onCarTypes, e -> onEstimateError()));
    }

    public boolean isLogin() {
        return accountRepository.isLogin();
    }

    /** The car type picked: the call button names it. */
    public void setCarType(String name, int iconRes) {
        // Only the call button's label changes; the car type used for the estimate and the order
        // is set by chooseCarType.
        onCallButton(booking, name);
    }

    /** The car type chosen (or the only one): estimate the fare for it. */
    protected void chooseCarType(String uuid) {
        carTypeUuid = uuid;
        refreshFare();
    }

    public void setScheduleFare(int fee) {
        // placeOrder sends this as the order's tip; the estimate request does not include it.
        tip = fee;
    }

    public void refreshFare() {
        if (fareSubscription != null) {
            // CompositeSubscription.remove also unsubscribes, so a slower earlier estimate cannot
            // overwrite a newer one.
            subscriptions.remove(fareSubscription);
            fareSubscription = null;
        }
        AddressVO origin = repository.getOrigin();
        AddressVO destination = repository.getDestination();
        BusinessEntity business = repository.getCurrent();
        // If any input is missing, the method ends here without calling the view.
        if (origin == null || destination == null || business == null || TextUtils.isEmpty(carTypeUuid)) {
            return;
        }
        // departTime is read at this moment, so the estimate uses the booking time or the current
        // time.
        fareSubscription = repository.estimate(business.getUuid(), carTypeUuid, origin, destination, booking, departTime())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onFare, e -> onEstimateError());
        subscriptions.add(fareSubscription);
    }

    private void onFare(FareEntity entity) {
        fare = entity;
        // Only isDenominated 2 gives a priced estimate. For example, totalFare 35.5 with
        // couponMoney null yields onEstimate(35.5, 0, ...). Any other value goes to onNoEstimate.
        if (entity.getIsDenominated() == 2) {
            double coupon = entity.getCouponMoney() == null ? 0 : entity.getCouponMoney();
            onEstimate(entity.getTotalFare(), coupon, isLogin(), carTypeUuid, entity);
        } else {
            onNoEstimate(entity);
        }
    }

    public void retryValuation() {
        refreshFare();
    }

    protected void loadRemarkTags() {
        // The tags already picked are passed along as the selected ones; a load error shows as a
        // message.
        subscriptions.add(repository.getRemarkTags()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(tags -> onTags(tags, remarkTags), e -> onMessage(errorText(e))));
    }

    public void setRemark(String remark, ArrayList tags) {
        this.remark = remark;
        // A new list is made each time, so a list handed to onTags earlier is not changed. Each
        // tag becomes its String.valueOf, so a null tag turns into the text "null".
        remarkTags = new ArrayList<>();
        if (tags != null) {
            for (Object tag : tags) {
                remarkTags.add(String.valueOf(tag));
            }
        }
    }

    private long departTime() {
        // Evaluated on each call, so an order placed later than its estimate carries the later
        // time.
        return booking ? bookTime : System.currentTimeMillis();
    }

    /** The remark sent with the order: the tags picked, then the text. */
    private String remarkText() {
        List<String> parts = new ArrayList<>(remarkTags);
        if (!TextUtils.isEmpty(remark)) {
            parts.add(remark);
        }
        // Joined with a full-width comma. For example, tags [A, B] and remark C give A，B，C, and no
        // tags with an empty remark give null.
        return parts.isEmpty() ? null : TextUtils.join("，", parts);
    }

    /** Places the order; the home screen then waits for a driver. */
    public void callTaxi() {
        // The checks run in this order: login, both addresses, then car type; the first one that
        // fails ends the call.
        if (!isLogin()) {
            onToLogin();
            return;
        }
        AddressVO origin = repository.getOrigin();
        AddressVO destination = repository.getDestination();
        if (origin == null || destination == null) {
            onMessage("请选择起点和终点");
            return;
        }
        if (TextUtils.isEmpty(carTypeUuid)) {
            onMessage("请选择车型");
            return;
        }
        onLoading(true);
        // The new order's uuid goes to dataManager.openOrder, and the loading indicator is cleared
        // after success and error alike.
        subscriptions.add(placeOrder()
                .compose(RxSchedulers.applySchedulers())
                .doAfterTerminate(() -> onLoading(false))
                .subscribe(dataManager::openOrder, this::onOrderRefused));
    }

    private Observable<String> placeOrder() {
        PassengerVO rider = repository.getPassenger();
        // The picks are read when this method is called; in callAgain, that is only after the
        // cancel succeeds. With no rider picked, name and mobile are sent as null.
        return repository.createOrder(repository.getCurrent().getUuid(), carTypeUuid, booking, departTime(), 0,
                repository.getOrigin(), repository.getDestination(), tip, remarkText(),
                rider == null ? null : rider.getName(), rider == null ? null : rider.getMobile());
    }

    /** An order was refused: an unfinished order of the passenger is offered instead. */
    private void onOrderRefused(Throwable e) {
        // Only RequestError codes 2001 and 2002 lead to the unfinished-order lookup; any other
        // error shows its message directly.
        if (!(e instanceof RequestError) || ((RequestError) e).getCode() < 2001 || ((RequestError) e).getCode() > 2002) {
            onMessage(errorText(e));
            return;
        }
        subscriptions.add(orderRepository.getHomeOrder()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(home -> {
                    // Status 3 offers the unpaid order and status 1 the waiting one, with isCity 1
                    // mapped to true. Any other status, or a failed lookup, shows the original
                    // refusal's message.
                    if (home.getStatus() == 3) {
                        onUnpaidOrder(home.getOrderUuid(), home.getIsCity() == 1);
                    } else if (home.getStatus() == 1) {
                        onWaitingOrder(home.getOrderUuid(), home.getIsCity() == 1);
                    } else {
                        onMessage(errorText(e));
                    }
                }, err -> onMessage(errorText(e))));
    }

    // ---------------------------------------------------------------- waiting

    private void openWaitingOrder(String orderUuid) {
        // With no order uuid, only the panel serving the current business resets the stage.
        if (orderUuid == null) {
            if (shown()) {
                dataManager.resetStage();
            }
            return;
        }
        // A repeated WAITING for an order that is already being timed changes nothing, so the
        // count does not restart.
        if (orderUuid.equals(waitingOrder) && waitingTimer != null) {
            return;
        }
        stopWaitingTimer();
        // Set before the fetch, so pushes for this order are followed from now on.
        waitingOrder = orderUuid;
        subscriptions.add(orderRepository.getOrderDetail(orderUuid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(order -> {
                    // Every panel fetches the order; a panel that does not serve its business
                    // forgets it and stays silent.
                    if (!servesBusiness(order.getEntBusiUuid())) {
                        waitingOrder = null;
                        return;
                    }
                    onStage(HomeStage.WAITING);
                    onOrder(order);
                    // The count starts from the order's creation time, or from now when that time
                    // is unknown.
                    startWaitingTimer(order.getCreateTime() == null ? System.currentTimeMillis() : order.getCreateTime());
                    // Handled at once, in case the order was taken before this panel opened it.
                    handleWaitingOrder(order);
                }, e -> {
                    // waitingOrder stays set after a failed fetch. No timer is running, so a later
                    // WAITING fetches the order again.
                    if (shown()) {
                        onMessage(errorText(e));
                    }
                }));
    }

    /** Counts the seconds waited, on the main thread; polls the order now and then. */
    private void startWaitingTimer(long since) {
        stopWaitingTimer();
        // Seconds already waited, floored at 0 when the creation time lies ahead of the device
        // clock.
        int waited = (int) Math.max(0, (System.currentTimeMillis() - since) / 1000);
        noDriverShown = false;
        waitingTimer = new Runnable() {
            private int tick;

            @Override
            public void run() {
                // For example, with an order created 170 s ago the runs show 170, 171 and so on.
                // Tick 5 (175 s) polls, and tick 10 (180 s) polls and fires onNoDriver once.
                int seconds = waited + tick;
                onWaitingSeconds(seconds);
                // Tick 0 skips the poll, because openWaitingOrder has just fetched the order.
                if (tick > 0 && tick % POLL_SECONDS == 0) {
                    checkWaitingOrder();
                }
                if (!noDriverShown && seconds >= NO_DRIVER_SECONDS) {
                    noDriverShown = true;
                    onNoDriver();
                }
                tick++;
                // Reschedules itself every second until stopWaitingTimer removes it.
                handler.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
            }
        };
        handler.post(waitingTimer);
    }

    private void stopWaitingTimer() {
        if (waitingTimer != null) {
            handler.removeCallbacks(waitingTimer);
            waitingTimer = null;
        }
    }

    private void checkWaitingOrder() {
        if (waitingOrder == null) {
            return;
        }
        // A failed poll is only logged; the next poll retries.
        subscriptions.add(orderRepository.getOrderDetail(waitingOrder)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::handleWaitingOrder, e -> Logger.e("HailingPresenter", String.valueOf(e))));
    }

    /** A driver took the order: its detail page takes over. A cancelled order ends the wait. */
    private void handleWaitingOrder(OrderEntity order) {
        // A missing main status counts as 1, meaning still waiting.
        int main = order.getMainStatus() == null ? 1 : order.getMainStatus();
        // Stale results are dropped, whether they are for another order or arrive after
        // waitingOrder was cleared.
        if (main == 1 || !order.getUuid().equals(waitingOrder)) {
            return;
        }
        String uuid = waitingOrder;
        // Cleared before the stage reset, so later pushes and polls for this order are ignored.
        waitingOrder = null;
        stopWaitingTimer();
        dataManager.resetStage();
        // A status up to 4 other than 1 (for example 2) opens the order as taken; a status above 4
        // ends the wait with a message.
        if (main <= 4) {
            onOrderTaken(uuid);
        } else {
            onMessage("订单已取消");
        }
    }

    /** Cancels the waiting order and goes back to the home stage. */
    public void cancelOrder() {
        // With no order being waited on, the method just returns to the home stage.
        if (waitingOrder == null) {
            dataManager.resetStage();
            return;
        }
        String uuid = waitingOrder;
        onLoading(true);
        subscriptions.add(repository.cancelOrder(uuid)
                .compose(RxSchedulers.applySchedulers())
                .doAfterTerminate(() -> onLoading(false))
                .subscribe(ok -> {
                    waitingOrder = null;
                    stopWaitingTimer();
                    dataManager.resetStage();
                }, e -> {
                    onMessage(errorText(e));
                    // After a failed cancel the order is fetched again, so a status change in the
                    // meantime is still handled.
                    checkWaitingOrder();
                }));
    }

    /** Cancels the waiting order and places the same trip again. */
    public void callAgain() {
        if (waitingOrder == null) {
            callTaxi();
            return;
        }
        String uuid = waitingOrder;
        waitingOrder = null; // checks still under way no longer speak for the order being replaced
        onLoading(true);
        // The new order is placed only after the cancel succeeds, using the same picks as before.
        subscriptions.add(repository.cancelOrder(uuid)
                .flatMap(ok -> placeOrder())
                .compose(RxSchedulers.applySchedulers())
                .doAfterTerminate(() -> onLoading(false))
                .subscribe(newUuid -> {
                    // The timer keeps ticking during the request, but its polls return early while
                    // waitingOrder is null; it stops only once the new order exists.
                    stopWaitingTimer();
                    dataManager.openOrder(newUuid);
                }, e -> {
                    // On failure the old uuid is restored, even when the cancel went through and
                    // only placing failed; the check then reads the order's actual status.
                    waitingOrder = uuid;
                    onMessage(errorText(e));
                    checkWaitingOrder();
                }));
    }

    private static String errorText(Throwable e) {
        // Any other throwable shows a fixed network-error text.
        return e instanceof RequestError ? ((RequestError) e).getMsg() : "网络异常，请稍后重试";
    }
}
