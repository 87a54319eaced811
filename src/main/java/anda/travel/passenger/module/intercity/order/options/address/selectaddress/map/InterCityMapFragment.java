/*
 * Lets a passenger choose an intercity trip or parcel address by panning a map. Once the map
 * loads, the service area from the fragment arguments is drawn as a circle, a polygon of points,
 * or a searched district boundary. Each time the camera stops, the pin animation replays, and when
 * it ends the map center goes to the presenter. showAddress, a contract callback, checks the shown
 * address against the drawn area and enables or disables confirmation. onAttach injects and starts
 * the presenter before any view exists, and between onStart and onStop a handler runnable asks the
 * presenter to refresh every two seconds.
 */
package anda.travel.passenger.module.intercity.order.options.address.selectaddress.map;

import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.address.FromClassType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.InterAreaMapEntity;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.InterCityEntity;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.data.entity.UserLocationEntity;
import anda.travel.passenger.util.AvatarUtil;
import anda.travel.passenger.util.BackgroundExecutor;
import anda.travel.passenger.util.LocationHelper;
import anda.travel.passenger.util.MapStyleLoader;
import anda.travel.utils.AmapErrorHandler;
import anda.travel.utils.PreferenceStore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BaseOptions;
import com.amap.api.maps.model.BaseOverlay;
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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class InterCityMapFragment extends BaseFragment implements InterCityMapContract.View, AMap.OnMapLoadedListener, DistrictSearch.OnDistrictSearchListener {

    @BindView(R.id.map_view)
    MapView mMapView;

    /**
     * Pin image whose drawable is swapped per address type by the update*View methods.
     */
    @BindView(R.id.iv_map_nail)
    ImageView ivMapNail;//中心图标


    /**
     * Layout that carries the bounce animation replayed after every camera stop; see
     * initNailAnimation.
     */
    @BindView(R.id.ll_map_nail_top)
    LinearLayout llMapNailTop;//中心图标


    @BindView(R.id.iv_address_type)
    ImageView ivAddressType;//地址类型图标
    @BindView(R.id.tv_addr_title)
    TextView tvAddrTitle;//地址名称
    /**
     * Enabled only while the current address lies inside the service area, as decided in
     * showAddress.
     */
    @BindView(R.id.tv_confirm)
    TextView btnSureAdr;//确定地址

    /**
     * Recenters the map on lastLocation when tapped; destination and receive views hide it.
     */
    @BindView(R.id.iv_confirm_locate)
    ImageView ivConfirmLocate;

    @BindView(R.id.tv_addr_detail)
    TextView tvAddrDetail;//地址详细信息

    /**
     * Shows the normal action label, or an out-of-area message, depending on the flag passed to
     * updateViewByType or on showAddress.
     */
    @BindView(R.id.tv_location)
    TextView tvLocation;//从这里出发/发货/到达这里


    @BindView(R.id.iv_addr_icon)
    ImageView ivAddrIcon;//上面地址图标

    private String mapText;
    private FromClassType fromClassType;
    private AddressType addressType;
    /**
     * Last address reported through showAddress; confirming is ignored while it is null.
     */
    private AddressEntity addressEntity;//定位移动到的地址信息
    private Marker targetMarker;
    /**
     * Location marker drawn only for the ORIGIN type; it is handed to locationHelper as well.
     */
    private Marker locationMarker;//定位点

    private BitmapDescriptor avatarIcon;//头像图标
    /**
     * Latest successful fix, kept so the locate button can recenter on it.
     */
    private AMapLocation lastLocation;//最近一次定位
    /**
     * Position of the latest successful fix; onCityLocated and moveOriginMarkerIfNeeded read it.
     */
    private LatLng currentLatLng;


    private LocationHelper locationHelper;

    /**
     * Set only by setServiceArea for form types other than 1 and 3; isInServiceArea treats null as
     * outside.
     */
    private Polygon serviceAreaPolygon;
    private Circle serviceAreaCircle;
    /**
     * Area whose shape drives the drawing and the in-area test; it is also passed on when the
     * address is confirmed.
     */
    private InterCityAreaEntity areaEntity;
    /**
     * Overlays drawn by showArea, each with its options and camera update, keyed by the area's
     * uuid; a repeated uuid replaces the earlier entry.
     */
    private Map<String, InterAreaMapEntity> areaOverlays = new HashMap<>();
    /**
     * One polygon per district boundary ring, filled on the main thread by onDistrictSearched and
     * scanned by isInServiceArea for form type 3.
     */
    private List<Polygon> districtPolygons = new ArrayList<>();



    @Inject
    PreferenceStore preferenceStore;
    /**
     * Packs the three inputs into Serializable arguments under fixed keys; initView and
     * onMapLoaded read them back under the same keys.
     */
    public static InterCityMapFragment newInstance(FromClassType fromClassType, AddressType addressType, InterCityAreaEntity areaEntity) {
        Bundle bundle = new Bundle();
        InterCityMapFragment fragment = new InterCityMapFragment();
        bundle.putSerializable("KEY_FROM_CLASS", fromClassType);
        bundle.putSerializable("ADDRESS_TYPE", addressType);
        bundle.putSerializable("INTERCITY_MAP_AREA", areaEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    Unbinder unbinder;

    @Inject
    InterCityMapPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are bound first because initView and initNailAnimation both touch the bound map
        // and pin views.
        View rootView = inflater.inflate(R.layout.fragment_intercity_map, container , false);
        unbinder = ButterKnife.bind(this, rootView);
        initView(savedInstanceState);
        initNailAnimation();

        return rootView;
    }


    private void initView(Bundle savedInstanceState) {
        // The arguments must have been set through newInstance; getArguments() is dereferenced
        // directly here.
        fromClassType = (FromClassType) getArguments().getSerializable("KEY_FROM_CLASS");
        addressType = (AddressType) getArguments().getSerializable("ADDRESS_TYPE");
        areaEntity = (InterCityAreaEntity) getArguments().getSerializable("INTERCITY_MAP_AREA");
        // Passing false shows the normal action label for the type until a real address is
        // checked.
        updateViewByType(false);

        // The MapView must receive onCreate before getMap() is used below, and the later lifecycle
        // calls pair with it.
        mMapView.onCreate(savedInstanceState);
        MapStyleLoader.with(getContext()).load("mapstyle", "").setCallback(new MapStyleLoader.RemoteConfigCallback() {
            @Override
            public void onSuccess() {
                // On success the style is applied from a fixed file under external storage; on
                // failure the default map style stays.
                CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
                customMapStyleOptions.setStyleDataPath(Environment.getExternalStorageDirectory().getPath() + "/style.data");
                mMapView.getMap().setCustomMapStyle(customMapStyleOptions);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
        // 地图控件与手势设置
        UiSettings setting = mMapView.getMap().getUiSettings();
        setting.setZoomControlsEnabled(false);
        setting.setZoomInByScreenCenter(true);
        setting.setGestureScaleByMapCenter(true);
        setting.setZoomControlsEnabled(false);

        // With rotation and tilt disabled, the camera keeps bearing 0 and tilt 0, matching the
        // positions built by buildCameraUpdate.
        setting.setRotateGesturesEnabled(false);
        setting.setTiltGesturesEnabled(false);
        // 开始定位
        locationHelper = new LocationHelper(getActivity());
        locationHelper.start();
        // Drawing the service area waits for this callback, so overlays are added only to a loaded
        // map.
        mMapView.getMap().setOnMapLoadedListener(this);
        mMapView.getMap().setOnMarkerClickListener(marker -> InterCityMapFragment.this.onMarkerClick(marker));
    }

    /**
     * Recenters on the tapped marker at zoom 17 and returns false, so the map's default
     * marker-click handling still runs.
     */
    private boolean onMarkerClick(Marker marker) {
        moveToLocation(marker.getPosition());
        return false;
    }
    /**
     * Dispatches on addressType; true shows the out-of-area text, false the normal label. An
     * unmatched type leaves the views unchanged.
     */
    private void updateViewByType(boolean enable) {
        if (AddressType.ORIGIN == addressType) {// 原点
            updateOriginView(enable);
        } else if (AddressType.DESTINATION == addressType) {// 目的地
            updateDestinationView(enable);
        } else if (AddressType.POST_ADDRESS == addressType) {// 发货地址
            updatePostView(enable);
        } else if (AddressType.RECEIVE_ADDRESS == addressType) {// 收货地址
            updateReceiveView(enable);
        }
    }


    /**
     * Compares the first four characters of the stored last-location adcode with the given one;
     * for example "330102" and "330100" both give "3301" and return true. No stored value returns
     * false.
     */
    private boolean isSameAdCode(String adcode) {
        if (!TextUtils.isEmpty(preferenceStore.getString("LAST_LOCTION_INFO"))) {
            UserLocationEntity loction = JSON.parseObject(preferenceStore.getString("LAST_LOCTION_INFO"), UserLocationEntity.class);
            return loction.getAdCode().substring(0, 4).equals(adcode.substring(0, 4));
        }
        return false;
    }


    /**
     * 终点UI
     */
    private void updateDestinationView(boolean inRange) {
        ivMapNail.setImageResource(R.drawable.map_dingweigan_zhongdian);
        ivAddrIcon.setImageResource(R.drawable.order_location_end);
        ivAddressType.setImageResource(R.drawable.ditu_icon_zongdian);
        // Destination, like receive, hides the locate button; origin and post leave its visibility
        // unchanged.
        tvLocation.setText(inRange ?  getString(R.string.no_service_range) : "到达这里");
        ivConfirmLocate.setVisibility(View.INVISIBLE);
    }

    /**
     * 原点UI
     */
    private void updateOriginView(boolean inRange) {
        tvLocation.setText(inRange ?  getString(R.string.no_service_range) : "从这里出发");
        ivMapNail.setImageResource(R.drawable.map_dingweigan_qidian);
        ivAddrIcon.setImageResource(R.drawable.order_location_start);
        ivAddressType.setImageResource(R.drawable.ditu_icon_qidian);
    }

    /**
     * 发货地址UI
     */
    private void updatePostView(boolean inRange) {
        tvLocation.setText(inRange ?  getString(R.string.post_over_area) : "从这里发货");
        ivMapNail.setImageResource(R.drawable.map_dingweigan_qidian);
        ivAddrIcon.setImageResource(R.drawable.order_location_start);
        ivAddressType.setImageResource(R.drawable.home_ic_ji);
    }

    /**
     * 收货地址UI
     */
    private void updateReceiveView(boolean inRange) {

        tvLocation.setText(inRange ?  getString(R.string.receive_over_area) : "送货到这里");
        ivMapNail.setImageResource(R.drawable.map_dingweigan_qidian);
        ivAddrIcon.setImageResource(R.drawable.order_location_start);
        ivAddressType.setImageResource(R.drawable.home_ic_shou);
        ivConfirmLocate.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onMapLoaded() {
        // Reads the area again from the arguments, not the field, so the original argument value
        // is drawn.
        setServiceArea((InterCityAreaEntity)getArguments().getSerializable("INTERCITY_MAP_AREA"));
    }



    /**
     * Form type 1 draws a circle from center and radius, 2 a polygon from the point list, and 3
     * starts a district search; other values do nothing.
     */
    public void showArea(InterCityAreaEntity entity) {
        if (entity == null) {
            return;
        }
        switch (entity.getFormType()) {
            case 1:
                addCircleArea(entity, new LatLng(entity.getCenterLat(), entity.getCenterLng()), entity.getRadius());
                break;
            case 2:
                // An empty point list stops here, so no polygon or camera update is recorded.
                if (entity.getPolygonList().size() == 0) {
                    return;
                }
                List<LatLng> latLngs = new ArrayList<>();
                for (int i = 0; i < entity.getPolygonList().size(); i++) {
                    latLngs.add(new LatLng(entity.getPolygonList().get(i).getLat(), entity.getPolygonList().get(i).getLng()));
                }
                addPolygonArea(entity, latLngs);
                break;
            case 3:
                searchDistrict(entity);
                break;
        }
    }





    /**
     * Draws the circle with rank-based colors and records it with a zoom-12 camera update centered
     * on the circle.
     */
    private void addCircleArea(InterCityAreaEntity area, LatLng center, double radius) {
        CircleOptions opt = new CircleOptions();
        opt.center(center);
        opt.radius(radius);
        // addOverlay returns a Circle for CircleOptions, so this cast matches the options built
        // above.
        Circle circle = (Circle) addOverlay(area.getRank(), opt);

        CameraUpdate update = buildCameraUpdate(12, center);
        InterAreaMapEntity overlayOfMap = new InterAreaMapEntity();
        overlayOfMap.setOptions(opt);
        overlayOfMap.setOverlay(circle);
        overlayOfMap.setCameraUpdate(update);
        areaOverlays.put(area.getUuid(), overlayOfMap);
    }


    /**
     * 添加多边形区域
     */
    private void addPolygonArea(InterCityAreaEntity area, List<LatLng> coordinates) {
        PolygonOptions opt = new PolygonOptions();
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();

        for (int i = 0; i < coordinates.size(); i++) {
            opt.add(coordinates.get(i));
            boundsBuilder.include(coordinates.get(i));
        }

        Polygon polygon = (Polygon) addOverlay(area.getRank(), opt);
        CameraUpdate update = CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(), 0, 0, 0, 0);
        InterAreaMapEntity overlayOfMap = new InterAreaMapEntity();
        overlayOfMap.setOptions(opt);
        overlayOfMap.setOverlay(polygon);
        overlayOfMap.setCameraUpdate(update);
        areaOverlays.put(area.getUuid(), overlayOfMap);
    }
    /**
     * 查询区域
     */
    private void searchDistrict(InterCityAreaEntity area) {
        DistrictSearch districtSearch = new DistrictSearch(getContext());
        DistrictSearchQuery disQuery = new DistrictSearchQuery();
        disQuery.setKeywords(area.getDistrictAdcode());
        disQuery.setShowBoundary(true);//是否返回边界值
        districtSearch.setQuery(disQuery);// 搜索条件
        districtSearch.searchDistrictAsyn();// 异步搜索
        districtSearch.setOnDistrictSearchListener(districtResult -> InterCityMapFragment.this.onDistrictResult(area, districtResult));
    }

    /**
     * 处理行政区查询结果
     */
    private void onDistrictResult(InterCityAreaEntity area, DistrictResult districtResult) {
        if (districtResult == null || districtResult.getDistrict() == null) {
            return;
        }

        // The first district item is used only when the exception reports code 1000; any other
        // code goes to AmapErrorHandler.
        if (districtResult.getAMapException() != null && districtResult.getAMapException().getErrorCode() == 1000) {
            final DistrictItem item = districtResult.getDistrict().get(0);
            if (item == null) {
                return;
            }
            // Parsing the boundary strings is handed to the background executor rather than done
            // in the search callback.
            BackgroundExecutor.getInstance().execute(() -> addDistrictBoundary(item, area));
        } else if (districtResult.getAMapException() != null) {
            AmapErrorHandler.getInstance().handle(districtResult.getAMapException().getErrorCode());
        }
    }

    /**
     * 添加行政区
     */
    private void addDistrictBoundary(DistrictItem item, InterCityAreaEntity area) {
        String[] polyStrs = item.districtBoundary();
        if (polyStrs == null || polyStrs.length == 0) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        for (String str : polyStrs) {
            String[] strArr = str.split(";");
            for (String s : strArr) {
                String[] bounds = s.split(",");
                points.add(new LatLng(Double.parseDouble(bounds[1]), Double.parseDouble(bounds[0])));
            }
        }
        addPolygonArea(area, points);
    }

    /**
     * 添加覆盖层
     */
    private BaseOverlay addOverlay(int level, BaseOptions options) {
        BaseOverlay overlay = null;
        if (options instanceof CircleOptions) {// 圆
            CircleOptions opt = (CircleOptions) options;
            overlay = mMapView.getMap().addCircle(opt.strokeWidth(6)
                    .strokeColor(Color.parseColor(level == 1 ? "#2D2DF9" : "#0E84D3"))
                    .fillColor(Color.parseColor(level == 1 ? "#322D2DF9" : "#320E84D3")));
        } else if (options instanceof PolygonOptions) {// 多边形
            PolygonOptions opt = (PolygonOptions) options;
            overlay = mMapView.getMap().addPolygon(opt.strokeWidth(6)
                    .strokeColor(Color.parseColor(level == 1 ? "#2D2DF9" : "#0E84D3"))
                    .fillColor(Color.parseColor(level == 1 ? "#322D2DF9" : "#320E84D3")));
        }
        return overlay;
    }


    /**
     * The camera listener restarts the pin bounce on every stop. Because the animation listener is
     * replaced each time, only the latest stop position is sent to the presenter when the
     * animation ends.
     */
    private void initNailAnimation() {
        final Animation nailAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.nail_anim);
        nailAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        llMapNailTop.setAnimation(nailAnimation);

                mMapView.getMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                llMapNailTop.clearAnimation();
                llMapNailTop.startAnimation(nailAnimation);
                nailAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The presenter is injected in onAttach, before this listener can fire.
                        presenter.onMapCenterChanged(position.target);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }

    /**
     * 移动地图中心
     */
    @Override
    public void moveToLocation(LatLng latLng) {
        CameraUpdate cameraUpdate = buildCameraUpdate(17, latLng);
        mMapView.getMap().animateCamera(cameraUpdate, 300, null);
    }

    /**
     * 移动地图 缩放中心
     */
    private void moveCamera(int zoom, LatLng position) {
        animateCamera(buildCameraUpdate(zoom, position), 500);
    }

    private void animateCamera(CameraUpdate update, long duration) {
        mMapView.getMap().animateCamera(update, duration, null);
    }

    @Override
    public void onCityLocated(InterCityEntity cityEntity) {
        if (isSameAdCode(cityEntity.getAdcode())) {
            moveCamera(16, currentLatLng);
        }
    }


    /**
     * Builds a position with tilt 0 and bearing 0, so only the center and zoom vary.
     */
    private CameraUpdate buildCameraUpdate(int zoom, LatLng point) {
        return CameraUpdateFactory.newCameraPosition(new CameraPosition(point, zoom, 0, 0));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the refresh loop at once; onStop removes it, so refreshing only runs while the
        // fragment is started.
        handler.postDelayed(refreshRunnable, 0);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must come first, since presenter and preferenceStore are null until inject
        // runs.
        initDependencyInjector();
        presenter.start();
    }
    private void initDependencyInjector() {
        InterCityMapModule menuModule = new InterCityMapModule(this);

        // The module receives this fragment as the contract view, so the injected presenter can
        // call back into it.
        DaggerInterCityMapComponent.builder()
                .appComponent(Application.getAppComponent())
                .interCityMapModule(menuModule)
                .build()
                .inject(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Location updates follow the map's resume and pause, and stop while the fragment is
        // paused.
        if (locationHelper != null) {
            locationHelper.start();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and then destroys the presenter, then releases any markers and the map view.
        presenter.stop();

        presenter.destroy();
        if (targetMarker != null) {
            targetMarker.destroy();
        }
        if (locationMarker != null) {
            locationMarker.destroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        locationHelper = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state in the fragment's bundle, matching the onCreate call
        // in initView.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // Only error code 0 updates lastLocation and currentLatLng; other codes are logged and the
        // previous fix is kept.
        if (amapLocation.getErrorCode() == 0) {
            lastLocation = amapLocation;
            currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

            // Draws the origin marker on the first fix for the ORIGIN type; later calls return
            // early while that marker exists.
            moveOriginMarkerIfNeeded();

            // The markers are moved only when both already exist; otherwise only the fields above
            // change.
            if (locationMarker != null && targetMarker != null) {
                locationHelper.setMarker(locationMarker);
                locationMarker.setPosition(currentLatLng);
                targetMarker.setPosition(currentLatLng);
            }

        } else {
            Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
        }

    }
    /**
     * 起点类型时绘制定位点
     */
    private void moveOriginMarkerIfNeeded() {
        // Returns without drawing until a fix exists or when the type is not ORIGIN.
        if (currentLatLng == null || addressType != AddressType.ORIGIN) {
            return;
        }
        showOriginMarker(currentLatLng);
    }
    /**
     * 绘制定位点
     */
    private void showTargetMarker(LatLng point) {
        // At most one target marker exists; a second call does nothing until clearMarkers nulls
        // the field.
        if (targetMarker != null) {
            return;
        }
        MarkerOptions options = new MarkerOptions();
        options.zIndex(100);
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_weizhi)));
        // An anchor of 0.5, 0.5 centers the icon on the point; the marker ignores taps because
        // setClickable(false) is set below.
        options.anchor(0.5f, 0.5f);
        options.position(point);
        targetMarker = mMapView.getMap().addMarker(options);
        targetMarker.setClickable(false);
    }

    /**
     * 绘制定位点
     */
    private void showOriginMarker(LatLng point) {
        // At most one location marker exists at a time; clearMarkers must run before it can be
        // redrawn.
        if (locationMarker != null) {
            return;
        }
        MarkerOptions options = new MarkerOptions();
        options.zIndex(100);
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_weizhi)));
        options.anchor(0.5f, 0.5f);
        options.position(point);
        locationMarker = mMapView.getMap().addMarker(options);
        locationMarker.setClickable(false);
        // locationHelper receives the new marker, so it must still be non-null here, as it is
        // between initView and onDestroy.
        locationHelper.setMarker(locationMarker);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Releases the ButterKnife bindings made in onCreateView; bound views must not be used
        // after this.
        unbinder.unbind();
    }


    @Override
    public void showAddress(AddressEntity addressEntity) {

        // A null address is ignored, so the previous address and button state stay.
        if (addressEntity == null) {
            return;
        }
        this.addressEntity = addressEntity;


        // In-area addresses restore the type label, the primary color and the confirm button;
        // otherwise the accent-colored out-of-area text disables confirmation.
        if (isInServiceArea(addressEntity)) {
            updateViewByType(false);
            tvLocation.setTextColor(getResources().getColor(R.color.text_primary));
            btnSureAdr.setEnabled(true);
        } else {
            tvLocation.setTextColor(getResources().getColor(R.color.accent_color));
            tvLocation.setText(getString(R.string.no_service_range));
            btnSureAdr.setEnabled(false);
        }

        // Prefers addressTitle, falling back to title when addressTitle is null or empty.
        String name = TextUtils.isEmpty(addressEntity.getAddressTitle()) ? addressEntity.getTitle() : addressEntity.getAddressTitle();
        tvAddrTitle.setText(name);
        tvAddrDetail.setText(addressEntity.getAddress());



    }

    @Override
    public void showPassenger(PassengerEntity passengerEntity) {

        // Loads the avatar as a circle-cropped bitmap; success and failure both clear both markers
        // and redraw the origin marker, and only success sets avatarIcon first.
        Glide.with(this)
                .load(passengerEntity.getAvatar())
                .asBitmap()
                .transform(new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(getContext()).getBitmapPool()))
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        avatarIcon = BitmapDescriptorFactory.fromBitmap(AvatarUtil.createAvatarBitmap(getActivity(), bitmap));
                        clearMarkers();
                        moveOriginMarkerIfNeeded();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        clearMarkers();
                        moveOriginMarkerIfNeeded();
                    }
                });
    }

    /**
     * Destroys each marker and nulls its field, so the show*Marker methods can create fresh ones.
     */
    private void clearMarkers() {
        if (targetMarker != null) {
            targetMarker.destroy();
            targetMarker = null;
        }
        if (locationMarker != null) {
            locationMarker.destroy();
            locationMarker = null;
        }
    }


    /**
     * Confirming needs a current address, passes the type, address and area to the presenter, then
     * finishes the host activity; the locate button needs a prior successful fix.
     */
    @OnClick({R.id.tv_confirm, R.id.iv_confirm_locate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (addressEntity != null) {
                    presenter.confirm(addressType, addressEntity, areaEntity);
                    getActivity().finish();
                }

                break;
            case R.id.iv_confirm_locate:

                if (lastLocation != null) {
                    moveToLocation(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                }
                break;
        }
    }


    /**
     * Form type 1 draws a circle and zooms to level 12 on its center; type 3 starts a district
     * search that reports to onDistrictSearched; every other type draws the point polygon and fits
     * the camera to its bounds over 500 ms.
     */
    @Override
    public void setServiceArea(InterCityAreaEntity areaEntity) {
        if (areaEntity == null) {
            return;
        }
        this.areaEntity = areaEntity;

        if (1 == areaEntity.getFormType()) {
            LatLng center = new LatLng(areaEntity.getCenterLat(), areaEntity.getCenterLng());
            serviceAreaCircle = addServiceCircle(center, areaEntity.getRadius());
            moveCamera(12, center);

        } else {
            if (3 == areaEntity.getFormType()){
                // Without an adcode there is nothing to search, so no area is drawn and the
                // district polygon list stays empty.
                if (areaEntity.getDistrictAdcode() == null) {
                    return;
                }
                // 配置Polygon行政区属性，查询所在地区
                DistrictSearch districtSearch = new DistrictSearch(getContext());
                DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();

                districtSearchQuery.setKeywords(areaEntity.getDistrictAdcode());
                districtSearchQuery.setShowBoundary(true);//是否返回边界值
                districtSearch.setQuery(districtSearchQuery);/*搜索条件*/
                // This fragment is the listener, so results land in onDistrictSearched, which
                // fills districtPolygons.
                districtSearch.setOnDistrictSearchListener(this);/*搜索回调*/

                /*异步搜索*/
                districtSearch.searchDistrictAsyn();
            }else {
                serviceAreaPolygon = addServicePolygon(areaEntity);
                LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                // The bounds are rebuilt from the same point list that addServicePolygon used, so
                // the camera fits the drawn polygon.
                for (int i = 0; i < areaEntity.getPolygonList().size(); i ++) {
                    LatLng latLng = new LatLng(areaEntity.getPolygonList().get(i).getLat(), areaEntity.getPolygonList().get(i).getLng());
                    boundsBuilder.include(latLng);

                }
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(), 0, 0, 0, 0);
                animateCamera(cameraUpdate, 500);

            }
        }

    }

    /**
     * Service circle with a stroke width of 10; isInServiceArea tests against it for form type 1.
     */
    private Circle addServiceCircle(LatLng center, double radius) {

        CircleOptions opt = new CircleOptions();
        opt.center(center);
        opt.radius(radius);
        Circle circle = mMapView.getMap().addCircle(opt.strokeWidth(10)
                .strokeColor(Color.parseColor("#0E84D3"))
                .fillColor(Color.parseColor("#420E84D3")));
        return circle;
    }



    /**
     * An empty point list returns null and draws nothing, which isInServiceArea treats as outside
     * the area.
     */
    public Polygon addServicePolygon(InterCityAreaEntity interCityAreaEntity) {
        if (interCityAreaEntity.getPolygonList().size() == 0) {
            return null;
        }

        PolygonOptions opt = new PolygonOptions();
        for (int i = 0; i < interCityAreaEntity.getPolygonList().size(); i++) {
            opt.add(new LatLng(interCityAreaEntity.getPolygonList().get(i).getLat(), interCityAreaEntity.getPolygonList().get(i).getLng()));
        }

        Polygon polygon = mMapView.getMap().addPolygon(opt.strokeWidth(10)
                .strokeColor(Color.parseColor("#0E84D3"))
                .fillColor(Color.parseColor("#420E84D3")));
        return polygon;
    }
    /**
     * 判断地址是否在服务区
     */
    private boolean isInServiceArea(AddressEntity addressEntity) {
        if (areaEntity.getFormType() == 1) {
            return serviceAreaCircle != null && serviceAreaCircle.contains(addressEntity.getLatlng());
        } else if(areaEntity.getFormType() == 3) {
            for (Polygon polygon: districtPolygons){
                if (polygon.contains(addressEntity.getLatlng())) {
                    return true;
                }
            }
            return false;
        }
        return serviceAreaPolygon != null && serviceAreaPolygon.contains(addressEntity.getLatlng());
    }


    /**
     * Created when the fragment is constructed, so posted work runs on the thread that built it;
     * both the refresh loop and the district drawing use it.
     */
    private Handler handler = new Handler();


    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        if (districtResult == null || districtResult.getDistrict() == null) {
            return;
        }

        // As in onDistrictResult, only code 1000 uses the first district item, and other codes go
        // to AmapErrorHandler.
        if (districtResult.getAMapException() != null && districtResult.getAMapException().getErrorCode() == 1000) {
            final DistrictItem item = districtResult.getDistrict().get(0);
            if (item == null) {
                return;
            }

            LatLonPoint district = item.getCenter();

            // Jumps to the district center at zoom 10 right away, before the slower boundary
            // parsing finishes.
            if (null != district){
                mMapView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(district.getLatitude(), district.getLongitude()), 10));
            }
            // Each boundary string becomes its own PolygonOptions, while one bounds builder spans
            // all points. For example, "a;b;c" and "d;e;f" give two polygons and one bounds box
            // over six points.
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String[] polyStrs = item.districtBoundary();
                    if (polyStrs == null || polyStrs.length == 0) {
                        return;
                    }


                    LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                    final List<PolygonOptions> optList = new ArrayList<>();
                    for (String str : polyStrs) {
                        String[] strArr = str.split(";");
                        PolygonOptions opt = new PolygonOptions();
                        for (String s : strArr) {
                            String[] bounds = s.split(",");
                            // Each point is written "lng,lat", so index 1 is the latitude and
                            // index 0 the longitude.
                            boundsBuilder.include(new LatLng(Double.parseDouble(bounds[1]), Double.parseDouble(bounds[0])));
                            opt.add(new LatLng(Double.parseDouble(bounds[1]), Double.parseDouble(bounds[0])));
                        }
                        optList.add(opt);
                    }
                    final LatLngBounds latLngBounds = boundsBuilder.build();
                    // Overlays are added through the handler, so map calls and districtPolygons
                    // updates happen on the handler's thread; afterwards the camera fits all rings
                    // over 700 ms.
                    handler.post(() -> {
                        for (PolygonOptions polygonOptions : optList) {
                            Polygon polygon = addPolygon(polygonOptions);

                            districtPolygons.add(polygon);
                        }
                        mMapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, 0, 0, 0, 0), 700, null);
                    });

                }
            });
        } else if (districtResult.getAMapException() != null) {
            AmapErrorHandler.getInstance().handle(districtResult.getAMapException().getErrorCode());
        }
    }

    /**
     * Empty options return null and add nothing; otherwise the polygon uses the service-area
     * style.
     */
    public Polygon addPolygon(PolygonOptions opt) {
        if (opt.getPoints().size() == 0) {
            return null;
        }
        Polygon polygon = mMapView.getMap().addPolygon(opt.strokeWidth(10)
                .strokeColor(Color.parseColor("#0E84D3"))
                .fillColor(Color.parseColor("#420E84D3")));
        return polygon;
    }
    /**
     * Removing pending callbacks before rescheduling keeps one queued run, so refresh happens
     * about every 2000 ms until onStop removes it.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(refreshRunnable);
            presenter.refresh();
            handler.postDelayed(refreshRunnable, 2000);
        }
    };
}
