/*
 * Keeps the parcel map in step with the order the repository reports as shown. subscribe registers
 * with EventBus and listens to repository.shownOrder; showOrder redraws the map state and the
 * sender-to-receiver route only when the order or its map state changes. While the screen is
 * resumed, a timer posts a track request over the socket every 10 seconds for an order at main
 * status 2. The first ALSSyncData per state places the driver's car, and every track is then
 * passed on raw. The map also centres on the passenger for LocationEvent 104 and runs
 * driving-route searches on request.
 */
package anda.travel.passenger.module.delivery.map;

import anda.travel.passenger.ALS.bean.ALSLocation;
import anda.travel.passenger.ALS.bean.ALSSyncData;
import anda.travel.passenger.constant.CarType;
import anda.travel.passenger.data.account.AccountRepository;
import anda.travel.passenger.data.delivery.DeliveryRepository;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.event.LocationEvent;
import anda.travel.passenger.event.SocketEvent;
import anda.travel.passenger.module.map.MapState;
import anda.travel.passenger.module.vo.DriverCarVO;
import anda.travel.passenger.module.vo.LocationVO;
import anda.travel.passenger.module.vo.OrderVO;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The map of the parcel order shown on the detail screen: sender and receiver with the route
 * between them, and, while a driver has the order, the driver's track (asked for every 10 s over
 * the push socket).
 */
public class MapPresenter {

    /**
     * In seconds; it is also the polling period used in onResume.
     */
    private static final int TRACK_INTERVAL_SECONDS = 10;

    private final MapContract.AddressListView view;
    private final DeliveryRepository repository;
    private final LocationManager locationManager;
    private final AccountRepository accountRepository;
    private final Context context;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Kept apart from subscriptions so that onPause stops only the polling while shownOrder keeps
     * streaming.
     */
    private Subscription trackPolling;
    private OrderVO order;
    private MapState mapState;
    /**
     * Reset on each state change so the next track places the car again. While true, tracks go
     * only to onTrackingData.
     */
    private boolean driverShown;

    @Inject
    public MapPresenter(MapContract.AddressListView view, DeliveryRepository repository,
                        LocationManager locationManager, AccountRepository accountRepository, Context context) {
        this.view = view;
        this.repository = repository;
        this.locationManager = locationManager;
        this.accountRepository = accountRepository;
        this.context = context;
    }

    public void subscribe() {
        view.setNailVisible(false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Emissions are switched to the main thread because showOrder touches the view. Errors are
        // only printed, and an error ends the stream until the next subscribe.
        subscriptions.add(repository.shownOrder()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showOrder, Throwable::printStackTrace));
    }

    public void unSubscribe() {
        EventBus.getDefault().unregister(this);
        // clear cancels the shownOrder stream but keeps the composite usable for the next
        // subscribe.
        subscriptions.clear();
    }

