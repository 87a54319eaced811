/*
 * Shows the operating areas of an intercity line on an AMap map and lets the user switch between
 * all areas and each single one. The arguments carry the address type and the area list;
 * onCreateView binds the views, picks start or end icons, sets up the map and waits for
 * onMapLoaded, which draws each area as a circle, a polygon or an asynchronously searched district
 * boundary. Each drawn area is stored in areaEntities by uuid with its overlay and its own camera
 * update, while all their points collect in boundaryPoints to build one camera view that fits
 * everything. Tabs then look up the first two areas to show, hide and frame them.
 */
package anda.travel.passenger.module.intercity.openArea.detail;

import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.InterAreaMapEntity;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.PointLatLngEntity;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.util.BackgroundExecutor;
import anda.travel.passenger.util.MapStyleLoader;
import anda.travel.utils.AmapErrorHandler;
import anda.travel.utils.PreferenceStore;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BaseOptions;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * SpecialLineMapFragment
 * 特殊线路运营区域地图
 */
public class SpecialLineMapFragment extends BaseFragment implements SpecialLineMapContract.View, AMap.OnMapLoadedListener {

    /**
     * Injected in onAttach, where onCreate is also called; unsubscribe and onDestroy follow in the
     * fragment's onDestroy.
     */
    @Inject
    SpecialLineMapPresenter presenter;

    @Inject
    PreferenceStore locationHelper;

    @BindView(R.id.map_view)
    MapView mMapView;

    @BindView(R.id.iv_address_type)
    ImageView ivAddressType;

    @BindView(R.id.tv_confirm)
    TextView btnSureAdr;

    @BindView(R.id.iv_map_nail)
    ImageView ivMapNail;
    @BindView(R.id.ll_map_nail_top)
    LinearLayout llMapNailTop;

