/*
 * Shows the inter-city areas for one address type and city. A tapped area goes either straight to
 * the presenter or on to SelectAddressActivity. onCreateView reads back the arguments built by
 * newInstance, sets up the title, current-city line and list, then hands the same values to the
 * presenter and subscribes it. The presenter answers through showCities, onAreasLoaded and
 * onLoadFailed, and the last two just close the hosting activity. Dependencies are injected in
 * onAttach so they exist before onCreateView runs, and the subscription is released in
 * onDestroyView.
 */
package anda.travel.passenger.module.intercity.order.options.address.selectArea;

import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.common.IntentKeys;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.InterCityEntity;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.event.AddressSelectedEvent;
import anda.travel.passenger.module.intercity.openArea.list.SpecialLineListActivity;
import anda.travel.passenger.module.intercity.order.options.address.selectaddress.SelectAddressActivity;
import anda.travel.passenger.widget.HeadView;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import javax.inject.Inject;

/**
 * Description:地址选择
 */

public class SelectAreaFragment extends BaseFragment implements SelectAreaContract.AddressListView {

    @BindView(R.id.head_view)
    HeadView mHeadView;
    @BindView(R.id.rec_city)
    RecyclerView mRecCity;
    @BindView(R.id.tv_current_city)
    TextView mTvCurrentCity;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;
    @BindView(R.id.line)
    View line;

    Unbinder unbinder;

    /**
     * Supplies the last known location. It is used both for the current-city text and as the
     * starting point of the special-line list, and it may hold no fix yet.
     */
    @Inject
    LocationManager locationHelper;
    @Inject
    SelectAreaPresenter presenter;

    private AddressType addressType;

    private CityAdapter adapter;
    /**
     * Holds the last non-empty list given to showCities; an empty result leaves the earlier value
     * in place.
     */
    private List<InterCityEntity> cities;

    private String cityName;
    private int stationType;

    /**
     * The keys match those SelectAreaActivity writes into its intent, so the activity can pass its
     * extras straight through.
     */
    public static SelectAreaFragment newInstance(AddressType addressType, String cityName, int stationType) {
        Bundle args = new Bundle();
        args.putSerializable("ADDRESS_TYPE", addressType);
        args.putString(IntentKeys.CITY_NAME, cityName);
        args.putInt("STATION_TYPE", stationType);
        SelectAreaFragment fragment = new SelectAreaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_area, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Read before setupViews because the title and visibility branches there depend on
        // addressType and stationType.
        addressType = (AddressType) getArguments().getSerializable("ADDRESS_TYPE");
        cityName = getArguments().getString(IntentKeys.CITY_NAME);
        stationType = getArguments().getInt("STATION_TYPE");
        setupViews();
        presenter.init(addressType, cityName, stationType);
        presenter.subscribe();
        return rootView;
    }

    private void setupViews() {
        // Example: ORIGIN with stationType 1 gets the high-speed-rail title, and DESTINATION needs
        // stationType 2 for the same title. Any other value falls back to the boarding-area or
        // drop-off-area title.
        if (addressType == AddressType.ORIGIN) {
            if (stationType == 1) {
                mHeadView.setTitle("选择高铁站点");
            } else {
                mHeadView.setTitle("选择上车区域");
            }
            mTvCurrentCity.setVisibility(View.VISIBLE);
            // Shows a placeholder text while no location fix has arrived, instead of reading the
            // city from a null location.
            String cityName = "当前城市: " + (locationHelper.getLastLocation() == null ? "暂未获取" : locationHelper.getLastLocation().getCity());
            mTvCurrentCity.setText(cityName);
        } else if (addressType == AddressType.DESTINATION) {
            if (stationType == 2) {
                mHeadView.setTitle("选择高铁站点");
            } else {
                mHeadView.setTitle("选择下车区域");
            }
            mTvCurrentCity.setVisibility(View.GONE);
        } else if (addressType == AddressType.POST_ADDRESS) {
            String cityName = "当前城市: " + (locationHelper.getLastLocation() == null ? "暂未获取" : locationHelper.getLastLocation().getCity());
            mTvCurrentCity.setText(cityName);
            mHeadView.setTitle(getString(R.string.select_post_address_title));
        } else if (addressType == AddressType.RECEIVE_ADDRESS) {
            mHeadView.setTitle(getString(R.string.select_receive_address_title));
            line.setVisibility(View.GONE);
            mTvCurrentCity.setVisibility(View.GONE);
        }
        // The header's right button opens the special-line list for every address type.
        mHeadView.setOnRightClickListener(this::openSpecialLineList);
        adapter = new CityAdapter(getContext());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecCity.setLayoutManager(layoutManager);
        mRecCity.setNestedScrollingEnabled(false);
        mRecCity.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecCity.setAdapter(adapter);
        // The adapter gets the city name and address type before any data arrives through
        // showCities.
        adapter.setCityName(cityName);
        adapter.setAddressType(addressType);
        adapter.setOnItemClickListener(this::onAreaClicked);
    }

    /**
     * 进入开通专线列表
     */
    private void openSpecialLineList() {
        // Does nothing when no location is known, because the list is started from a
        // latitude/longitude pair.
        if (locationHelper.getLastLocation() != null) {
            SpecialLineListActivity.startWithAddressType(getContext(),
                    new LatLng(
                            locationHelper.getLastLocation().getLatitude(),
                            locationHelper.getLastLocation().getLongitude()),
                    addressType
            );
        }
    }

    /**
     * 全区域点击
     */
    private void onAreaClicked(int pos, View view, InterCityAreaEntity area) {
        // Areas of type 2 go to the presenter together with the address type. All other areas open
        // SelectAddressActivity so a point inside the area can be picked, carrying the city name
        // and station type along.
        if (2 == area.getType()) {
            presenter.selectArea(area, addressType);
        } else {
            SelectAddressActivity.start(getContext(),
                    addressType,
                    area,
                    cityName,
                    stationType
            );
        }
        // The event is posted and this screen is finished on both branches, so going back from the
        // next step skips this screen.
        EventBus.getDefault().post(new AddressSelectedEvent(1242300));
        getActivity().finish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must happen here, before onCreateView, because setupViews reads locationHelper
        // and onCreateView calls the presenter.
        DaggerSelectAreaComponent.builder().appComponent(Application.getAppComponent()).selectAreaModule(new SelectAreaModule(this)).build().inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, and the presenter is unsubscribed right after so
        // it stops driving this view.
        unbinder.unbind();
        presenter.unsubscribe();
    }

    @Override
    public void onAreasLoaded(List<InterCityAreaEntity> areaList) {
        getActivity().finish();
    }

    @Override
    public void showCities(List<InterCityEntity> cities) {
        // A null or empty list hides the background container and leaves the adapter's earlier
        // rows untouched.
        if (cities != null && cities.size() > 0) {
            this.cities = cities;
            mLlBg.setVisibility(View.VISIBLE);
            adapter.setAll(SelectAreaFragment.this.cities);
        } else {
            mLlBg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed() {
        getActivity().finish();
    }
}
