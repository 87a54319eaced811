/*
 * Keeps the intercity order map in step with the order the repository reports: subscribe listens
 * for order updates and locate requests and registers for pushed driver tracks on EventBus, and
 * unsubscribe undoes both. Each update sets the map state from main and sub status; the first
 * update for an order uuid redraws areas, endpoints and zoom, later ones only change state, and a
 * completed or cancelled order loses its route animation and cars. resumeRefresh polls every five
 * seconds, posting a track request only while main status is 2, and onTrack draws tracks under the
 * same condition.
 */
package anda.travel.passenger.module.intercity.map;

import anda.travel.passenger.ALS.bean.ALSSyncData;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.event.SocketEvent;
import anda.travel.passenger.module.map.MapState;
import anda.travel.passenger.module.vo.LocationVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.utils.Logger;
import anda.travel.utils.RxSchedulers;

import android.content.Context;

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
import rx.subscriptions.CompositeSubscription;

/**
 * The map of the intercity order the detail screen shows: the two areas, origin and destination
 * with the route between them, the passenger's own marker, and the driver's track (asked for over
 * the push socket while the driver has the order).
 */
public class MapPresenter {

    /**
     * The interval starts at 0, so the first request goes out at once and then at 5, 10 and 15
     * seconds.
     */
    private static final int TRACK_INTERVAL_SECONDS = 5;

    private final MapContract.View view;
    private final InterCityRepository repository;
    private final LocationManager locationManager;
    private final AlarmApi alarmApi;
    private final Context context;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * The running poll, or null while paused; only resumeRefresh sets it and only pauseRefresh
     * cancels it.
     */
    private Subscription trackPolling;
    /**
     * Last order shown: read by the poll and by onTrack for its status, and compared by uuid to
     * tell a new order from an update.
     */
    private OrderVO order;

    @Inject
    public MapPresenter(MapContract.View view, InterCityRepository repository, LocationManager locationManager,
                        AlarmApi alarmApi, Context context) {
        this.view = view;
        this.repository = repository;
        this.locationManager = locationManager;
        this.alarmApi = alarmApi;
        this.context = context;
    }

