/*
 * Map page for picking a pickup or drop-off point inside an intercity service area, with the
 * choice passed in the arguments built by newInstance. Once the map loads, the area is drawn as a
 * circle, a polygon, or a district boundary fetched asynchronously from the AMap district search,
 * and the camera moves to it. Each time the camera stops, the centre pin bounces; when the bounce
 * ends the presenter gets the new centre and answers through onAddressUpdated, which tests the
 * point against the drawn area and enables the confirm button. Between onStart and onStop a
 * handler asks the presenter to refresh the location every two seconds, and successful fixes place
 * a marker at the user's position.
 */
package anda.travel.passenger.module.intercity.operate.address.map;

import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.module.intercity.operate.address.OperateAreaAddressActivity;
import anda.travel.passenger.module.intercity.operate.address.map.OperateAreaMapContract.OperateAreaMapView;
import anda.travel.passenger.module.intercity.order.confirm.ConfirmOrderActivity;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.util.AvatarUtil;
import anda.travel.passenger.util.BackgroundExecutor;
import anda.travel.passenger.util.LocationHelper;
import anda.travel.utils.AmapErrorHandler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;

/**
 * 地址选择 map 视图
 */

public class OperateAreaMapFragment extends BaseFragment implements OperateAreaMapView, AMap.OnMapLoadedListener, DistrictSearch.OnDistrictSearchListener {

    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.iv_address_type)
    ImageView ivAddressType;
    @BindView(R.id.ll_map_nail_top)
    LinearLayout llMapNailTop;
    @BindView(R.id.iv_map_nail)
    ImageView ivMapNail;
    @BindView(R.id.iv_confirm_locate)
    ImageView ivConfirmLocate;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_origin_address)
    TextView btnSureAdr;


    @Inject
    OperateAreaMapPresenter presenter;

    /**
     * Started in initMap and onResume, stopped in onPause, and set to null in onDestroy; onResume
     * and onPause check it for null.
     */
    private LocationHelper locationHelper;
    // 中心头像默认显示
    private Marker centerMarker;
    /**
     * Created at most once by addAvatarMarker, and destroyed together with the centre marker in
     * removeMarkers.
     */
    private Marker avatarMarker;
    /**
     * Latest successful fix; refreshPosition does nothing while it is null.
     */
    private LatLng currentLatLng;
    /**
     * Circle-cropped avatar set by showAvatar; while it is null, addAvatarMarker falls back to a
     * placeholder image.
     */
    private BitmapDescriptor avatarIcon;
    /**
     * City of the last address received; onAddressUpdated reports any change of it to the host
     * activity.
     */
    private String cityName;
    Unbinder unbinder;
    private AddressEntity addressEntity;
    // 是始发地址还是到达地址
    private AddressType addressType;
    /**
     * Shapes that isInServiceArea tests against: areaCircle for form type 1, and areaPolygon for
     * the other non-district types. districtPolygon holds the last boundary ring drawn for a
     * district.
     */
    private Polygon areaPolygon;
    private Circle areaCircle;
    private Polygon districtPolygon;
    /**
     * Used by the locate button to recentre the map; it stays null until the first successful fix,
     * and the button does nothing until then.
     */
    private AMapLocation lastLocation;

    /**
     * Both values travel in the argument Bundle, and initMap and onMapLoaded read them back under
     * the same keys.
     */
    public static OperateAreaMapFragment newInstance(AddressType addressType, InterCityAreaEntity areaEntity) {
        Bundle args = new Bundle();
        OperateAreaMapFragment fragment = new OperateAreaMapFragment();
        args.putSerializable("ADDRESS_TYPE", addressType);
        args.putSerializable("INTERCITY_MAP_AREA", areaEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operate_map, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initMap has to run after binding because it uses the bound MapView and labels; the nail
        // animation then hooks a camera listener on the same map.
        initMap(savedInstanceState);
        startNailAnimation();
        return view;
    }

    private void initMap(Bundle savedInstanceState) {
        //获取地址类型
        addressType = (AddressType) getArguments().getSerializable("ADDRESS_TYPE");
        // Must be set before any address arrives, because isInServiceArea reads its form type.
        areaEntity = (InterCityAreaEntity) getArguments().getSerializable("INTERCITY_MAP_AREA");
        if (AddressType.ORIGIN == addressType) {
            showOriginAddress();
        }else {
            showDropAddress();
        }
        // The MapView needs onCreate before getMap is used for settings and listeners.
        mMapView.onCreate(savedInstanceState);
        UiSettings uiSettings = mMapView.getMap().getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        //设置手势缩放以地图中心为基准
        uiSettings.setZoomInByScreenCenter(true);
        uiSettings.setGestureScaleByMapCenter(true);
        uiSettings.setZoomControlsEnabled(false);
        //禁止旋转
        uiSettings.setRotateGesturesEnabled(false);
        //禁止倾斜手势
        uiSettings.setTiltGesturesEnabled(false);
        locationHelper = new LocationHelper(getActivity());
        locationHelper.start();
        // Drawing the area waits for this load callback.
        mMapView.getMap().setOnMapLoadedListener(this);
    }

    private void showDropAddress() {
        btnSureAdr.setText(R.string.inter_city_drop_address);
        ivAddressType.setImageResource(R.drawable.ditu_icon_zongdian);
    }

    private void showOriginAddress() {
        btnSureAdr.setText(R.string.inter_city_origin_address);
        ivAddressType.setImageResource(R.drawable.ditu_icon_qidian);
    }

    @Override
    public void onMapLoaded() {
        drawArea((InterCityAreaEntity)getArguments().getSerializable("INTERCITY_MAP_AREA"));
    }

    private void drawArea(InterCityAreaEntity area) {
        if (area == null) {
            return;
        }
        // 1：圆形区域，3：行政区域，其余为多边形区域
        if (1 == area.getFormType()) {
            LatLng latLng = new LatLng(area.getCenterLat(), area.getCenterLng());
            areaCircle = drawCircle(latLng, area.getRadius());
            // Circles are framed at zoom 12, while district centres use zoom 10 and the locate
            // button uses zoom 17.
            moveCamera(12, latLng);
        } else if (3 == area.getFormType()) {
            // Without an adcode no search is made and no boundary is drawn.
            if (area.getAdcode() == null) {
                return;
            }
            DistrictSearch districtSearch = new DistrictSearch(getContext());
            DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
            districtSearchQuery.setKeywords(area.getAdcode());//传入关键字
            districtSearchQuery.setShowBoundary(true);//是否返回边界值
            districtSearch.setQuery(districtSearchQuery);
            districtSearch.setOnDistrictSearchListener(this);
            // The result comes back through onDistrictSearched on this fragment.
            districtSearch.searchDistrictAsyn();
        } else {

            // Returns null when the point list is empty.
            areaPolygon =  drawPolygon(area);
            //声明 LatLngBounds 类
            LatLngBounds.Builder builder = LatLngBounds.builder();
            // Every vertex goes into the bounds so the camera fits the whole polygon, with zero
            // padding on all four sides, animated over 800 ms.
            for (int i= 0; i < area.getPolygonList().size(); i++) {
                builder.include(new LatLng(area.getPolygonList().get(i).getLat(), area.getPolygonList().get(i).getLng()));
            }
            mMapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(),
                    0,0, 0, 0), 800, null);
        }
    }


    private Circle drawCircle(LatLng center, double radius) {
        CircleOptions options = new CircleOptions();

        options.center(center);
        options.radius(radius);

        // The fill reuses the stroke's RGB with a leading alpha byte, which makes it translucent;
        // drawPolygon and addDistrictPolygon use the same colours.
        return  mMapView.getMap().addCircle(options.strokeWidth(6f)
                .strokeColor(Color.parseColor("#0E84D3"))
                .fillColor(Color.parseColor("#420E84D3")));

    }

    public Polygon drawPolygon( InterCityAreaEntity area) {
        // An empty point list draws nothing, which leaves areaPolygon null, so every address then
        // counts as outside the area.
        if (area.getPolygonList().size() == 0) {
            return null;
        }
        PolygonOptions options = new PolygonOptions();
        for (int i= 0; i < area.getPolygonList().size(); i++) {
            options.add(new LatLng(area.getPolygonList().get(i).getLat(), area.getPolygonList().get(i).getLng()));
        }
      return  mMapView.getMap().addPolygon(options.strokeWidth(6f)
              .strokeColor(Color.parseColor("#0E84D3"))
              .fillColor(Color.parseColor("#420E84D3")));

    }

    /**
     * 添加地图中心图标的动画效果
     */
    private void startNailAnimation() {
        final Animation nailAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.nail_anim);
        nailAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Only attached here; the bounce itself is started from the camera listener below.
        llMapNailTop.setAnimation(nailAnimation);
        mMapView.getMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(final CameraPosition cameraPosition) {
                // Clearing first restarts the bounce even while a previous one is still running.
                llMapNailTop.clearAnimation();
                llMapNailTop.startAnimation(nailAnimation);
                // The animation listener is replaced on every camera stop, so the callback carries
                // the latest camera target.
                nailAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The presenter hears of the new centre only after the pin's bounce has
                        // ended.
                        presenter.onMapCenterChanged(cameraPosition.target);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }

    /**
     * 移动到指定位置（定位处）
     */
    @Override
    public void moveToLocation(LatLng latLng) {
        CameraUpdate cameraUpdate = buildCameraUpdate(17, latLng);
        mMapView.getMap().animateCamera(cameraUpdate);
    }


    /**
     * 移动到指定位置
     */
    private void moveCamera( int  zoom, LatLng latLng) {
        CameraUpdate cameraUpdate = buildCameraUpdate(zoom, latLng);
        mMapView.getMap().animateCamera(cameraUpdate);

    }

    private CameraUpdate buildCameraUpdate(int zoom, LatLng latLng) {
        // Tilt and bearing are both zero, which matches the disabled rotate and tilt gestures.
        CameraPosition cameraPosition = new CameraPosition(latLng, zoom, 0, 0);
        return CameraUpdateFactory.newCameraPosition(cameraPosition);
    }


    @Override
    public void onStart() {
        super.onStart();
        // A zero delay runs the first refresh on the next loop pass; the task then reposts itself
        // every 2000 ms until onStop removes it.
        handler.postDelayed(refreshTask, 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must happen before subscribe, and onAttach runs before onCreateView, so the
        // presenter exists before the camera listener can call it.
        DaggerOperateAreaMapComponent.builder().appComponent(Application.getAppComponent())
                .operateAreaMapModule(new OperateAreaMapModule(this)).build().inject(this);
        presenter.subscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在onResume时执行mMapView.onResume()，实现地图生命周期管理
        mMapView.onResume();
        if (locationHelper != null) {
            locationHelper.start();
        }

    }
    @Override
    public void onPause() {
        super.onPause();
        //在onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the two-second refresh while the fragment is stopped.
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
        presenter.destroy();
        if (null != centerMarker) {
            centerMarker.destroy();
        }
        if (mMapView != null) {
            //在onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
            mMapView.onDestroy();
        }
        locationHelper = null;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        //在onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(savedInstanceState);

    }




    /**
     * 定位结果回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means success; any other code is only logged, and the previous position and
        // markers stay as they were.
        if (aMapLocation.getErrorCode() == 0) {
            lastLocation = aMapLocation;
            // 定位成功
            currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // refreshPosition creates the centre marker on the first fix, so centerMarker is not
            // null by the time it is moved below.
            refreshPosition();
            locationHelper.setMarker(centerMarker);
            centerMarker.setPosition(currentLatLng);
        } else {
            Log.e("AmapErr", "定位失败," + aMapLocation.getErrorCode()
                    + ": " + aMapLocation.getErrorInfo());
        }
    }
    //所选区域不在服务范围
    @Override
    public void showNoServiceRange() {
        tvLocation.setText(getString(R.string.no_service_range));
        // The confirm button stays disabled until the next onAddressUpdated enables it again.
        btnSureAdr.setEnabled(false);
    }
    /**
     * 打开确认订单页
     */
    @Override
    public void toConfirmOrder() {
        ConfirmOrderActivity.start(getContext());
        // Finishing the host activity closes the address picker once the order page has been
        // started.
        getActivity().finish();

    }
    /**
     * Tied to the looper of the thread that builds the fragment; refreshTask and the district
     * drawing both run through it.
     */
    private Handler handler = new Handler();


    private void refreshPosition() {
        final LatLng latLng = currentLatLng;
        if (latLng != null) {
            // addCenterMarker ignores the call when a marker already exists, so repeated fixes do
            // not stack markers.
            addCenterMarker(latLng);
        }
    }

    private void addAvatarMarker(LatLng latLng) {
        if (avatarMarker != null) {
            return;
        }

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.zIndex(100);
        if (null != avatarIcon) {
            markerOption.icon(avatarIcon);
        } else {
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.map_avatar_placeholder)));
        }
        // A centre anchor keeps the round icon centred on its coordinate.
        markerOption.anchor(0.5f, 0.5f);
        markerOption.position(latLng);
        avatarMarker = mMapView.getMap().addMarker(markerOption);
        avatarMarker.setClickable(false);
    }

    private void addCenterMarker(LatLng latLng) {
        if (centerMarker != null) {
            return;
        }
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.zIndex(100);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.avatar_placeholder_below)));
        markerOption.anchor(0.5f, 0.5f);
        markerOption.position(latLng);
        centerMarker = mMapView.getMap().addMarker(markerOption);
        centerMarker.setClickable(false);
        locationHelper.setMarker(centerMarker);
    }

    // 每 2 秒刷新一次
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Removing any pending copy first means at most one copy of the task is ever queued.
            handler.removeCallbacks(refreshTask);
            presenter.refreshLocation();
            handler.postDelayed(this, 2000);

        }
    };



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapView != null) {
            //在视图解绑前执行mMapView.onDestroy()，实现地图生命周期管理
            mMapView.onDestroy();
        }
        // Clears the ButterKnife bindings; a second unbind would throw.
        unbinder.unbind();
    }


    /**
     * 接收到更新的地址信息
     */
    @Override
    public void onAddressUpdated(AddressEntity addressEntity) {
        if (null == addressEntity) {
            return;
        }

        // Any non-null address enables the button, even one outside the area, so the click handler
        // checks the area again.
        btnSureAdr.setEnabled(true);

        this.addressEntity = addressEntity;
        if (isInServiceArea(addressEntity)) {
            tvLocation.setText("到达这里");
        } else {
            tvLocation.setText(getString(R.string.no_service_range));
        }
        // A new non-empty city is passed to the host, which must be an OperateAreaAddressActivity
        // or the cast fails. For example, moving from city A to city B calls setSelectedAddress
        // once, and staying in B calls nothing.
        if (!TextUtils.isEmpty(addressEntity.getCity()) && !addressEntity.getCity().equals(cityName)) {
           ((OperateAreaAddressActivity) getActivity()).setSelectedAddress(addressEntity.getCity(), addressEntity.getAdCode());

        }
        // Stored even when empty, so the sequence A, empty, A reports A a second time.
        cityName = addressEntity.getCity();
    }

    /**
     * 使用 Glide 下载头像
     */
    @Override
    public void showAvatar(PassengerEntity payload) {
        // Loads the avatar as a bitmap and crops it to a circle before it reaches the target.
        Glide.with(this).load(payload.getAvatar()).asBitmap()
                .transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(getContext()).getBitmapPool())})
                .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                // Either outcome removes both markers and rebuilds the centre marker through
                // refreshPosition, which needs a current position.
                avatarIcon = BitmapDescriptorFactory.fromBitmap(AvatarUtil.createAvatarBitmap(getActivity(), resource));
                removeMarkers();
                refreshPosition();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                removeMarkers();
                refreshPosition();
            }
        });
    }

    private void removeMarkers() {
        if (avatarMarker != null) {
            avatarMarker.destroy();
            avatarMarker = null;
        }
        if (centerMarker != null) {
            centerMarker.destroy();
            centerMarker = null;
        }
    }
    @OnClick({R.id.iv_confirm_locate, R.id.ll_origin_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_confirm_locate:
                if (null != lastLocation) {
                    moveToLocation(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                }
                break;
            case R.id.ll_origin_address:
                if (null == addressEntity) {
                    return;
                }
                if (isInServiceArea(addressEntity)) {
                    presenter.selectAddress(addressType, AddressVO.createFrom(addressEntity));
                } else {
                    showToast(getString(R.string.no_service_range));
                }
                break;
            default:
                break;

        }

    }

    private boolean isInServiceArea(AddressEntity address) {
        // Circle and polygon checks need the shape to have been drawn; until then the answer is
        // false.
        if (areaEntity.getFormType() == 1) {
            return areaCircle != null && areaCircle.contains(address.getLatlng());
        }
        if (areaEntity.getFormType() == 3) {
            String adCode = address.getAdCode();
            // Only the first four characters of the address adcode are compared. For example, an
            // address code "123456" matches when the area's adcode string contains "1234".
            String adCodeTRs = adCode.substring(0,4);
            return areaEntity.getAdcode().contains(adCodeTRs);
        } else {
            return areaPolygon != null && areaPolygon.contains(address.getLatlng());
        }
    }

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        if (districtResult == null || districtResult.getDistrict() == null) {
            return;
        }
        // Boundaries are drawn only when the result carries an exception whose code equals 1000;
        // other codes go to the shared error handler.
        if (districtResult.getAMapException() != null && districtResult.getAMapException().getErrorCode() == 1000) {
            // 该级别区域
            final DistrictItem item = districtResult.getDistrict().get(0);
            if (item == null) {
                return;
            }
            LatLonPoint centerPoint = item.getCenter();
            if (centerPoint != null) {
                // Jumps without animation to the district centre at zoom 10 before any boundary
                // appears.
                mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude()), 10));// 设置当前地图显示为城市中心点
            }
            // Boundary parsing runs on a background executor; only adding the polygons is posted
            // back through handler.
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String[] polyStr = item.districtBoundary();
                    if (polyStr == null || polyStr.length == 0) {
                        return;
                    }
                    for (String str : polyStr) {
                        // Each string is one ring of comma-separated pairs split by semicolons,
                        // with index 1 as latitude and index 0 as longitude, so "120.5,30.2"
                        // becomes LatLng(30.2, 120.5).
                        String[] lat = str.split(";");
                        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                        PolygonOptions polygonOption = new PolygonOptions();
                        for (String lats : lat) {
                            String[] lats2 = lats.split(",");
                            boundsBuilder.include(new LatLng(Double.parseDouble(lats2[1]), Double.parseDouble(lats2[0])));
                            polygonOption.add(new LatLng(Double.parseDouble(lats2[1]), Double.parseDouble(lats2[0])));
                        }
                       // Each ring becomes its own polygon, and districtPolygon ends up holding
                       // the last one added.
                       handler.post(() -> districtPolygon = addDistrictPolygon(polygonOption));

                    }
                }
            });

        }else if (districtResult.getAMapException() != null) {
            AmapErrorHandler.getInstance().handle(districtResult.getAMapException().getErrorCode());
        }
    }

    public Polygon addDistrictPolygon(PolygonOptions polygonOption) {
        // An empty ring adds nothing and returns null.
        if (polygonOption.getPoints().size() == 0) {
            return null;
        }
       return  mMapView.getMap().addPolygon((polygonOption.strokeWidth(10)
                .strokeColor(Color.parseColor("#0E84D3"))
                .fillColor(Color.parseColor("#420E84D3"))));

    }
    /**
     * Set in initMap and read by isInServiceArea, so address checks depend on the view having been
     * created.
     */
    private InterCityAreaEntity areaEntity;

}
