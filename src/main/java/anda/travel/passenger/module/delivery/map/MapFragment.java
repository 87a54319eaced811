/*
 * Passenger-side trip map: it hosts an AMap view and draws the user's position and avatar, pickup
 * and destination markers, service areas, driving routes and nearby or assigned cars, then frames
 * the camera around them. A presenter drives it through the MapContract.AddressListView calls, and
 * the fragment answers with route searches, camera-centre changes and lifecycle events. Every
 * camera move ends in a bounce of the centre nail; when that animation ends, a delayed runnable
 * hands the new centre to the presenter. Nearby cars live in carMoveMarkers with a matching
 * carTracks entry per car id, and both maps must change together. Tracking data moves a single
 * driver marker along matched points and trims the remaining route line behind it.
 */
package anda.travel.passenger.module.delivery.map;

import anda.travel.passenger.ALS.bean.ALSLocation;
import anda.travel.passenger.ALS.bean.ALSRoute;
import anda.travel.passenger.ALS.bean.ALSRouteLocation;
import anda.travel.passenger.ALS.bean.ALSSyncData;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.constant.CarType;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.RealPointLibEntity;
import anda.travel.passenger.data.entity.UserLocationEntity;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.module.map.MapState;
import anda.travel.passenger.module.vo.CarVO;
import anda.travel.passenger.module.vo.DriverCarVO;
import anda.travel.passenger.module.vo.LocationVO;
import anda.travel.passenger.util.AvatarUtil;
import anda.travel.passenger.util.DriveRouteOverlay;
import anda.travel.passenger.util.LocationHelper;
import anda.travel.passenger.util.MapStyleLoader;
import anda.travel.passenger.util.RouteOverlayManager;
import anda.travel.passenger.util.account.CarConfig;
import anda.travel.utils.DensityUtils;
import anda.travel.utils.Logger;
import anda.travel.utils.PreferenceStore;
import anda.travel.utils.RxSchedulers;
import anda.travel.utils.SpanTextBuilder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the view contract for the presenter, the Android animation listener for the nail
 * bounce, and the AMap camera listener that starts that bounce when the camera stops.
 */
