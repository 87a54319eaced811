/*
 * Hosts an AMap map view that draws the passenger's own position, origin and destination bubbles,
 * nearby cars and the assigned driver's car with an information bubble, and turns camera movement
 * into a pickup-point request. A presenter drives it through the MapContract.DeliveryView methods.
 * Route results come back through onRouteResult, or, when the open_als resource flag is set, car
 * movement and the remaining route arrive through onAlsSync. The field orderState decides whether
 * the own-location markers exist. The marker maps, route lists and bubble fields are shared state
 * that the map's info window adapter reads when it redraws a bubble. While the fragment is
 * resumed, the device location is polled every two seconds, and each settled camera move reports
 * its target to the presenter after the pin animation plus a 500 ms delay.
 */
package anda.travel.passenger.module.map;

import anda.travel.passenger.ALS.bean.ALSLocation;
import anda.travel.passenger.ALS.bean.ALSRoute;
import anda.travel.passenger.ALS.bean.ALSRouteLocation;
import anda.travel.passenger.ALS.bean.ALSSyncData;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.constant.CarType;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.data.entity.RealPointLibEntity;
import anda.travel.passenger.data.entity.UserLocationEntity;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.module.vo.CarVO;
import anda.travel.passenger.module.vo.DriverCarVO;
import anda.travel.passenger.module.vo.LocationVO;
import anda.travel.passenger.util.AvatarUtil;
import anda.travel.passenger.util.DriveRouteOverlay;
import anda.travel.passenger.util.LocationHelper;
import anda.travel.passenger.util.MapStyleLoader;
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
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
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
import rx.subscriptions.CompositeSubscription;

/**
 * Listens to its own pin animation and to the map camera, so a finished camera move can replay the
 * pin animation and then schedule the pickup lookup.
 */
