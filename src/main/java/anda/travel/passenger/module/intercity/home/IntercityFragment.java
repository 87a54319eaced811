/*
 * Renders the home screen for intercity, pick-up-at-station and drop-off-at-station trips and
 * passes user actions to an injected presenter. Dagger injection in onAttach has to run before
 * onCreateView, which calls presenter.init, builds the lists and tabs, and then calls
 * presenter.loadData. The presenter calls back through the IntercityContract.View methods
 * (showAreas, showRoutes, showOrders and the others), which fill the adapters and keep the origin
 * address, its operating area and the first safety tip in fields. Click handlers read those fields
 * to choose the next screen. Selecting a tab sets serviceType, which both the presenter and the
 * isXxxService checks depend on.
 */
package anda.travel.passenger.module.intercity.home;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.event.SocketCommandEvent;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.AdvertEntity;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.IndexRouteEntity;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.InterCityContentEntity;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.entity.RouteBean;
import anda.travel.passenger.data.entity.SafeTipEntity;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.module.intercity.home.adapter.AdvertAdapter;
import anda.travel.passenger.module.intercity.home.adapter.AreaAdapter;
import anda.travel.passenger.module.intercity.home.adapter.OrderAdapter;
import anda.travel.passenger.module.intercity.home.adapter.RouteAdapter;
import anda.travel.passenger.module.intercity.order.confirm.ConfirmOrderActivity;
import anda.travel.passenger.module.intercity.order.detail.InterCityOrderActivity;
import anda.travel.passenger.module.intercity.order.options.address.selectArea.SelectAreaActivity;
import anda.travel.passenger.module.intercity.order.options.address.selectaddress.SelectAddressActivity;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.SafetyDialog;
import anda.travel.passenger.widget.tablayout.TabLayout;
import anda.travel.utils.DensityUtils;
import anda.travel.utils.GridSpacingDecoration;
import anda.travel.utils.PreferenceStore;
import anda.travel.utils.SpanTextBuilder;
import anda.travel.view.base.BaseDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.MapView;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class IntercityFragment extends BaseFragment implements IntercityContract.View {

    /**
     * Supplied by the Dagger component built in onAttach, so it is non-null from onCreateView
     * onward.
     */
    @Inject
    IntercityPresenter presenter;
    @Inject
    PreferenceStore cache;
    @Inject
    LocationManager   dataManager;
    private Unbinder unbinder;

    private RouteAdapter routeAdapter;
    private OrderAdapter orderAdapter;
    private AdvertAdapter advertAdapter;
    private AreaAdapter areaAdapter;
    /**
     * The operating area that contains the current origin, set by showOriginAddress; while it is
     * null, every destination-picking action stops at a toast or does nothing.
     */
    private InterCityAreaEntity area;
    /**
     * The origin address from the presenter; the special-line entry needs it to be non-null.
     */
    private AddressEntity address;
    /**
     * The first tip passed to showSafeTips, kept so that a tap on rl_safe_tip can open its link.
     */
    private SafeTipEntity safeTip;
    private MapView mapView;
    /**
     * Bit flags from the business entity: 0x01 adds the intercity tab, 0x02 the pick-station tab
     * and 0x04 the send-station tab; it stays 0 if no entity was passed.
     */
    private int cityType;
    /**
     * Set to 1 (pick), 2 (send) or 3 (any other tab, including intercity) by the tab listener; it
     * is 0 until a tab is selected.
     */
    private int serviceType;
    @BindView(R.id.tx_head_title)
    TextView     mTvHeadTitle;
    @BindView(R.id.tv_origin_address)
    TextView     mTvOriginAddress;
    @BindView(R.id.tv_dest_address)
    TextView     mTvDestAddress;
    @BindView(R.id.rec_index_route)
    RecyclerView mRecIndexRoute;
    @BindView(R.id.rec_index_order)
    RecyclerView mRecIndexOrder;
    @BindView(R.id.rec_index_ad)
    RecyclerView mRecIndexAdvert;
    @BindView(R.id.rec_index_area)
    RecyclerView mRecIndexArea;
    @BindView(R.id.iv_safe_icon)
    ImageView    mIvSafeIcon;
    @BindView(R.id.rl_safe_tip)
    View         rl_safe_tip;
    @BindView(R.id.rl_other_area)
    LinearLayout mRlOtherArea;
    @BindView(R.id.tv_safe_title)
    TextView     mTvSafeTitle;
    @BindView(R.id.tl_layout)
    TabLayout    mTlLayout;

    /**
     * Both arguments go into the Bundle so they survive re-creation; onCreateView reads them back
     * and assumes they were set here, because getArguments is not null-checked.
     */
    public static IntercityFragment newInstance(BusinessEntity businessEntity, int tabNum) {
        Bundle args = new Bundle();
        IntercityFragment mainFragment = new IntercityFragment();
        args.putSerializable("CURRENT_BUSINESS_ENTITY", businessEntity);
        args.putInt("TAB_NUM", tabNum);
        mainFragment.setArguments(args);
        return mainFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Posts this socket command before the view is built; the numeric code is passed through
        // unchanged.
        EventBus.getDefault().post(new SocketCommandEvent(12, false));
        rootView = inflater.inflate(R.layout.fragment_index, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        BusinessEntity businessEntity = (BusinessEntity) getArguments().getSerializable("CURRENT_BUSINESS_ENTITY");
        // The int stored by putInt is read back through getSerializable and unboxed. With more
        // than one tab, the tab strip is given a 40dp top margin.
        if ((int) getArguments().getSerializable("TAB_NUM") > 1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DensityUtils.dp2px(getContext(), 40.0F), 0, 0);
            mTlLayout.setLayoutParams(layoutParams);
        }
        if (null != businessEntity) {
            cityType = businessEntity.getCityType();
        }
        // The presenter is initialised before initViews and loads only after the adapters exist,
        // because its callbacks write straight into them.
        presenter.init();
        initViews(savedInstanceState);
        presenter.loadData();

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mapView != null) {
                mapView.onResume();
                getActivity().runOnUiThread(() -> showMap());
            }
        } else {
            if (mapView != null) {
                mapView.onPause();
                getActivity().runOnUiThread(() -> hideMap());
            }
        }

    }

    private void showMap() {
        mapView.setVisibility(View.VISIBLE);
    }

    private void hideMap() {
        mapView.setVisibility(View.GONE);
    }

    /**
     * Reloads all home data without resetting the presenter, unlike a tab change.
     */
    public void refresh() {
        presenter.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only orders are refreshed on resume, and only when the presenter reports that a refresh
        // is needed.
        if (presenter.isNeedRefresh()) {
            presenter.refreshOrder();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initViews(Bundle savedInstanceState) {
        // The map view is created in code, not inflated; it is handed to the presenter through
        // getMapView and destroyed in onDestroyView.
        mapView = new MapView(getContext());
        mapView.onCreate(savedInstanceState);
        mTvHeadTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        areaAdapter = new AreaAdapter(getContext());
        mRecIndexArea.setNestedScrollingEnabled(false);
        // The area grid uses 3 columns, so the at most 6 items that showAreas keeps fill 2 rows.
        mRecIndexArea.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        mRecIndexArea.addItemDecoration(new GridSpacingDecoration(3, DensityUtils.dp2px(getContext(), 14.0F), false));
        mRecIndexArea.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener((position, v, area) -> onAreaItemClick(position, v, area));

        orderAdapter = new OrderAdapter(getContext());
        mRecIndexOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecIndexOrder.setNestedScrollingEnabled(false);
        mRecIndexOrder.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener((position, v, order) -> onOrderItemClick(position, v, order));

        advertAdapter = new AdvertAdapter(getContext());
        mRecIndexAdvert.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecIndexAdvert.setNestedScrollingEnabled(false);
        mRecIndexAdvert.setAdapter(advertAdapter);

        routeAdapter = new RouteAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecIndexRoute.setLayoutManager(manager);
        mRecIndexRoute.setNestedScrollingEnabled(false);
        mRecIndexRoute.setAdapter(routeAdapter);

        // The listener is added before any tab exists, so tabs added below are already observed.
        mTlLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The service type is found by comparing the tab's label with string resources, so
                // renaming a string without updating this code changes the mapping.
                if (getString(R.string.pick_station).equals(tab.getText().toString())) {
                    serviceType = 1;
                } else if (getString(R.string.send_station).equals(tab.getText().toString())) {
                    serviceType = 2;
                } else {
                    serviceType = 3;
                }
                // Clears the old areas and resets the presenter before it gets the new service
                // type and reloads, so results for one service never mix with another's.
                areaAdapter.clear();
                mRlOtherArea.setVisibility(View.GONE);
                presenter.reset();
                presenter.setServiceType(serviceType);
                presenter.loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        int count = 0;
        //跨城业务
        if ((cityType & 0x01) == 0x01) {
            mTlLayout.addTab(mTlLayout.newTab().setText(getString(R.string.intercity)));
            count++;
        }
        //接站业务
        if ((cityType & 0x02) == 0x02) {
            mTlLayout.addTab(mTlLayout.newTab().setText(getString(R.string.pick_station)));
            count++;
        }
        //送站
        if ((cityType & 0x04) == 0x04) {
            mTlLayout.addTab(mTlLayout.newTab().setText(getString(R.string.send_station)));
            count++;
        }
        // Example: cityType 3 adds the intercity and pick-station tabs, count is 2 and the strip
        // is shown; cityType 4 adds one tab and the strip is hidden.
        mTlLayout.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Requires a login token and a known origin area. A type 2 area in send service is selected
     * directly and goes to order confirmation; every other case opens destination address
     * selection scoped to the origin area's uuid.
     */
    private void onAreaItemClick(int position, View v, InterCityAreaEntity entity) {
        if (TextUtils.isEmpty(RetrofitRequestTool.getToken(cache))) {
            toLogin();
            return;
        }
        if (area != null) {
            if (entity.getType() == 2 && isSendService()) {
                presenter.selectArea(entity);
                ConfirmOrderActivity.start(getContext());
            } else {
                SelectAddressActivity.start(getContext(), AddressType.DESTINATION, entity, area.getUuid(), serviceType);
            }
        }
    }

    private void onOrderItemClick(int position, View v, OrderEntity entity) {
        InterCityOrderActivity.start(getContext(), entity.getUuid());
    }

    @Override
    public boolean isOtherService() {
        return serviceType == 3;
    }

    @Override
    public boolean isPickService() {
        return serviceType == 1;
    }

    @Override
    public boolean isSendService() {
        return serviceType == 2;
    }

    /**
     * Injection runs here, which is earlier than onCreateView, so the injected fields are ready
     * when the view is built.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //注入dagger
        DaggerIntercityComponent
                .builder()
                .appComponent(Application.getAppComponent())
                .intercityModule(new IntercityModule(this))
                .build()
                .inject(this);

    }

    @OnClick({R.id.img_head_left, R.id.img_head_right, R.id.rl_safe_tip, R.id.tv_area_more, R.id.ll_special_line})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_head_left:
                presenter.goBack();
                break;
            case R.id.img_head_right:
                // 安心行程入口
                if (TextUtils.isEmpty(RetrofitRequestTool.getToken(presenter.preferenceStore))) {
                    toLogin();
                    return;
                }
                new SafetyDialog(getContext(), new SafetyDialog.SafetyDialogListener() {
                    @Override
                    public void onAlarm() {
                      OneBtnAlarmActivity.start(getContext());
                    }

                    @Override
                    public void onShare() {
                        showToast("行程开始后方可将行程信息分享给亲友");
                    }
                }).show();
                break;
            case R.id.ll_special_line:
                // The special-line entry needs only the origin address, not its area, and it
                // passes the address uuid rather than an area uuid.
                if (address == null) {
                    showToast("未获取到起始点位置信息");
                    return;
                }
                SelectAreaActivity.launchWithStation(getContext(), AddressType.DESTINATION, address.getUuid(), serviceType);
                break;
            case R.id.rl_safe_tip:
                // The tip is opened only when a tip was loaded and it has a non-empty link.
                if (safeTip != null && !TextUtils.isEmpty(safeTip.getHref())) {
                    H5Activity.startWithTitle(getContext(), safeTip.getMainTitle(), safeTip.getHref());
                }
                break;
            case R.id.tv_area_more:
                if (TextUtils.isEmpty(RetrofitRequestTool.getToken(cache))) {
                    toLogin();
                    return;
                }
                // The toast text depends on the service type: pick service asks for a station, the
                // others ask for an origin inside the operating area.
                if (area == null) {
                    showToast(isPickService() ? "请先选择高铁站点" : "请选择区域范围内起点");
                    return;
                }
                SelectAreaActivity.launchWithStation(getContext(), AddressType.DESTINATION, area.getUuid(), serviceType);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_origin_address, R.id.tv_dest_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dest_address:
                if (TextUtils.isEmpty(RetrofitRequestTool.getToken(cache))) {
                    toLogin();
                    return;
                }
                if (area == null) {
                    showToast(isPickService() ? "请先选择高铁站点" : "请选择区域范围内起点");
                    return;
                }
                SelectAreaActivity.launchWithStation(getContext(), AddressType.DESTINATION, area.getUuid(), serviceType);
                break;
            case R.id.tv_origin_address:
                // Origin selection needs no login and no area, so it passes a null uuid.
                SelectAreaActivity.launchWithStation(getContext(), AddressType.ORIGIN, null, serviceType);
                break;
        }
    }

    @Override
    public void showNotice(boolean isShowDialog, InterCityContentEntity entity) {
        if (entity == null) {
            return;
        }
        String notice = entity.getContent();
        if (TextUtils.isEmpty(notice)) {
            return;
        }
        // shown when forced, when nothing is saved, after a week, or when the notice text changed
        if (isShowDialog || TextUtils.isEmpty(cache.getString("INTERCITY_PASSENGER_NOTICE", notice))
                || System.currentTimeMillis() - cache.getLong("NOTICE_DIALOG_LAST_TIME") >= 604800000L
                || !cache.getString("INTERCITY_PASSENGER_NOTICE", notice).equals(notice)) {
            // The saved state is wiped before the dialog appears, so closing it with the confirm
            // button leaves nothing saved and the notice shows again next time. Only the cancel
            // button stores the text and time, through saveNoticeRead.
            cache.putString("INTERCITY_PASSENGER_NOTICE", "");
            cache.putLong("NOTICE_DIALOG_LAST_TIME", 0L);
            // replaceAll turns the two-character sequence backslash-n in the server text into real
            // line breaks.
            BaseDialog noticeDialog = new ConfirmDialog(getContext(), "乘车须知", notice.replaceAll("\\\\n", "\n"), "不再提示", "我知道了")
                    .setCancelListener(noticeDialog1 -> saveNoticeRead(notice, noticeDialog1))
                    .setConfirmListener(Dialog::dismiss);
            ((TextView) noticeDialog.getView(R.id.dialog_content)).setGravity(Gravity.LEFT);
            ((TextView) noticeDialog.getView(R.id.dialog_content)).setLineSpacing(1.5f, 1.5f);
            noticeDialog.show();
        }
    }

    /**
     * Saves the exact text together with the current time, which suppresses the dialog until the
     * text changes, a week passes, or the dialog is forced.
     */
    private void saveNoticeRead(String content, BaseDialog noticeDialog) {
        cache.putString("INTERCITY_PASSENGER_NOTICE", content);
        cache.putLong("NOTICE_DIALOG_LAST_TIME", System.currentTimeMillis());
        noticeDialog.dismiss();
    }

    @Override
    public void showSafeTips(List<SafeTipEntity> safeTipList) {
        if (safeTipList == null || safeTipList.isEmpty()) {
            return;
        }
        // Only the first tip is shown; the bundled drawable appears if the icon fails to load.
        safeTip = safeTipList.get(0);
        Glide.with(getContext()).load(safeTip.getIconUrl()).error(R.drawable.home_ic_baoxian).into(mIvSafeIcon);
        mTvSafeTitle.setText(String.valueOf(safeTip.getSubTitle()));
        rl_safe_tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAdverts(List<AdvertEntity> adverts) {
        // An empty or null list is ignored, so adverts that were shown before stay on screen.
        if (null == adverts || adverts.isEmpty()) {
            return;
        }
        advertAdapter.setData(adverts);
    }

    @Override
    public void showOutOfAreaOrigin(AddressEntity address) {
        // The area grid and its panel are cleared, and the origin text gets an accent-coloured
        // out-of-area suffix; the address and area fields are not changed here.
        areaAdapter.clear();
        mRlOtherArea.setVisibility(View.GONE);
        SpanTextBuilder.create(String.format("%s·%s", address.getCity(), address.getAddressTitle()))
                .append("（不在运营区域内）")
                .color(ContextCompat.getColor(getContext(), R.color.accent_color))
                .into(mTvOriginAddress);
    }

    @Override
    public void showOriginAddress(AddressEntity address, InterCityAreaEntity area) {
        this.address = address;
        this.area = area;
        if (this.area != null) {
            // The address title is shown when present and the plain title otherwise, for example
            // "CityName·StationTitle".
            mTvOriginAddress.setText(String.format("%s·%s", area.getCityName(), TextUtils.isEmpty(address.getAddressTitle()) ? address.getTitle() : address.getAddressTitle()));
        } else {
            mTvOriginAddress.setText("");
        }
    }

    @Override
    public void onOriginConfirmed(AddressEntity address, InterCityAreaEntity area) {
        if (area != null) {
            ConfirmOrderActivity.start(getContext());
        }
    }

    @Override
    public void showAreas(List<InterCityAreaEntity> areas) {
        if (null == areas || areas.isEmpty()) {
            areaAdapter.clear();
            mRlOtherArea.setVisibility(View.GONE);
            return;
        }
        mRlOtherArea.setVisibility(View.VISIBLE);
        // subList returns a view of the first 6 entries; with 9 areas, only the first 6 reach the
        // adapter.
        if (areas.size() > 6) {
            areas = areas.subList(0, 6);
        }
        areaAdapter.setData(areas);
    }

    @Override
    public void showRoutes(IndexRouteEntity routes) {
        if (routes == null) {
            return;
        }
        // Pass routes come first and history routes follow. With fewer than 2 pass routes, a
        // placeholder bean tagged 1 is appended at the end; for example, 1 pass route and 3
        // history routes give 5 items, the last being the placeholder.
        List<RouteBean> routeBeans = new ArrayList<>();
        routeBeans.addAll(routes.getPassRoutes());
        routeBeans.addAll(routes.getHistoryRoutes());
        if (routes.getPassRoutes().size() < 2) {
            RouteBean addRouteBean = new RouteBean();
            addRouteBean.setTag(1);
            routeBeans.add(addRouteBean);
        }
        routeAdapter.setData(routeBeans);
    }

    @Override
    public void showOrders(List<OrderEntity> orders) {
        // A null list clears the order list; an empty list is passed on to the adapter as it is.
        if (orders == null) {
            orderAdapter.clear();
            return;
        }
        orderAdapter.setData(orders);
    }

    @Override
    public void clearOrders() {
        orderAdapter.clear();
    }


    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
        presenter.detach();
        unbinder.unbind();
    }
}