public class MapFragment extends BaseFragment implements MapContract.AddressListView,
        Animation.AnimationListener, AMap.OnCameraChangeListener {
    /**
     * Zoom levels for camera updates, where a larger number is closer; updateCars zooms out to
     * ZOOM_FAR minus 0.5 when no car is on screen.
     */
    public static final int ZOOM_NEAR = 17;
    public static final int ZOOM_MID = 16;
    public static final int ZOOM_FAR = 15;

    /**
     * Base margin in dp kept free around fitted bounds; fitBounds converts it to pixels once and
     * caches the result in lastZoomPadding.
     */
    private static int mapPaddingDp = 70;             //地图屏幕边缘
    @BindView(R.id.map_view)
    MapView mMapView;
    @Inject
    MapPresenter presenter;
    @BindView(R.id.iv_map_nail)
    ImageView mIvMapNail;
    @BindView(R.id.tv_map_nail)
    TextView mTvMapNail;
    @BindView(R.id.ll_map_nail)
    LinearLayout mLlMapNail;            //地图TextView图标
    @BindView(R.id.ll_map_nail_top)
    LinearLayout ll_map_nail_top;       //地图图标对应的预估时间
    @BindView(R.id.ll_show_minute)
    LinearLayout ll_show_minute;        //预估分钟数
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.ai_loading)
    AVLoadingIndicatorView aiLoading;   //加载动画

    @Inject
    PreferenceStore preferences;
    /**
     * Timer that turns autoFollow back on five seconds after a finger is lifted; it is replaced on
     * each release, cancelled on each press and cancelled in onDestroy.
     */
    private Timer resumeTimer;
    private LocationVO currentLocation;
    private String businessId="";
    private static final long AUTO_RESUME_DELAY_MS = 5000;
    /**
     * Volatile because the resume timer writes it from its own background thread while fitBounds
     * reads it on the main thread. In the tracking view, non-animated fitBounds calls do nothing
     * while it is false.
     */
    private volatile boolean autoFollow = true;

    /**
     * Marker visibility depends on the state through isWaitingForCar, so the markers are refreshed
     * at once. Clearing routePoints stops the next fitBounds from framing a route that belonged to
     * the previous state.
     */
    @Override
    public void setMapState(MapState mapState) {
        this.mapState = mapState;

        refreshLocationMarkers();
        routePoints.clear();
    }

    /**
     * onCreateView reads these arguments without a null check, so the fragment has to be created
     * through one of these factories and not with its bare constructor.
     */
    public static MapFragment newInstance(MapState mapState,int viewType) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(MAP_VIEW_TYPE_KEY, mapState);
        arguments.putInt(VIEW_TYPE_KEY,viewType);
        MapFragment mapFragment = new MapFragment();
        mapFragment.setArguments(arguments);
        return mapFragment;
    }

    /**
     * Also stores a business type string, which becomes businessId; updateDriverState compares it
     * with one fixed id to decide whether the driver route is drawn.
     */
    public static MapFragment newInstance(MapState mapState, String businessType,int viewType) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(MAP_VIEW_TYPE_KEY, mapState);
        arguments.putString(BUSINESS_TYPE_KEY, businessType);
        arguments.putInt(VIEW_TYPE_KEY,viewType);
        MapFragment mapFragment = new MapFragment();
        mapFragment.setArguments(arguments);
        return mapFragment;
    }
    public static final String MAP_VIEW_TYPE_KEY = "KEY_MAP_VIEW_TYPE";  // 加载页面类型
    public static final String VIEW_TYPE_KEY = "KEY_VIEW_TYPE";
    public static final String BUSINESS_TYPE_KEY = "KEY_BUSSINESS_TYPE";         // 加载业务类型
    /**
     * Preview views ignore driver updates; tracking views ignore updateCars and listen for touches
     * that pause automatic framing.
     */
    public static final int VIEW_TYPE_PREVIEW = 100; // 地图，预览
    public static final int VIEW_TYPE_TRACKING = 200; //地图，跟踪
    public int viewType;
    private LocationHelper locationHelper;         //定位
    private Marker myLocationMarker;
    private Marker avatarMarker;
    private BitmapDescriptor avatarIcon;

    private LatLng myLatLng;
    private boolean started;
    @Inject
    LocationManager repository;
    /**
     * Driver car marker created by updateDriverMarker; in tracking it is wrapped by movingOverlay,
     * which moves it along matched points.
     */
    private Marker driverMarker; //计价的 车标识
    private Animation nailAnimation;
    private Circle startCircle;
    private Polygon startPolygon;
    private Polygon endPolygon;
    private Circle endCircle;
    private Arc routeArc;
    private RouteOverlayManager routeAnimator;
    private Polyline routePolyline;
    private MovingPointOverlay movingOverlay;
    private LatLng driverLatLng;
    private LatLng originLatLng;
    private LatLng destLatLng;
    private String lastRouteId;
    /**
     * Holds the location poll subscriptions; onStop clears them and pollRunnable adds a fresh one
     * on each run.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    private Subscription pollSubscription;

    /**
     * Integer.MIN_VALUE means the pixel padding has not been computed yet; fitBounds fills it in
     * on first use and keeps it.
     */
    private int lastZoomPadding = Integer.MIN_VALUE;
    /**
     * Set from animateNextMove when the camera settles; the next updateCars call consumes it and
     * zooms out if none of the cars can be seen.
     */
    private boolean pendingCenterRequest;
    private boolean animateNextMove;
    private boolean userMovedMap = false;

    private LatLng lastCenter;

    // 动画和车辆标识相关
    /**
     * Markers for static locations: my location, bubble, preview, etc.
     */
    private Map<LocationVO, Marker> locationMarkers = new HashMap<>();
    /**
     * Smoothly moving car markers, keyed by car id.
     */
    private Map<String, SmoothMoveMarker> carMoveMarkers = new HashMap<>();
    /**
     * Last recorded position and last-batch timestamp for each car id. moveCar interpolates from
     * the position, fitBounds includes it, and updateCars uses the timestamp to find cars missing
     * from the newest batch.
     */
    private Map<String, CarTrack> carTracks = new HashMap<>();
    /**
     * Route points included when fitting the camera bounds
     */
    private List<LatLonPoint> routePoints = new ArrayList<>();
    /**
     * Starts as HOME; onCreateView replaces it from the arguments and setMapState or resetMap
     * change it later.
     */
    private MapState mapState = MapState.HOME;
    /**
     * currentRoute is the newest route result; previousRoute is the one drawn on the map, removed
     * when a newer visible route arrives.
     */
    private DriveRouteOverlay currentRoute;
    private DriveRouteOverlay previousRoute;   //地图上的路线
    private Handler handler = new Handler();
    /**
     * Bubble values: etaMinutes and distanceKm come from the last route result, money from driver
     * updates (-999.0 hides the money views), and waitingSeconds from waiting-state updates.
     */
    private int etaMinutes;
    private double distanceKm;
    private double money;
    private int waitingSeconds; // bubble
    private DriverCarVO.BubbleType bubbleType;
    private View carBubbleView;
    private DriverBubbleHolder bubbleHolder;
    /**
     * Camera position stored at the end of each camera move; cameraSettleRunnable reports its
     * target.
     */
    private CameraPosition cameraPosition;
    /**
     * One shared generator used for the random starting heading of each car marker.
     */
    private static final Random random = new Random();               //随机函数

    /**
     * Polls location every 2 seconds while resumed: onResume posts it, each run posts itself
     * again, and onPause removes it. Removing pending copies first keeps one run in the queue, and
     * removing the last subscription from the composite unsubscribes it before the next request
     * starts.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(pollRunnable);

            if (pollSubscription != null) {
                subscriptions.remove(pollSubscription);
            }
            pollSubscription = repository.getLocation()
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Action1<AMapLocation>() {
                        @Override
                        public void call(AMapLocation location) {
                            onLocationReceived(location);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            subscriptions.add(pollSubscription);
            handler.postDelayed(pollRunnable, 2000);
        }
    };

    /**
     * Runs 500 ms after the nail bounce ends. A centring that centerMap animated sets
     * pendingCenterRequest so the next car update checks for visible cars, while a user drag
     * leaves animateNextMove false. cameraPosition is stored in onCameraChangeFinish before the
     * bounce starts, so it is set by the time this runs.
     */
    Runnable cameraSettleRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(cameraSettleRunnable);
            pendingCenterRequest = animateNextMove;
            animateNextMove = false;
            presenter.onMapCenterChanged(cameraPosition.target);
        }
    };
    //动画相关
    private List<LatLng> remainingRoutePoints = new ArrayList<>();
    private ArrayList<ALSRouteLocation> routeLocations = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The arguments are read before initMap runs, because initMap checks viewType to decide
        // whether to install the touch listener.
        rootView = inflater.inflate(R.layout.fragment_map, container, false);
        // Without a state argument the default HOME stays in place.
        if (getArguments().getSerializable(MAP_VIEW_TYPE_KEY) != null)
            mapState = (MapState) getArguments().getSerializable(MAP_VIEW_TYPE_KEY);
        if (getArguments().getSerializable(BUSINESS_TYPE_KEY) != null) {
            // The value was stored with putString; reading it back through getSerializable works
            // because String is Serializable.
            businessId = (String) getArguments().getSerializable(BUSINESS_TYPE_KEY);
        }
        viewType = getArguments().getInt(VIEW_TYPE_KEY);
        ButterKnife.bind(this, rootView);

        // initMap has to come first: initNailAnimation registers the camera listener on the map
        // created here.
        initMap(savedInstanceState);
        initNailAnimation();


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initMap(Bundle savedInstanceState) {
        // The MapView lifecycle call has to happen before any getMap use below.
        mMapView.onCreate(savedInstanceState);
        // The custom style is applied only when the loader reports success, from a style.data file
        // at the root of external storage; on failure the default style stays.
        MapStyleLoader.with(getContext()).load("mapstyle", "").setCallback(new MapStyleLoader.RemoteConfigCallback() {
            @Override
            public void onSuccess() {
                CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
                customMapStyleOptions.setStyleDataPath(Environment.getExternalStorageDirectory().getPath() + "/style.data");
                mMapView.getMap().setCustomMapStyle(customMapStyleOptions);
            }

            @Override
            public void onFailure(String error) {
                // no op
            }
        });
        UiSettings uiSettings = mMapView.getMap().getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        // The first centre is the last saved location, read as JSON from preferences. It is used
        // only if both coordinates are non-zero; otherwise the default coordinates from string
        // resources are used. For example, a saved lat 0, lng 121 falls back to the defaults.
        UserLocationEntity entity = null;
        double lat = 0, lng = 0;
        if (!TextUtils.isEmpty(preferences.getString("LAST_LOCTION_INFO")) && (entity = JSON.parseObject(preferences.getString("LAST_LOCTION_INFO"), UserLocationEntity.class)) != null) {
            if (entity.getLat() != 0 && entity.getLng() != 0) {
                lat = entity.getLat();
                lng = entity.getLng();
            }
        }
        if (lat == 0 || lng == 0) {
            lat = Double.valueOf(getString(R.string.default_lat));
            lng = Double.valueOf(getString(R.string.default_lng));
        }
        moveCameraTo(new LatLng(lat, lng));

        uiSettings.setZoomInByScreenCenter(true);
        uiSettings.setGestureScaleByMapCenter(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        // The adapter builds the info window shown above the driver car marker; other markers get
        // no window.
        mMapView.getMap().setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // The first call for a marker holding a DriverCarVO inflates a new bubble, fills
                // it for the current bubbleType, then stores the view as the marker object, so
                // later calls take the second branch and reuse it until a VO is set on the marker
                // again. A null bubbleType or SHOW_CAR_NO_BUBBLE shows no window.
                if (marker.getObject() instanceof DriverCarVO) {
                    if (bubbleType == null) {
                        return null;
                    }
                    DriverCarVO vo = (DriverCarVO) marker.getObject();
                    carBubbleView = LayoutInflater.from(getContext())
                            .inflate(R.layout.bubble_car_location, mMapView, false);
                    bubbleHolder = new DriverBubbleHolder(carBubbleView);

                    switch (bubbleType) {
                        case SHOW_CAR_NO_BUBBLE:
                            return null;
                        case SHOW_SPECIAL_ROUTE_DISTANCE_AND_TIME_AND_MONEY:
                        case SHOW_ROUTE_DISTANCE_AND_TIME:
                            updateDistanceBubble(vo.isToDest());
                            break;
                        case SHOW_WAITING_TIME_AND_MONEY:
                        case SHOW_WAITING_TIME:
                            updateWaitingBubble();
                            break;
                        default:
                            break;
                    }
                    // Money is applied for every bubble type that reaches here; updateBubbleMoney
                    // hides the money views when the value is -999.0.
                    updateBubbleMoney(money);

                    marker.setObject(carBubbleView);
                    return carBubbleView;
                } else if (marker.getObject() == carBubbleView) {
                    return carBubbleView;
                } else {
                    return null;
                }
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        // Started here and again in onResume, stopped in onPause; onDestroy drops the reference.
        locationHelper = new LocationHelper(getActivity());
        locationHelper.start();

        // Only the tracking view tracks touches, which drive the autoFollow pause and resume.
        if (viewType == VIEW_TYPE_TRACKING) {
            enableTouchListener();
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // started gates the route requests in updateDriverState, so routes are searched only while
        // the fragment is visible.
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
        // Clearing the composite unsubscribes the pending location request; pollRunnable adds a
        // new one after onResume.
        subscriptions.clear();
    }

    /**
     * Error code 0 means the fix succeeded. Outside the waiting states both location markers are
     * removed. Otherwise refreshLocationMarkers creates them if needed; because myLatLng was just
     * set, myLocationMarker exists before setPosition is called.
     */
    public void onLocationReceived(AMapLocation amapLocation) {

        if (amapLocation.getErrorCode() == 0) {
            //定位成功回调信息，设置相关消息
            myLatLng = new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());

            if (!isWaitingForCar()) {
                removeLocationMarkers();
            } else {
                refreshLocationMarkers();
                locationHelper.setMarker(myLocationMarker);
                myLocationMarker.setPosition(myLatLng);

                if (avatarMarker != null) {
                    avatarMarker.setPosition(myLatLng);
                }
            }
        } else {
            Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
        }


    }

    /**
     * Does nothing if the marker already exists. zIndex 100 keeps it below the pickup and
     * destination markers at 200, and the 0.6 vertical anchor sets the point a little below the
     * icon's centre.
     */
    private void addMyLocationMarker(LatLng latLng) {
        if (myLocationMarker != null) {
            return;
        }
        MarkerOptions myLocationMarkerOptions = new MarkerOptions();
        myLocationMarkerOptions.zIndex(100);
        myLocationMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.map_weizhi)));
        myLocationMarkerOptions.anchor(0.5f, 0.6f);
        myLocationMarkerOptions.position(latLng);
        myLocationMarker = mMapView.getMap().addMarker(myLocationMarkerOptions);
        myLocationMarker.setClickable(false);
        locationHelper.setMarker(myLocationMarker);
    }

    /**
     * True for every state except ONGOING, ARRIVED_DEST, PAYING, COMPLETED and CANCELED, so HOME
     * also counts as waiting.
     */
    private boolean isWaitingForCar() {
        return mapState != MapState.ONGOING &&
                mapState != MapState.ARRIVED_DEST &&
                mapState != MapState.PAYING &&
                mapState != MapState.COMPLETED &&
                mapState != MapState.CANCELED;
    }

    /**
     * Does nothing if the avatar marker exists; it uses the loaded avatar icon or a placeholder,
     * is centred on the point, and starts hidden and unclickable.
     */
    private void addAvatarMarker(LatLng latLng) {
        if (avatarMarker != null) {
            return;
        }
        MarkerOptions myLocationMarkerOptions = new MarkerOptions();
        myLocationMarkerOptions.zIndex(100);

        if (avatarIcon != null) {
            myLocationMarkerOptions.icon(avatarIcon);
        } else {
            myLocationMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(getResources(),
                            R.drawable.map_avatar_placeholder)));
        }
        myLocationMarkerOptions.anchor(0.5f, 0.5f);
        myLocationMarkerOptions.position(latLng);
        avatarMarker = mMapView.getMap().addMarker(myLocationMarkerOptions);
        avatarMarker.setVisible(false);
        avatarMarker.setClickable(false);
    }

    /**
     * Markers are added only once a position is known, and the avatar marker only after loadAvatar
     * has produced avatarIcon; existing markers are kept because the add methods return early.
     */
    private void refreshLocationMarkers() {

        if (!isWaitingForCar()) {
            removeLocationMarkers();
        } else {
            if (myLatLng != null && isWaitingForCar()) {
                addMyLocationMarker(myLatLng);
                if (avatarIcon != null) {
                    addAvatarMarker(myLatLng);
                }
            }
        }
    }

    /**
     * Removes and nulls both markers so the next refresh builds them again from current data.
     */
    private void removeLocationMarkers() {
        if (avatarMarker != null) {
            avatarMarker.remove();
            avatarMarker = null;
        }
        if (myLocationMarker != null) {
            myLocationMarker.remove();
            myLocationMarker = null;
        }
    }

    /**
     * The bounce is attached to the nail now, but it is started again from onCameraChangeFinish
     * each time the camera stops.
     */
    private void initNailAnimation() {
        nailAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.nail_anim);
        AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        nailAnimation.setInterpolator(accelerateDecelerateInterpolator);
        mLlMapNail.setAnimation(nailAnimation);
        mMapView.getMap().setOnCameraChangeListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens in onAttach so presenter, preferences and repository are set before
        // onCreateView and initMap use them.
        DaggerMapComponent.builder().appComponent(Application.getAppComponent()).mapModule(new MapModule(this)).build().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter subscribes first, then the map, location helper, location poll and route
        // animation resume.
        presenter.subscribe();
        mMapView.onResume();
        if (locationHelper != null) {
            locationHelper.start();
        }
        presenter.onResume();
        handler.post(pollRunnable);
        if (routeAnimator != null) {
            routeAnimator.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume; removing both runnables stops any queued settle report or location
        // poll from firing while paused.
        presenter.unSubscribe();
        mMapView.onPause();
        if (locationHelper != null) {
            locationHelper.stop();
        }
        presenter.onPause();
        handler.removeCallbacks(cameraSettleRunnable);
        handler.removeCallbacks(pollRunnable);
        if (routeAnimator != null) {
            routeAnimator.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Markers and the moving overlay are destroyed and the resume timer cancelled before the
        // map view itself is destroyed, so nothing fires against a destroyed map.
        if (myLocationMarker != null) {
            myLocationMarker.destroy();
        }
        if (avatarMarker != null) {
            avatarMarker.destroy();
        }
        cancelResumeTimer();
        if (movingOverlay != null) {
            movingOverlay.destroy();
            movingOverlay = null;
        }
        mMapView.onDestroy();
        locationHelper = null;
        if (routeAnimator != null) {
            routeAnimator.stop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView keep its own state in the fragment's saved bundle.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void removeMarkersOfType(LocationVO.LocationVOType type) {
        List<LocationVO> vosOfType = null;
        for (LocationVO vo : locationMarkers.keySet()) {
            if (vo.getType() == type) {
                if (vosOfType == null) {
                    vosOfType = new ArrayList<>();
                }
                vosOfType.add(vo);
            }
        }
        if (vosOfType != null) {
            for (LocationVO vo : vosOfType) {
                removeMarkerFor(vo);
            }
        }
    }

    // AddressListView impl

    @Override
    public Marker showLocation(LocationVO locationVO, boolean fromPreview) {
        // Remembered so onLocationAddressChanged knows which location the avatar belongs to.
        currentLocation = locationVO;
        return addLocationMarker(locationVO, fromPreview);
    }

    /**
     * A MY_LOCATION entry points at myLocationMarker (put there by loadAvatar), so its removal
     * goes through removeLocationMarkers, which also removes the avatar. Other markers are removed
     * and destroyed directly; an open info window is disabled first.
     */
    private void removeMarkerFor(LocationVO vo) {
        if (vo == null) {
            return;
        }
        if (vo.getType() == LocationVO.LocationVOType.MY_LOCATION) {
            Marker myLocationMarker = locationMarkers.get(vo);
            if (myLocationMarker != null) {
                if (myLocationMarker.isInfoWindowShown()) {
                    myLocationMarker.setInfoWindowEnable(false);
                }
                locationMarkers.remove(vo);
            }
            removeLocationMarkers();
        } else {
            Marker marker = locationMarkers.get(vo);

            if (marker != null) {
                if (marker.isInfoWindowShown()) {
                    marker.setInfoWindowEnable(false);
                }
                marker.remove();
                marker.destroy();
                locationMarkers.remove(vo);
            }
        }
    }

    @Override
    public void centerMap(LatLng latLng, boolean animate) {
        // The check compares references, so a different LatLng object with the same coordinates
        // still moves the camera.
        if (lastCenter == latLng) {
            return;
        }

        // Records whether this move was animated so cameraSettleRunnable can arm
        // pendingCenterRequest; any earlier pending request is dropped.
        animateNextMove = animate;
        pendingCenterRequest = false;
        userMovedMap = !animate;

        // The on-screen test compares the projected pixel with the screen size; both branches and
        // the non-animated path animate the camera to ZOOM_NEAR at the point.
        if (animate) {
            Point pixels = mMapView.getMap().getProjection().toScreenLocation(latLng);
            if (pixels.x > 0 && pixels.y > 0 && pixels.x < DensityUtils.getScreenWidth(getContext()) &&
                    pixels.y < DensityUtils.getScreenHeight(getContext())) {
                moveCameraToNear(latLng);
            } else {
                moveCameraToNear(latLng);
            }
        } else {
            moveCameraTo(latLng);
        }

        lastCenter = latLng;
    }

    public LatLng getCurrentLatLng() {
        return lastCenter;
    }

    private void moveCameraTo(LatLng latLng) {
        // Centres at ZOOM_NEAR with no tilt or bearing, using the map's default animation time.
        CameraUpdate cameraUpdate = buildCameraUpdate(ZOOM_NEAR, latLng);
        mMapView.getMap().animateCamera(cameraUpdate);
    }

    private void moveCameraToNear(LatLng latLng) {
        CameraUpdate cameraUpdate = buildCameraUpdate(ZOOM_NEAR, latLng);
        mMapView.getMap().animateCamera(cameraUpdate);
    }

    /**
     * Starts an 800 ms move to zoom 16 and stops it after 400 ms; stopping it reaches onCancel,
     * which finishes with a 400 ms move to zoom 17 at the same point.
     */
    private void zoomInToPoint(final LatLng latLng) {
        CameraUpdate cameraUpdate = buildCameraUpdate(ZOOM_MID, latLng);
        mMapView.getMap().animateCamera(cameraUpdate, 800, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {
                CameraUpdate cameraUpdate = buildCameraUpdate(ZOOM_NEAR, latLng);
                mMapView.getMap().animateCamera(cameraUpdate, 400, null);
            }
        });

        rootView.postDelayed(() -> {
            stopCameraAnimation();
        }, 400);
    }

    private void stopCameraAnimation() {
        mMapView.getMap().stopAnimation();
    }

    @Override
    public void resetZoom() {
        mMapView.getMap().stopAnimation();
        CameraUpdate zoomOut = CameraUpdateFactory.zoomTo(ZOOM_NEAR);
        mMapView.getMap().animateCamera(zoomOut, 200, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                CameraUpdate zoomIn = CameraUpdateFactory.zoomTo(ZOOM_MID);
                mMapView.getMap().animateCamera(zoomIn, 300, null);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void showAreas(InterCityAreaEntity startArea, InterCityAreaEntity endArea) {
        if (startArea == null || endArea == null || startCircle != null || startPolygon != null ||
                endCircle != null || endPolygon != null) {
            return;
        }

        if (1 == startArea.getFormType()) {
            startCircle =
                    buildCircle(new LatLng(startArea.getCenterLat(), startArea.getCenterLng()),
                            startArea.getRadius());
        } else {
            startPolygon = buildPolygon(startArea);
        }

        if (1 == endArea.getFormType()) {
            endCircle = buildCircle(new LatLng(endArea.getCenterLat(), endArea.getCenterLng()),
                    endArea.getRadius());
        } else {
            endPolygon = buildPolygon(endArea);
        }
    }

    @Override
    public void drawRoute(LatLng origin, LatLng destination) {
        if (routeArc != null) {
            return;
        }

        this.routeAnimator = RouteOverlayManager.getInstance();
        this.routeAnimator.setup(mMapView.getMap(), origin, destination);
        this.routeAnimator.start();
    }

    @Override
    public void stopRouteAnimation() {
        if (this.routeAnimator != null) {
            this.routeAnimator.stop();
        }
    }

    @Override
    public void clearOverlays() {
        if (startCircle != null) {
            startCircle.remove();
            startCircle = null;
        }
        if (startPolygon != null) {
            startPolygon.remove();
            startPolygon = null;
        }
        if (endCircle != null) {
            endCircle.remove();
            endCircle = null;
        }
        if (endPolygon != null) {
            endPolygon.remove();
            endPolygon = null;
        }
        if (routeArc != null) {
            routeArc.remove();
            routeArc = null;
        }
        // Animation
        if (this.routeAnimator != null) {
            this.routeAnimator.stop();
        }
    }

    /**
     * Radius is in metres as AMap circles use; the 10 px stroke and fill share one colour, the
     * fill at alpha 0x7f, about half opacity.
     */
    private Circle buildCircle(LatLng center, double radius) {
        CircleOptions options = new CircleOptions();
        options.center(center);
        options.radius(radius);
        return mMapView.getMap().addCircle(options.strokeWidth(10)
                .strokeColor(Color.parseColor("#47C3FD")).fillColor(Color.parseColor("#7f47C3FD")));
    }

    /**
     * Vertices are joined in list order; an empty list returns null and adds nothing to the map.
     */
    public Polygon buildPolygon(InterCityAreaEntity area) {
        if (area.getPolygonList().size() == 0) {
            return null;
        }
        PolygonOptions options = new PolygonOptions();
        for (int i = 0; i < area.getPolygonList().size(); i++) {
            options.add(new LatLng(area.getPolygonList().get(i).getLat(),
                    area.getPolygonList().get(i).getLng()));
        }
        return mMapView.getMap().addPolygon(
                options.strokeWidth(10).strokeColor(Color.parseColor("#47C3FD"))
                        .fillColor(Color.parseColor("#7f47C3FD")));
    }

    private CameraUpdate buildCameraUpdate(int zoom, LatLng latLng) {
        // Zero tilt and zero bearing give a flat, north-up view.
        CameraPosition cameraPosition = new CameraPosition(latLng, zoom, 0, 0);
        return CameraUpdateFactory.newCameraPosition(cameraPosition);
    }


    @Override
    public void setNailVisible(boolean isVisible) {
        // GONE, not INVISIBLE, so the hidden nail takes no layout space.
        mLlMapNail.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void fitBounds(int paddingTop, int paddingBottom, boolean animate) {
        // Non-animated calls in the tracking view are skipped while the user has touched the map
        // in the last five seconds; animated calls always go through.
        if (!animate && viewType == VIEW_TYPE_TRACKING && !autoFollow) {
            return;
        }
        if (locationMarkers == null) {
            return;
        }
        // With no location or car marker there is nothing to frame, so the camera is left alone.
        if ((locationMarkers.size() + carMoveMarkers.size()) <= 0) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (lastZoomPadding == Integer.MIN_VALUE) {
            lastZoomPadding = DensityUtils.dp2px(getContext(), mapPaddingDp);
        }

        for (Marker marker : locationMarkers.values()) {
            if (marker == null) {
                continue;
            }
            // The second point, 0.000002 degrees away (about 0.2 m), gives the bounds a non-zero
            // size even when only one point is included.
            builder.include(marker.getPosition());
            // add a little bit of free space from the edge
            builder.include(new LatLng(marker.getPosition().latitude + 0.000002,
                    marker.getPosition().longitude + 0.000002));
        }

        // Both car maps are included; for a nearby car the track position is its target and the
        // marker position is where it is drawn during its move.
        for (Map.Entry<String, CarTrack> entry : carTracks.entrySet()) {
            CarTrack carTrack = entry.getValue();
            builder.include(carTrack.position);
        }

        for (Map.Entry<String, SmoothMoveMarker> entry : carMoveMarkers.entrySet()) {
            if (entry.getValue().getMarker() == null) {
                continue;
            }
            builder.include(entry.getValue().getMarker().getPosition());
        }

        // Route points from the last route result or real track points make the whole route fit,
        // not only its end markers.
        for (LatLonPoint routePoint : routePoints) {
            builder.include(new LatLng(routePoint.getLatitude(), routePoint.getLongitude()));
        }


        // The caller's paddings are in dp and are added to the base padding. For example, at
        // density 3 the base is 70 dp = 210 px and a 135 dp top becomes 405 + 210 = 615 px.
        paddingTop = DensityUtils.dp2px(getContext(), paddingTop);
        paddingBottom = DensityUtils.dp2px(getContext(), paddingBottom);
        mMapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(),
                lastZoomPadding, lastZoomPadding, paddingTop + lastZoomPadding,
                paddingBottom + lastZoomPadding), 800, null);
    }

    @Override
    public void showRoute(LocationVO origin, LocationVO destination) {
        // Preview markers carry address bubbles; the route is requested with show true so it is
        // drawn.
        addLocationMarker(origin, true);
        addLocationMarker(destination, true);


        requestRoute(origin.getLatLng(), destination.getLatLng(), true);
    }

    @Override
    public void showPlan(LocationVO pickup, LocationVO destination) {
        // Plain pin markers are used here; the two points are also kept as the trip's origin and
        // destination.
        showLocation(pickup, false);
        showLocation(destination, false);

        destLatLng = destination.getLatLng();
        originLatLng = pickup.getLatLng();

        requestRoute(pickup.getLatLng(), destination.getLatLng(), true);
    }

    @Override
    public void clearDriver() {
        // Nulling the positions makes requestRoute skip until a driver update supplies new ones.
        driverLatLng = null;
        destLatLng = null;
        originLatLng = null;

        if (currentRoute != null) {
            currentRoute.removeFromMap();
            currentRoute = null;
        }
    }

    @Override
    public void updateDriverState(DriverCarVO vo, LatLng workDestPoint) {
        // 地图类型是预览的时候不展示气泡和司机和路线 及动画数据

        if (viewType == VIEW_TYPE_PREVIEW) {
            return;
        }
        driverLatLng = vo.getLatLng();
        bubbleType = vo.getBubbleType();
        switch (vo.getBubbleType()) {

            // The car is shown without a bubble, but the route from the driver to the work point
            // is still requested and drawn.
            case SHOW_CAR_NO_BUBBLE:
                updateDriverMarker(vo);
                if (started) {
                    requestRoute(driverLatLng, workDestPoint, true);
                }

                break;

            case SHOW_SPECIAL_ROUTE_DISTANCE_AND_TIME_AND_MONEY:
                removeMarkersOfType(LocationVO.LocationVOType.ORIGIN);
                if (started) {
                    // For this one business id the route is searched with show false: distance and
                    // time still update the bubble, but no line is drawn.
                    if (businessId.equals("ENTBUSINESS100000000000000000006")) {
                        requestRoute(driverLatLng, workDestPoint, false);
                    } else {
                        requestRoute(driverLatLng, workDestPoint, true);
                    }

                }
                // Money is stored before the marker update so a bubble built next shows the new
                // amount.
                money = vo.getMoney();
                updateDriverMarker(vo);
                updateBubbleMoney(vo.getMoney());
                break;

            case SHOW_ROUTE_DISTANCE_AND_TIME:
                removeMarkersOfType(LocationVO.LocationVOType.DEST);
                if (started) {
                    if (businessId.equals("ENTBUSINESS100000000000000000006")) {
                        requestRoute(driverLatLng, workDestPoint, false);
                    } else {
                        requestRoute(driverLatLng, workDestPoint, true);
                    }
                }
                updateDriverMarker(vo);
                money = 0;
                break;

            // Waiting states drop the route and driver positions and keep the waiting seconds for
            // the bubble timer; only the money variant keeps a non-zero amount.
            case SHOW_WAITING_TIME:
                removeMarkersOfType(LocationVO.LocationVOType.DEST);
                clearDriver();
                money = 0;
                waitingSeconds = vo.getWaitingSec();
                updateDriverMarker(vo);
                break;

            case SHOW_WAITING_TIME_AND_MONEY:
                removeMarkersOfType(LocationVO.LocationVOType.DEST);
                clearDriver();
                money = vo.getMoney();
                waitingSeconds = vo.getWaitingSec();
                updateDriverMarker(vo);
                break;

            case REMOVE_CAR_AND_BUBBLE:
                // Removes every trace of the driver: its car entry, positions, marker, moving
                // overlay and tracking line.
                removeCar(vo.getCarId());
                clearDriver();
                if (driverMarker != null && !driverMarker.isRemoved()) {
                    driverMarker.remove();
                }
                driverMarker = null;
                if (movingOverlay != null) {
                    movingOverlay.destroy();
                    movingOverlay = null;
                }
                if (routePolyline != null) {
                    routePolyline.remove();
                    routePolyline = null;
                }
                break;
        }
    }

    @Override
    public void updateDriverMoney(DriverCarVO vo) {
        if (carMoveMarkers.containsKey(vo.getCarId())) {
            SmoothMoveMarker smoothMoveMarker = carMoveMarkers.get(vo.getCarId());
            money = vo.getMoney();
            smoothMoveMarker.getMarker().setObject(vo);
        }
    }

    /**
     * Does nothing if either end is null, as after clearDriver; the presenter sends the result
     * back through showRouteResult with the same show flag.
     */
    private void requestRoute(LatLng origin, LatLng destination, boolean show) {
        if (origin == null || destination == null) {
            return;
        }
        LatLonPoint start = new LatLonPoint(origin.latitude, origin.longitude);
        LatLonPoint end = new LatLonPoint(destination.latitude, destination.longitude);
        presenter.searchRoute(start, end, show);
    }

    @Override
    public void showRouteResult(DriveRouteResult result, boolean show) {
        // Only the first path of the result is used.
        final DrivePath drivePath = result.getPaths().get(0);
        LatLonPoint startPos = result.getStartPos();
        LatLonPoint targetPos = result.getTargetPos();

        LatLng startPoint = new LatLng(startPos.getLatitude(), startPos.getLongitude());
        LatLng targetPoint = new LatLng(targetPos.getLatitude(), targetPos.getLongitude());
        currentRoute = new DriveRouteOverlay(mMapView.getMap(), drivePath, startPoint, targetPoint,
                null);


        // A hidden route is removed at once and any visible one taken off too; previousRoute still
        // refers to the removed overlay.
        if (!show) {
            currentRoute.removeFromMap();
            if (previousRoute != null)
                previousRoute.removeFromMap();
        } else {
            // A visible route replaces the previous one and becomes previousRoute.
            currentRoute.addToMap();
            if (previousRoute != null)
                previousRoute.removeFromMap();
            previousRoute = currentRoute;
        }


        // routePoints gets every step polyline point so fitBounds frames the whole path.
        routePoints.clear();
        for (DriveStep step : drivePath.getSteps()) {
            routePoints.addAll(step.getPolyline());
        }


        // For the distance bubbles, duration in seconds is scaled by the configured pickup-time
        // ratio if it is positive, then cut to whole minutes. Example: 900 s with ratio 1.2 is
        // 1080 s, so 18 minutes; 4350 m becomes 4.35 km. Integer division truncates, so 119 s
        // gives 1 minute.
        if (bubbleType == DriverCarVO.BubbleType.SHOW_ROUTE_DISTANCE_AND_TIME || bubbleType ==
                DriverCarVO.BubbleType.SHOW_SPECIAL_ROUTE_DISTANCE_AND_TIME_AND_MONEY) {
            float duration = drivePath.getDuration();
            if (ConfigManager.getInstance().getConfig() != null && ConfigManager.getInstance()
                    .getConfig().getPickUpTimeRatio() != null) {
                Double pickUpTimeRatio = ConfigManager.getInstance().getConfig().getPickUpTimeRatio();
                if (pickUpTimeRatio > 0) {
                    duration = (float) (duration * pickUpTimeRatio);
                }
            }
            distanceKm = drivePath.getDistance() / 1000.0;
            etaMinutes = ((int) duration) / 60;
        }
        // While waiting the camera refits (non-animated, so the tracking touch pause can skip it);
        // during the trip only the bubble text is refreshed.
        switch (mapState) {
            case WAITING:
                fitBounds(135, 50, false);
                break;
            case ONGOING:
            case ARRIVED_DEST:
                updateDistanceBubble(false);
                break;
            default:

                break;
        }
    }

    @Override
    public void showRealPoints(List<RealPointLibEntity> pointLibEntities, LocationVO pickup,
                               LocationVO destination) {
        // Both ends get preview bubbles before the recorded points are drawn.
        showLocation(pickup, true);
        showLocation(destination, true);
        List<LatLng> points = new ArrayList<>();

        routePoints.clear();
        // A null list leaves only the two markers, with routePoints already emptied.
        if (pointLibEntities == null) {
            return;
        }

        for (RealPointLibEntity data : pointLibEntities) {
            points.add(new LatLng(data.getLat(), data.getLng()));
            routePoints.add(new LatLonPoint(data.getLat(), data.getLng()));
        }

        // The polyline is not kept in a field, so clearRoute and clearOverlays leave it;
        // resetMap's map clear removes it.
        PolylineOptions polylineOptions =
                new PolylineOptions().addAll(points).color(Color.parseColor("#3E88F5")).width(17);
        mMapView.getMap().addPolyline(polylineOptions);
    }

    @Override
    public void addCar(CarVO vo) {
        // Cars other than the driver are shown only on the HOME state. instanceof is false for
        // null, so a null vo outside HOME returns here before the null check.
        boolean isDriver = vo instanceof DriverCarVO;

        if (!(isDriver) && mapState != MapState.HOME) {

            return;
        }
        if (vo == null) {
            Logger.e("bin-->", "MapFragment#addCar(): vo == null");
            return;
        }

        // Re-adding an id first removes the old marker and track, so each id has one marker.
        if (carMoveMarkers.containsKey(vo.getCarId())) {
            removeCar(vo.getCarId());
        }

        int resId = getCarIconRes(vo.getCarType());
        SmoothMoveMarker smoothMoveMarker = new SmoothMoveMarker(mMapView.getMap());
        smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(resId));
        smoothMoveMarker.setPosition(vo.getLatLng());
        // Each new car gets a random heading between 0 and 360 degrees.
        smoothMoveMarker.getMarker().setRotateAngle(randomFloat(0f, 360f));
        smoothMoveMarker.getMarker().setClickable(false);

        try {
            smoothMoveMarker.startSmoothMove();
        } catch (Exception e) {
            e.printStackTrace();
        }

        smoothMoveMarker.getMarker().setObject(vo);

        final SmoothMoveMarker final_smoothMoveMarker = smoothMoveMarker;
        // The marker fades in over 600 ms and is set visible when the fade ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(600);
        alphaAnimation.setAnimationListener(new com.amap.api.maps.model.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                if (final_smoothMoveMarker.getMarker() != null) {
                    final_smoothMoveMarker.getMarker().setVisible(true);
                }
            }
        });
        smoothMoveMarker.getMarker().setAnimation(alphaAnimation);
        smoothMoveMarker.getMarker().startAnimation();

        if (isDriver) {
            DriverCarVO driverCarVO = (DriverCarVO) vo;
        }

        // The marker and its track are added together; removeCar and removeAllCars take both out
        // together.
        carMoveMarkers.put(vo.getCarId(), smoothMoveMarker);
        carTracks.put(vo.getCarId(), new CarTrack(vo.getLatLng()));
    }

    /**
     * Move time in seconds from the configured location interval, with 15 when no config exists or
     * the interval is under 5. Example: interval 3 gives 15, interval 8 gives 8.
     */
    private int getMoveDurationSeconds() {
        CarConfig config = ConfigManager.getInstance().getConfig();
        if (config != null) {
            int interval = config.getLocationInterval();
            return interval < 5 ? 15 : interval;
        } else {
            return 15;
        }
    }

    @Override
    public void moveCar(CarVO vo) {
        if (vo == null) {
            Logger.e("bin-->", "MapFragment#moveCar(): vo == null");
            return;
        }

        // An unknown car is added at its position instead of being animated.
        if (!carMoveMarkers.containsKey(vo.getCarId())) {
            addCar(vo);
            return;
        }

        if (carMoveMarkers.containsKey(vo.getCarId())) {
            SmoothMoveMarker smoothMoveMarker = carMoveMarkers.get(vo.getCarId());
            List<LatLng> points = new ArrayList<>();
            LatLng lastPosition = carTracks.get(vo.getCarId()).position;

            LatLng nextPosition = vo.getLatLng();
            float lineDistance = AMapUtils.calculateLineDistance(lastPosition, nextPosition);

            // Moves under 5 m only refresh the marker object; the track position stays, so small
            // steps add up until the car is at least 5 m from its recorded position.
            if (lineDistance < 5) {
                if (vo instanceof DriverCarVO) {
                    DriverCarVO driverCarVO = (DriverCarVO) vo;

                }
                smoothMoveMarker.getMarker().setObject(vo);
                return;
            }

            // Builds N + 1 evenly spaced points from the old to the new position, N being the move
            // time, and plays them over N seconds. Example: N = 15 gives 16 points, each 1/15 of
            // the way further.
            for (int i = 0; i <= getMoveDurationSeconds(); i++) {
                points.add(new LatLng(
                        lastPosition.latitude +
                                (nextPosition.latitude - lastPosition.latitude) * i /
                                        getMoveDurationSeconds(),
                        lastPosition.longitude +
                                (nextPosition.longitude - lastPosition.longitude) * i /
                                        getMoveDurationSeconds()));
            }

            smoothMoveMarker.setPoints(points);
            smoothMoveMarker.setTotalDuration(getMoveDurationSeconds());
            try {
                smoothMoveMarker.startSmoothMove();
            } catch (Exception e) {
                e.printStackTrace();
            }

            smoothMoveMarker.getMarker().setObject(vo);
            // The track now holds the target position, which the next move starts from.
            CarTrack track = carTracks.get(vo.getCarId());
            track.position = vo.getLatLng();
            carTracks.put(vo.getCarId(), track);
        }
    }

    @Override
    public void updateCars(List<CarVO> vos) {
        // The tracking view shows only the driver, so nearby-car batches are ignored.
        if (viewType == VIEW_TYPE_TRACKING) {
            return;
        }

        if (vos == null) {
            return;
        }

        // Each car in this batch gets the same timestamp, so any track holding a different value
        // was missing from the batch.
        long now = System.currentTimeMillis();
        // Add/update the given cars, possibly moving them to new positions
        for (CarVO carVO : vos) {
            if (carVO != null) {
                moveCar(carVO);
                carTracks.get(carVO.getCarId()).lastSeenMillis = now;
            }
        }

        // Now cleanup cars whose lastSeenMillis is not now
        List<String> carsToRemove = null;
        for (Map.Entry<String, CarTrack> entry : carTracks.entrySet()) {
            CarTrack track = entry.getValue();
            if (track.lastSeenMillis != now) {
                if (carsToRemove == null) {
                    carsToRemove = new ArrayList<>();
                }
                carsToRemove.add(entry.getKey());
            }
        }

        if (carsToRemove != null) {
            // One 600 ms fade-out is shared by every missing car; when it ends all of them are
            // removed from both maps.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(600);
            //remove all from sight
            for (String id : carsToRemove) {
                if (carMoveMarkers.containsKey(id)) {
                    SmoothMoveMarker marker = carMoveMarkers.get(id);
                    marker.getMarker().setAnimation(alphaAnimation);
                    marker.getMarker().startAnimation();
                }
            }

            final List<String> removed = carsToRemove;
            alphaAnimation.setAnimationListener(new com.amap.api.maps.model.animation.Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    for (String id : removed) {
                        removeCar(id);
                    }
                }
            });
        }

        // After an animated centring, the markers on screen are matched with car positions; if
        // none match, the camera zooms out to 14.5 over 600 ms to bring cars into view.
        if (pendingCenterRequest) {
            int carsVisible = 0;
            pendingCenterRequest = false;

            List<Marker> markers = mMapView.getMap().getMapScreenMarkers();

            for (Marker marker : markers) {
                for (SmoothMoveMarker smoothMoveMarker : carMoveMarkers.values()) {
                    if (marker.getPosition().equals(smoothMoveMarker.getPosition())) {
                        carsVisible++;
                    }
                }
            }

            // No car on screen: zoom out
            if (carsVisible == 0) {
                mMapView.getMap()
                        .animateCamera(CameraUpdateFactory.zoomTo(ZOOM_FAR - 0.5f), 600, null);
            }
        }
    }

    @Override
    public void removeCar(String carId) {
        if (carMoveMarkers.containsKey(carId)) {
            SmoothMoveMarker smoothMoveMarker = carMoveMarkers.get(carId);
            if (smoothMoveMarker != null) {
                if (smoothMoveMarker.getMarker() != null) {
                    smoothMoveMarker.getMarker().remove();
                }
                carMoveMarkers.remove(carId);
                carTracks.remove(carId);
            }
        }
    }

    @Override
    public void removeAllCars() {
        // Both maps are cleared after the markers leave the map so no track is left without a
        // marker.
        for (Map.Entry<String, SmoothMoveMarker> entry : carMoveMarkers.entrySet()) {
            entry.getValue().getMarker().remove();
        }
        carMoveMarkers.clear();
        carTracks.clear();
    }

    @Override
    public void onLocationAddressChanged(String avatarUrl) {

        if (currentLocation == null) {
            return;
        }

        // Only for the user's own location: its markers are removed and the avatar loaded, which
        // rebuilds them with the new icon.
        switch (currentLocation.getType()) {
            case MY_LOCATION:
                removeMarkersOfType(currentLocation.getType());
                loadAvatar(currentLocation, avatarUrl);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationRefresh() {
        final LocationVO locationVO = currentLocation;
        if (locationVO == null) {
            return;
        }
    }

    @Override
    public void showGetOnHere() {
        // Resets the nail text and colour for a serviced pickup point.
        mTvMapNail.setText(R.string.get_on_the_car_here);
        mTvMapNail.setTextColor(getColorCompat(R.color.text_primary));
    }

    @Override
    public void showCityNotOpen() {
        // The nail text switches to the not-open message in a different colour.
        mTvMapNail.setText(R.string.city_not_open);
        mTvMapNail.setTextColor(getColorCompat(R.color.btn_login));
    }

    @Override
    public void setWaitingMinutes(int minutes) {
        // -1 hides the minute box and shows a fixed message; 0 is shown as 1 minute; any other
        // value is shown as is, with the number above the unit on the next line.
        switch (minutes) {
            case -1:
                ll_show_minute.setVisibility(View.GONE);
                mTvMapNail.setText("附近无可用车辆");
                break;
            case 0:
                mTvMapNail.setText(R.string.get_on_the_car_here);
                ll_show_minute.setVisibility(View.VISIBLE);
                tvMinute.setText("1\n分钟");
                break;
            default:
                mTvMapNail.setText(R.string.get_on_the_car_here);
                ll_show_minute.setVisibility(View.VISIBLE);
                tvMinute.setText(minutes + "\n分钟");
                break;
        }
    }

    //显示或隐藏加载动画
    @Override
    public void showLoading(boolean show) {
        // While loading, the spinner takes the minute box's place; hiding it shows the minute text
        // again.
        if (show) {
            ll_show_minute.setVisibility(View.VISIBLE);
            aiLoading.setVisibility(View.VISIBLE);
            tvMinute.setVisibility(View.GONE);
            aiLoading.show();
        } else {
            aiLoading.setVisibility(View.GONE);
            tvMinute.setVisibility(View.VISIBLE);
            aiLoading.hide();
        }
    }

    @Override
    public void resetMap() {
        // Clearing the map removes every overlay, so the marker fields are nulled to let
        // refreshLocationMarkers build them again; the state returns to HOME.
        mMapView.getMap().clear();
        myLocationMarker = null;
        avatarMarker = null;
        this.mapState = MapState.HOME;
    }

    private int getCarIconRes(CarType carType) {

        // Every car type maps to the same car drawable.
        switch (carType) {
            case FAST_CAR:
                return R.drawable.car;
            case SPECIAL:
                return R.drawable.car;
            case CAR_POOLING:
                return R.drawable.car;
            default:
                return R.drawable.car;
        }
    }

    /**
     * Needs a bubble to exist; -999.0 hides both money views. Otherwise the amount is stored and
     * shown with one decimal in large text and the unit in smaller text, so 23.456 becomes "23.5".
     */
    private void updateBubbleMoney(double money) {
        if (bubbleHolder == null) {
            return;
        }
        if (money == -999.0) {
            bubbleHolder.mTvBubbleMoney.setVisibility(View.GONE);
            bubbleHolder.llBubbleMoney.setVisibility(View.GONE);
            return;
        }
        this.money = money;
        bubbleHolder.mTvBubbleMoney.setVisibility(View.VISIBLE);
        SpanTextBuilder.create(String.format(Locale.CHINA, "%.01f", money))
                .color(getColorCompat(R.color.accent_color))
                .size(DensityUtils.dp2px(getContext(), 21.0F), false)
                .append(getString(R.string.yuan))
                .color(getColorCompat(R.color.accent_color))
                .size(DensityUtils.dp2px(getContext(), 12.0F), false)
                .into(bubbleHolder.mTvBubbleMoney);
        hideBubbleMoneyIfUnset(money);
    }

    private void hideBubbleMoneyIfUnset(double money) {
        if (money == -999.0) {
            bubbleHolder.mTvBubbleMoney.setVisibility(View.GONE);
            bubbleHolder.llBubbleMoney.setVisibility(View.GONE);
        }
    }

    private void updateWaitingBubble() {
        // Shows the waiting time as minutes and seconds, so 125 seconds becomes 02:05.
        if (bubbleHolder == null) {
            return;
        }
        SpanTextBuilder.create(getString(R.string.bubble_waiting_1))
                .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                .color(getColorCompat(R.color.text_aid_primary))
                .append(String.format(Locale.CHINA, "%02d:%02d", waitingSeconds / 60, waitingSeconds % 60))
                .size(DensityUtils.dp2px(getContext(), 12.0F), false)
                .color(getColorCompat(R.color.accent_color))
                .into(bubbleHolder.mTvBubbleInfo);
    }

    // 显示或者隐藏预计费用相关
    private void updateDistanceBubble(boolean toDest) {
        if (bubbleHolder == null) {
            return;
        }
        // Money is shown only on the leg to the destination and only when it is not -999.0.
        if (toDest && money != -999.0) {
            bubbleHolder.mTvBubbleMoney.setVisibility(View.VISIBLE);
            bubbleHolder.llBubbleMoney.setVisibility(View.VISIBLE);
        } else {
            bubbleHolder.mTvBubbleMoney.setVisibility(View.GONE);
            bubbleHolder.llBubbleMoney.setVisibility(View.GONE);
        }

        // The destination leg uses resource strings with distance and minutes; the pickup leg uses
        // fixed text; both show one decimal of kilometres and the whole minutes from the last
        // route result.
        if (toDest) {
            SpanTextBuilder.create(getString(R.string.bubble_diatance_1))
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColorCompat(R.color.text_aid_primary))
                    .append(String.format(Locale.CHINA, "%.01f", distanceKm))
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColorCompat(R.color.accent_color))
                    .append(getString(R.string.bubble_diatance_2))
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColorCompat(R.color.text_aid_primary))
                    .append(getString(R.string.bubble_time_1))
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColorCompat(R.color.text_aid_primary))
                    .append(etaMinutes + "")
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColorCompat(R.color.accent_color))
                    .append(getString(R.string.bubble_time_2))
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColorCompat(R.color.text_aid_primary))
                    .into(bubbleHolder.mTvBubbleInfo);
        } else {
            SpanTextBuilder.create("距离").size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColorCompat(R.color.text_aid_primary))
                    .append(String.format(Locale.CHINA, "%.01f", distanceKm))
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColorCompat(R.color.accent_color))
                    .append("公里")
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColorCompat(R.color.text_aid_primary))
                    .append(" " + etaMinutes)
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColorCompat(R.color.accent_color))
                    .append(getString(R.string.bubble_time_2))
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColorCompat(R.color.text_aid_primary))
                    .into(bubbleHolder.mTvBubbleInfo);
        }
    }

    /**
     * Helper method to get the color compat
     *
     * @param colorId resource color id
     * @return a color compat
     */
    private int getColorCompat(int colorId) {
        // Resolves a color resource against this fragment's context.
        return ContextCompat.getColor(getContext(), colorId);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Hides the ETA box while the camera moves; it returns when the nail bounce ends.
        ll_map_nail_top.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The position is stored before the bounce so cameraSettleRunnable can report its target.
        this.cameraPosition = cameraPosition;
        // The bounce plays only when the nail is shown; clearing first restarts it from the
        // beginning after each move.
        if (mLlMapNail.getVisibility() == View.VISIBLE) {
            mLlMapNail.clearAnimation();
            mLlMapNail.startAnimation(nailAnimation);
            nailAnimation.setAnimationListener(this);
        }
    }

    /**
     * Animation impl
     *
     * @param animation
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Shows the spinner in the ETA box and resets the nail text, then schedules the settle
        // report 500 ms later, replacing any pending one so a series of moves reports once.
        ll_map_nail_top.setVisibility(View.VISIBLE);
        aiLoading.setVisibility(View.VISIBLE);
        tvMinute.setVisibility(View.GONE);
        mTvMapNail.setText(R.string.get_on_the_car_here);
        ll_show_minute.setVisibility(View.VISIBLE);
        aiLoading.show();
        handler.removeCallbacks(cameraSettleRunnable);
        handler.postDelayed(cameraSettleRunnable, 500);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    // 随机一个值
    private static float randomFloat(float min, float max) {
        // Returns min when the range is empty or reversed; otherwise a value in [min, max).
        if (min >= max) {
            return min;
        }
        return random.nextFloat() * (max - min) + min;
    }

    /**
     * Returns null for a null VO and for MY_LOCATION, which only tells the presenter it was shown.
     * Origin and destination replace any marker of the same type; preview uses an address bubble,
     * otherwise a plain pin, and the point is stored as originLatLng or destLatLng.
     */
    private Marker addLocationMarker(LocationVO locationVO, boolean fromPreview) {
        if (locationVO == null) {
            Logger.e("bin-->", "MapFragment#addBubbleMarker(): LocationVO == null");
            return null;
        }
        MarkerOptions markerOptions = null;

        if (locationVO.getType() == LocationVO.LocationVOType.MY_LOCATION) {
            presenter.onMyLocationShown();
        } else if (locationVO.getType() == LocationVO.LocationVOType.ORIGIN) {

            removeMarkersOfType(LocationVO.LocationVOType.ORIGIN);
            if (fromPreview) {
                markerOptions =
                        buildBubbleMarkerOptions(locationVO.getLatLng(), locationVO.getAddress(),
                                R.drawable.ditu_icon_qidian, R.drawable.map_fahding);
            } else {
                markerOptions =
                        buildMarkerOptions(locationVO.getLatLng(), R.drawable.map_fahding);
            }

            originLatLng = locationVO.getLatLng();
        } else if (locationVO.getType() == LocationVO.LocationVOType.DEST) {

            removeMarkersOfType(LocationVO.LocationVOType.DEST);
            if (fromPreview) {
                markerOptions =
                        buildBubbleMarkerOptions(locationVO.getLatLng(), locationVO.getAddress(),
                                R.drawable.ditu_icon_zongdian, R.drawable.map_shouhdian);
            } else {
                markerOptions = buildMarkerOptions(locationVO.getLatLng(), R.drawable.map_shouhdian);
            }

            destLatLng = locationVO.getLatLng();
        }

        if (markerOptions == null) {
            return null;
        }

        // Draw final marker and add to map
        markerOptions.zIndex(200);
        Marker locationMarker = mMapView.getMap().addMarker(markerOptions);
        locationMarker.setClickable(false);
        locationMarker.setObject(locationVO);
        locationMarkers.put(locationVO, locationMarker);

        return locationMarker;
    }

    public void loadAvatar(final LocationVO locationVO, String avatarUrl) {
        // Loads the avatar as a circle-cropped bitmap. Success sets avatarIcon before the markers
        // are rebuilt, failure rebuilds them with no avatar; either way the VO maps to
        // myLocationMarker, which is null outside the waiting states.
        Glide.with(this)
                .load(avatarUrl)
                .asBitmap()
                .transform(new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(getContext()).getBitmapPool()))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        avatarIcon = BitmapDescriptorFactory.fromBitmap(
                                AvatarUtil.createAvatarBitmap(getActivity(), bitmap));

                        removeLocationMarkers();
                        refreshLocationMarkers();

                        locationMarkers.put(locationVO, myLocationMarker);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        removeLocationMarkers();
                        refreshLocationMarkers();

                        locationMarkers.put(locationVO, myLocationMarker);
                    }

                });
    }

    private MarkerOptions buildMarkerOptions(LatLng latLng, int picResource) {
        // The 0.95 vertical anchor puts the pin's tip on the point, not its centre.
        MarkerOptions markerOptions =
                new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(picResource))
                        .position(latLng).draggable(false);
        markerOptions.anchor(0.5f, 0.95f);
        return markerOptions;
    }

    private MarkerOptions buildBubbleMarkerOptions(LatLng latLng,
                                                   String description, int picResource,
                                                   int imageResource) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.bubble_map_location, mMapView, false);
        TextView tv = view.findViewById(R.id.tv_bubble_info);
        // Addresses longer than 8 characters are cut to 8 plus "...", so "ABCDEFGHIJ" becomes
        // "ABCDEFGH...".
        tv.setText(description.length() > 8 ? description.substring(0, 8) + "..." : description);
        ImageView imageView = view.findViewById(R.id.img_location);
        imageView.setImageResource(imageResource);
        MarkerOptions markerOptions =
                new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view)).position(latLng)
                        .draggable(false);
        markerOptions.anchor(0.5f, 0.95f);
        return markerOptions;
    }

    /**
     * Per-car record next to the moving marker: the target position of its last move and the
     * timestamp of the last batch that named it.
     */
    private class CarTrack {
        long lastSeenMillis;
        LatLng position;

        CarTrack(LatLng position) {
            this.position = position;
        }
    }

    @Override
    public void clearRoute() {
        if (currentRoute != null) {
            currentRoute.removeFromMap();
            currentRoute = null;
        }
        removeMarkersOfType(LocationVO.LocationVOType.ORIGIN);
        removeMarkersOfType(LocationVO.LocationVOType.DEST);
    }

    /**
     * Binds the info window views once per inflated bubble.
     */
    static class DriverBubbleHolder {
        @BindView(R.id.tv_bubble_info)
        TextView mTvBubbleInfo;
        @BindView(R.id.tv_bubble_money)
        TextView mTvBubbleMoney;
        @BindView(R.id.ll_bubble_money)
        LinearLayout llBubbleMoney;
        View rootView;

        DriverBubbleHolder(View view) {
            rootView = view;
            ButterKnife.bind(this, rootView);
        }
    }

    private void enableTouchListener() {
        // Installed only for the tracking view.
        mMapView.getMap().setOnMapTouchListener(event -> onMapTouch(event));
    }

    private void onMapTouch(MotionEvent event) {
        // A press stops automatic framing right away; release starts the five-second resume
        // countdown.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelResumeTimer();
                autoFollow = false;
                break;
            case MotionEvent.ACTION_UP:
                scheduleResumeTimer();
                break;
            default:
                break;
        }
    }

    private void cancelResumeTimer() {
        if (resumeTimer != null) {
            resumeTimer.cancel();
            resumeTimer = null;
        }
    }

    private void scheduleResumeTimer() {
        // Any earlier timer is cancelled first so only the newest release counts.
        cancelResumeTimer();

        resumeTimer = new Timer();
        resumeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                autoFollow = true;
            }
        }, AUTO_RESUME_DELAY_MS);
    }

    @Override
    public void onTrackingData(ALSSyncData data) {
        // Driving-route overlays are removed on each update; in tracking only the polyline from
        // the tracking route is shown.
        if (currentRoute != null) {
            currentRoute.removeFromMap();
            currentRoute = null;
        }

        if (previousRoute != null) {
            previousRoute.removeFromMap();
            previousRoute = null;
        }

        if (data == null) {
            return;
        }
        ArrayList<ALSLocation> matched = data.getLocations();

        if (data.getRoute() != null) {
            // The route points are replaced only when none are cached yet or the route id changes,
            // so repeated updates for one route reuse the cache.
            if (routeLocations.size() == 0 ||
                    !TextUtils.equals(data.getRoute().getRouteId(), lastRouteId)) {
                if (data.getRoute().getRoutePoints() != null) {
                    routeLocations.clear();
                    routeLocations.addAll(data.getRoute().getRoutePoints());
                }
                lastRouteId = data.getRoute().getRouteId();
            }

            ALSRoute route = data.getRoute();
            List<LatLng> points = new ArrayList<>();
            for (ALSRouteLocation loc : routeLocations) {
                points.add(new LatLng(loc.getLat(), loc.getLng()));
            }

            // The line starts after the current point index. Example: with 10 points and index 3,
            // points 4 to 9 remain.
            if (points.size() > 0) {
                remainingRoutePoints = points.subList(route.getCurrentPointIndex() + 1, points.size());
            }
        }

        // The polyline is created once; the move listener updates its points after that.
        if (routePolyline == null) {
            PolylineOptions pOptions =
                    new PolylineOptions().addAll(remainingRoutePoints).width(17)
                            .color(Color.parseColor("#3E88F5"));
            routePolyline = mMapView.getMap().addPolyline(pOptions);
        }

        List<LatLng> matchedPoints = new ArrayList<>();
        for (ALSLocation matchedLoc : matched) {
            matchedPoints.add(new LatLng(matchedLoc.getMatchedLat(), matchedLoc.getMatchedLng()));
        }

        // The car moves only when at least one matched point arrived.
        if (matchedPoints.size() > 0) {
            moveCarAlongPath(matchedPoints);
        }
    }

    /**
     * Animates the driver marker along the given path points and trims the remaining
     * route line as the car moves.
     *
     * @param points path points to move along
     */
    private void moveCarAlongPath(List<LatLng> points) {
        // The overlay wraps the driver marker the first time one exists; without a driver marker
        // nothing moves.
        if (movingOverlay == null && driverMarker != null) {
            movingOverlay = new MovingPointOverlay(mMapView.getMap(), driverMarker);
        }

        if (movingOverlay == null) {
            return;
        }

        int timeInterval = 2;

        // Close points are dropped and the current marker position is put first, so each move
        // starts where the car is drawn and lasts 2 seconds.
        final List<LatLng> pathPoints = filterClosePoints(points);

        pathPoints.add(0, movingOverlay.getPosition());
        movingOverlay.setTotalDuration(timeInterval);
        movingOverlay.stopMove();
        movingOverlay.resetIndex();
        movingOverlay.setPoints(pathPoints);
        movingOverlay.startSmoothMove();

        // Shorten the remaining route line as the car moves along it
        movingOverlay.setMoveListener(new MovingPointOverlay.MoveListener() {
            @Override
            public synchronized void move(double v) {
                // On each step the line is rebuilt from the path plus the remaining route,
                // dropping every point up to the overlay's current index. Example: at index 1 the
                // first two points go.
                if (remainingRoutePoints.size() == 0) {
                    return;
                }

                int currentIndex = movingOverlay.getIndex();
                List<LatLng> newRoute = new ArrayList<>();
                newRoute.addAll(pathPoints);
                newRoute.addAll(remainingRoutePoints);
                newRoute = newRoute.subList(currentIndex + 1, newRoute.size());

                if (routePolyline != null) {
                    routePolyline.setPoints(newRoute);
                }
            }
        });
    }

    private void updateDriverMarker(DriverCarVO driverCarVO) {
        SmoothMoveMarker dummy = new SmoothMoveMarker(mMapView.getMap());
        // The marker is built and added to carMoveMarkers under the car id only once; later calls
        // only replace the marker object, which makes the info window be rebuilt.
        if (driverMarker == null) {
            dummy.setDescriptor(BitmapDescriptorFactory.fromResource(
                    getCarIconRes(driverCarVO.getCarType())));
            dummy.setPosition(driverCarVO.getLatLng());
            driverMarker = dummy.getMarker();

            carMoveMarkers.put(driverCarVO.getCarId(), dummy);
        }
        driverMarker.setObject(driverCarVO);
    }

    private List<LatLng> filterClosePoints(List<LatLng> points) {
        // Keeps the first point and then each point at least 2 m from the last kept one. Example:
        // points 0 m, 1 m and 3 m along a line give the 0 m and 3 m points.
        List<LatLng> filteredPoints = new ArrayList<>();
        LatLng previous = null;
        for (LatLng point : points) {
            if (previous == null) {
                previous = point;
                filteredPoints.add(point);
            } else {
                float distance = AMapUtils.calculateLineDistance(previous, point);
                if (distance >= 2) {
                    filteredPoints.add(point);
                    previous = point;
                }
            }
        }
        return filteredPoints;
    }
}
