/*
 * Runs the map in one of two modes chosen by isHome from the view's viewType. In home mode it
 * attaches its view to the shared MapController, follows HomeStage and SocketCommandEvent posts
 * over EventBus, and asks for nearby cars when the centre pin settles. In order mode it loads the
 * host's order and reloads it on pushes for that order. While resumed it posts a track request
 * every five seconds for an order in main status 2 and draws each ALSSyncData it receives.
 * subscribe and unsubscribe bracket the EventBus registration and the CompositeSubscription;
 * onViewResumed and onViewPaused bracket the track polling.
 */
package anda.travel.passenger.module.map;

import anda.travel.passenger.ALS.bean.ALSLocation;
import anda.travel.passenger.ALS.bean.ALSSyncData;
import anda.travel.passenger.R;
import anda.travel.passenger.constant.CarType;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.home.HomeRepository;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.event.SocketCommandEvent;
import anda.travel.passenger.event.SocketEvent;
import anda.travel.passenger.module.home.HomeStage;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.module.vo.CarVO;
import anda.travel.passenger.module.vo.DriverCarVO;
import anda.travel.passenger.module.vo.LocationVO;
import anda.travel.passenger.service.socket.PushOrderBean;
import anda.travel.utils.Logger;
import anda.travel.utils.RxSchedulers;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The map's presenter. On the home screen: the passenger's marker and avatar, the free cars and
 * the waiting time around the centre pin, the trip's origin, destination and route once confirmed;
 * the home panels steer it through MapController. On an order's detail screen (the order of the
 * host's "ORDER_ID" extra): origin, destination and route, and the driver's position (asked for
 * over the push socket while the order runs).
 */
public class MapPresenter {

    /**
     * Seconds between track requests while the order map is in front.
     */
    private static final int TRACK_INTERVAL_SECONDS = 5;

    private final MapContract.DeliveryView view;
    private final Context context;
    private final HomeRepository homeRepository;
    private final DataManager dataManager;
    private final OrderRepository orderRepository;
    private final LocationManager locationManager;
    private final AlarmApi alarmApi;
    private final MapController mapController;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Kept apart from subscriptions so onViewPaused can stop the polling without dropping loads
     * still running.
     */
    private Subscription trackPolling;
    /** the panel shown under the map uses the centre pin (SocketCommandEvent 12) */
    private boolean pinPanel = true;
    /**
     * Null until the first order detail arrives; showOrder uses that to place the route once, and
     * the track and push handlers ignore events until then.
     */
    private OrderEntity order;

    @Inject
    public MapPresenter(MapContract.DeliveryView view, Context context, HomeRepository homeRepository,
                        DataManager dataManager, OrderRepository orderRepository, LocationManager locationManager,
                        AlarmApi alarmApi, MapController mapController) {
        this.view = view;
        this.context = context;
        this.homeRepository = homeRepository;
        this.dataManager = dataManager;
        this.orderRepository = orderRepository;
        this.locationManager = locationManager;
        this.alarmApi = alarmApi;
        this.mapController = mapController;
    }

    private boolean isHome() {
        // Any view that is not a MapFragment counts as home, as does a MapFragment of any viewType
        // other than VIEW_TYPE_ORDER.
        return !(view instanceof MapFragment) || ((MapFragment) view).viewType != MapFragment.VIEW_TYPE_ORDER;
    }