    /** Asks for the driver's track while the map is in front. */
    public void onResume() {
        // An initial delay of 0 sends the first request at once, then one every 10 s. Ticks run on
        // the interval's default scheduler, so the order is read once into a local.
        trackPolling = Observable.interval(0, TRACK_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .subscribe(tick -> {
                    OrderVO current = order;
                    // Only main status 2 posts; for other statuses the tick passes without a
                    // request.
                    if (current != null && current.getMainStatus() == 2) {
                        EventBus.getDefault().post(new SocketEvent(9001, current.getUuid()));
                    }
                }, Throwable::printStackTrace);
    }

    public void onPause() {
        if (trackPolling != null) {
            trackPolling.unsubscribe();
            trackPolling = null;
        }
    }

    private void showOrder(OrderVO order) {
        boolean sameOrder = this.order != null && this.order.getUuid().equals(order.getUuid());
        this.order = order;
        MapState state = mapStateOf(order);
        // The same order in the same map state redraws nothing and keeps the driver marker. For
        // example, sub status 20200 to 20300 stays WAITING and is skipped, while 20300 to 20400
        // becomes ONGOING and redraws.
        if (sameOrder && state == mapState) {
            return;
        }
        mapState = state;
        driverShown = false;
        view.setMapState(state);
        // Finished or cancelled orders drop the driver marker, but the route is still drawn.
        if (state == MapState.COMPLETED || state == MapState.CANCELED) {
            view.clearDriver();
            driverShown = false;
        }
        view.showRoute(new LocationVO(new LatLng(order.getOriginLat(), order.getOriginLng()), order.getOriginTitle(),
                        LocationVO.LocationVOType.ORIGIN),
                new LocationVO(new LatLng(order.getDestLat(), order.getDestLng()), order.getDestTitle(),
                        LocationVO.LocationVOType.DEST));
    }

    /** 1 waiting for a driver, 2 fetching (before 20400) or delivering, 3 delivered, 4 received, 9 cancelled. */
    static MapState mapStateOf(OrderVO order) {
        switch (order.getMainStatus()) {
            case 1:
                return MapState.REPLIED;
            case 2:
                // Sub status 20400 is the switch from heading to the sender to heading to the
                // receiver. onTrackingData uses the same value to choose the car's target.
                return order.getSubStatus() < 20400 ? MapState.WAITING : MapState.ONGOING;
            case 3:
                return MapState.ARRIVED_DEST;
            case 4:
                return MapState.COMPLETED;
            default:
                return MapState.CANCELED;
        }
    }

    /** A track of the driver of the shown order: the car goes to the sender, then to the receiver. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackingData(ALSSyncData data) {
        // Tracks are ignored unless the shown order has a driver and is at main status 2.
        if (order == null || order.getDriver() == null || order.getMainStatus() != 2) {
            return;
        }
        if (!driverShown && data.getLocations() != null && !data.getLocations().isEmpty()) {
            // The last location in the list is taken as the newest, and its matched coordinates
            // place the car.
            ALSLocation last = data.getLocations().get(data.getLocations().size() - 1);
            boolean toDest = order.getSubStatus() >= 20400;
            LatLng workDest = toDest ? new LatLng(order.getDestLat(), order.getDestLng())
                    : new LatLng(order.getOriginLat(), order.getOriginLng());
            // The car is drawn as CAR_POOLING with its plate number and no bubble.
            view.updateDriverState(new DriverCarVO(new LatLng(last.getMatchedLat(), last.getMatchedLng()),
                    order.getDriver().getPlateNumber(), CarType.CAR_POOLING,
                    DriverCarVO.BubbleType.SHOW_CAR_NO_BUBBLE, toDest, 0, 0), workDest);
            driverShown = true;
        }
        view.onTrackingData(data);
    }

    /** LocationEvent 104: centre the map on the passenger. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        AMapLocation location = locationManager.getLastLocation();
        // Other event types are ignored, and nothing happens while no location is known.
        if (event.type == 104 && location != null) {
            view.centerMap(new LatLng(location.getLatitude(), location.getLongitude()), true);
        }
    }

    /** The centre pin settled; on this map it marks no pick-up point, so its loading stops. */
    public void onMapCenterChanged(LatLng center) {
        view.showLoading(false);
    }

    /** Driving route between the two points; show says whether it is drawn or only measured. */
    public void searchRoute(LatLonPoint start, LatLonPoint end, boolean show) {
        // Each call builds a new RouteSearch. Only a successful result with at least one path
        // reaches the view; failures are dropped.
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener((result, errorCode) -> {
            if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null && !result.getPaths().isEmpty()) {
                view.showRouteResult(result, show);
            }
        });
        // Uses the default single driving strategy, with no waypoints, avoided areas or avoided
        // road.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(start, end),
                RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, ""));
    }

    /** The passenger's marker is on the map: it gets the passenger's avatar. */
    public void onMyLocationShown() {
        PassengerEntity account = accountRepository.getAccount();
        // With no account, null is passed as the avatar.
        view.onLocationAddressChanged(account == null ? null : account.getAvatar());
    }
}
