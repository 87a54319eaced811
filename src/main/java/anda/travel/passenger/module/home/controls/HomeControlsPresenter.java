package anda.travel.passenger.module.home.controls;

import anda.travel.passenger.address.MapHelper;
import anda.travel.passenger.data.account.AccountRepository;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.OpenListEntity;
import anda.travel.passenger.data.home.HomeRepository;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.data.openlist.OpenListRepository;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.event.SocketCommandEvent;
import anda.travel.passenger.module.home.HomeStage;
import anda.travel.utils.Logger;
import anda.travel.utils.RxSchedulers;

import com.alibaba.fastjson.JSON;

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
 * Loads the business lines of the passenger's city (or of the default city, flagged, when the
 * city is not open), the home ads, the unread state and the upgrade info; switches the business
 * panel and the drawer through SocketCommandEvents that MainActivity handles.
 */
public class HomeControlsPresenter {

    private static final String AIRPORT = "ENTBUSINESS100000000000000000003";
    /** Seconds between two checks of the unread state while the screen shows. */
    private static final int UNREAD_POLL_SECONDS = 30;

    /** The home screen's stage. */
    public final DataManager menuModule;
    /** The business lines shown on the tabs. */
    public final HomeRepository businessHolder;

    private final HomeControlsContract.View view;
    private final LocationManager locationManager;
    private final MapHelper mapHelper;
    private final OpenListRepository openListRepository;
    private final AccountRepository accountRepository;
    private final AlarmApi alarmApi;
    private final OrderRepository orderRepository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Subscription unreadPoll;
    private boolean upgradeChecked;

    @Inject
    public HomeControlsPresenter(HomeControlsContract.View view, DataManager menuModule, HomeRepository businessHolder,
                                 LocationManager locationManager, MapHelper mapHelper,
                                 OpenListRepository openListRepository, AccountRepository accountRepository,
                                 AlarmApi alarmApi, OrderRepository orderRepository) {
        this.view = view;
        this.menuModule = menuModule;
        this.businessHolder = businessHolder;
        this.locationManager = locationManager;
        this.mapHelper = mapHelper;
        this.openListRepository = openListRepository;
        this.accountRepository = accountRepository;
        this.alarmApi = alarmApi;
        this.orderRepository = orderRepository;
    }

    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        subscriptions.clear();
        pause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStageChanged(HomeStage stage) {
        if (!businessHolder.getBusinesses().isEmpty()) {
            view.setStage(stage);
        }
    }

    /** Locates the passenger, then loads the city's business lines and ads. */
    public void loadHomeData() {
        subscriptions.add(locationManager.getLocation()
                .map(fix -> fix.getErrorCode() == 0 ? fix.getAdCode() : null)
                .flatMap(adcode -> adcode == null ? defaultCityBusinesses(false)
                        : mapHelper.getBusiness(adcode).onErrorResumeNext(e -> defaultCityBusinesses(true)))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showBusinesses, e -> view.setNetworkErrorVisible(true)));
    }

    /**
     * The business lines of the default city: where the passenger could not be located, or, flagged
     * as default data, where the passenger's city is not open.
     */
    private Observable<List<BusinessEntity>> defaultCityBusinesses(boolean notOpen) {
        return openListRepository.getOpenList()
                .flatMap(cities -> {
                    for (OpenListEntity city : cities) {
                        if (city.getIsDefault() == 1) {
                            return mapHelper.getBusiness(city.getAdcode());
                        }
                    }
                    return Observable.error(new IllegalStateException("no default city"));
                })
                .map(list -> {
                    if (!notOpen) {
                        return list;
                    }
                    List<BusinessEntity> copies = JSON.parseArray(JSON.toJSONString(list), BusinessEntity.class);
                    for (BusinessEntity entity : copies) {
                        entity.setDefault(true);
                    }
                    return copies;
                });
    }

    private void showBusinesses(List<BusinessEntity> list) {
        view.setNetworkErrorVisible(false);
        mapHelper.saveBusiness(list);
        businessHolder.setBusinesses(list);
        view.removeTabListener();
        view.showBusinessTabs(list);
        view.addTabListener();
        BusinessEntity first = null;
        for (BusinessEntity entity : list) {
            if (entity.getStatus() == 1 && !AIRPORT.equals(entity.getEntBusiUuid())) {
                first = entity;
                break;
            }
        }
        if (first != null) {
            selectTabQuietly(first);
            selectBusiness(first);
        }
        view.setStage(menuModule.getStage());
        if (!list.isEmpty()) {
            subscriptions.add(businessHolder.getAds(list.get(0).getAdcode())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(view::showHomeAds, HomeControlsPresenter::logError));
        }
    }

    private void selectTabQuietly(BusinessEntity entity) {
        view.removeTabListener();
        view.selectBusinessTab(entity);
        view.addTabListener();
    }

    /** The signed-in passenger's unread notices and new coupons. */
    public void loadLoggedInData() {
        subscriptions.add(businessHolder.getUnread()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(unread -> {
                    view.updateHeadRightIcon(unread.getBooleanValue("message"));
                    view.onUnreadStatusChanged(unread.getBooleanValue("message"), unread.getBooleanValue("coupon"));
                }, HomeControlsPresenter::logError));
    }

    /** Shows the chosen business again (after a tab that opens a page or is not open) and the stage. */
    public void refresh() {
        if (businessHolder.getCurrent() != null && !businessHolder.getBusinesses().isEmpty()) {
            selectTabQuietly(businessHolder.getCurrent());
            view.setStage(menuModule.getStage());
        }
        if (isLoggedIn() && unreadPoll == null) {
            unreadPoll = Observable.interval(0, UNREAD_POLL_SECONDS, TimeUnit.SECONDS)
                    .subscribe(tick -> loadLoggedInData());
        }
    }

    /** Stops checking the unread state while the screen is away. */
    public void pause() {
        if (unreadPoll != null) {
            unreadPoll.unsubscribe();
            unreadPoll = null;
        }
    }

    /** Asks once per run whether this version should be upgraded. */
    public void setAppVersion(String versionCode) {
        if (upgradeChecked) {
            return;
        }
        upgradeChecked = true;
        subscriptions.add(alarmApi.checkUpgrade(versionCode)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::checkUpgrade, e -> upgradeChecked = false));
    }

    /** A waiting order of another business line brings its tab and panel forward. */
    public void requestOrderStatus() {
        subscriptions.add(orderRepository.getHomeOrder()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(home -> {
                    if (home.getStatus() != 1 || home.getEntBusiUuid() == null) {
                        return;
                    }
                    for (BusinessEntity entity : businessHolder.getBusinesses()) {
                        if (home.getEntBusiUuid().equals(entity.getEntBusiUuid()) && entity != businessHolder.getCurrent()) {
                            selectTabQuietly(entity);
                            selectBusiness(entity);
                        }
                    }
                }, HomeControlsPresenter::logError));
    }

    /** Shows the business line's panel (MainActivity switches it on SocketCommandEvent 2). */
    public void selectBusiness(BusinessEntity entity) {
        businessHolder.setCurrent(entity);
        EventBus.getDefault().post(new SocketCommandEvent(2, entity));
    }

    /** Header left: the drawer on the home stage, else one stage back. */
    public void goBack() {
        if (menuModule.getStage() == HomeStage.HOME) {
            EventBus.getDefault().post(new SocketCommandEvent(1));
        } else {
            menuModule.handleBack();
        }
    }

    public boolean isLoggedIn() {
        return accountRepository.isLogin();
    }

    private static void logError(Throwable e) {
        Logger.e("HomeControlsPresenter", String.valueOf(e));
    }
}
