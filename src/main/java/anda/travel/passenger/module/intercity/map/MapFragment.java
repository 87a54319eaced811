/*
 * Shows the intercity passenger map on an AMap MapView. The presenter calls view methods to draw
 * endpoint markers, service-area shapes, driving routes, nearby cars and the driver's car. When
 * the camera settles, the fragment sends the map centre back through
 * presenter.onCameraTargetChanged. Lifecycle callbacks start and pause the presenter, the location
 * helper, a 2-second location poll on a shared Handler and the route animation manager together.
 * Shared fields link these paths: locationMarkers, carMarkers, carTracks and routePoints feed
 * zoomToFitMarkers, and bubbleType, money, distanceKm, durationMinutes and waitingSec feed the
 * driver info window.
 */
package anda.travel.passenger.module.intercity.map;

import anda.travel.passenger.ALS.bean.ALSLocation;
import anda.travel.passenger.ALS.bean.ALSRoute;
import anda.travel.passenger.ALS.bean.ALSRouteLocation;
import anda.travel.passenger.ALS.bean.ALSSyncData;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.constant.CarType;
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
import anda.travel.passenger.util.account.ConfigManager;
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
import com.amap.api.maps.Projection;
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
 * Acts as the map contract's view. It also listens to the centre pin's drop animation, which
 * starts the loading state, and to camera changes, which hide the top label and replay the pin
 * animation.
 */
public class MapFragment extends BaseFragment implements MapContract.View, Animation.AnimationListener, AMap.OnCameraChangeListener {

    /**
     * Bundle keys read back in onCreateView. The map state is stored as a Serializable, the
     * business type as a String and the view type as an int.
     */
    public static final String ARG_MAP_VIEW_TYPE = "KEY_MAP_VIEW_TYPE";
    public static final String ARG_VIEW_TYPE = "KEY_VIEW_TYPE";
    public static final String ARG_BUSINESS_TYPE = "KEY_BUSSINESS_TYPE";

    /**
     * viewType values. PREVIEW makes updateDriverState return at once. INTERACTIVE turns on the
     * touch listener and makes refreshCars ignore car lists.
     */
    public static final int VIEW_TYPE_PREVIEW = 100;
    public static final int VIEW_TYPE_INTERACTIVE = 200;

    // 地图上下左右留边
    private static int BOUNDS_PADDING_DP = 70;
    /**
     * Shared generator behind randomBetween, which picks the random heading of each newly added
     * car.
     */
    private static final Random RANDOM = new Random();
    /**
     * Last LocationVO passed to showLocationMarker. updateMyLocation acts on it only when its type
     * is MY_LOCATION.
     */
    private LocationVO currentLocation;
    /**
     * Blue-dot marker for the device fix. addLocationMarker creates it only when null.
     * removeMarkers and clearMap null it so it can be created again.
     */
    private Marker locationMarker;
    private LocationHelper locationTracker;

    /**
     * Driver info-window view, inflated anew each time the adapter handles a DriverCarVO marker;
     * the holder below points into the latest one.
     */
    private View bubbleView;
    private DriverBubbleHolder bubbleHolder;
    /**
     * Bubble type from the last updateDriverState. It picks the bubble text in getInfoWindow and
     * gates the distance and time fields in showDriveRoute.
     */
    private DriverCarVO.BubbleType bubbleType;
    /**
     * Set by showDriveRoute from the route result. Seconds divided by 60 are truncated to whole
     * minutes and metres divided by 1000 give km; for example, 1530 s and 12345 m give 25 minutes
     * and 12.345 km, which shows as 12.3.
     */
    private int durationMinutes;
    private double distanceKm;
    /**
     * Waiting time in seconds, copied from the DriverCarVO in the two waiting cases and shown as
     * mm:ss.
     */
    private int waitingSec;

    /**
     * Last settled camera position, stored by onCameraChangeFinish and read by cameraIdleRunnable.
     */
    private CameraPosition cameraPosition;
    /**
     * Circle-cropped avatar from loadAvatar. Once it is non-null, refreshMarkers also adds the
     * avatar marker.
     */
    private BitmapDescriptor avatarIcon;
    private Marker avatarMarker;
    private LatLng currentLatLng;
    /**
     * True between onStart and onStop. updateDriverState requests driver routes only while it is
     * true.
     */
    private boolean resumed;
    /**
     * Two-step zoom flag. An animated moveCameraTo sets zoomToFitRequested, cameraIdleRunnable
     * moves it into zoomToFitPending, and refreshCars uses the pending flag to zoom out when no
     * car is on screen.
     */
    private boolean zoomToFitPending;
    private boolean zoomToFitRequested;
    /**
     * Timer that marks the map as idle 5 seconds after the last touch-up. It is cancelled on every
     * touch-down and in onDestroy.
     */
    private Timer resumeTimer;
    /**
     * Start and end area overlays. showAreas draws them only while all four are null, and
     * clearOverlays removes and nulls them so they can be drawn again.
     */
    private Circle originCircle;
    private Polygon originPolygon;
    private Polygon destPolygon;
    private Circle destCircle;
    /**
     * showRouteBetween returns early while this is non-null, and clearOverlays removes it.
     */
    private Arc routeArc;
    /**
     * Route animation manager, obtained through getInstance in showRouteBetween. It is started in
     * onResume, paused in onPause and stopped in onDestroy and clearOverlays.
     */
    private RouteOverlayManager routeDrawer;

    public int viewType;
    /**
     * Last target given to moveCameraTo. It is compared by reference, so an equal but separate
     * LatLng still moves the camera.
     */
    private LatLng cameraTarget;
    /**
     * Trip points. resetTrip nulls all three, and createLocationMarker and updateTripEndpoints set
     * the origin and destination.
     */
    private LatLng driverLatLng;
    private LatLng originLatLng;
    private LatLng destLatLng;
    /**
     * Base padding in pixels for zoomToFitMarkers. It is converted from BOUNDS_PADDING_DP on first
     * use, and Integer.MIN_VALUE means it has not been computed yet.
     */
    private int paddingPx = Integer.MIN_VALUE;
    /**
     * Set by moveCameraTo to the opposite of its useAnimation argument.
     */
    private boolean manualCamera = false;
    /**
     * Location markers keyed by their LocationVO. They are used to clear markers by type and to
     * build the zoom-to-fit bounds. Values can be null (see loadAvatar).
     */
    private Map<LocationVO, Marker> locationMarkers = new HashMap<>();
    /**
     * Car markers keyed by car id. addCar, showDriverMarker and removeCar keep this map and
     * carTracks in step.
     */
    private Map<String, SmoothMoveMarker> carMarkers = new HashMap<>();
    /**
     * Last stored position and last-seen time for each car id. moveCar interpolates from the
     * stored position, and refreshCars uses the time to find cars missing from the latest list.
     */
    private Map<String, CarTrack> carTracks = new HashMap<>();
    /**
     * Points of the latest driving route or real-point line, added to the zoom-to-fit bounds.
     * setMapState and each new route clear it.
     */
    private List<LatLonPoint> routePoints = new ArrayList<>();
    private MapState mapState = MapState.HOME;

    /**
     * Fare shown in the driver bubble. The value -999 hides the money views.
     */
    private double money;

    /**
     * Marker for the assigned driver's car, created by showDriverMarker. MovingPointOverlay
     * animates it in animateMovingPoint.
     */
    private Marker carMarker;