    public void subscribe() {
        // The guard keeps a repeated subscribe from registering twice, which EventBus refuses with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (isHome()) {
            mapController.attach(view);
            view.setMapState(MapState.HOME);
            // onStageChanged is not sticky and only hears stages posted after registration, so the
            // current stage is applied here by hand.
            onStageChanged(dataManager.getStage());
        } else {
            loadOrder();
        }
    }

    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
        // detach clears the controller only if it still holds this view, so a newer map that
        // attached in the meantime stays attached.
        mapController.detach(view);
        subscriptions.clear();
    }

    /** The map is in front: the passenger's marker (with avatar), and the driver's track on an order. */
    public void onViewResumed() {
        AMapLocation last = locationManager.getLastLocation();
        if (isHome() && last != null) {
            // Empty text and showText false give a bare marker at the last fix.
            view.showLocation(new LocationVO(new LatLng(last.getLatitude(), last.getLongitude()), "",
                    LocationVO.LocationVOType.MY_LOCATION), false);
            // The avatar is fetched only for a logged-in user, and a failure is only logged.
            if (alarmApi.isLogin()) {
                subscriptions.add(alarmApi.getUserInfo()
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(user -> view.updateAvatar(user.getAvatar()), MapPresenter::logError));
            }
        }
        if (!isHome()) {
            // With an initial delay of 0 the first request goes out at once, then every 5 seconds;
            // interval ticks on RxJava's computation scheduler, so each tick reads the order field
            // once into current.
            trackPolling = Observable.interval(0, TRACK_INTERVAL_SECONDS, TimeUnit.SECONDS)
                    .subscribe(tick -> {
                        OrderEntity current = order;
                        // Requests are posted only while the order is in main status 2; in other
                        // statuses the timer keeps ticking without sending anything.
                        if (current != null && current.getMainStatus() != null && current.getMainStatus() == 2) {
                            EventBus.getDefault().post(new SocketEvent(9001, current.getUuid()));
                        }
                    }, MapPresenter::logError);
        }
    }

    public void onViewPaused() {
        if (trackPolling != null) {
            trackPolling.unsubscribe();
            // Nulling it makes a second pause do nothing.
            trackPolling = null;
        }
    }

    /** The passenger's marker goes on the map: the camera comes to it while the trip is not set yet. */
    public void handleMyLocation() {
        AMapLocation last = locationManager.getLastLocation();
        if (last != null && isHome() && dataManager.getStage() == HomeStage.HOME && homeRepository.getOrigin() == null) {
            view.moveToPoint(new LatLng(last.getLatitude(), last.getLongitude()), false);
        }
    }

    /** Driving route between two points; drawn through the view. */
    public void searchRoute(LatLonPoint start, LatLonPoint end, boolean movePoi) {
        // Each call makes a fresh RouteSearch, and each query reports to its own listener.
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener((result, errorCode) -> {
            // Only a successful result with at least one path reaches the view; failures and empty
            // results leave the map as it is.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null && !result.getPaths().isEmpty()) {
                view.onRouteResult(result, movePoi);
            }
        });
        // Single default driving strategy, with no waypoints or avoided areas and an empty
        // avoid-road.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(start, end),
                RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, ""));
    }

    /** The centre pin settled: the free cars around it and the waiting time of the nearest. */
    public void onCameraTargetChanged(LatLng target) {
        // Nothing is fetched on the order map, when the panel does not use the pin, or outside
        // stage HOME.
        if (!isHome() || !pinPanel || dataManager.getStage() != HomeStage.HOME) {
            return;
        }
        BusinessEntity business = homeRepository.getCurrent();
        // A default business means a city that is not open: the notice replaces the cars and no
        // request is sent.
        if (business != null && business.isDefault()) {
            view.setLoadingVisible(false);
            view.showCityNotOpen();
            view.clearCars();
            return;
        }
        view.setLoadingVisible(true);
        subscriptions.add(homeRepository.getNearbyCars(target.latitude, target.longitude,
                business == null ? null : business.getUuid())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showNearbyCars, e -> {
                    view.setLoadingVisible(false);
                    view.setEtaMinutes(-1);
                }));
    }

    private void showNearbyCars(JSONObject nearby) {
        List<CarVO> cars = new ArrayList<>();
        // Each entry of "cars" supplies lat, lng and carId, and every car is drawn as
        // CarType.SPECIAL.
        for (Object item : nearby.getJSONArray("cars")) {
            JSONObject car = (JSONObject) item;
            cars.add(new CarVO(new LatLng(car.getDoubleValue("lat"), car.getDoubleValue("lng")), CarType.SPECIAL,
                    car.getString("carId")));
        }
        // Loading is hidden first, then come the cars, the hint and the "eta" minutes, and
        // onPickupIdle is called last, after all of them.
        view.setLoadingVisible(false);
        view.updateCars(cars);
        view.showPickupHint();
        view.setEtaMinutes(nearby.getIntValue("eta"));
        view.onPickupIdle();
    }

    /** SocketCommandEvent 12: whether the panel under the map uses the centre pin. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommand(SocketCommandEvent event) {
        // Any other command type, the order map, or data that is not Boolean leaves the state as
        // it is.
        if (event.type == 12 && isHome() && event.data instanceof Boolean) {
            pinPanel = (Boolean) event.data;
            // The pin shows only if the panel wants it and the stage is HOME, so it stays hidden
            // in CONFIRM or WAITING even when pinPanel is true.
            view.setNailVisible(pinPanel && dataManager.getStage() == HomeStage.HOME);
            if (!pinPanel) {
                view.clearCars();
            }
        }
    }

    /** The home panel's stage: the pin and free cars, the confirmed trip with its route, the waiting origin. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStageChanged(HomeStage stage) {
        if (!isHome()) {
            return;
        }
        AddressVO origin = homeRepository.getOrigin();
        AddressVO destination = homeRepository.getDestination();
        switch (stage) {
            case HOME:
                // Back to the pin: any route and driver left from the last trip are cleared, and
                // the pin follows pinPanel.
                view.clearRoute();
                view.clearDriverState();
                view.setNailVisible(pinPanel);
                break;
            case CONFIRM:
                view.setNailVisible(false);
                view.clearCars();
                // Without both addresses only the pin and the cars are removed, and nothing new is
                // drawn.
                if (origin != null && destination != null) {
                    view.clearRoute();
                    view.showOriginAndDest(LocationVO.createFrom(origin, LocationVO.LocationVOType.ORIGIN),
                            LocationVO.createFrom(destination, LocationVO.LocationVOType.DEST));
                    // No extra padding above or below.
                    view.fitBounds(0, 0, true);
                }
                break;
            case WAITING:
                view.setNailVisible(false);
                view.clearCars();
                view.clearRoute();
                if (origin != null) {
                    // true shows the address text with the origin marker.
                    view.showLocation(LocationVO.createFrom(origin, LocationVO.LocationVOType.ORIGIN), true);
                }
                break;
        }
    }

    // ---------------------------------------------------------------- order mode

    /** The order the host screen shows (its "ORDER_ID" extra). */
    private String hostOrderUuid() {
        Fragment fragment = view instanceof Fragment ? (Fragment) view : null;
        // Null when the view is not a Fragment or is no longer attached to an activity, and
        // loadOrder then does nothing.
        return fragment == null || fragment.getActivity() == null ? null
                : fragment.getActivity().getIntent().getStringExtra("ORDER_ID");
    }

    private void loadOrder() {
        String uuid = hostOrderUuid();
        if (uuid == null) {
            return;
        }
        subscriptions.add(orderRepository.getOrderDetail(uuid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showOrder, MapPresenter::logError));
    }

    private void showOrder(OrderEntity entity) {
        // Worked out before order is overwritten: it is true only for the first detail this
        // presenter receives.
        boolean first = order == null;
        order = entity;
        view.setNailVisible(false);
        view.setMapState(mapStateOf(entity));
        // The route ends and the camera fit happen once, so later reloads from pushes change the
        // state without moving the camera.
        if (first) {
            LatLng from = new LatLng(entity.getOriginLat(), entity.getOriginLng());
            LatLng to = new LatLng(entity.getDestLat(), entity.getDestLng());
            view.setRouteLocations(new LocationVO(from, from, entity.getOriginAddress(), LocationVO.LocationVOType.ORIGIN),
                    new LocationVO(to, to, entity.getDestAddress(), LocationVO.LocationVOType.DEST));
            view.fitBounds(0, 0, true);
        }
        // A finished or cancelled order clears the driver state from the map.
        if (mapStateOf(entity) == MapState.COMPLETED || mapStateOf(entity) == MapState.CANCELED) {
            view.clearDriverState();
        }
    }

    /** 1 waiting, 2 taken (20200 coming, 20300 arrived, 20400 on the way), 3 to pay, 4 done, else cancelled. */
    static MapState mapStateOf(OrderEntity order) {
        // Null statuses default to main 1 and sub 0: a null main gives REPLIED, and main 2 with a
        // null sub gives COME_OVER.
        int main = order.getMainStatus() == null ? 1 : order.getMainStatus();
        int sub = order.getSubStatus() == null ? 0 : order.getSubStatus();
        switch (main) {
            case 1:
                return MapState.REPLIED;
            case 2:
                // Sub-status ranges decide the case: 20350 is not below 20300 but is below 20400,
                // so it is ARRIVED_ORIGIN, and 20400 and above is ONGOING.
                return sub < 20300 ? MapState.COME_OVER : sub < 20400 ? MapState.ARRIVED_ORIGIN : MapState.ONGOING;
            case 3:
                return MapState.PAYING;
            case 4:
                return MapState.COMPLETED;
            default:
                // Any main status outside 1 to 4, such as 0 or 5, counts as cancelled.
                return MapState.CANCELED;
        }
    }

    /** A push about the shown order: show its new state. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderPush(PushOrderBean push) {
        // Acts only on the order map, after the first detail, for the same order uuid; the whole
        // detail is reloaded rather than read from the push.
        if (!isHome() && order != null && order.getUuid().equals(push.getOrderUuid())) {
            loadOrder();
        }
    }

    /** The driver's track: the car moves, heading to the origin or (on the way) to the destination. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrack(ALSSyncData data) {
        // Tracks are used only on the order map, and only while the order is in main status 2.
        if (isHome() || order == null || order.getMainStatus() == null || order.getMainStatus() != 2) {
            return;
        }
        // With the open_als flag set, the raw sync data goes to the view and none of the steps
        // below run.
        if (context.getResources().getBoolean(R.bool.open_als)) {
            view.onAlsSync(data);
            return;
        }
        if (data.getLocations() == null || data.getLocations().isEmpty()) {
            return;
        }
        // Only the last location of the batch is used, at its matched coordinates.
        ALSLocation last = data.getLocations().get(data.getLocations().size() - 1);
        MapState state = mapStateOf(order);
        boolean toDest = state == MapState.ONGOING;
        LatLng end = toDest ? new LatLng(order.getDestLat(), order.getDestLng())
                : new LatLng(order.getOriginLat(), order.getOriginLng());
        // At the origin the bubble shows the waiting time; while coming over or on the way it
        // shows distance and time.
        DriverCarVO.BubbleType bubble = state == MapState.ARRIVED_ORIGIN ? DriverCarVO.BubbleType.SHOW_WAITING_TIME
                : DriverCarVO.BubbleType.SHOW_ROUTE_DISTANCE_AND_TIME;
        DriverCarVO car = new DriverCarVO(new LatLng(last.getMatchedLat(), last.getMatchedLng()),
                order.getUuid(), CarType.SPECIAL, bubble, toDest, 0, 0);
        view.onDriverUpdate(car, end);
    }

    private static void logError(Throwable e) {
        // Errors go to the log under the tag MapPresenter and are not shown to the user.
        Logger.e("MapPresenter", String.valueOf(e));
    }
}