    public void subscribe() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Updates are moved to the main thread because showOrder touches the view; an error is
        // only logged, and it ends this stream.
        subscriptions.add(repository.currentOrder().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::showOrder, MapPresenter::logError));
        // Each locate request fetches a location and, for a fix with error code 0, centres the
        // camera on it with animation; a failed fix moves nothing.
        subscriptions.add(repository.locateRequests().flatMap(request -> locationManager.getLocation())
                .filter(fix -> fix.getErrorCode() == 0).compose(RxSchedulers.applySchedulers())
                .subscribe(fix -> view.moveCameraTo(new LatLng(fix.getLatitude(), fix.getLongitude()), true), MapPresenter::logError));
    }

    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
        subscriptions.clear();
    }

    /** While the driver has the order, asks for the driver's track every few seconds. */
    public void resumeRefresh() {
        // Cancels any earlier poll first, so repeated calls never leave two timers running.
        pauseRefresh();
        trackPolling = Observable.interval(0, TRACK_INTERVAL_SECONDS, TimeUnit.SECONDS).subscribe(tick -> {
            OrderVO current = order;
            // The field is read into a local once per tick because the timer runs off the main
            // thread while showOrder replaces the field.
            if (current != null && current.getMainStatus() != null && current.getMainStatus() == 2) {
                EventBus.getDefault().post(new SocketEvent(9001, current.getUuid()));
            }
        }, MapPresenter::logError);
    }

    public void pauseRefresh() {
        if (trackPolling != null) {
            trackPolling.unsubscribe();
            trackPolling = null;
        }
    }

    /** The passenger's own marker: with the avatar of the signed-in passenger. */
    public void requestMyLocationMarker() {
        // Without a last known location or a signed-in user, the view is told and no user info is
        // requested.
        if (locationManager.getLastLocation() == null || !alarmApi.isLogin()) {
            view.onLocationUnavailable();
            return;
        }
        subscriptions.add(alarmApi.getUserInfo().compose(RxSchedulers.applySchedulers())
                .subscribe(user -> view.updateMyLocation(user.getAvatar()), MapPresenter::logError));
    }

    /** Driving route between two points; drawn through the view. */
    public void searchDriveRoute(LatLonPoint start, LatLonPoint end, boolean clearPreviousRoute) {
        // A new RouteSearch per call, each with its own listener; a failed search or one without
        // paths is dropped without telling the view.
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener((result, errorCode) -> {
            if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null && !result.getPaths().isEmpty()) {
                view.showDriveRoute(result, clearPreviousRoute);
            }
        });
        // Uses the default single-route driving mode with no extra points, areas or roads given.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(start, end),
                RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, ""));
    }

    /** The centre pin settled: the passenger gets on here. */
    public void onCameraTargetChanged(LatLng target) {
        view.setLoading(false);
        view.setPickupHint();
    }

    private void showOrder(OrderVO current) {
        // No previous order, or one with another uuid, counts as new; the same uuid is an update.
        // For example, two updates of one order with main status 1 then 2 draw the endpoints once
        // and only change the state the second time.
        boolean first = order == null || !order.getUuid().equals(current.getUuid());
        order = current;
        view.setMapState(mapStateOf(current));
        if (first) {
            // Old overlays, route and markers are cleared before the new order's areas and
            // endpoints are drawn, then the camera fits them at once.
            view.setNailVisible(false);
            view.clearOverlays();
            view.clearRouteAndMarkers();
            view.showAreas(current.getOriginArea(), current.getDestArea());
            LatLng from = new LatLng(current.getOriginLat(), current.getOriginLng());
            LatLng to = new LatLng(current.getDestLat(), current.getDestLng());
            view.showTripEndpoints(new LocationVO(from, current.getOriginAddress(), LocationVO.LocationVOType.ORIGIN),
                    new LocationVO(to, current.getDestAddress(), LocationVO.LocationVOType.DEST));
            view.zoomToFitMarkers(0, 0, true);
        }
        MapState state = mapStateOf(current);
        // Applies on every update, including the first one for a finished order.
        if (state == MapState.COMPLETED || state == MapState.CANCELED) {
            view.clearRouteAnimation();
            view.removeAllCars();
        }
    }

    /** 1 waiting, 2 taken (20100 replied, 20200 coming, 20300 arrived, 20400 on the way), 3 arrived, 4 done, else cancelled. */
    private static MapState mapStateOf(OrderVO order) {
        // Null statuses count as 0 and fall to CANCELED; main 2 with sub 20300 gives
        // ARRIVED_ORIGIN, and main 2 with sub 20400 or any unlisted value gives ONGOING.
        int sub = order.getSubStatus() == null ? 0 : order.getSubStatus();
        switch (order.getMainStatus() == null ? 0 : order.getMainStatus()) {
            case 1:
                return MapState.WAITING;
            case 2:
                return sub == 20100 ? MapState.REPLIED : sub == 20200 ? MapState.COME_OVER
                        : sub == 20300 ? MapState.ARRIVED_ORIGIN : MapState.ONGOING;
            case 3:
                return MapState.ARRIVED_DEST;
            case 4:
                return MapState.COMPLETED;
            default:
                return MapState.CANCELED;
        }
    }

    /** The driver's track of the order, from the push socket. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrack(ALSSyncData data) {
        // Tracks arriving before any order is known, or while main status is not 2, are dropped.
        if (order != null && order.getMainStatus() != null && order.getMainStatus() == 2) {
            view.showSyncData(data);
        }
    }

    private static void logError(Throwable e) {
        // String.valueOf writes "null" for a null throwable rather than throwing.
        Logger.e("InterCityMapPresenter", String.valueOf(e));
    }
}