    @BindView(R.id.tl_types)
    TabLayout mTlTypes;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.iv_confirm_locate)
    ImageView ivConfirmLocate;

    @BindView(R.id.iv_addr_icon)
    ImageView ivAddrIcon;
    @BindView(R.id.tv_addr_title)
    TextView tvAddrTitle;
    @BindView(R.id.tv_addr_detail)
    TextView tvAddrDetail;

    /**
     * Maps each area's uuid to its drawn overlay and camera update; selectArea reads the entries
     * of the first two areas in areaList, and a district area only gets its entry after its search
     * finishes.
     */
    private Map<String, InterAreaMapEntity> areaEntities = new HashMap<>();
    //多边形
    private List<Polygon> polygons = new ArrayList<>();
    //这个边界的顶点
    private List<LatLng> boundaryPoints = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Camera update framing all the points gathered so far; fitBounds sets it and the all-areas
     * tab reuses it.
     */
    private CameraUpdate boundsUpdate;
    private AddressType addressType;
    private List<InterCityAreaEntity> areaList;

    /**
     * Puts the address type and area list into the arguments under the keys loadArguments reads;
     * the list must be Serializable for the cast.
     */
    public static SpecialLineMapFragment newInstance(AddressType addressType, List<InterCityAreaEntity> list) {
        Bundle args = new Bundle();
        SpecialLineMapFragment fragment = new SpecialLineMapFragment();
        args.putSerializable("ADDRESS_TYPE", addressType);
        args.putSerializable("INTERCITY_AREA_LIST", (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_special_line_map, container, false);
        // Views are bound first because loadArguments sets images and configures mMapView.
        unbinder = ButterKnife.bind(this, v);
        loadArguments(savedInstanceState);
        return v;
    }

    private void loadArguments(Bundle savedInstanceState) {
        addressType = (AddressType) getArguments().getSerializable("ADDRESS_TYPE");
        areaList = (List<InterCityAreaEntity>) getArguments().getSerializable("INTERCITY_AREA_LIST");
        // With no areas the method stops here, before the map is created or the load listener is
        // set, so nothing is drawn and no tabs are added.
        if (areaList == null || areaList.isEmpty()) {
            return;
        }
        if (AddressType.ORIGIN == addressType){
            showStartIcons();
        } else {
            showEndIcons();
        }
        // The map view receives the saved state here, before getMap is used below for the style,
        // the gestures and the load listener.
        mMapView.onCreate(savedInstanceState);

        // On success the custom style is read from style.data on external storage; on failure the
        // default style stays.
        MapStyleLoader.with(getContext()).load("mapstyle", "").setCallback(new MapStyleLoader.RemoteConfigCallback() {
            @Override
            public void onSuccess() {
                CustomMapStyleOptions options = new CustomMapStyleOptions();
                options.setStyleDataPath(Environment.getExternalStorageDirectory().getPath() + "/style.data");
                mMapView.getMap().setCustomMapStyle(options);
            }

            @Override
            public void onFailure(String s) {

            }
        });
        // Zoom buttons, rotation and tilt are turned off, and zoom gestures pivot on the screen
        // centre.
        UiSettings uiSettings = mMapView.getMap().getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomInByScreenCenter(true);
        uiSettings.setGestureScaleByMapCenter(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);

        // Drawing waits for this callback, because onMapLoaded reads areaList and adds overlays.
        mMapView.getMap().setOnMapLoadedListener(this);
    }

    /**
     * Sets the nail, address and type icons for a destination; showStartIcons does the same for an
     * origin.
     */
    private void showEndIcons() {
        ivMapNail.setImageResource(R.drawable.map_dingweigan_zhongdian);
        ivAddrIcon.setImageResource(R.drawable.order_location_end);
        ivAddressType.setImageResource(R.drawable.ditu_icon_zongdian);
    }

    private void showStartIcons() {
        ivMapNail.setImageResource(R.drawable.map_dingweigan_qidian);
        ivAddrIcon.setImageResource(R.drawable.order_location_start);
        ivAddressType.setImageResource(R.drawable.ditu_icon_qidian);
    }

    @Override
    public void onMapLoaded() {
        // The combined point set starts empty before every area adds its own points.
        if (!boundaryPoints.isEmpty()) {
            boundaryPoints.clear();
        }
        for (int i = 0; i < areaList.size(); i++) {
            // Every area gets rank 1 before drawing, and drawArea passes that rank on to
            // addOverlay.
            areaList.get(i).setRank(1);
            drawArea(areaList.get(i));
        }
        // Tabs and framing follow the loop, but district areas are still loading at this point, so
        // fitBounds runs again as each one finishes.
        setupTabs();
        fitBounds();
    }

    /**
     * Builds bounds over every collected boundary point and animates the camera to them over 500
     * ms, with padding of 100 px left and right and 80 px top and bottom; the result is also kept
     * in boundsUpdate for the all-areas tab.
     */
    private void fitBounds() {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (int i = 0; i < boundaryPoints.size(); i++) {
            boundsBuilder.include(boundaryPoints.get(i));
        }
        boundsUpdate = CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(),
                100, 100, 80, 80);
        animateCamera(boundsUpdate, 500);
    }

    /**
     * 添加全部区域、起点区域、终点区域的切换标签
     */
    private void setupTabs() {
        // Tab positions 0, 1 and 2 stand for all areas, the first area and the second area of
        // areaList; selectArea relies on this order, and the list needs at least two entries.
        String[] areaNames = new String[]{"全部区域", areaList.get(0).getAreaName(), areaList.get(1).getAreaName()};
        mTlTypes.addTab(mTlTypes.newTab().setText(areaNames[0]).setTag("ALL"));
        mTlTypes.addTab(mTlTypes.newTab().setText(areaNames[1]).setTag("ORIGIN"));
        mTlTypes.addTab(mTlTypes.newTab().setText(areaNames[2]).setTag("DEST"));
        mTlTypes.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clicks made before any area has been drawn are ignored.
                if (areaEntities == null || areaEntities.isEmpty()) {
                    return;
                }
                selectArea(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Chooses how to draw by form type: 1 is a circle from centre and radius, 2 is a polygon from
     * the stored point list, and 3 is a district boundary looked up by adcode; other values draw
     * nothing. Null areas and empty polygon lists are skipped, and they get no entry in
     * areaEntities.
     */
    public void drawArea(InterCityAreaEntity areaEntity) {
        if (areaEntity == null) {
            return;
        }
        switch (areaEntity.getFormType()) {
            case 1:
                drawCircleArea(areaEntity, new LatLng(areaEntity.getCenterLat(), areaEntity.getCenterLng()), areaEntity.getRadius());
                break;
            case 2:
                if (areaEntity.getPolygonList().size() == 0) {
                    return;
                }
                List<LatLng> polygonPoints = new ArrayList<LatLng>();
                for (int i = 0; i < areaEntity.getPolygonList().size(); i++) {
                    polygonPoints.add(new LatLng(((PointLatLngEntity) areaEntity.getPolygonList().get(i)).getLat(),
                            ((PointLatLngEntity) areaEntity.getPolygonList().get(i)).getLng()));
                }
                drawPolygonArea(areaEntity, polygonPoints);
                break;
            case 3:
                searchDistrictArea(areaEntity);
                break;
            default:
                break;
        }
    }

    /**
     * Adds the points from LocationManager.getCirclePoints to the shared boundary points, draws
     * the circle, and stores it with a camera update framing just that circle. Areas of type 2
     * also get a marker at the centre showing the area name, cut to 8 characters plus "..." when
     * longer; a 10-character name, for example, shows its first 8 characters followed by "...".
     */
    private void drawCircleArea(InterCityAreaEntity interCityAreaEntity, LatLng point, double radius) {
        List<LatLng> latLngs = LocationManager.getCirclePoints(point, radius);
        //用于计算所有区域的整体显示范围
        boundaryPoints.addAll(latLngs);

        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(point);
        circleOptions.radius(radius);
        Circle circle = (Circle) addOverlay(interCityAreaEntity.getRank(), circleOptions);

        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (LatLng latLng : latLngs) {
            boundsBuilder.include(latLng);
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(),
                100, 100, 80, 80);

        InterAreaMapEntity mapEntity = new InterAreaMapEntity();
        mapEntity.setOptions(circleOptions);
        mapEntity.setOverlay(circle);
        mapEntity.setCameraUpdate(cameraUpdate);
        if (interCityAreaEntity.getType() == 2) {
            // The bubble layout is inflated with the map view as parent but not attached, then
            // rendered into the marker's bitmap icon, with its own icon view hidden.
            View bubbleView = LayoutInflater.from(getContext()).inflate(R.layout.bubble_map_location, mMapView, false);
            bubbleView.findViewById(R.id.iv_bubble_icon).setVisibility(View.GONE);
            ((TextView) bubbleView.findViewById(R.id.tv_bubble_info)).setText(interCityAreaEntity.getAreaName().length() > 8 ?
                    interCityAreaEntity.getAreaName().substring(0, 8) + "..." : interCityAreaEntity.getAreaName());
            ((ImageView) bubbleView.findViewById(R.id.img_location)).setImageResource(R.drawable.map_dingweigan_qidian);

            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(bubbleView))
                    .position(point)
                    .draggable(false);
            mMapView.getMap().addMarker(markerOptions);
        }
        areaEntities.put(interCityAreaEntity.getUuid(), mapEntity);
    }

    /**
     * The parameter shadows the field: this.boundaryPoints is the shared list, while
     * boundaryPoints is this area's own vertices.
     */
    private void drawPolygonArea(InterCityAreaEntity interCityAreaEntity, List<LatLng> boundaryPoints) {
        this.boundaryPoints.addAll(boundaryPoints);


        PolygonOptions polygonOptions = new PolygonOptions();
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (int i = 0; i < boundaryPoints.size(); i++) {
            polygonOptions.add(boundaryPoints.get(i));
            boundsBuilder.include(boundaryPoints.get(i));
        }

        Polygon polygon = (Polygon) addOverlay(interCityAreaEntity.getRank(), polygonOptions);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(),
                100, 100, 80, 80);

        InterAreaMapEntity mapEntity = new InterAreaMapEntity();
        mapEntity.setOptions(polygonOptions);
        mapEntity.setOverlay(polygon);
        mapEntity.setCameraUpdate(cameraUpdate);
        areaEntities.put(interCityAreaEntity.getUuid(), mapEntity);
    }


    /**
     * Queries AMap's district search by the area's adcode with boundary data; the result reaches
     * showDistrictBoundary through the listener, together with the area captured here.
     */
    private void searchDistrictArea(InterCityAreaEntity areaEntity) {
        final InterCityAreaEntity area = areaEntity;
        DistrictSearch districtSearch = new DistrictSearch(getContext());
        DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
        districtSearchQuery.setKeywords(areaEntity.getDistrictAdcode());
        districtSearchQuery.setShowBoundary(true);
        districtSearch.setQuery(districtSearchQuery);
        districtSearch.searchDistrictAsyn();
        districtSearch.setOnDistrictSearchListener((DistrictResult result) ->
                showDistrictBoundary(area, result));
    }

    /**
     * Handles a district result only when it has a district list and its exception object reports
     * code 1000. In that case it takes the first district, centres the map on it at zoom 10, and
     * parses its boundary off the main thread. Other non-null error codes go to AmapErrorHandler,
     * and a null result or null district list does nothing.
     */
    private void showDistrictBoundary(InterCityAreaEntity area, DistrictResult result) {
        // 获取查询区域的边界来绘制区域边界
        DistrictItem districtItem = null;
        if (result != null && result.getDistrict() != null) {
            //判断查询结果是否正确返回
            if (result.getAMapException() != null && result.getAMapException().getErrorCode() == 1000) {
                districtItem = result.getDistrict().get(0);
                if (districtItem == null) {
                    return;
                } else {
                    // 返回数据含有行政区域数据
                    // 将地图移动到区域中心点
                    LatLonPoint centerPoint = districtItem.getCenter(); // 获取中心点坐标
                    if (centerPoint != null) {
                        mMapView.getMap().animateCamera(
                                CameraUpdateFactory.newLatLngZoom(new LatLng(
                                                centerPoint.getLatitude(), centerPoint.getLongitude()),
                                        10));
                    }

                    final DistrictItem item = districtItem;
                    final MapView mapView = mMapView;
                    //在后台线程中解析行政区边界，在主线程中绘制
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        public void run() {
                            // Each boundary string is one ring of points separated by ";", and
                            // each point is written as longitude,latitude. For example,
                            // "120.1,30.2;120.3,30.4" yields LatLng(30.2,120.1) and
                            // LatLng(30.4,120.3) in one polygon.
                            String[] boundary = item.districtBoundary();

                            if (boundary == null || boundary.length == 0) {
                                return;
                            }
                            final List<PolygonOptions> optionsList = new ArrayList<>();
                            final List<LatLng> points = new ArrayList<>();
                            // 构造整体显示范围
                            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                            // 循环绘制多边形并设置样式
                            for (String boundarys : boundary) {
                                // 构造点序列
                                String[] split = boundarys.split(";");
                                final PolygonOptions polygonOptions = new PolygonOptions();
                                for (String lonlat : split) {
                                    // 点以","分割String[]
                                    String[] split1 = lonlat.split(",");
                                    double lon = Double.parseDouble(split1[0]);
                                    double lat = Double.parseDouble(split1[1]);
                                    LatLng latLng = new LatLng(lat, lon);
                                    polygonOptions.add(latLng);
                                    points.add(latLng);
                                    boundsBuilder.include(latLng);
                                }
                                optionsList.add(polygonOptions);
                            }
                            final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(),
                                    100, 100, 80, 80);
                            // Overlays and shared fields are changed only inside this posted
                            // block, so they change on the view's thread. The stored entity has a
                            // camera update but no overlay, so a tab can move the camera to a
                            // district, but setOverlayVisible receives null and leaves its
                            // polygons as they are.
                            mapView.post(new Runnable() {
                                public void run() {
                                    boundaryPoints.addAll(points);
                                    for (PolygonOptions options : optionsList) {
                                        polygons.add(addPolygonOverlay(options));
                                    }
                                    InterAreaMapEntity mapEntity = new InterAreaMapEntity();
                                    mapEntity.setCameraUpdate(cameraUpdate);
                                    areaEntities.put(area.getUuid(), mapEntity);
                                    // Refits the overall view to include this district's points,
                                    // which also updates boundsUpdate.
                                    fitBounds();
                                }
                            });
                        }
                    });

                }
            } else if (result.getAMapException() != null) {
                AmapErrorHandler.getInstance().handle(result.getAMapException().getErrorCode());
            }
        }
    }

    /**
     * Looks up the entities of both areas; if either is missing, as before a district search
     * finishes, nothing changes. Position 0 shows both areas and returns to boundsUpdate, position
     * 1 shows and frames only the first area, and position 2 does the same for the second.
     */
    private void selectArea(int type) {
        InterAreaMapEntity originMapEntity = areaEntities.get(areaList.get(0).getUuid());
        InterAreaMapEntity destMapEntity = areaEntities.get(areaList.get(1).getUuid());
        if (originMapEntity == null || destMapEntity == null) {
            return;
        }
        BaseOverlay originOverlay = originMapEntity.getOverlay();
        BaseOverlay destOverlay = destMapEntity.getOverlay();
        CameraUpdate originCameraUpdate = originMapEntity.getCameraUpdate();
        CameraUpdate destCameraUpdate = destMapEntity.getCameraUpdate();
        switch (type) {
            case 0:
                setOverlayVisible(originOverlay, true);
                setOverlayVisible(destOverlay, true);
                if (boundsUpdate != null) {
                    animateCamera(boundsUpdate, 500);
                }
                break;
            case 1:
                setOverlayVisible(originOverlay, true);
                setOverlayVisible(destOverlay, false);
                animateCamera(originCameraUpdate, 500);
                break;
            case 2:
                setOverlayVisible(originOverlay, false);
                setOverlayVisible(destOverlay, true);
                animateCamera(destCameraUpdate, 500);
                break;
            default:
                break;
        }
    }

    /**
     * 根据overlay类型设置其显示隐藏
     */
    private void setOverlayVisible(BaseOverlay overlay, boolean visible) {
        // Other overlay types, and null, are ignored.
        if (overlay instanceof Circle) {
            ((Circle) overlay).setVisible(visible);
        } else if (overlay instanceof Polygon) {
            ((Polygon) overlay).setVisible(visible);
        }
    }

    /**
     * Adds circle or polygon options to the map with a 6-pixel blue outline and a translucent
     * fill, and returns the overlay; any other options type returns null.
     */
    private BaseOverlay addOverlay(int rank, BaseOptions baseOptions) {
        BaseOverlay baseOverlay;
        if (baseOptions instanceof CircleOptions) {
            CircleOptions circleOptions = (CircleOptions) baseOptions;
            baseOverlay = mMapView.getMap().addCircle(circleOptions
                    .strokeWidth(6)
                    .strokeColor(Color.parseColor("#0E84D3")) //线框的颜色
                    .fillColor(Color.parseColor("#420E84D3"))); //背景色
        } else if (baseOptions instanceof PolygonOptions) {
            PolygonOptions polygonOptions = (PolygonOptions) baseOptions;
            baseOverlay = mMapView.getMap().addPolygon(polygonOptions
                    .strokeWidth(6)
                    .strokeColor(Color.parseColor("#0E84D3"))  //线框的颜色
                    .fillColor(Color.parseColor("#420E84D3"))); //背景色
        } else {
            baseOverlay = null;
        }
        return baseOverlay;
    }

    /**
     * Contract method: animates to the point at zoom 17 over 300 ms.
     */
    @Override
    public void moveCameraTo(LatLng latLng) {
        CameraUpdate cameraUpdate = buildCameraUpdate(17, latLng);
        mMapView.getMap().animateCamera(cameraUpdate, 300, null);
    }

    private void animateCamera(CameraUpdate cameraUpdate, long duration) {
        mMapView.getMap().animateCamera(cameraUpdate, duration, null);
    }

    /**
     * Bearing and tilt are fixed at 0, so the map stays north-up and flat.
     */
    private CameraUpdate buildCameraUpdate(int zoom, LatLng point) {
        CameraPosition cameraPosition = new CameraPosition(point, zoom, 0, 0);
        return CameraUpdateFactory.newCameraPosition(cameraPosition);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Dependencies are injected on attach, before onCreateView, so presenter and
        // locationHelper exist when the view is built; presenter.onCreate runs right after
        // injection.
        DaggerSpecialLineMapComponent.builder().appComponent(Application.getAppComponent()).specialLineMapModule(new SpecialLineMapModule(this)).build().inject(this);
        presenter.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView is driven by the fragment's resume and pause calls.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter teardown happens here; the map view is destroyed only if it is still
        // referenced.
        presenter.unsubscribe();
        presenter.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its own state into the bundle that onCreateView later hands to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Unbinding comes after the map is destroyed and releases the view references.
        unbinder.unbind();
    }

    // 以给定中心点和半径画圆形区域
    // fillColor填充色
    private Circle addCircleOverlay(LatLng latLng, double radius) {
        // Draws a circle with a 10-pixel outline, thicker than the 6 pixels used by addOverlay,
        // and returns it without recording it in any field.
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(latLng);
        circleOptions.radius(radius);
        return mMapView.getMap().addCircle(circleOptions
                .strokeWidth(10)
                .strokeColor(Color.parseColor("#0E84D3"))  //线框的颜色
                .fillColor(Color.parseColor("#420E84D3"))); //背景色
    }

    /**
     * Builds and adds a polygon from the area's point list with a 10-pixel outline; returns null
     * for an empty list and stores nothing in the shared fields.
     */
    public Polygon addPolygonFromEntity(InterCityAreaEntity areaEntity) {
        if (areaEntity.getPolygonList().size() == 0) {
            return null;
        }
        final PolygonOptions polygonOptions = new PolygonOptions();
        for (int i = 0; i < areaEntity.getPolygonList().size(); i++) {
            polygonOptions.add(new LatLng(
                    ((PointLatLngEntity) areaEntity.getPolygonList().get(i)).getLat(),
                    ((PointLatLngEntity) areaEntity.getPolygonList().get(i)).getLng()));
        }
        return mMapView.getMap().addPolygon(polygonOptions
                .strokeWidth(10)
                .strokeColor(Color.parseColor("#0E84D3"))  //线框的颜色
                .fillColor(Color.parseColor("#420E84D3"))); //背景色
    }


    /**
     * Styles and adds options that already hold their points; returns null when there are no
     * points, so the polygons list can receive null entries from showDistrictBoundary.
     */
    public Polygon addPolygonOverlay(PolygonOptions polygonOptions) {
        if (polygonOptions.getPoints().size() == 0) {
            return null;
        }
        return mMapView.getMap().addPolygon(polygonOptions
                .strokeWidth(10)
                .strokeColor(Color.parseColor("#0E84D3"))  //线框的颜色
                .fillColor(Color.parseColor("#420E84D3"))); //背景色
    }

}