public class MapFragment extends BaseFragment implements MapContract.DeliveryView, Animation.AnimationListener,
        AMap.OnCameraChangeListener {
    /**
     * How long camera following stays paused in the order view after the finger lifts;
     * scheduleResume uses it as the Timer delay.
     */
    private static final long TOUCH_RESUME_DELAY_MS = 5000;
    /**
     * Margin kept around fitted bounds on every side. fitBounds converts it to pixels once and
     * adds the caller's top and bottom paddings to it.
     */
    private static int MAP_PADDING_DP = 70;
    /**
     * Shared generator used only by randomBetween to give each newly added car marker a random
     * heading.
     */
    private static final Random random = new Random();
    /**
     * ZOOM_LEVEL_NEAR is the zoom for every single-point camera move and the initial camera.
     * ZOOM_LEVEL_MID is where zoomToPoint and onZoomReset settle.
     */
    public static final int ZOOM_LEVEL_NEAR = 17;
    public static final int ZOOM_LEVEL_MID = 16;
    public static final int ZOOM_LEVEL_FAR = 15;

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    public static final String KEY_MAP_VIEW_TYPE = "KEY_MAP_VIEW_TYPE";
    public static final String KEY_VIEW_TYPE = "KEY_VIEW_TYPE";
    /**
     * The home view ignores driver updates. The order view ignores nearby-car lists and pauses
     * camera following while the user touches the map.
     */
    public static final int VIEW_TYPE_HOME = 100;
    public static final int VIEW_TYPE_ORDER = 200;


    @Inject
    MapPresenter presenter;

    @Inject
    LocationManager locationRepository;

    @Inject
    PreferenceStore preferences;

    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.iv_map_nail)
    ImageView mIvMapNail;
    @BindView(R.id.tv_map_nail)
    TextView mTvMapNail;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.ll_map_nail)
    LinearLayout mLlMapNail;
    @BindView(R.id.ll_show_minute)
    LinearLayout ll_show_minute;
    @BindView(R.id.ll_map_nail_top)
    LinearLayout ll_map_nail_top;
    @BindView(R.id.ai_loading)
    AVLoadingIndicatorView aiLoading;
    /**
     * Last driver, origin and destination coordinates; clearDriverState nulls all three together.
     */
    private LatLng driverLatLng;
    private LatLng originLatLng;
    private LatLng destLatLng;

    /**
     * Holds the location-poll subscription; onStop clears it, which also cancels a poll still in
     * flight.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Integer.MIN_VALUE marks the pixel padding as not yet computed; fitBounds fills it on first
     * use.
     */
    private int cachedPadding = Integer.MIN_VALUE;
    private boolean manualCamera = false;

    /**
     * Origin and destination markers keyed by their LocationVO. After an avatar load, the avatar
     * marker is also stored under the MY_LOCATION entry. fitBounds includes every key's
     * coordinate.
     */
    private Map<LocationVO, Marker> locationMarkers = new HashMap<>();
    /**
     * carMarkers and carPositions are keyed by the same car id. addCar, removeCar and clearCars
     * change both maps together, so moveCar can assume a stored position exists for every drawn
     * car.
     */
    private Map<String, SmoothMoveMarker> carMarkers = new HashMap<>();
    private Map<String, CarPosition> carPositions = new HashMap<>();
    /**
     * Route points from ALS data that lie beyond the car's current route index; moveAlongRoute
     * appends them to the animated path when it trims the polyline.
     */
    private List<LatLng> remainingRoute = new ArrayList<>();
    /**
     * Points of the last searched or planned route. fitBounds includes them so the whole route
     * fits on screen; setMapState and each new route replace them.
     */
    private List<LatLonPoint> routePoints = new ArrayList<>();

    private LocationHelper locationHelper;

    /**
     * routeOverlay is the newest search result. previousRouteOverlay is the one left on the map,
     * so the next result can remove it after drawing its own.
     */
    private DriveRouteOverlay routeOverlay;
    private DriveRouteOverlay previousRouteOverlay;
    /**
     * Polyline built from ALS route data. onRouteResult also checks it, so search results are
     * drawn only when this polyline is absent or a move is requested.
     */
    private Polyline routePolyline;
    
    /**
     * Coordinate of the last successful location fix; the own-location markers are created and
     * moved to it.
     */
    private LatLng myLatLng;
    /**
     * Starts as HOME. It is overwritten from the arguments and by setMapState, and resetMap sets
     * it back to HOME.
     */
    private MapState orderState = MapState.HOME;

    /**
     * The LocationVO most recently passed to showLocation; updateAvatar only acts when it is the
     * MY_LOCATION entry.
     */
    private LocationVO pendingLocation;
    /**
     * Last settled camera position, recorded in onCameraChangeFinish and read by cameraIdleTask.
     */
    private CameraPosition cameraPosition;
    /**
     * Set by moveToPoint when a near-car request was already made. cameraIdleTask moves it into
     * fitOnNextUpdate, so the next updateCars may zoom out if no car is on screen.
     */
    private boolean animatePending;
    private Marker locationMarker;
    private Marker avatarMarker;
    public int viewType;
    /**
     * Null until a Glide avatar load succeeds; refreshMyMarkers only adds the avatar marker once
     * it is set.
     */
    private BitmapDescriptor avatarIcon;
    private Animation nailAnimation;
    private boolean fitOnNextUpdate;
    /**
     * True between onStart and onStop. Driver updates only request a new route while it is true.
     */
    private boolean resumed;
    /**
     * The single driver car marker used in ALS mode. movingOverlay wraps it to animate along
     * matched points.
     */
    private Marker carMarker;
    private MovingPointOverlay movingOverlay;
    /**
     * Route id whose points are held in routeLocations; a different id in the next sync reloads
     * the points.
     */
    private String routeId;
    private ArrayList<ALSRouteLocation> routeLocations = new ArrayList<>();
    /**
     * Half the map view's size, measured shortly after layout; unlockGestures puts the map center
     * back here.
     */
    private int centerX;
    private int centerY;
    /**
     * Written from the Timer's background thread and read on the main thread in fitBounds, hence
     * volatile.
     */
    private volatile boolean cameraFollowEnabled = true;
    private Timer touchTimer;

    @Override
    public void setMapState(MapState state) {
        orderState = state;
        refreshMyMarkers();
        routePoints.clear();
    }

    public static MapFragment newInstance(MapState mapViewType, int viewType) {
        // Stores both values as arguments so onCreateView can read them back after the fragment is
        // recreated.
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MAP_VIEW_TYPE, mapViewType);
        bundle.putInt(KEY_VIEW_TYPE, viewType);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_map, container, false);
        // Without a stored state, orderState keeps HOME. A missing view type reads as 0, which
        // matches neither view constant.
        if (getArguments().getSerializable(KEY_MAP_VIEW_TYPE) != null) {
            orderState = (MapState) getArguments().getSerializable(KEY_MAP_VIEW_TYPE);
        }
        viewType = getArguments().getInt(KEY_VIEW_TYPE);
        // Views must be bound before initMap, because initMap uses mMapView right away.
        ButterKnife.bind(this, rootView);
        initMap(savedInstanceState);
        initNailAnimation();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initMap(Bundle savedInstanceState) {
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        // On a successful style fetch, the map is pointed at a style.data file on external
        // storage. On failure the default style stays.
        MapStyleLoader
                .with(getContext())
                .load("mapstyle", "")
                .setCallback(new MapStyleLoader.RemoteConfigCallback() {
                    @Override
                    public void onSuccess() {
                        CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();
                        mapStyleOptions.setStyleDataPath(Environment.getExternalStorageDirectory().getPath() + "/style.data");
                        mMapView.getMap().setCustomMapStyle(mapStyleOptions);
                    }

                    @Override
                    public void onFailure(String fetchError) {

                    }
                });

        UiSettings mUiSettings = mMapView.getMap().getUiSettings();            //实例化UiSettings类对象
        mUiSettings.setZoomControlsEnabled(false);

        // Starts from the stored LAST_LOCTION_INFO fix only if both coordinates are non-zero.
        // Otherwise, for example a stored latitude of 0, it falls back to the default coordinates
        // in the string resources.
        double initialLat = 0;
        double initialLng = 0;
        // 运行期间记录的最后一次定位
        if (!TextUtils.isEmpty(preferences.getString("LAST_LOCTION_INFO"))) {
            UserLocationEntity entity = JSON.parseObject(preferences.getString("LAST_LOCTION_INFO"), UserLocationEntity.class);
            if (entity != null && entity.getLat() != 0 && entity.getLng() != 0) {
                initialLat = entity.getLat();
                initialLng = entity.getLng();
            }
        }
        if (initialLat == 0 || initialLng == 0) {
            initialLat = Double.valueOf(getString(R.string.default_lat));
            initialLng = Double.valueOf(getString(R.string.default_lng));
        }
        moveCamera(new LatLng(initialLat, initialLng));

        mUiSettings.setZoomInByScreenCenter(true);
        mUiSettings.setGestureScaleByMapCenter(true);
        // 不使用高德默认的缩放按钮
        mUiSettings.setZoomControlsEnabled(false);
        //地图旋转禁用
        mUiSettings.setRotateGesturesEnabled(false);
        //禁用倾斜角
        mUiSettings.setTiltGesturesEnabled(false);

        // For a marker whose object is a DriverCarVO, each call inflates a new bubble, fills it
        // according to bubbleType, and swaps the marker's object for that view. A later call with
        // the view as the object returns the same view. moveCar and showDriverCar put the VO back
        // before showInfoWindow, which forces a rebuild with fresh values.
        mMapView.getMap().setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                if (marker.getObject() instanceof DriverCarVO) {
                    // No driver update has arrived yet, so there is no bubble kind to draw.
                    if (bubbleType == null) {
                        return null;
                    }
                    DriverCarVO driverCarVO = (DriverCarVO) marker.getObject();
                    bubbleView = LayoutInflater.from(getContext()).inflate(R.layout.bubble_car_location, mMapView, false);
                    bubbleHolder = new DriverBubbleHolder(bubbleView);
                    // Both waiting types draw the same text. They differ only in the money value
                    // that onDriverUpdate stored. A type with no case here still reaches the money
                    // update below.
                    switch (bubbleType) {
                        case SHOW_CAR_NO_BUBBLE:
                            return null;
                        case SHOW_ROUTE_DISTANCE_AND_TIME:
                            showDistanceText(driverCarVO.isToDest());
                            break;
                        case SHOW_WAITING_TIME_AND_MONEY:
                            showWaitingText();
                            break;
                        case SHOW_WAITING_TIME:
                            showWaitingText();
                            break;
                        case SHOW_SPECIAL_ROUTE_DISTANCE_AND_TIME_AND_MONEY:
                            showDistanceText(driverCarVO.isToDest());
                            break;
                    }

                    // Writes the stored money into the new bubble, or hides the money views when
                    // the value is -999.
                    updateBubbleMoney(money);
                    marker.setObject(bubbleView);
                    return bubbleView;
                } else {
                    if (marker.getObject() == bubbleView) {
                        return bubbleView;
                    }
                }
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        // Started here for the first display; onResume and onPause start and stop it afterwards.
        locationHelper = new LocationHelper(getActivity());
        locationHelper.start();

        // Only the order view pauses camera following on touch; see fitBounds.
        if (viewType == VIEW_TYPE_ORDER) {
            registerTouchListener();
        }
        // Delayed so the map view has been laid out and reports non-zero width and height before
        // the center point is fixed.
        mMapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                centerX = mMapView.getWidth() / 2;
                centerY = mMapView.getHeight() / 2;
                mMapView.getMap().setPointToCenter(centerX, centerY);
            }
        }, 200);
    }

    /**
     * Binds the money and info views of one inflated driver bubble. A new holder replaces the old
     * one each time the info window adapter builds a bubble.
     */
    static class DriverBubbleHolder {
        @BindView(R.id.tv_bubble_money)
        TextView mTvBubbleMoney;
        @BindView(R.id.tv_bubble_info)
        TextView mTvBubbleInfo;
        @BindView(R.id.ll_bubble_money)
        LinearLayout llBubbleMoney;

        View rootView;

        DriverBubbleHolder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }

    }

    private DriverBubbleHolder bubbleHolder;
    private View bubbleView;

    /**
     * Bubble contents written by onDriverUpdate, updateEta and updateBubbleMoney, and read when
     * the info window is drawn.
     */
    private int waitingSeconds;
    private double money;
    private double distanceKm;
    private int etaMinutes;
    private DriverCarVO.BubbleType bubbleType;


    @Override
    public void onStart() {
        super.onStart();
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
        // Clearing here stops a poll result from reaching onLocationChanged after the fragment is
        // stopped.
        subscriptions.clear();
    }

    /**
     * 初始化并创建自己的Marker
     */
    public void onLocationChanged(final AMapLocation myLoction) {
        // An error code of 0 is a successful fix; any other code is only logged.
        if (myLoction.getErrorCode() == 0) {
            myLatLng = new LatLng(myLoction.getLatitude(), myLoction.getLongitude());

            // Outside the pre-order states the own markers are removed. Otherwise refreshMyMarkers
            // has just ensured locationMarker exists, because myLatLng is set, so it can be moved
            // without a null check.
            if (!isPreOrder()) {
                removeMyMarkers();
            } else {
                refreshMyMarkers();
                locationHelper.setMarker(locationMarker);
                locationMarker.setPosition(myLatLng);
                if (avatarMarker != null) {
                    avatarMarker.setPosition(myLatLng);
                }
            }

        } else {
            Log.e("AmapErr", "定位失败," + myLoction.getErrorCode() + ": " + myLoction.getErrorInfo());
        }
    }

    /**
     * Does nothing if the marker already exists, so repeated location callbacks never stack
     * markers. Its z-index of 100 keeps it below the origin and destination bubbles at 200.
     */
    private void addMyLocationMarker(LatLng myLatLng) {
        if (locationMarker != null) {
            return;
        }
        MarkerOptions options = new MarkerOptions();
        options.zIndex(100);
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_dwei)));
        options.anchor(0.5f, 0.6f);
        options.position(myLatLng);
        locationMarker = mMapView.getMap().addMarker(options);
        locationMarker.setClickable(false);
        locationHelper.setMarker(locationMarker);
    }

    /**
     * True for any state other than the five listed, for example HOME or COME_OVER. Only then are
     * the own-location markers shown.
     */
    private boolean isPreOrder() {
        return orderState != MapState.ONGOING
                && orderState != MapState.ARRIVED_DEST
                && orderState != MapState.PAYING
                && orderState != MapState.COMPLETED
                && orderState != MapState.CANCELED;
    }

    /**
     * Also does nothing once created. It uses the loaded avatar when there is one and a
     * placeholder otherwise, and starts hidden.
     */
    private void addAvatarMarker(LatLng myLatLng) {
        if (avatarMarker != null) {
            return;
        }
        MarkerOptions options = new MarkerOptions();
        options.zIndex(100);
        if (avatarIcon != null) {
            options.icon(avatarIcon);

        } else {
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_avatar_placeholder)));
        }
        options.anchor(0.5f, 0.5f);
        options.position(myLatLng);
        avatarMarker = mMapView.getMap().addMarker(options);
        avatarMarker.setVisible(false);
        avatarMarker.setClickable(false);
    }

    /**
     * In a pre-order state with a known fix, it adds the location marker, and the avatar marker
     * only after an avatar has loaded. In any other state it removes both.
     */
    private void refreshMyMarkers() {
        if (!isPreOrder()) {
            removeMyMarkers();
            return;
        }
        if (myLatLng != null && isPreOrder()) {
            addMyLocationMarker(myLatLng);
            if (avatarIcon != null) {
                addAvatarMarker(myLatLng);
            }
        }
    }

    /**
     * Nulls each reference after removal so the add methods, which skip when a marker exists, will
     * create fresh ones.
     */
    private void removeMyMarkers() {
        if (avatarMarker != null) {
            avatarMarker.remove();
            avatarMarker = null;
        }
        if (locationMarker != null) {
            locationMarker.remove();
            locationMarker = null;
        }
    }

    private void initNailAnimation() {
        nailAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.nail_anim);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        nailAnimation.setInterpolator(interpolator);
        mLlMapNail.setAnimation(nailAnimation);
        // Registering the camera listener here links every finished camera move to the pin
        // animation in onCameraChangeFinish.
        mMapView.getMap().setOnCameraChangeListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs before onCreateView, which reads preferences and needs the presenter.
        DaggerMapComponent.builder().appComponent(Application.getAppComponent()).mapModule(new MapModule(this)).build().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is subscribed before the map resumes. The location poller starts at once
        // and then repeats every two seconds.
        presenter.subscribe();
        mMapView.onResume();
        if (locationHelper != null) {
            locationHelper.start();
        }
        presenter.onViewResumed();
        handler.post(locationPoller);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
        mMapView.onPause();
        if (locationHelper != null) {
            locationHelper.stop();
        }
        presenter.onViewPaused();
        // Both pending runnables are removed so no pickup lookup or location poll fires while
        // paused.
        handler.removeCallbacks(cameraIdleTask);
        handler.removeCallbacks(locationPoller);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationMarker != null) {
            locationMarker.destroy();
        }
        if (avatarMarker != null) {
            avatarMarker.destroy();
        }
        // Cancels the pending follow-resume Timer so its thread does not outlive the fragment.
        cancelResumeTimer();
        if (movingOverlay != null) {
            movingOverlay.destroy();
            movingOverlay = null;
        }
        mMapView.onDestroy();
        locationHelper = null;
    }

    //想要展示地图就必须写
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState(outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Matching entries are collected first and removed afterwards, because removeLocationMarker
     * changes locationMarkers and removing during the key iteration would throw
     * ConcurrentModificationException.
     */
    @Override
    public void clearLocationMarkers(LocationVO.LocationVOType type) {
        List<LocationVO> locationVOList = null;
        for (LocationVO vo : locationMarkers.keySet()) {
            if (vo.getType() == type) {
                if (locationVOList == null) {
                    locationVOList = new ArrayList<>();
                }
                locationVOList.add(vo);
            }
        }

        if (locationVOList != null) {
            for (LocationVO vo : locationVOList) {
                removeLocationMarker(vo);
            }
        }
    }

    @Override
    public Marker showLocation(LocationVO locationVO, boolean showText) {
        // Remembered so a later updateAvatar knows whether the last shown location was the user's
        // own.
        pendingLocation = locationVO;
        return addLocationBubble(locationVO, showText);
    }


    private void removeLocationMarker(LocationVO locationVO) {
        if (locationVO == null) {
            return;
        }
        // The MY_LOCATION entry holds the avatar marker rather than a bubble, so it is only
        // dropped from the map here and removeMyMarkers removes the actual markers.
        if (locationVO.getType() == LocationVO.LocationVOType.MY_LOCATION) {
            Marker mark = locationMarkers.get(locationVO);
            if (mark != null) {
                if (mark.isInfoWindowShown()) {
                    mark.setInfoWindowEnable(false);
                }
                locationMarkers.remove(locationVO);
            }
            removeMyMarkers();
        } else {
            Marker mark = locationMarkers.get(locationVO);
            if (mark != null) {
                if (mark.isInfoWindowShown()) {
                    mark.setInfoWindowEnable(false);
                }
                mark.remove();
                mark.destroy();
                locationMarkers.remove(locationVO);
            }
        }
    }

    private LatLng lastTarget;

    @Override
    public void moveToPoint(LatLng latLng, boolean isAlreadyRequestNearCar) {
        // Compares object identity, so only passing the very same LatLng instance again is
        // skipped.
        if (lastTarget == latLng) {
            return;
        }
        // When a near-car request was already made, the next camera-idle cycle arms
        // fitOnNextUpdate; otherwise the flag is cleared here.
        animatePending = isAlreadyRequestNearCar;
        fitOnNextUpdate = false;
        manualCamera = !isAlreadyRequestNearCar;
        if (isAlreadyRequestNearCar) {
            Point mPoint = mMapView.getMap().getProjection().toScreenLocation(latLng);
            if (mPoint.x > 0 && mPoint.y > 0 && mPoint.x < DensityUtils.getScreenWidth(getContext()) && mPoint.y < DensityUtils.getScreenHeight(getContext())) {
                moveCameraToCar(latLng);
            } else {
                moveCameraToCar(latLng);
            }

        } else {
            moveCamera(latLng);
        }
        lastTarget = latLng;
    }

    public LatLng getLastTarget() {
        return lastTarget;
    }

    private void moveCamera(LatLng latLng) {
        // Moves to zoom 17 with no tilt or bearing, animated.
        CameraUpdate cameraUpdate = buildCameraUpdate(ZOOM_LEVEL_NEAR, latLng);
        mMapView.getMap().animateCamera(cameraUpdate);
    }

    private void moveCameraToCar(LatLng latLng) {
        CameraUpdate cameraUpdate = buildCameraUpdate(ZOOM_LEVEL_NEAR, latLng);
        mMapView.getMap().animateCamera(cameraUpdate);
    }


    /**
     * Starts an 800 ms move to zoom 16 and stops it after 400 ms. The stop triggers onCancel,
     * which finishes with a 400 ms move to zoom 17 at the same point.
     */
    private void zoomToPoint(final LatLng latLng) {
        CameraUpdate cameraUpdate = buildCameraUpdate(ZOOM_LEVEL_MID, latLng);
        mMapView.getMap().animateCamera(cameraUpdate, 800, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
                CameraUpdate cameraUpdate = buildCameraUpdate(ZOOM_LEVEL_NEAR, latLng);
                mMapView.getMap().animateCamera(cameraUpdate, 400, null);
            }
        });
        rootView.postDelayed(() -> stopCameraAnimation(), 400);
    }

    private void stopCameraAnimation() {
        mMapView.getMap().stopAnimation();
    }

    @Override
    public void onZoomReset() {
        mMapView.getMap().stopAnimation();
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(ZOOM_LEVEL_NEAR);
        mMapView.getMap().animateCamera(cameraUpdate, 200, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(ZOOM_LEVEL_MID);
                mMapView.getMap().animateCamera(cameraUpdate, 300, null);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private CameraUpdate buildCameraUpdate(int zoom, LatLng latLng) {
        CameraPosition cameraPosition = new CameraPosition(latLng, zoom, 0f, 0f);
        return CameraUpdateFactory.newCameraPosition(cameraPosition);
    }

    @Override
    public void setNailVisible(boolean visible) {
        mLlMapNail.setVisibility(visible ? View.VISIBLE : View.GONE);
        ll_map_nail_top.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    @Override
    public void fitBounds(int topPaddingDp, int bottomPaddingDp, boolean focusCurrent) {
        // 非全屏地图跟随相机状态，独立于全局相机状态，用户触摸后暂时停止地图跟随相机的变化
        if (!focusCurrent && viewType == VIEW_TYPE_ORDER && !cameraFollowEnabled) {
            return;
        }
        LatLngBounds.Builder builder;
        // With no location markers and no cars there is nothing to frame, so the camera stays
        // where it is.
        if (locationMarkers == null || (locationMarkers.size() + carMarkers.size()) <= 0) {
            return;
        } else {
            builder = LatLngBounds.builder();
        }
        if (cachedPadding == Integer.MIN_VALUE) {
            cachedPadding = DensityUtils.dp2px(getContext(), MAP_PADDING_DP);
        }
        for (LocationVO next : locationMarkers.keySet()) {
            builder.include(next.getLatLng());
            // A second point 0.000002 degrees away gives a lone marker bounds with a non-zero
            // extent.
            builder.include(new LatLng(next.getLatLng().latitude + 0.000002, next.getLatLng().longitude + 0.000002));
        }
        // Both a car's stored target and its marker's current animated position are included, so a
        // car that is still moving stays in frame.
        for (Map.Entry<String, CarPosition> entry : carPositions.entrySet()) {
            builder.include(entry.getValue().position);
        }
        for (Map.Entry<String, SmoothMoveMarker> entry : carMarkers.entrySet()) {
            builder.include(entry.getValue().getPosition());
        }
        for (LatLonPoint latLonPoint : routePoints) {
            builder.include(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
        }
        // Example: topPaddingDp 100 with the 70 dp margin gives a top inset of 170 dp in pixels,
        // while the left and right insets are 70 dp each.
        int top = DensityUtils.dp2px(getContext(), topPaddingDp);
        int bottom = DensityUtils.dp2px(getContext(), bottomPaddingDp);
        // zoom会因地图大小不同而不同
        mMapView.getMap().animateCamera(CameraUpdateFactory
                .newLatLngBoundsRect(builder.build(), cachedPadding, cachedPadding, top + cachedPadding, bottom + cachedPadding), 800, null);
    }

    @Override
    public void showOriginAndDest(LocationVO originVO, LocationVO destVO) {
        addLocationBubble(originVO, true);
        addLocationBubble(destVO, true);
        // Uses the navigation coordinates for the route search and the display coordinates for the
        // markers.
        requestRoute(originVO.getNaviLatLng(), destVO.getNaviLatLng(), true);
    }


    private Marker addLocationBubble(LocationVO locationVO, boolean isShowIcon) {
        if(locationVO==null){
            Logger.e("bin-->", "MapFragment#addBubbleMarker(): LocationVO == null"); 
            return null;
        }
        // 1. 添加气泡
        MarkerOptions options = null;
        // 我的位置Marker处理, 不需要自己添加
        if (locationVO.getType() == LocationVO.LocationVOType.MY_LOCATION) {
            // The presenter handles the user's own location; options stays null, so this branch
            // returns null and adds no marker.
            presenter.handleMyLocation();
        } else if (locationVO.getType() == LocationVO.LocationVOType.ORIGIN) {
            // Any existing origin marker is removed first, so at most one marker of this type is
            // kept.
            clearLocationMarkers(LocationVO.LocationVOType.ORIGIN);
            if (isShowIcon) {
                options = buildBubbleOptions(locationVO.getLatLng(), locationVO.getAddress(),
                        R.drawable.ditu_icon_qidian, R.drawable.map_qidian);
            } else {
                options = buildIconOptions(locationVO.getLatLng(), R.drawable.map_qidian);
            }
            originLatLng = locationVO.getLatLng();
        } else if (locationVO.getType() == LocationVO.LocationVOType.DEST) {
            clearLocationMarkers(LocationVO.LocationVOType.DEST);
            if (isShowIcon) {
                options = buildBubbleOptions(locationVO.getLatLng(), locationVO.getAddress(),
                        R.drawable.ditu_icon_zongdian, R.drawable.map_dingweigan_zhongdian);
            } else {
                options = buildIconOptions(locationVO.getLatLng(), R.drawable.map_dingweigan_zhongdian);
            }
            destLatLng = locationVO.getLatLng();
        }

        if (options == null) {
            return null;
        }
        // Drawn above the own-location markers at 100. The VO is stored as the marker's object,
        // which the info window adapter does not treat as a driver.
        options.zIndex(200);
        Marker marker = mMapView.getMap().addMarker(options);
        marker.setClickable(false);
        marker.setObject(locationVO);
        locationMarkers.put(locationVO, marker);
        return marker;
    }

    public void loadAvatar(LocationVO locationVO, String avatarUrl) {
        // Loads the avatar URL as a circle-cropped bitmap and wraps it with
        // AvatarUtil.createAvatarBitmap.
        Glide.with(this)
                .load(avatarUrl)
                .asBitmap()
                .transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(getContext()).getBitmapPool())})
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        avatarIcon = BitmapDescriptorFactory.fromBitmap(AvatarUtil.createAvatarBitmap(getActivity(), resource));
                        // The avatar marker is rebuilt with the new icon. It is then stored under
                        // the MY_LOCATION VO so clearLocationMarkers can find it again.
                        removeMyMarkers();
                        refreshMyMarkers();
                        locationMarkers.put(locationVO, avatarMarker);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable drawable) {
                        // On failure avatarIcon keeps its previous value. If it was never set, no
                        // avatar marker is created and null is stored for the VO.
                        removeMyMarkers();
                        refreshMyMarkers();
                        locationMarkers.put(locationVO, avatarMarker);
                    }

                });

    }

    private MarkerOptions buildIconOptions(LatLng latLng, int iconId) {
        MarkerOptions options = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(iconId))
                .position(latLng)
                .draggable(false);
        // Anchors near the bottom center so the icon's tip sits on the coordinate.
        options.anchor(0.5f, 0.95f);
        return options;
    }

    /**
     * Inflates a bubble, fills it in, and turns it into a marker icon with fromView. The icon is a
     * rendered image, so later changes to the view do not show.
     */
    private MarkerOptions buildBubbleOptions(LatLng latLng, String text, int resId, int locationId) {
        View bubbleView = LayoutInflater.from(getContext()).inflate(R.layout.bubble_map_location,
                mMapView, false);
        ImageView newIconImage = bubbleView.findViewById(R.id.iv_bubble_icon);
        newIconImage.setImageResource(resId);
        TextView newInfoText = bubbleView.findViewById(R.id.tv_bubble_info);
        // 最大长度8
        if (text.length() > 8) {
            text = text.substring(0, 8) + "...";
        }
        newInfoText.setText(text);

        ImageView newLocationImage = bubbleView.findViewById(R.id.img_location);
        newLocationImage.setImageResource(locationId);

        MarkerOptions options = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(bubbleView))
                .position(latLng)
                .draggable(false);
        options.anchor(0.5f, 0.95f);
        return options;

    }

    @Override
    public void clearRoute() {
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
            routeOverlay = null;
        }
        clearLocationMarkers(LocationVO.LocationVOType.ORIGIN);
        clearLocationMarkers(LocationVO.LocationVOType.DEST);
    }

    @Override
    public void setRouteLocations(LocationVO originVO, LocationVO destVO) {
        showLocation(originVO, false);
        showLocation(destVO, false);
        destLatLng = destVO.getLatLng();
        originLatLng = originVO.getLatLng();
        requestRoute(originVO.getNaviLatLng(), destVO.getNaviLatLng(), true);
    }

    @Override
    public void clearDriverState() {
        driverLatLng = null;
        destLatLng = null;
        originLatLng = null;
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
            routeOverlay = null;
        }
    }

    @Override
    public void onDriverUpdate(DriverCarVO driverCarVO, LatLng endPointLatLng) {
        if (viewType == VIEW_TYPE_HOME) {
            return;
        }
        driverLatLng = driverCarVO.getLatLng();
        bubbleType = driverCarVO.getBubbleType();
        switch (driverCarVO.getBubbleType()) {
            // 显示车，不显示气泡
            case SHOW_CAR_NO_BUBBLE:
                if (rootView.getContext().getResources().getBoolean(R.bool.open_als)) {
                    showDriverCar(driverCarVO);
                } else {
                    moveCar(driverCarVO);
                }

                if (resumed) {
                    // In ALS mode the movePoi argument is false, so onRouteResult only draws the
                    // searched route while no ALS polyline exists.
                    requestRoute(driverLatLng, endPointLatLng, !rootView.getContext().getResources().getBoolean(R.bool.open_als));
                }
                break;
            // 显示接口返回的距离，显示接口返回的余额总额
            case SHOW_SPECIAL_ROUTE_DISTANCE_AND_TIME_AND_MONEY:
                // While this type is shown, the origin marker is removed and the destination
                // marker is kept.
                clearLocationMarkers(LocationVO.LocationVOType.ORIGIN);
                if (resumed) {
                    requestRoute(driverLatLng, endPointLatLng, !rootView.getContext().getResources().getBoolean(R.bool.open_als));
                }
                money = driverCarVO.getMoney();
                if (rootView.getContext().getResources().getBoolean(R.bool.open_als)) {
                    showDriverCar(driverCarVO);
                } else {
                    moveCar(driverCarVO);
                }

                // Hides the bubble's money views right away when the value is -999, without
                // waiting for the bubble to be redrawn.
                hideBubbleMoneyIfUnset(driverCarVO.getMoney());

                break;
            // 显示接口返回的距离
            case SHOW_ROUTE_DISTANCE_AND_TIME:
                // Here the destination marker is removed and the money value is reset to 0.
                clearLocationMarkers(LocationVO.LocationVOType.DEST);
                if (resumed) {
                    requestRoute(driverLatLng, endPointLatLng, !rootView.getContext().getResources().getBoolean(R.bool.open_als));
                }
                if (rootView.getContext().getResources().getBoolean(R.bool.open_als)) {
                    showDriverCar(driverCarVO);
                } else {
                    moveCar(driverCarVO);
                }

                money = 0;
                break;
            // 显示接口返回的等待时间
            case SHOW_WAITING_TIME:
                // During waiting, every route drawing and the driver state are cleared. The stored
                // waitingSeconds is shown as minutes and seconds the next time the bubble is
                // drawn.
                if (routeOverlay != null) {
                    routeOverlay.removeFromMap();
                    routeOverlay = null;
                }
                if (routePolyline != null) {
                    routePolyline.remove();
                    routePolyline = null;
                }
                clearLocationMarkers(LocationVO.LocationVOType.DEST);
                clearDriverState();
                money = 0;
                waitingSeconds = driverCarVO.getWaitingSec();
                if (rootView.getContext().getResources().getBoolean(R.bool.open_als)) {
                    showDriverCar(driverCarVO);
                } else {
                    moveCar(driverCarVO);
                }
                break;
            // 显示接口返回的等待时间,显示接口返回的余额总额
            case SHOW_WAITING_TIME_AND_MONEY:
                if (routeOverlay != null) {
                    routeOverlay.removeFromMap();
                    routeOverlay = null;
                }
                if (routePolyline != null) {
                    routePolyline.remove();
                    routePolyline = null;
                }
                clearLocationMarkers(LocationVO.LocationVOType.DEST);
                clearDriverState();
                money = driverCarVO.getMoney();
                waitingSeconds = driverCarVO.getWaitingSec();
                if (rootView.getContext().getResources().getBoolean(R.bool.open_als)) {
                    showDriverCar(driverCarVO);
                } else {
                    moveCar(driverCarVO);
                }
                break;
            // 删除车和气泡
            case REMOVE_CAR_AND_BUBBLE:
                // Removes the car from both maps and the driver's own marker. Nulling
                // movingOverlay makes moveAlongRoute build a new one for the next car marker.
                removeCar(driverCarVO.getCarId());
                clearDriverState();
                if (carMarker != null && !carMarker.isRemoved()) {
                    carMarker.remove();
                }
                carMarker = null;
                movingOverlay = null;
                if (routePolyline != null) {
                    routePolyline.remove();
                    routePolyline = null;
                }
                break;
        }
    }

    @Override
    public void updateCarInfo(DriverCarVO driverCarVO) {
        // Only a car already drawn is updated. Resetting the object to the VO makes the adapter
        // rebuild the bubble with the new money value.
        if (carMarkers.containsKey(driverCarVO.getCarId())) {
            SmoothMoveMarker marker = carMarkers.get(driverCarVO.getCarId());
            money = driverCarVO.getMoney();
            marker.getMarker().setObject(driverCarVO);
            marker.getMarker().showInfoWindow();
        }

    }

    private void requestRoute(LatLng originLatLng, LatLng destLatLng, boolean movePoi) {
        // Skipped when either end is unknown, for example right after clearDriverState. The result
        // comes back asynchronously through onRouteResult.
        if (originLatLng != null && destLatLng != null) {
            final LatLonPoint origin = new LatLonPoint(originLatLng.latitude, originLatLng.longitude);
            final LatLonPoint dest = new LatLonPoint(destLatLng.latitude, destLatLng.longitude);
            presenter.searchRoute(origin, dest, movePoi);
        }
    }

    @Override
    public void onRouteResult(DriveRouteResult result, boolean movePoiToCenter) {
        // Only the first path of the result is used.
        DrivePath drivePath = result.getPaths().get(0);

        LatLonPoint originPos = result.getStartPos();
        LatLonPoint tragetPos = result.getTargetPos();
        LatLng start = new LatLng(originPos.getLatitude(), originPos.getLongitude());
        LatLng end = new LatLng(tragetPos.getLatitude(), tragetPos.getLongitude());

        routeOverlay = new DriveRouteOverlay(mMapView.getMap(), drivePath, start, end, null);
        // A new overlay is drawn, and the ETA refreshed, only when a move was requested or no ALS
        // polyline exists. Otherwise the just-built overlay and the previous one are both removed
        // from the map.
        if (movePoiToCenter || routePolyline == null) {
            updateEta(drivePath.getDuration(), drivePath.getDistance());
            routeOverlay.addToMap();
            if (previousRouteOverlay != null) {
                previousRouteOverlay.removeFromMap();
            }

            previousRouteOverlay = routeOverlay;
        } else {
            routeOverlay.removeFromMap();
            if (previousRouteOverlay != null) {
                previousRouteOverlay.removeFromMap();
            }
        }
        // Every step's polyline points are collected so fitBounds can frame the whole route.
        routePoints.clear();
        for (DriveStep step : drivePath.getSteps()) {
            routePoints.addAll(step.getPolyline());
        }

        // Rewrites the bubble that is already built, with text chosen by orderState.
        updateBubbleByState();

    }

    private void updateEta(long seconds, float distance) {
        // Only the two distance bubble types use the ETA. Other types leave distanceKm and
        // etaMinutes unchanged.
        if (bubbleType == DriverCarVO.BubbleType.SHOW_ROUTE_DISTANCE_AND_TIME ||
                bubbleType == DriverCarVO.BubbleType.SHOW_SPECIAL_ROUTE_DISTANCE_AND_TIME_AND_MONEY) {
            float etaSeconds = seconds;
            // While in COME_OVER, a positive pickup-time ratio from the config scales the time; a
            // missing or non-positive ratio leaves it as it is.
            if (orderState == MapState.COME_OVER &&
                    ConfigManager.getInstance().getConfig() != null &&
                    ConfigManager.getInstance().getConfig().getPickUpTimeRatio() != null) {
                Double pickUpTimeRatio = ConfigManager.getInstance().getConfig().getPickUpTimeRatio();
                if (pickUpTimeRatio > 0) {
                    etaSeconds = (float) (seconds * pickUpTimeRatio);
                }
            }
            // Example: 600 s with a ratio of 1.5 gives 900 s and 15 minutes; 61 s without a ratio
            // rounds up to 2 minutes; 2350 m becomes 2.35 km.
            distanceKm = distance / 1000;
            etaMinutes = (int) Math.ceil(etaSeconds / 60);

        }
    }

    @Override
    public void showPlannedRoute(List<RealPointLibEntity> waypoints, LocationVO originVO, LocationVO destVO) {
        showLocation(originVO, false);
        showLocation(destVO, false);
        ArrayList<LatLng> latLngList = new ArrayList<>();
        routePoints.clear();
        if (waypoints == null) {
            return;
        }
        for (RealPointLibEntity wayPoint : waypoints) {
            latLngList.add(new LatLng(wayPoint.getLat(), wayPoint.getLng()));
            routePoints.add(new LatLonPoint(wayPoint.getLat(), wayPoint.getLng()));
        }

        // The polyline is not kept in a field, so clearRoute and onAlsSync do not remove it.
        mMapView.getMap().addPolyline(new PolylineOptions()
                .addAll(latLngList).color(Color.parseColor("#3BC4FF")).width(17));
    }

    @Override
    public void addCar(CarVO vo) {
        // Nearby cars that are not driver cars are only drawn in the HOME state. A null vo is not
        // a DriverCarVO, so outside HOME it returns here before the null check below.
        boolean isDriver = vo instanceof DriverCarVO;
        if (!isDriver && orderState != MapState.HOME) {
            return;
        }
        if (vo == null) {
            Logger.e("bin-->", "MapFragment#addCar(): vo == null");
            return;
        }
        // Re-adding an id removes the old marker first, so each id has exactly one marker.
        if (carMarkers.containsKey(vo.getCarId())) {
            removeCar(vo.getCarId());
        }
        int iconResId = carTypeIcon(vo.getCarType());
        final SmoothMoveMarker smoothMoveMarker = new SmoothMoveMarker(mMapView.getMap());

        smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(iconResId));
        smoothMoveMarker.setPosition(vo.getLatLng());
        // Nearby cars get a random heading between 0 and 360 degrees.
        smoothMoveMarker.getMarker().setRotateAngle(randomBetween(0f, 360f));
        smoothMoveMarker.getMarker().setClickable(false);
        try {
            smoothMoveMarker.startSmoothMove();
        } catch (Exception e) {
            e.printStackTrace();
        }

        smoothMoveMarker.getMarker().setObject(vo);
        // The marker fades in over 600 ms and is made visible when the fade ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(600);
        alphaAnimation.setAnimationListener(new com.amap.api.maps.model.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                if (smoothMoveMarker.getMarker() != null) {
                    smoothMoveMarker.getMarker().setVisible(true);
                }

            }
        });
        smoothMoveMarker.getMarker().setAnimation(alphaAnimation);
        smoothMoveMarker.getMarker().startAnimation();

        // A driver car's bubble is shown unless its type is SHOW_CAR_NO_BUBBLE.
        if (isDriver) {
            if (((DriverCarVO) vo).getBubbleType() != DriverCarVO.BubbleType.SHOW_CAR_NO_BUBBLE) {
                smoothMoveMarker.getMarker().showInfoWindow();
            } else {
                smoothMoveMarker.getMarker().hideInfoWindow();
            }
        }

        carMarkers.put(vo.getCarId(), smoothMoveMarker);
        // The starting position is stored as the origin of the car's next interpolated move.
        carPositions.put(vo.getCarId(), new CarPosition(vo.getLatLng()));
    }

    private int getMoveSteps() {
        // Uses the configured step count unless it is below 5 or there is no config; both give 15.
        // Example: 3 gives 15 and 8 gives 8.
        final CarConfig carConfig = ConfigManager.getInstance().getConfig();
        if (carConfig != null) {
            int moveSteps = carConfig.getMoveSteps();
            return moveSteps < 5 ? 15 : moveSteps;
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
        if (!carMarkers.containsKey(vo.getCarId())) {
            addCar(vo);
            return;
        }

        if (carMarkers.containsKey(vo.getCarId())) {
            final SmoothMoveMarker smoothMoveMarker = carMarkers.get(vo.getCarId());
            List<LatLng> latLngList = new ArrayList<>();
            LatLng startPoint = carPositions.get(vo.getCarId()).position;
            LatLng endPoint = vo.getLatLng();
            // A move under 5 m only refreshes the marker object and bubble. The stored position
            // stays the same, so small moves add up until one reaches 5 m from it.
            if (AMapUtils.calculateLineDistance(startPoint, endPoint) < 5) {

                smoothMoveMarker.getMarker().setObject(vo);
                if (vo instanceof DriverCarVO) {
                    if (((DriverCarVO) vo).getBubbleType() != DriverCarVO.BubbleType.SHOW_CAR_NO_BUBBLE) {
                        smoothMoveMarker.getMarker().showInfoWindow();
                    }
                }
                return;
            }
            // Builds steps+1 evenly spaced points including both ends. With 15 steps, a move from
            // latitude 30.0000 to 30.0015 advances 0.0001 per point.
            for (int i = 0; i <= getMoveSteps(); i++) {
                latLngList.add(new LatLng(startPoint.latitude + (endPoint.latitude - startPoint.latitude) * i / getMoveSteps(),
                        startPoint.longitude + (endPoint.longitude - startPoint.longitude) * i / getMoveSteps()));
            }
            smoothMoveMarker.setPoints(latLngList);
            // The total duration is set to the same number as the step count.
            smoothMoveMarker.setTotalDuration(getMoveSteps());
            try {
                smoothMoveMarker.startSmoothMove();
            } catch (Exception e) {
                e.printStackTrace();
            }

            smoothMoveMarker.getMarker().setObject(vo);
            if (vo instanceof DriverCarVO) {
                if (((DriverCarVO) vo).getBubbleType() != DriverCarVO.BubbleType.SHOW_CAR_NO_BUBBLE) {
                    smoothMoveMarker.getMarker().showInfoWindow();
                } else {
                    smoothMoveMarker.getMarker().hideInfoWindow();
                }
            }

            // The new target becomes the start of the next move.
            CarPosition carPosition = carPositions.get(vo.getCarId());
            carPosition.position = vo.getLatLng();
            carPositions.put(vo.getCarId(), carPosition);

        }
    }

    @Override
    public void updateCars(List<CarVO> cars) {

        if (viewType == VIEW_TYPE_ORDER) {
            return;
        }
        if (cars == null) {
            return;
        }
        //为没动的车加上淡出效果
        long updateTime = System.currentTimeMillis();
        for (CarVO vo : cars) {
            if (vo != null) {
                moveCar(vo);
                CarPosition carPosition = carPositions.get(vo.getCarId());
                // The stamp is how the loop below tells listed cars apart from cars that are no
                // longer listed.
                carPosition.lastUpdateTime = updateTime;
            }
        }
        List<String> carDismissList = null;
        for (Map.Entry<String, CarPosition> entry : carPositions.entrySet()) {
            if (entry.getValue().lastUpdateTime != updateTime) {
                if (carDismissList == null) {
                    carDismissList = new ArrayList<>();
                }
                carDismissList.add(entry.getKey());
            }
        }

        if (carDismissList != null) {
            // A single 600 ms fade is shared by every dismissed marker. Its end listener removes
            // all of their ids.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(600);
            for (String id : carDismissList) {
                if (carMarkers.containsKey(id)) {
                    SmoothMoveMarker smoothMoveMarker = carMarkers.get(id);
                    smoothMoveMarker.getMarker().setAnimation(alphaAnimation);
                    smoothMoveMarker.getMarker().startAnimation();
                }
            }

            final List<String> dismissedIds = carDismissList;
            alphaAnimation.setAnimationListener(new com.amap.api.maps.model.animation.Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    for (String id : dismissedIds) {
                        removeCar(id);
                    }
                }
            });
        }
        // Armed by a near-car camera move. If none of the on-screen markers sits at a car's
        // position, the camera zooms out to 14.5 once so cars can come into view.
        if (fitOnNextUpdate) {
            // 若下一批数据里面没有在视角范围内的车，且之前没有在视角范围内的车，移动视角到适合的索引，不包含位置目的地气泡
            int carInScreenNum = 0;
            fitOnNextUpdate = false;

            for (Marker marker : mMapView.getMap().getMapScreenMarkers()) {
                for (SmoothMoveMarker smoothMoveMarker : carMarkers.values()) {
                    if (smoothMoveMarker.getPosition().equals(marker.getPosition())) {
                        carInScreenNum++;
                    }
                }
            }
            if (carInScreenNum == 0) {
                // zoom会因地图大小不同而不同
                mMapView.getMap().animateCamera(CameraUpdateFactory.zoomTo(14.5f), 600, null);
            }
        }

    }

    @Override
    public void removeCar(String carId) {
        // Removes both map entries together and leaves unknown ids alone.
        if (carMarkers.containsKey(carId)) {
            SmoothMoveMarker marker = carMarkers.get(carId);
            if (marker != null) {
                if (marker.getMarker() != null) {
                    marker.getMarker().remove();
                }
                carMarkers.remove(carId);
                carPositions.remove(carId);
            }
        }
    }

    @Override
    public void clearCars() {
        for (Map.Entry<String, SmoothMoveMarker> entry : carMarkers.entrySet()) {
            entry.getValue().getMarker().remove();
        }
        carMarkers.clear();
        carPositions.clear();
    }

    @Override
    public void updateAvatar(String avatarImgUrl) {
        if (pendingLocation == null) {
            return;
        }
        // Only the user's own location gets an avatar. Its current markers are cleared before the
        // load replaces them.
        if (!TextUtils.isEmpty(avatarImgUrl) && pendingLocation.getType() == LocationVO.LocationVOType.MY_LOCATION) {
            clearLocationMarkers(pendingLocation.getType());
            loadAvatar(pendingLocation, avatarImgUrl);
        }
    }

    @Override
    public void onPickupIdle() {
        if (pendingLocation == null) {
            return;
        }
    }

    @Override
    public void showPickupHint() {
        mTvMapNail.setText(R.string.get_on_the_car_here);
        mTvMapNail.setTextColor(getColor(R.color.text_primary));
    }

    @Override
    public void showCityNotOpen() {
        mTvMapNail.setText(R.string.city_not_open);
        mTvMapNail.setTextColor(getColor(R.color.btn_login));
    }

    @Override
    public void setEtaMinutes(int minutes) {
        // -1 hides the minute box and shows the no-car text. 0 is displayed as 1 minute. Any other
        // value is shown as it is, followed by a line break and the minute unit.
        switch (minutes) {
            case -1:
                ll_show_minute.setVisibility(View.GONE);
                mTvMapNail.setText("附近无可用车辆");
                break;
            case 0:
                mTvMapNail.setText(R.string.get_on_the_car_here);
                ll_show_minute.setVisibility(View.VISIBLE);
                tvMinute.setText("1" + "\n分钟");
                break;
            default:
                mTvMapNail.setText(R.string.get_on_the_car_here);
                ll_show_minute.setVisibility(View.VISIBLE);
                tvMinute.setText(minutes + "\n分钟");
                break;
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // Showing the loader also shows the minute box. Hiding it only swaps the loader for the
        // minute text and leaves the box's visibility as it was.
        if (visible) {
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
        // 1. 删除所有Markers
        mMapView.getMap().clear();
        // 2. 清理my location
        locationMarker = null;
        avatarMarker = null;
        orderState = MapState.HOME;
    }

    // helper methods
    private int carTypeIcon(CarType type) {
        int iconId;
        switch (type) {
            case FAST_CAR:
                iconId = R.drawable.car;
                break;
            case SPECIAL:
                iconId = R.drawable.car;
                break;
            case CAR_POOLING:
                iconId = R.drawable.car;
                break;
            default:
                iconId = R.drawable.car;
        }
        return iconId;
    }

    private void updateBubbleMoney(double bubbleMoney) {
        if (bubbleHolder == null) {
            return;
        }
        // -999 hides both money views and leaves the stored money unchanged.
        if (bubbleMoney == -999) {
            bubbleHolder.mTvBubbleMoney.setVisibility(View.GONE);
            bubbleHolder.llBubbleMoney.setVisibility(View.GONE);
            return;
        }
        this.money = bubbleMoney;

        bubbleHolder.mTvBubbleMoney.setVisibility(View.VISIBLE);
        // Locale.CHINA keeps '.' as the separator. Example: 12.345 becomes "12.3", followed by the
        // currency unit in a smaller size.
        String moneyStr = String.format(Locale.CHINA, "%.01f", bubbleMoney);
        SpanTextBuilder
                .create(moneyStr)
                .color(getColor(R.color.accent_color))
                .size(DensityUtils.sp2px(getContext(), 21f), false)
                .append(getString(R.string.yuan))
                .color(getColor(R.color.accent_color))
                .size(DensityUtils.sp2px(getContext(), 12f), false)
                .into(bubbleHolder.mTvBubbleMoney);
        hideBubbleMoneyIfUnset(bubbleMoney);
    }

    private void hideBubbleMoneyIfUnset(double bubbleMoney) {
        // 气泡尚未创建时无需处理
        if (bubbleHolder == null) {
            return;
        }
        if (bubbleMoney == -999) {
            bubbleHolder.mTvBubbleMoney.setVisibility(View.GONE);
            bubbleHolder.llBubbleMoney.setVisibility(View.GONE);
        }
    }

    /**
     * Example: waitingSeconds 125 is formatted as "02:05" after the waiting label.
     */
    private void showWaitingText() {
        if (bubbleHolder == null) {
            return;
        }
        SpanTextBuilder
                .create(getString(R.string.bubble_waiting_1))
                .size(DensityUtils.sp2px(getContext(), 11f), false)
                .color(getColor(R.color.text_aid_primary))
                .append(String.format(Locale.CHINA, "%02d:%02d", waitingSeconds / 60, waitingSeconds % 60))
                .size(DensityUtils.sp2px(getContext(), 12f), false)
                .color(getColor(R.color.accent_color))

                .into(bubbleHolder.mTvBubbleInfo);
    }

    private void showDistanceText(boolean isToDest) {
        if (bubbleHolder == null) {
            return;
        }
        // The money views appear only on the way to the destination and only when the money value
        // is not -999.
        if (isToDest && money != -999) {
            bubbleHolder.mTvBubbleMoney.setVisibility(View.VISIBLE);
            bubbleHolder.llBubbleMoney.setVisibility(View.VISIBLE);
        } else {
            bubbleHolder.mTvBubbleMoney.setVisibility(View.GONE);
            bubbleHolder.llBubbleMoney.setVisibility(View.GONE);
        }
        // The to-destination text uses string resources for distance and time. The other branch
        // uses inline labels and a leading space before the minutes.
        if (isToDest) {
            SpanTextBuilder
                    .create(getString(R.string.bubble_diatance_1))
                    .size(DensityUtils.sp2px(getContext(), 11f), false)
                    .color(getColor(R.color.text_aid_primary))
                    .append(String.format(Locale.CHINA, "%.01f", distanceKm))
                    .size(DensityUtils.sp2px(getContext(), 11f), false)
                    .color(getColor(R.color.accent_color))
                    .append(getString(R.string.bubble_diatance_2))
                    .size(DensityUtils.sp2px(getContext(), 11f), false)
                    .color(getColor(R.color.text_aid_primary))
                    .append(getString(R.string.bubble_time_1))
                    .size(DensityUtils.sp2px(getContext(), 11f), false)
                    .color(getColor(R.color.text_aid_primary))
                    .append(etaMinutes + "")
                    .size(DensityUtils.sp2px(getContext(), 11f), false)
                    .color(getColor(R.color.accent_color))
                    .append(getString(R.string.bubble_time_2))
                    .size(DensityUtils.sp2px(getContext(), 11f), false)
                    .color(getColor(R.color.text_aid_primary))
                    .into(bubbleHolder.mTvBubbleInfo);
        } else {
            SpanTextBuilder
                    .create("距离")
                    .size(DensityUtils.sp2px(getContext(), 11f), false)
                    .color(getColor(R.color.text_aid_primary))
                    .append(String.format(Locale.CHINA, "%.01f", distanceKm))
                    .size(DensityUtils.sp2px(getContext(), 11f), false)
                    .color(getColor(R.color.accent_color))
                    .append("公里")

                    .size(DensityUtils.sp2px(getContext(), 11f), false)
                    .color(getColor(R.color.text_aid_primary))
                    .append(" " + etaMinutes)
                    .size(DensityUtils.sp2px(getContext(), 11f), false)
                    .color(getColor(R.color.accent_color))

                    .append(getString(R.string.bubble_time_2))
                    .size(DensityUtils.sp2px(getContext(), 11f), false)
                    .color(getColor(R.color.text_aid_primary))
                    .into(bubbleHolder.mTvBubbleInfo);
        }


    }

    private int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }


    /**
     * Runs cameraIdleTask and locationPoller on the thread that created the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Runs 500 ms after the pin animation ends. It moves animatePending into fitOnNextUpdate and
     * reports the settled camera target so the presenter can look up the pickup point.
     */
    Runnable cameraIdleTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(cameraIdleTask);
            fitOnNextUpdate = animatePending;
            animatePending = false;
            presenter.onCameraTargetChanged(cameraPosition.target);
        }
    };

    private Subscription locationSubscription;

    // 每2秒拉取一次当前定位
    private Runnable locationPoller = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(locationPoller);
            if (locationSubscription != null) {
                subscriptions.remove(locationSubscription);
            }
            locationSubscription = locationRepository.getLocation()
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(location -> onLocationChanged(location),
                            Throwable::printStackTrace);
            subscriptions.add(locationSubscription);
            handler.postDelayed(locationPoller, 2000);
        }
    };


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Hides the upper part of the pin while the map moves; onAnimationEnd shows it again.
        ll_map_nail_top.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The pin bounce, and with it the pickup lookup, only runs while the pin is visible. When
        // it is hidden, a finished move only records the position.
        this.cameraPosition = cameraPosition;
        if (mLlMapNail.getVisibility() == View.VISIBLE) {
            mLlMapNail.clearAnimation();
            mLlMapNail.startAnimation(nailAnimation);
            nailAnimation.setAnimationListener(this);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Puts the pin back in its loading state, then debounces the lookup: a new camera stop
        // within 500 ms replaces the pending task.
        ll_map_nail_top.setVisibility(View.VISIBLE);
        aiLoading.setVisibility(View.VISIBLE);
        tvMinute.setVisibility(View.GONE);
        mTvMapNail.setText(R.string.get_on_the_car_here);
        ll_show_minute.setVisibility(View.VISIBLE);
        aiLoading.show();
        handler.removeCallbacks(cameraIdleTask);
        handler.postDelayed(cameraIdleTask, 500);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    private static float randomBetween(float from, float to) {
        // An empty or reversed range returns the lower end unchanged.
        if (from >= to) return from;
        return from + (random.nextFloat() * (to - from));
    }


    private void registerTouchListener() {
        mMapView.getMap().setOnMapTouchListener((MotionEvent event) -> handleTouch(event));
    }

    private void handleTouch(MotionEvent event) {
        // Touching down stops following and cancels any pending resume. Lifting the finger starts
        // a new 5-second resume. Other actions, such as moves, change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelResumeTimer();
                cameraFollowEnabled = false;
                break;
            case MotionEvent.ACTION_UP:
                scheduleResume();
                break;
        }
    }

    private void cancelResumeTimer() {
        if (touchTimer != null) {
            touchTimer.cancel();
            touchTimer = null;
        }
    }

    /**
     * The Timer task runs on its own background thread, which is why it only sets the volatile
     * flag.
     */
    private void scheduleResume() {
        cancelResumeTimer();
        touchTimer = new Timer();
        touchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                cameraFollowEnabled = true;
            }
        }, TOUCH_RESUME_DELAY_MS);
    }

    @Override
    public void onAlsSync(ALSSyncData data) {
        // Sync data is ignored while the car waits at the origin.
        if (orderState == MapState.ARRIVED_ORIGIN) {
            return;
        }
        // The searched route overlays are removed, because the ALS polyline shows the route from
        // here on.
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
            routeOverlay = null;
        }
        if (previousRouteOverlay != null) {
            previousRouteOverlay.removeFromMap();
            previousRouteOverlay = null;
        }

        if (data != null) {
            ArrayList<ALSLocation> locations = data.getLocations();
            // 更新路线
            {
                if (data.getRoute() != null) {
                    // The polyline is created once, from whatever remainingRoute holds, and
                    // updated in place after that.
                    if (routePolyline == null) {
                        PolylineOptions options = new PolylineOptions().addAll(remainingRoute)
                                .width(17)
                                .color(Color.parseColor("#3E88F5"));
                        routePolyline = mMapView.getMap().addPolyline(options);
                    }
                    // Route points are reloaded when none are held yet or the route id changes. A
                    // route without points keeps the old list but still records the new id.
                    if (routeLocations.size() == 0 || !TextUtils.equals(data.getRoute().getRouteId(), routeId)) {
                        if (data.getRoute().getRoutePoints() != null) {
                            routeLocations.clear();
                            routeLocations.addAll(data.getRoute().getRoutePoints());
                            List<LatLng> points = new ArrayList<>();
                            for (ALSRouteLocation alsRouteLocation : routeLocations) {
                                points.add(new LatLng(alsRouteLocation.getLat(), alsRouteLocation.getLng()));
                            }
                            routePolyline.setPoints(points);
                        }

                        routeId = data.getRoute().getRouteId();
                    }
                    ALSRoute route = data.getRoute();
                    List<LatLng> latLngList = new ArrayList<>();
                    for (ALSRouteLocation routeLocation : routeLocations) {
                        latLngList.add(new LatLng(routeLocation.getLat(), routeLocation.getLng()));
                    }
                    if (latLngList.size() > 0) {
                        // Example: 10 route points with current index 3 leave points 4 to 9, six
                        // points, as the remaining route. The list is a view of latLngList.
                        remainingRoute = latLngList.subList(route.getCurrentPointIndex() + 1, latLngList.size());
                    }
                }
            }
            // 更新车辆位置和气泡
            {
                // The car is moved along the map-matched coordinates of the reported locations.
                List<LatLng> movingPoints = new ArrayList<>();
                for (ALSLocation alsLocation : locations) {
                    movingPoints.add(new LatLng(alsLocation.getMatchedLat(), alsLocation.getMatchedLng()));
                }
                if (movingPoints.size() > 0) {
                    moveAlongRoute(movingPoints);
                }

                if (data.getOrder() != null) {
                    // The order's remaining time and distance feed the bubble's ETA and distance,
                    // and the bubble text is rewritten right after.
                    updateEta(data.getOrder().getLeftTime(), data.getOrder().getLeftDistance());
                    updateBubbleByState();
                }
            }

        }
    }

    /**
     * COME_OVER shows distance text without the destination wording, while ONGOING and
     * ARRIVED_DEST show it with that wording. Other states leave the bubble untouched.
     */
    private void updateBubbleByState() {

        switch (orderState) {
            case COME_OVER:
                showDistanceText(false);
                break;
            case ARRIVED_DEST:
            case ONGOING:
                showDistanceText(true);
                break;
        }
    }

    @Override
    public void lockGestures(int centerX, int centerY) {
        mMapView.getMap().getUiSettings().setAllGesturesEnabled(false);
        mMapView.getMap().setPointToCenter(centerX, centerY);

    }

    @Override
    public void unlockGestures() {
        mMapView.getMap().getUiSettings().setAllGesturesEnabled(true);
        mMapView.getMap().setPointToCenter(centerX, centerY);

    }

    private void moveAlongRoute(final List<LatLng> latLngList) {
        // Needs the driver marker from showDriverCar. Without it there is nothing to animate.
        if (movingOverlay == null && carMarker != null) {
            movingOverlay = new MovingPointOverlay(mMapView.getMap(), carMarker);
        }
        if (movingOverlay == null) {
            return;
        }
        // Points closer than 2 m are dropped, and the marker's current position is put first so
        // the move starts where the car is drawn.
        List<LatLng> filteredList = filterPoints(latLngList);
        filteredList.add(0, movingOverlay.getPosition());
        movingOverlay.setTotalDuration(2);
        // The running move is stopped and its index reset before the new points are set; otherwise
        // the index would still refer to the old path.
        movingOverlay.stopMove();
        movingOverlay.resetIndex();
        final List<LatLng> path = filteredList;
        movingOverlay.setPoints(filteredList);
        movingOverlay.startSmoothMove();
        movingOverlay.setMoveListener(new MovingPointOverlay.MoveListener() {
            // While moving, the polyline is trimmed to start just ahead of the car. Example: a
            // 4-point path, 6 remaining points and index 1 leave 8 points starting at path point
            // 2.
            @Override
            public synchronized void move(double v) {
                if (remainingRoute.size() == 0) {
                    return;
                }
                int index = movingOverlay.getIndex();
                List<LatLng> points = new ArrayList<>();
                points.addAll(path);
                points.addAll(remainingRoute);
                List<LatLng> pointList = points.subList(index + 1, points.size());
                if (routePolyline != null) {
                    routePolyline.setPoints(pointList);
                }

            }
        });
    }

    private void showDriverCar(DriverCarVO driverCarVO) {
        SmoothMoveMarker smoothMoveMarker = new SmoothMoveMarker(mMapView.getMap());
        // The driver marker is created only once; later calls only update its object and bubble.
        if (carMarker == null) {
            smoothMoveMarker.setDescriptor(BitmapDescriptorFactory
                    .fromResource(carTypeIcon(driverCarVO.getCarType())));
            smoothMoveMarker.setPosition(driverCarVO.getLatLng());
            carMarker = smoothMoveMarker.getMarker();
            carMarkers.put(driverCarVO.getCarId(), smoothMoveMarker);

        }
        carMarker.setObject(driverCarVO);
        if (driverCarVO.getBubbleType() != DriverCarVO.BubbleType.SHOW_CAR_NO_BUBBLE) {
            carMarker.showInfoWindow();
        } else {
            carMarker.hideInfoWindow();

        }
    }

    /**
     * Each point is compared with the last kept point, not with its neighbor. Example: points at
     * 0, 1.5 and 3 m along a line keep 0 and 3.
     */
    private List<LatLng> filterPoints(List<LatLng> points) {
        List<LatLng> filteredList = new ArrayList<>();
        LatLng lastPoint = null;
        for (LatLng latLng : points) {
            // 与lastPoint距离小于2m的过滤掉
            if (lastPoint == null) {
                filteredList.add(latLng);
                lastPoint = latLng;
            } else {
                if (AMapUtils.calculateLineDistance(lastPoint, latLng) < 2) {
                    continue;
                } else {
                    filteredList.add(latLng);
                    lastPoint = latLng;
                }
            }
        }
        return filteredList;
    }


    /**
     * Stores a car's last target position and the updateCars stamp, which is 0 until the first
     * list update.
     */
    private class CarPosition {

        LatLng position;
        long lastUpdateTime;

        CarPosition(LatLng position) {

            this.position = position;
        }

    }

}