    /**
     * Views bound by ButterKnife in onCreateView: the centre pin (icon, container and label), the
     * map, the top label row, and the estimated-minutes box with its loading indicator.
     */
    @BindView(R.id.iv_map_nail)
    ImageView mIvMapNail;
    @BindView(R.id.ll_map_nail)
    LinearLayout mLlMapNail;
    @BindView(R.id.tv_map_nail)
    TextView mTvMapNail;
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.ll_show_minute)
    LinearLayout ll_show_minute;
    @BindView(R.id.ll_map_nail_top)
    LinearLayout ll_map_nail_top;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.ai_loading)
    AVLoadingIndicatorView aiLoading;


    /**
     * currentRoute is the overlay built by the latest showDriveRoute. previousRoute is the last
     * overlay actually added, and it is removed when the next route arrives.
     */
    private DriveRouteOverlay currentRoute;
    private DriveRouteOverlay previousRoute;

    /**
     * Injected in onAttach by the Dagger component, before onCreateView needs localStore and the
     * presenter.
     */
    @Inject
    MapPresenter presenter;
    @Inject
    LocationManager locationProvider;
    @Inject
    PreferenceStore localStore;
    /**
     * Holds the location-poll subscription. onStop clears it, which unsubscribes it.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();


    /**
     * Drop animation for the centre pin, replayed each time the camera settles while the pin is
     * visible.
     */
    private Animation nailAnimation;
    /**
     * Written from the resume Timer's thread and read on the main thread in zoomToFitMarkers,
     * hence volatile.
     */
    private volatile boolean touchIdle = true;
    /**
     * Empty unless the three-argument newInstance supplied a value. updateDriverState compares it
     * with a fixed business code.
     */
    private String businessType = "";

    /**
     * Stores the state, then refreshMarkers shows or removes the blue dot and avatar to match it.
     * routePoints is cleared so an old route no longer widens the next zoom-to-fit.
     */
    @Override
    public void setMapState(MapState state) {
        this.mapState = state;
        refreshMarkers();
        routePoints.clear();
    }

    /**
     * Builds a fragment without a business type, so businessType stays empty.
     */
    public static MapFragment newInstance(MapState mapState, int mapViewType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_MAP_VIEW_TYPE, mapState);
        bundle.putInt(ARG_VIEW_TYPE, mapViewType);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the two-argument factory, and also stores the business type that updateDriverState
     * compares against.
     */
    public static MapFragment newInstance(MapState mapState, String businessType, int mapViewType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_MAP_VIEW_TYPE, mapState);
        bundle.putString(ARG_BUSINESS_TYPE, businessType);
        bundle.putInt(ARG_VIEW_TYPE, mapViewType);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before binding. ButterKnife.bind must run before initMap and
        // initNailAnimation, because both use the bound views.
        rootView = inflater.inflate(R.layout.fragment_map, container, false);
        if (getArguments().getSerializable(ARG_MAP_VIEW_TYPE) != null) {
            this.mapState = (MapState) getArguments().getSerializable(ARG_MAP_VIEW_TYPE);
        }
        if (getArguments().getSerializable(ARG_BUSINESS_TYPE) != null) {
            this.businessType = (String) getArguments().getSerializable(ARG_BUSINESS_TYPE);
        }
        this.viewType = getArguments().getInt(ARG_VIEW_TYPE);
        ButterKnife.bind(this, rootView);
        initMap(savedInstanceState);
        initNailAnimation();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Forwards onCreate to the MapView, applies the custom style if loading succeeds, points the
     * camera at the cached or default location, and installs the driver info-window adapter. It
     * then starts the location helper, and adds the touch listener only in interactive mode.
     */
    private void initMap(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        MapStyleLoader.with(getContext()).load("mapstyle", "")
                .setCallback(new MapStyleLoader.RemoteConfigCallback() {
                    @Override
                    public void onSuccess() {
                        CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
                        // On success the style is read from a style.data file at the root of
                        // external storage. On failure the default style stays.
                        customMapStyleOptions.setStyleDataPath(Environment.getExternalStorageDirectory().getPath() + "/style.data");
                        mMapView.getMap().setCustomMapStyle(customMapStyleOptions);
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
        UiSettings uiSettings = mMapView.getMap().getUiSettings();
        uiSettings.setZoomControlsEnabled(false);

        // A zero latitude or longitude counts as no location, both for the cached value and when
        // falling back to the defaults.
        double lat = 0;
        double lng = 0;

        // The last location is cached as JSON under the LAST_LOCTION_INFO key and parsed into a
        // UserLocationEntity.
        if (!TextUtils.isEmpty(localStore.getString("LAST_LOCTION_INFO"))) {
            UserLocationEntity lastCacheLocation = JSON.parseObject(localStore.getString("LAST_LOCTION_INFO"), UserLocationEntity.class);
            if (lastCacheLocation != null) {
                if (lastCacheLocation.getLat() != 0 && lastCacheLocation.getLng() != 0) {
                    lat = lastCacheLocation.getLat();
                    lng = lastCacheLocation.getLng();
                }
            }
        }

        // Fallback coordinates come from the default_lat and default_lng string resources, parsed
        // as doubles.
        if (lat == 0 || lng == 0) {
            lat = Double.valueOf(getString(R.string.default_lat));
            lng = Double.valueOf((getString(R.string.default_lng)));
        }

        LatLng latLng = new LatLng(lat, lng);

        animateToLocation(latLng);
        uiSettings.setZoomInByScreenCenter(true);
        uiSettings.setGestureScaleByMapCenter(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        // Only markers whose object is a DriverCarVO, or is the bubble view already installed, get
        // a window. All others return null and show no info window.
        mMapView.getMap().setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                if (marker.getObject() instanceof DriverCarVO) {
                    // bubbleType stays null until the first updateDriverState, so the driver
                    // marker shows no window before then.
                    if (bubbleType == null) {
                        return null;
                    }
                    DriverCarVO carVO = (DriverCarVO) marker.getObject();
                    // A fresh bubble and holder are made on each call, and the update methods
                    // below write into this holder.
                    bubbleView = LayoutInflater.from(getContext()).inflate(R.layout.bubble_car_location, mMapView, false);
                    bubbleHolder = new DriverBubbleHolder(bubbleView);
                    switch (bubbleType) {
                        case SHOW_CAR_NO_BUBBLE:
                            return null;
                        case SHOW_ROUTE_DISTANCE_AND_TIME:
                        case SHOW_SPECIAL_ROUTE_DISTANCE_AND_TIME_AND_MONEY:
                            // carVO.isToDest() is passed as hasMoney. When it is true, the bubble
                            // shows the money row (unless money is -999) and the longer distance
                            // and time text.
                            updateDistanceBubble(carVO.isToDest());
                            break;
                        case SHOW_WAITING_TIME:
                        case SHOW_WAITING_TIME_AND_MONEY:
                            updateWaitingBubble();
                            break;
                    }
                    // Runs for every type that reaches this line. A money value of -999 hides the
                    // money views again.
                    updateBubbleMoney(money);
                    // Replacing the object with the view sends later calls for this marker to the
                    // branch below. This lasts until updateDriverCar or showDriverMarker puts a
                    // DriverCarVO back.
                    marker.setObject(bubbleView);
                    return bubbleView;
                }
                if (marker.getObject() == bubbleView) {
                    return bubbleView;
                }
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        locationTracker = new LocationHelper(getActivity());
        locationTracker.start();

        // Touch tracking drives touchIdle, which only matters to zoomToFitMarkers in interactive
        // mode.
        if (viewType == VIEW_TYPE_INTERACTIVE) {
            registerTouchListener();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
        // Clearing unsubscribes the current location request. The repeating poll itself is removed
        // from the handler in onPause.
        subscriptions.clear();
    }

    /**
     * 定位回调
     *
     * @param aMapLocation 位置信息
     */
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation.getErrorCode() == 0) {
            currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // After the trip starts, the blue dot and avatar are removed and the fix is only kept
            // in currentLatLng.
            if (!isBeforeTrip()) {
                removeMarkers();
                return;
            } else {
                refreshMarkers();
            }
            // locationMarker is non-null here: currentLatLng was just set and the state is
            // pre-trip, so refreshMarkers went through addLocationMarker.
            locationTracker.setMarker(locationMarker);
            locationMarker.setPosition(currentLatLng);
            if (avatarMarker != null) {
                avatarMarker.setPosition(currentLatLng);
            }
        } else {
            Log.e("AmapErr", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
        }
    }

    /**
     * Does nothing if the dot already exists. zIndex 100 keeps it below the origin and destination
     * markers at 200, and it is handed to the location helper.
     */
    private void addLocationMarker(LatLng latLng) {
        if (locationMarker != null) {
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.zIndex(100);
        //显示默认的蓝点
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_weizhi)));
        markerOptions.anchor(0.5f, 0.6f);
        markerOptions.position(latLng);
        locationMarker = mMapView.getMap().addMarker(markerOptions);
        locationMarker.setClickable(false);
        locationTracker.setMarker(locationMarker);
    }

    /**
     * Every state except the five listed counts as pre-trip, including HOME and WAITING.
     */
    private boolean isBeforeTrip() {
        return mapState != MapState.ONGOING
                && mapState != MapState.ARRIVED_DEST
                && mapState != MapState.PAYING
                && mapState != MapState.COMPLETED
                && mapState != MapState.CANCELED;
    }

    /**
     * Does nothing if the avatar already exists. It uses the placeholder icon when avatarIcon is
     * null, and the marker is added hidden and not clickable.
     */
    private void addAvatarMarker(LatLng latLng) {
        if (avatarMarker != null) {
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.zIndex(100);
        if (avatarIcon != null) {
            markerOptions.icon(avatarIcon);
        } else {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_avatar_placeholder)));
        }
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(latLng);
        avatarMarker = mMapView.getMap().addMarker(markerOptions);
        avatarMarker.setVisible(false);
        avatarMarker.setClickable(false);
    }

    /**
     * Nothing is added until the first successful fix sets currentLatLng. The avatar marker
     * appears only once an avatar bitmap has loaded or failed over to the placeholder path.
     */
    private void refreshMarkers() {
        if (!isBeforeTrip()) {
            removeMarkers();
            return;
        }

        if (currentLatLng != null && isBeforeTrip()) {
            addLocationMarker(currentLatLng);
            if (avatarIcon != null) {
                addAvatarMarker(currentLatLng);
            }
        }
    }

    private void removeMarkers() {
        if (avatarMarker != null) {
            avatarMarker.remove();
            avatarMarker = null;
        }
        if (locationMarker != null) {
            locationMarker.remove();
            locationMarker = null;
        }
    }

    /**
     * Attaches the pin animation and registers this fragment as the camera listener.
     * onCameraChangeFinish replays the animation, and onAnimationEnd then starts the idle
     * countdown.
     */
    private void initNailAnimation() {
        nailAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.nail_anim);
        nailAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mLlMapNail.setAnimation(nailAnimation);
        mMapView.getMap().setOnCameraChangeListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DaggerMapComponent.builder()
                .appComponent(Application.getAppComponent())
                .mapModule(new MapModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
        mMapView.onResume();
        if (null != locationTracker) {
            locationTracker.start();
        }
        presenter.resumeRefresh();
        handler.post(locationPoller);
        if (routeDrawer != null) {
            routeDrawer.start();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
        mMapView.onPause();
        if (null != locationTracker) {
            locationTracker.stop();
        }
        presenter.pauseRefresh();
        handler.removeCallbacks(cameraIdleRunnable);
        handler.removeCallbacks(locationPoller);
        if (routeDrawer != null) {
            routeDrawer.pause();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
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
        cancelResumeTimer();
        if (movingOverlay != null) {
            movingOverlay.destroy();
            movingOverlay = null;
        }
        mMapView.onDestroy();
        locationTracker = null;

        if (routeDrawer != null) {
            routeDrawer.stop();
        }
    }

    @Override
    public void clearLocationMarkers(LocationVO.LocationVOType locationType) {
        List<LocationVO> locationVOs = null;
        for (LocationVO vo : locationMarkers.keySet()) {
            if (vo.getType() == locationType) {
                if (locationVOs == null) {
                    locationVOs = new ArrayList<>();
                }
                locationVOs.add(vo);
            }
        }
        if (locationVOs != null) {
            for (LocationVO vo : locationVOs) {
                removeLocationMarker(vo);
            }
        }
    }

    @Override
    public Marker showLocationMarker(LocationVO locationVO, boolean showScrollAnim) {
        this.currentLocation = locationVO;
        return createLocationMarker(locationVO, showScrollAnim);
    }

    /**
     * A MY_LOCATION entry shares the blue-dot marker, put there by loadAvatar. So it drops the
     * entry and calls removeMarkers, which removes both the dot and the avatar. Other types remove
     * and destroy their own marker.
     */
    private void removeLocationMarker(LocationVO locationVO) {
        if (locationVO == null) {
            return;
        }
        if (locationVO.getType() == LocationVO.LocationVOType.MY_LOCATION) {
            Marker tmpMarker = locationMarkers.get(locationVO);
            if (tmpMarker != null) {
                if (tmpMarker.isInfoWindowShown()) {
                    tmpMarker.setInfoWindowEnable(false);
                }
                locationMarkers.remove(locationVO);
            }
            removeMarkers();
        } else {
            Marker tmpMarker = locationMarkers.get(locationVO);
            if (tmpMarker != null) {
                if (tmpMarker.isInfoWindowShown()) {
                    tmpMarker.setInfoWindowEnable(false);
                }
                tmpMarker.remove();
                tmpMarker.destroy();
                locationMarkers.remove(locationVO);
            }
        }
    }

    @Override
    public void moveCameraTo(LatLng latLng, boolean useAnimation) {
        if (cameraTarget == latLng) {
            return;
        }
        zoomToFitRequested = useAnimation;
        zoomToFitPending = false;
        manualCamera = !useAnimation;
        if (useAnimation) {
            // 当前屏幕坐标
            Projection projection = mMapView.getMap().getProjection();
            Point cameraPoint = projection.toScreenLocation(latLng);
            if (cameraPoint.x > 0 && cameraPoint.y > 0 && cameraPoint.x < DensityUtils.getScreenWidth(getContext())
                    && cameraPoint.y < DensityUtils.getScreenHeight(getContext())) {
                animateToLocationDetail(latLng);
            } else {
                animateToLocationDetail(latLng);
            }
        } else {
            animateToLocation(latLng);
        }
        cameraTarget = latLng;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    /**
     * Animates to zoom 17 with no tilt or bearing.
     */
    private void animateToLocation(LatLng latLng) {
        CameraUpdate cameraUpdate = buildCameraUpdate(ZOOM_DETAIL, latLng);
        mMapView.getMap().animateCamera(cameraUpdate);
    }

    private void animateToLocationDetail(LatLng latLng) {
        CameraUpdate cameraUpdate = buildCameraUpdate(ZOOM_DETAIL, latLng);

        mMapView.getMap().animateCamera(cameraUpdate);
    }

    /**
     * Zooms out to level 16 over 800 ms. The delayed stopCameraAnimation cancels that after 400
     * ms, and the cancel callback then zooms back to 17 over 400 ms.
     */
    private void zoomOutAndBack(final LatLng latLng) {
        CameraUpdate cameraUpdate = buildCameraUpdate(ZOOM_MIDDLE, latLng);
        mMapView.getMap().animateCamera(cameraUpdate, 800, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
                CameraUpdate cameraUpdate2 = buildCameraUpdate(ZOOM_DETAIL, latLng);
                mMapView.getMap().animateCamera(cameraUpdate2, 400, null);
            }
        });
        rootView.postDelayed(this::stopCameraAnimation, 400);
    }

    private void stopCameraAnimation() {
        mMapView.getMap().stopAnimation();
    }

    @Override
    public void playZoomAnimation() {
        mMapView.getMap().stopAnimation();
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(ZOOM_DETAIL);
        mMapView.getMap().animateCamera(cameraUpdate, 200, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                CameraUpdate cameraUpdateZoomOut = CameraUpdateFactory.zoomTo(ZOOM_MIDDLE);
                mMapView.getMap().animateCamera(cameraUpdateZoomOut, 300, null);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void showAreas(InterCityAreaEntity startArea, InterCityAreaEntity endArea) {
        if (startArea == null || endArea == null || originCircle != null || originPolygon != null || destCircle != null || destPolygon != null) {
            return;
        }
        if (1 == startArea.getFormType()) {
            originCircle = createCircle(new LatLng(startArea.getCenterLat(), startArea.getCenterLng()), startArea.getRadius());
        } else {
            originPolygon = createPolygon(startArea);
        }
        if (1 == endArea.getFormType()) {
            destCircle = createCircle(new LatLng(endArea.getCenterLat(), endArea.getCenterLng()), endArea.getRadius());
        } else {
            destPolygon = createPolygon(endArea);
        }
    }

    @Override
    public void showRouteBetween(LatLng start, LatLng end) {
        if (routeArc != null) {
            return;
        }
        routeDrawer = RouteOverlayManager.getInstance();
        routeDrawer.setup(mMapView.getMap(), start, end);
        routeDrawer.start();

    }

    @Override
    public void clearRouteAnimation() {
        if (routeDrawer != null) {
            routeDrawer.stop();
        }
    }

    @Override
    public void clearOverlays() {
        if (originCircle != null) {
            originCircle.remove();
            originCircle = null;
        }
        if (originPolygon != null) {
            originPolygon.remove();
            originPolygon = null;
        }
        if (destCircle != null) {
            destCircle.remove();
            destCircle = null;
        }
        if (destPolygon != null) {
            destPolygon.remove();
            destPolygon = null;
        }
        if (routeArc != null) {
            routeArc.remove();
            routeArc = null;
        }
        if (routeDrawer != null) {
            routeDrawer.stop();
        }
    }

    /**
     * The radius is in metres, as AMap circles use. The fill is the stroke colour with an alpha
     * byte of 0x7f.
     */
    private Circle createCircle(LatLng latLng, double radius) {
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(latLng);
        circleOptions.radius(radius);
        return mMapView.getMap().addCircle(circleOptions.strokeWidth(10).strokeColor(Color.parseColor("#47C3FD")).fillColor(Color.parseColor("#7f47C3FD")));
    }

    /**
     * 创建区域
     */
    public Polygon createPolygon(InterCityAreaEntity areaEntity) {
        if (areaEntity.getPolygonList().size() == 0) {
            return null;
        }
        PolygonOptions polygonOptions = new PolygonOptions();
        for (int i = 0; i < areaEntity.getPolygonList().size(); i++) {
            polygonOptions.add(new LatLng(areaEntity.getPolygonList().get(i).getLat(), areaEntity.getPolygonList().get(i).getLng()));
        }
        return mMapView.getMap().addPolygon(polygonOptions.strokeWidth(10).strokeColor(Color.parseColor("#47C3FD")).fillColor(Color.parseColor("#7f47C3FD")));
    }

    /**
     * 地图移动
     */
    private CameraUpdate buildCameraUpdate(int zoom, LatLng latLng) {
        CameraPosition cameraPosition = new CameraPosition(latLng, zoom, 0, 0);
        return CameraUpdateFactory.newCameraPosition(cameraPosition);
    }

    @Override
    public void setNailVisible(boolean show) {
        mLlMapNail.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void zoomToFitMarkers(int paddingPx, int bottomOffsetDp, boolean immediately) {
        if (!immediately && viewType == VIEW_TYPE_INTERACTIVE && !touchIdle) {
            return;
        }
        if (locationMarkers == null || locationMarkers.size() + carMarkers.size() == 0) {
            return;
        }
        LatLngBounds.Builder boundBuilder = LatLngBounds.builder();

        // 上下左右各留边
        if (this.paddingPx == Integer.MIN_VALUE) {
            this.paddingPx = DensityUtils.dp2px(getContext(), MapFragment.BOUNDS_PADDING_DP);
        }
        for (Marker marker : locationMarkers.values()) {
            if (marker != null) {
                boundBuilder.include(marker.getPosition());
                LatLng southwestLatLng = new LatLng(marker.getPosition().latitude + 0.000002, marker.getPosition().longitude + 0.000002);
                boundBuilder.include(southwestLatLng);  //图标边界
            }
        }

        // Both the last reported position and the marker's current animated position are included,
        // so a car midway through a move still fits.
        for (Map.Entry<String, CarTrack> entry : carTracks.entrySet()) {
            boundBuilder.include(entry.getValue().latLng);
        }
        for (Map.Entry<String, SmoothMoveMarker> entry : carMarkers.entrySet()) {
            if (entry.getValue().getMarker() != null) {
                boundBuilder.include(entry.getValue().getMarker().getPosition());
            }
        }
        for (LatLonPoint point : routePoints) {
            boundBuilder.include(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        int leftPadding = DensityUtils.dp2px(getContext(), paddingPx);
        int rightPadding = DensityUtils.dp2px(getContext(), bottomOffsetDp);
        // newLatLngBoundsRect takes its paddings in the order left, right, top, bottom.
        mMapView.getMap().animateCamera(
                CameraUpdateFactory.newLatLngBoundsRect(boundBuilder.build(), this.paddingPx, this.paddingPx, leftPadding + this.paddingPx, rightPadding + this.paddingPx),
                800,
                null
        );
    }

    @Override
    public void showTripEndpoints(LocationVO originLocationBean, LocationVO destLocationBean) {
        createLocationMarker(originLocationBean, true);
        createLocationMarker(destLocationBean, true);
        requestRoute(originLocationBean.getLatLng(), destLocationBean.getLatLng(), true);

    }

    /**
     * MY_LOCATION only asks the presenter and returns null. ORIGIN and DEST first clear the
     * markers of their type, so after each call at most one of each is kept. Then they use a
     * bubble or plain icon and record the matching LatLng. Other types return null.
     */
    private Marker createLocationMarker(LocationVO locationVO, boolean showScrollAnim) {
        if (locationVO == null) {
            Logger.e("bin-->", "MapFragment#addBubbleMarker(): LocationVO == null");
            return null;
        }

        MarkerOptions markerOptions = null;
        if (locationVO.getType() == LocationVO.LocationVOType.MY_LOCATION) {
            presenter.requestMyLocationMarker();
        } else if (locationVO.getType() == LocationVO.LocationVOType.ORIGIN) {
            clearLocationMarkers(LocationVO.LocationVOType.ORIGIN);
            if (showScrollAnim) {
                markerOptions = buildBubbleMarkerOptions(locationVO.getLatLng(), locationVO.getAddress(), R.drawable.ditu_icon_qidian,R.drawable.map_kaishi);
            } else {
                markerOptions = buildMarkerOptions(locationVO.getLatLng(), R.drawable.map_kaishi);
            }
            originLatLng = locationVO.getLatLng();
        } else if (locationVO.getType() == LocationVO.LocationVOType.DEST) {
            clearLocationMarkers(LocationVO.LocationVOType.DEST);
            if (showScrollAnim) {
                markerOptions = buildBubbleMarkerOptions(locationVO.getLatLng(), locationVO.getAddress(), R.drawable.ditu_icon_zongdian, R.drawable.map_jshu);
            } else {
                markerOptions = buildMarkerOptions(locationVO.getLatLng(), R.drawable.map_jshu);
            }
            destLatLng = locationVO.getLatLng();
        }
        if (markerOptions == null) {
            return null;
        }

        markerOptions.zIndex(200);
        Marker marker = mMapView.getMap().addMarker(markerOptions);
        marker.setClickable(false);
        marker.setObject(locationVO);
        locationMarkers.put(locationVO, marker);
        return marker;
    }

    /**
     * Loads and circle-crops the avatar. On success avatarIcon is set before the markers are
     * rebuilt, so the avatar marker is created; on failure only the dot is rebuilt. locationMarker
     * can still be null if no fix has arrived, and zoomToFitMarkers and removeLocationMarker skip
     * null values.
     */
    public void loadAvatar(LocationVO locationVO, String url) {
        Glide.with(this).load(url).asBitmap()
                .transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(getContext()).getBitmapPool())})
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        avatarIcon = BitmapDescriptorFactory.fromBitmap(AvatarUtil.createAvatarBitmap(getActivity(), resource));
                        removeMarkers();
                        refreshMarkers();
                        locationMarkers.put(locationVO, locationMarker);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        removeMarkers();
                        refreshMarkers();
                        locationMarkers.put(locationVO, locationMarker);
                    }
                });
    }

    /**
     * Plain endpoint icon anchored near its bottom centre.
     */
    private MarkerOptions buildMarkerOptions(LatLng latlng, int resId) {
        MarkerOptions markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(resId)).position(latlng).draggable(false);
        markerOption.anchor(0.5f, (float) 0.95);
        return markerOption;
    }

    /**
     * Renders the bubble layout into a static bitmap icon. Text longer than 8 characters is cut to
     * the first 8 plus "...", so a 10-character address shows 8 characters and the dots.
     */
    private MarkerOptions buildBubbleMarkerOptions(LatLng latlng, String bubbleText, int resId,int locationIcon) {
        View infoWindow = LayoutInflater.from(getContext()).inflate(R.layout.bubble_map_location, mMapView, false);
        ImageView iv_bubble_icon = infoWindow.findViewById(R.id.iv_bubble_icon);
        iv_bubble_icon.setImageResource(resId);
        TextView tv_bubble_info = infoWindow.findViewById(R.id.tv_bubble_info);
        tv_bubble_info.setText(bubbleText.length() > 8 ? bubbleText.substring(0, 8) + "..." : bubbleText);
        ImageView img_location = infoWindow.findViewById(R.id.img_location);
        img_location.setImageResource(locationIcon);
        MarkerOptions markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(infoWindow)).position(latlng).draggable(false);
        markerOption.anchor(0.5f, (float) 0.95);
        return markerOption;
    }

    @Override
    public void clearRouteAndMarkers() {
        if (currentRoute != null) {
            currentRoute.removeFromMap();
            currentRoute = null;
        }
        clearLocationMarkers(LocationVO.LocationVOType.ORIGIN);
        clearLocationMarkers(LocationVO.LocationVOType.DEST);
    }

    @Override
    public void updateTripEndpoints(LocationVO originLocationBean, LocationVO destLocationBean) {
        showLocationMarker(originLocationBean, false);
        showLocationMarker(destLocationBean, false);
        destLatLng = destLocationBean.getLatLng();
        originLatLng = originLocationBean.getLatLng();
        requestRoute(originLocationBean.getLatLng(), destLocationBean.getLatLng(), true);
    }

    @Override
    public void resetTrip() {
        driverLatLng = null;
        destLatLng = null;
        originLatLng = null;
        if (currentRoute != null) {
            currentRoute.removeFromMap();
            currentRoute = null;
        }
    }

    /**
     * 更新车辆状态和泡泡
     */
    @Override
    public void updateDriverState(DriverCarVO driverCarVO, LatLng myLatLng) {
        if (this.viewType == VIEW_TYPE_PREVIEW) {
            return;
        }
        driverLatLng = driverCarVO.getLatLng();
        bubbleType = driverCarVO.getBubbleType();
        switch (driverCarVO.getBubbleType()) {
            case SHOW_CAR_NO_BUBBLE:
                //显示车辆
                showDriverMarker(driverCarVO);
                if (resumed) {
                    requestRoute(driverLatLng, myLatLng, true);
                }
                break;
            case SHOW_ROUTE_DISTANCE_AND_TIME:
                clearLocationMarkers(LocationVO.LocationVOType.DEST);
                if (resumed) {
                    // For this fixed business code, the route is requested with clearPreviousRoute
                    // false. showDriveRoute then keeps it off the map but still updates distance,
                    // time and route points.
                    if (businessType.equals("ENTBUSINESS100000000000000000006")) {
                        requestRoute(driverLatLng, myLatLng, false);
                    } else {
                        requestRoute(driverLatLng, myLatLng, true);
                    }
                }
                money = 0;
                showDriverMarker(driverCarVO);
                break;
            case SHOW_SPECIAL_ROUTE_DISTANCE_AND_TIME_AND_MONEY:
                clearLocationMarkers(LocationVO.LocationVOType.ORIGIN);
                if (resumed) {
                    if (businessType.equals("ENTBUSINESS100000000000000000006")) {
                        requestRoute(driverLatLng, myLatLng, false);
                    } else {
                        requestRoute(driverLatLng, myLatLng, true);
                    }
                }
                money = driverCarVO.getMoney();
                showDriverMarker(driverCarVO);
                hideBubbleMoneyIfEmpty(driverCarVO.getMoney());
                break;
            case SHOW_WAITING_TIME:
                clearLocationMarkers(LocationVO.LocationVOType.DEST);
                // The waiting cases drop the route and trip points and keep only the car with its
                // waiting time.
                resetTrip();
                money = 0;
                waitingSec = driverCarVO.getWaitingSec();
                //显示车辆
                showDriverMarker(driverCarVO);
                break;
            case SHOW_WAITING_TIME_AND_MONEY:
                clearLocationMarkers(LocationVO.LocationVOType.DEST);
                resetTrip();
                money = driverCarVO.getMoney();
                waitingSec = driverCarVO.getWaitingSec();
                //显示车辆
                showDriverMarker(driverCarVO);
                break;
            case REMOVE_CAR_AND_BUBBLE:
                // Removes the car and its route line. Nulling movingOverlay makes
                // animateMovingPoint build a new one around the next carMarker.
                removeCar(driverCarVO.getCarId());
                resetTrip();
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
    public void updateDriverCar(DriverCarVO driverCarVO) {
        if (carMarkers.containsKey(driverCarVO.getCarId())) {
            SmoothMoveMarker smoothMoveMarker = carMarkers.get(driverCarVO.getCarId());
            money = driverCarVO.getMoney();
            smoothMoveMarker.getMarker().setObject(driverCarVO);
        }
    }

    /**
     * Ignores the request when either end is null. The search itself runs in the presenter, and
     * the same flag is a parameter of showDriveRoute.
     */
    private void requestRoute(LatLng fromLatLng, LatLng toLatLng, boolean clearPreviousRoute) {
        if (fromLatLng == null || toLatLng == null) {
            return;
        }
        LatLonPoint origin = new LatLonPoint(fromLatLng.latitude, fromLatLng.longitude);
        LatLonPoint dest = new LatLonPoint(toLatLng.latitude, toLatLng.longitude);
        presenter.searchDriveRoute(origin, dest, clearPreviousRoute);
    }

    @Override
    public void showDriveRoute(DriveRouteResult result, boolean clearPreviousRoute) {
        DrivePath drivePath = result.getPaths().get(0);
        LatLonPoint startLp = result.getStartPos();
        LatLonPoint endLp = result.getTargetPos();
        LatLng start = new LatLng(startLp.getLatitude(), startLp.getLongitude());
        LatLng end = new LatLng(endLp.getLatitude(), endLp.getLongitude());
        currentRoute = new DriveRouteOverlay(mMapView.getMap(), drivePath, start, end, null);

        if (!clearPreviousRoute) {
            currentRoute.removeFromMap();
            if (previousRoute != null) {
                previousRoute.removeFromMap();
            }
        } else {
            currentRoute.addToMap();
            if (previousRoute != null) {
                previousRoute.removeFromMap();
            }
            previousRoute = currentRoute;
        }
        routePoints.clear();
        for (DriveStep step : drivePath.getSteps()) {
            routePoints.addAll(step.getPolyline());
        }

        if (bubbleType == DriverCarVO.BubbleType.SHOW_ROUTE_DISTANCE_AND_TIME ||
                bubbleType == DriverCarVO.BubbleType.SHOW_SPECIAL_ROUTE_DISTANCE_AND_TIME_AND_MONEY) {
            float duration = drivePath.getDuration();
            distanceKm = drivePath.getDistance();
            distanceKm = distanceKm / 1000;
            durationMinutes = (int) duration / 60;
        }
        // WAITING fits the markers and route with extra top and bottom padding unless the user is
        // touching the map. ONGOING and ARRIVED_DEST refresh the bubble text without money.
        switch (mapState) {
            case WAITING:
                zoomToFitMarkers(135, 50, false);
                break;
            case ONGOING:
            case ARRIVED_DEST:
                updateDistanceBubble(false);
                break;
        }
    }

    @Override
    public void showRealPointLine(List<RealPointLibEntity> list, LocationVO vo, LocationVO vo1) {
        showLocationMarker(vo, true);
        showLocationMarker(vo1, true);
        List<LatLng> latLngList = new ArrayList<>();
        routePoints.clear();
        if (list == null) {
            return;
        }
        for (RealPointLibEntity aList : list) {
            latLngList.add(new LatLng(aList.getLat(), aList.getLng()));
            routePoints.add(new LatLonPoint(aList.getLat(), aList.getLng()));
        }
        mMapView.getMap().addPolyline(new PolylineOptions()
                .addAll(latLngList).color(Color.parseColor("#3E88F5")).width(17));
    }

    @Override
    public void addCar(CarVO vo) {
        boolean isDriver = (vo instanceof DriverCarVO);
        if (!isDriver && mapState != MapState.HOME) {
            return;
        }

        if (vo == null) {
            Logger.e("bin-->", "MapFragment#addCar(): vo == null");
            return;
        }

        // An existing car with the same id is removed first, so each id has one marker and one
        // track.
        if (carMarkers.containsKey(vo.getCarId())) {
            removeCar(vo.getCarId());
        }

        int resId = getCarIcon(vo.getCarType());
        final SmoothMoveMarker marker = new SmoothMoveMarker(mMapView.getMap());
        marker.setDescriptor(BitmapDescriptorFactory.fromResource(resId));
        marker.setPosition(vo.getLatLng());
        marker.getMarker().setRotateAngle(randomBetween(0, 360)); // 随机角度
        marker.getMarker().setClickable(false);
        // Exceptions from startSmoothMove are printed and ignored, so the marker is still
        // registered below.
        try {
            marker.startSmoothMove();
        } catch (Exception e) {
            e.printStackTrace();
        }
        marker.getMarker().setObject(vo);
        // 淡入动画
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(600);
        animation.setAnimationListener(new com.amap.api.maps.model.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                if (marker.getMarker() != null) {
                    marker.getMarker().setVisible(true);
                }
            }
        });
        marker.getMarker().setAnimation(animation);
        marker.getMarker().startAnimation();

        if (isDriver) {
            DriverCarVO driverCarVO = (DriverCarVO) vo;
        }
        // The new track starts with lastSeenMillis 0 until refreshCars stamps it.
        carMarkers.put(vo.getCarId(), marker);
        carTracks.put(vo.getCarId(), new CarTrack(vo.getLatLng()));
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
            SmoothMoveMarker marker = carMarkers.get(vo.getCarId());
            List<LatLng> points = new ArrayList<>();
            LatLng start = carTracks.get(vo.getCarId()).latLng;
            LatLng end = vo.getLatLng();
            if (AMapUtils.calculateLineDistance(start, end) < 5) {
                if (vo instanceof DriverCarVO) {
                    DriverCarVO driverCarVO = (DriverCarVO) vo;
                }
                marker.getMarker().setObject(vo);
                return;
            }

            // Builds duration+1 evenly spaced points. With 15 seconds there are 16 points, from
            // i=0 at start to i=15 at end, each 1/15 of the distance apart, played over 15
            // seconds.
            for (int i = 0; i <= getMoveDurationSec(); i++) {
                points.add(new LatLng(
                        start.latitude + (end.latitude - start.latitude) * i / getMoveDurationSec(),
                        start.longitude + (end.longitude - start.longitude) * i / getMoveDurationSec()
                ));
            }

            marker.setPoints(points);
            marker.setTotalDuration(getMoveDurationSec());
            try {
                marker.startSmoothMove();
            } catch (Exception e) {
                e.printStackTrace();
            }
            marker.getMarker().setObject(vo);
            CarTrack carTrack = carTracks.get(vo.getCarId());
            carTrack.latLng = vo.getLatLng();
            carTracks.put(vo.getCarId(), carTrack);
        }
    }

    /**
     * 刷新车辆数据
     *
     * @param vos
     */
    @Override
    public void refreshCars(List<CarVO> vos) {
        if (viewType == VIEW_TYPE_INTERACTIVE) {
            return;
        }

        if (vos == null) {
            return;
        }

        long thisTimeMillis = System.currentTimeMillis();
        for (CarVO vo : vos) {
            if (vo == null) {
                continue;
            }
            moveCar(vo);
            carTracks.get(vo.getCarId()).lastSeenMillis = thisTimeMillis;
        }
        // 不更新的车辆
        List<String> staleCarIds = null;
        for (Map.Entry<String, CarTrack> entry : carTracks.entrySet()) {
            if (entry.getValue().lastSeenMillis != thisTimeMillis) {
                if (staleCarIds == null) {
                    staleCarIds = new ArrayList<>();
                }
                staleCarIds.add(entry.getKey());
            }
        }
        if (staleCarIds != null) {
            // 淡出动画
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            // One shared fade-out animation runs on every stale marker, and its end callback
            // removes all of them together.
            animation.setDuration(600);

            for (String carId : staleCarIds) {
                if (carMarkers.containsKey(carId)) {
                    SmoothMoveMarker marker = carMarkers.get(carId);
                    marker.getMarker().setAnimation(animation);
                    marker.getMarker().startAnimation();
                }
            }
            // The listener needs an effectively final copy of the list.
            final List<String> staleCarIds2 = staleCarIds;
            animation.setAnimationListener(new com.amap.api.maps.model.animation.Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    for (String carId : staleCarIds2) {
                        removeCar(carId);
                    }
                }
            });
        }
        // Used once per camera idle that followed an animated move. A car counts as on screen when
        // a screen marker has exactly its position. If none do, the map zooms out to 14.5 over 600
        // ms.
        if (zoomToFitPending) {
            zoomToFitPending = false;
            int activeCarsInView = 0;
            for (Marker m : mMapView.getMap().getMapScreenMarkers()) {
                for (SmoothMoveMarker m2 : carMarkers.values()) {
                    if (m.getPosition() != null && m.getPosition().equals(m2.getPosition())) {
                        activeCarsInView++;
                    }
                }
            }
            if (activeCarsInView == 0) {
                mMapView.getMap().animateCamera(CameraUpdateFactory.zoomTo(14.5f), 600, null);
            }
        }

    }

    @Override
    public void removeCar(String carId) {
        if (carMarkers.containsKey(carId)) {
            SmoothMoveMarker marker = carMarkers.get(carId);
            if (marker != null) {
                if (marker.getMarker() != null) {
                    marker.getMarker().remove();
                }
                carMarkers.remove(carId);
                carTracks.remove(carId);
            }
        }
    }

    @Override
    public void removeAllCars() {
        for (Map.Entry<String, SmoothMoveMarker> entry : carMarkers.entrySet()) {
            entry.getValue().getMarker().remove();
        }
        carMarkers.clear();
        carTracks.clear();
    }


    @Override
    public void updateMyLocation(String thumbUrl) {
        if (currentLocation == null) {
            return;
        }
        if (currentLocation.getType() == LocationVO.LocationVOType.MY_LOCATION) {
            clearLocationMarkers(currentLocation.getType());
            loadAvatar(currentLocation, thumbUrl);
        }
    }

    @Override
    public void onLocationUnavailable() {
        if (currentLocation == null) {
            return;
        }
    }

    @Override
    public void setPickupHint() {
        mTvMapNail.setText(R.string.get_on_the_car_here);
        mTvMapNail.setTextColor(getColor(R.color.text_primary));
    }

    @Override
    public void setCityNotOpenHint() {
        mTvMapNail.setText(R.string.city_not_open);
        mTvMapNail.setTextColor(getColor(R.color.btn_login));
    }

    @Override
    public void setEstimatedMinutes(int minutes) {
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

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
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
    public void clearMap() {
        mMapView.getMap().clear();
        locationMarker = null;
        avatarMarker = null;
        mapState = MapState.HOME;
    }

    /**
     * Every CarType, including unlisted ones, maps to R.drawable.car.
     */
    private int getCarIcon(CarType carTypeVO) {
        int icon = R.drawable.car;
        switch (carTypeVO) {
            case FAST_CAR:
                icon = R.drawable.car;
                break;
            case SPECIAL:
                icon = R.drawable.car;
                break;
            case CAR_POOLING:
                icon = R.drawable.car;
                break;
            default:
                icon = R.drawable.car;
                break;
        }
        return icon;
    }

    /**
     * Returns min when the range is empty. For (0, 360) it returns a float in [0, 360).
     */
    private static float randomBetween(float min, float max) {
        if (min >= max) {
            return min;
        }
        return RANDOM.nextFloat() * (max - min) + min;
    }

    /**
     * -999 hides both money views. Otherwise the value is stored and shown with one decimal at 21
     * dp, followed by the yuan unit at 12 dp; 23.456 shows as 23.5.
     */
    private void updateBubbleMoney(double money) {
        if (bubbleHolder == null) {
            return;
        }
        if (money == -999) {
            bubbleHolder.mTvBubbleMoney.setVisibility(View.GONE);
            bubbleHolder.llBubbleMoney.setVisibility(View.GONE);
            return;
        }
        this.money = money;
        bubbleHolder.mTvBubbleMoney.setVisibility(View.VISIBLE);
        SpanTextBuilder.create(String.format(Locale.CHINA, "%.01f", money))
                .color(getColor(R.color.accent_color))
                .size(DensityUtils.dp2px(getContext(), 21.0F), false)
                .append(getString(R.string.yuan))
                .color(getColor(R.color.accent_color))
                .size(DensityUtils.dp2px(getContext(), 12.0F), false)
                .into(bubbleHolder.mTvBubbleMoney);

        hideBubbleMoneyIfEmpty(money);
    }

    /**
     * Hides both money views when money is -999 and leaves them unchanged otherwise.
     */
    private void hideBubbleMoneyIfEmpty(double money) {
        if (bubbleHolder == null) {
            return;
        }
        if (money == -999) {
            bubbleHolder.mTvBubbleMoney.setVisibility(View.GONE);
            bubbleHolder.llBubbleMoney.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * Shows the waiting label and then minutes:seconds, so 125 seconds shows as 02:05.
     */
    private void updateWaitingBubble() {
        if (bubbleHolder == null) {
            return;
        }
        SpanTextBuilder.create(getString(R.string.bubble_waiting_1))
                .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                .color(getColor(R.color.text_aid_primary))
                .append(String.format(Locale.CHINA, "%02d:%02d", waitingSec / 60, waitingSec % 60))
                .size(DensityUtils.dp2px(getContext(), 12.0F), false)
                .color(getColor(R.color.accent_color))
                .into(bubbleHolder.mTvBubbleInfo);
    }

    /**
     * The money row is shown only when hasMoney is true and money is not -999. hasMoney also picks
     * between the resource-string template and the literal distance and km template. Both use
     * distanceKm with one decimal and the whole minutes.
     */
    private void updateDistanceBubble(boolean hasMoney) {
        if (bubbleHolder == null) {
            return;
        }
        if (hasMoney && money != -999) {
            bubbleHolder.mTvBubbleMoney.setVisibility(View.VISIBLE);
            bubbleHolder.llBubbleMoney.setVisibility(View.VISIBLE);

        } else {
            bubbleHolder.mTvBubbleMoney.setVisibility(View.GONE);
            bubbleHolder.llBubbleMoney.setVisibility(View.GONE);
        }
        if (hasMoney) {
            SpanTextBuilder.create(getString(R.string.bubble_diatance_1))
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColor(R.color.text_aid_primary))
                    .append(String.format(Locale.CHINA, "%.01f", distanceKm))
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColor(R.color.accent_color))
                    .append(getString(R.string.bubble_diatance_2))
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColor(R.color.text_aid_primary))
                    .append(getString(R.string.bubble_time_1))
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColor(R.color.text_aid_primary))
                    .append(durationMinutes + "")
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColor(R.color.accent_color))
                    .append(getString(R.string.bubble_time_2))
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColor(R.color.text_aid_primary))
                    .into(bubbleHolder.mTvBubbleInfo);
        } else {
            SpanTextBuilder.create("距离")
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColor(R.color.text_aid_primary))
                    .append(String.format(Locale.CHINA, "%.01f", distanceKm))
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColor(R.color.accent_color))
                    .append("公里")
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColor(R.color.text_aid_primary))
                    .append(" " + durationMinutes)
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColor(R.color.accent_color))
                    .append(getString(R.string.bubble_time_2))
                    .size(DensityUtils.dp2px(getContext(), 11.0F), false)
                    .color(getColor(R.color.text_aid_primary))
                    .into(bubbleHolder.mTvBubbleInfo);
        }
    }

    /**
     * Resolves a colour resource against this fragment's context.
     */
    private int getColor(int color) {
        return ContextCompat.getColor(getContext(), color);
    }

    /**
     * Per-car track data: the last stored position and the refreshCars timestamp that last listed
     * the car.
     */
    private class CarTrack {
        long lastSeenMillis;
        LatLng latLng;

        CarTrack(LatLng latLng) {
            this.latLng = latLng;
        }
    }

    /**
     * Holds the money and info views of one inflated driver bubble.
     */
    static class DriverBubbleHolder {
        View rootView;

        @BindView(R.id.tv_bubble_money)
        TextView mTvBubbleMoney;
        @BindView(R.id.ll_bubble_money)
        LinearLayout llBubbleMoney;
        @BindView(R.id.tv_bubble_info)
        TextView mTvBubbleInfo;

        DriverBubbleHolder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }

    // --------------------------------手势监听---------------------------------------------------

    private void registerTouchListener() {
        // Only registered for interactive maps, from initMap.
        mMapView.getMap().setOnMapTouchListener(this::onMapTouch);
    }

    /**
     * Touch-down cancels the idle timer and marks the map busy. Touch-up schedules the return to
     * idle. Other actions change nothing.
     */
    private void onMapTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelResumeTimer();
                touchIdle = false;
                break;
            case MotionEvent.ACTION_UP:
                scheduleResumeTimer();
                break;
        }
    }

    private void cancelResumeTimer() {
        if (resumeTimer != null) {
            resumeTimer.cancel();
            resumeTimer = null;
        }
    }

    /**
     * Replaces any pending timer. The task runs on the Timer's own thread after 5 seconds and sets
     * touchIdle back to true.
     */
    private void scheduleResumeTimer() {
        cancelResumeTimer();
        resumeTimer = new Timer();
        resumeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                touchIdle = true;
            }
        }, RESUME_DELAY_MS);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        ll_map_nail_top.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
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
        ll_map_nail_top.setVisibility(View.VISIBLE);
        aiLoading.setVisibility(View.VISIBLE);
        tvMinute.setVisibility(View.GONE);
        mTvMapNail.setText(R.string.get_on_the_car_here);
        ll_show_minute.setVisibility(View.VISIBLE);
        aiLoading.show();
        handler.removeCallbacks(cameraIdleRunnable);
        handler.postDelayed(cameraIdleRunnable, 500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * The animation listener is attached only in onCameraChangeFinish, after cameraPosition is
     * set, so the position is available here. Moving the requested flag into pending lets the next
     * refreshCars check whether any car is on screen.
     */
    Runnable cameraIdleRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(cameraIdleRunnable);
            // 如果曾经被动缩放过,下次要主动缩放
            zoomToFitPending = zoomToFitRequested;
            zoomToFitRequested = false;
            presenter.onCameraTargetChanged(cameraPosition.target);
        }
    };

    /**
     * A Handler made with no arguments is bound to the looper of the thread that builds the
     * fragment.
     */
    private Handler handler = new Handler();

    /**
     * Each run drops the previous request from the composite (in RxJava 1, remove also
     * unsubscribes), starts a new location request and posts itself again after 2 seconds. Results
     * reach onLocationChanged.
     */
    private Runnable locationPoller = new Runnable() {
        private Subscription locationSubscription;

        @Override
        public void run() {
            handler.removeCallbacks(locationPoller);
            if (locationSubscription != null) {
                subscriptions.remove(locationSubscription);
            }
            locationSubscription = locationProvider.getLocation()
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::handleLocation, Throwable::printStackTrace);
            subscriptions.add(locationSubscription);
            handler.postDelayed(locationPoller, 2000);

        }

        private void handleLocation(AMapLocation location) {
            onLocationChanged(location);
        }
    };
    /**
     * Planned route points still ahead of the car, taken from the synced route after its current
     * point index.
     */
    private List<LatLng> remainingRoutePoints = new ArrayList<>();
    private MovingPointOverlay movingOverlay;
    private Polyline routePolyline;

    @Override
    public void showSyncData(ALSSyncData syncData) {
        if (currentRoute != null) {
            currentRoute.removeFromMap();
            currentRoute = null;
        }
        if (previousRoute != null) {
            previousRoute.removeFromMap();
            previousRoute = null;
        }
        if (syncData != null) {
            ArrayList<ALSLocation> locations = syncData.getLocations();
            if (syncData.getRoute() != null) {
                if (alsRoutePoints.size() == 0 || !TextUtils.equals(syncData.getRoute().getRouteId(), lastRouteId)) {
                    //计算剩余的点
                    if (syncData.getRoute().getRoutePoints() != null) {
                        alsRoutePoints.clear();
                        alsRoutePoints.addAll(syncData.getRoute().getRoutePoints());
                    }
                    lastRouteId = syncData.getRoute().getRouteId();
                }
                ALSRoute route = syncData.getRoute();
                List<LatLng> temp = new ArrayList<>();
                for (ALSRouteLocation routePoint : alsRoutePoints) {
                    temp.add(new LatLng(routePoint.getLat(), routePoint.getLng()));
                }
                if (temp.size() > 0) {
                    // The remaining points start after the current index. With 100 points and
                    // index 9 they are points 10 to 99, which is 90 points.
                    remainingRoutePoints = temp.subList(route.getCurrentPointIndex() + 1, temp.size());
                }
            }
            if (routePolyline == null) {
                PolylineOptions polylineOptions = new PolylineOptions()
                        .addAll(remainingRoutePoints)
                        .width(17)
                        .color(Color.parseColor("#3E88F5"));
                routePolyline = mMapView.getMap().addPolyline(polylineOptions);
            }
            List<LatLng> movingPoints = new ArrayList<>();
            for (ALSLocation location : locations) {
                movingPoints.add(new LatLng(location.getMatchedLat(), location.getMatchedLng()));
            }
            if (movingPoints.size() > 0) {
                //绘制移动图层
                animateMovingPoint(movingPoints);
            }
        }
    }

    /**
     * Cached points of the synced route and the id they belong to. showSyncData uses the id to
     * tell when a new route arrives.
     */
    private ArrayList<ALSRouteLocation> alsRoutePoints=new ArrayList<>();
    private String lastRouteId;

    /**
     * Needs carMarker from showDriverMarker. Without it no overlay is made and nothing moves. The
     * points are deduplicated, the overlay's current position is put in front so motion starts
     * where the car is, and the move is restarted over 2 seconds.
     */
    private void animateMovingPoint(List<LatLng> locations) {
        if (movingOverlay == null && carMarker != null) {
            movingOverlay = new MovingPointOverlay(mMapView.getMap(), carMarker);
        }
        if (movingOverlay == null) {
            return;
        }
        List<LatLng> points = dedupePoints(locations);
        points.add(0, movingOverlay.getPosition());
        movingOverlay.setTotalDuration(2);
        movingOverlay.stopMove();//清除已经移动的
        movingOverlay.resetIndex();
        movingOverlay.setPoints(points);
        movingOverlay.startSmoothMove();
        // While the car moves, the polyline is reset to the moving points followed by the
        // remaining route, starting after the overlay's index. With index 1 it starts at the third
        // moving point.
        movingOverlay.setMoveListener(new MovingPointOverlay.MoveListener() {
            @Override
            public synchronized void move(double distance) {
                if (remainingRoutePoints.size() == 0) {
                    return;
                }
                int index = movingOverlay.getIndex();
                List<LatLng> allPoints = new ArrayList<>();//删除已经走过的点
                allPoints.addAll(points);
                allPoints.addAll(remainingRoutePoints);
                List<LatLng> routes = allPoints.subList(index + 1, allPoints.size());
                if (routePolyline != null) {
                    routePolyline.setPoints(routes);
                }
            }
        });
    }

    /**
     * Only the first call creates and registers the car marker. Later calls attach the new
     * DriverCarVO so the info window reflects it.
     */
    private void showDriverMarker(DriverCarVO driverCarVO) {
        final SmoothMoveMarker marker = new SmoothMoveMarker(mMapView.getMap());
        if (carMarker == null) {
            int resId = getCarIcon(driverCarVO.getCarType());
            marker.setDescriptor(BitmapDescriptorFactory.fromResource(resId));
            marker.setPosition(driverCarVO.getLatLng());
            carMarker = marker.getMarker();
            carMarkers.put(driverCarVO.getCarId(), marker);
        }
        carMarker.setObject(driverCarVO);
    }

    /**
     * Keeps the first point and drops any point within 2 m of the last kept one. For A, B 1 m from
     * A, and C 3 m from A, the result is A and C. An empty list gives an empty list.
     */
    private List<LatLng> dedupePoints(List<LatLng> movingPoints) {
        List<LatLng> temp = new ArrayList<>();
        LatLng lastPoint = null;
        for (LatLng movingPoint : movingPoints) {
            if (lastPoint == null) {
                temp.add(movingPoint);
                lastPoint = movingPoint;
                continue;
            }
            if (AMapUtils.calculateLineDistance(lastPoint, movingPoint) < 2) {
                continue;
            }
            temp.add(movingPoint);
            lastPoint = movingPoint;
        }
        return temp;
    }

    /**
     * Configured durations under 5 seconds, or a missing config, give 15 seconds. A configured 8
     * stays 8.
     */
    private int getMoveDurationSec() {
        CarConfig carConfig = ConfigManager.getInstance().getConfig();
        if (carConfig != null) {
            return carConfig.getCarMoveDuration() < 5 ? 15 : carConfig.getCarMoveDuration();
        }
        return 15;
    }

    /**
     * Delay after the last touch-up before zoomToFitMarkers may move an interactive map again.
     */
    private static final long RESUME_DELAY_MS = 5000L;
    public static final int ZOOM_OVERVIEW = 15;
    /**
     * Zoom levels for camera updates: 16 for the zoom-out steps and 17 for the detail view.
     */
    public static final int ZOOM_MIDDLE = 16;
    public static final int ZOOM_DETAIL = 17;
}
