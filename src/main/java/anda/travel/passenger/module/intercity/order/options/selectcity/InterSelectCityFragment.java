/*
 * Shows the intercity city list for picking an origin or destination city. Dagger injects the
 * presenter and location manager in onAttach. onCreateView binds the views, reads the arguments,
 * sets up the header and list, then asks the presenter for cities, which come back through
 * showCities. Tapping a city posts the chosen entity on the EventBus and finishes the host
 * activity, so the page that started the picker receives the choice as an event. onDestroyView
 * releases the view bindings and the presenter.
 */
package anda.travel.passenger.module.intercity.order.options.selectcity;

import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.address.FromClassType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.common.IntentKeys;
import anda.travel.passenger.event.AddressSelectedEvent;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.InterCityEntity;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.widget.HeadView;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class InterSelectCityFragment extends BaseFragment implements CityContract.View {

    @BindView(R.id.head_view)
    HeadView mHeadView;
    @BindView(R.id.rec_city)
    RecyclerView mRecCity;
    @BindView(R.id.tv_current_city)
    TextView mTvCurrentCity;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;
    @Inject
    CityPresenter presenter;
    private Unbinder unbinder;
    @Inject
    LocationManager locationManager;

    private CityListAdapter adapter;
    private List<InterCityEntity> cityList;
    private String cityTag;
    private AddressType addressType;
    private FromClassType originPage;


    /**
     * Arguments use the same keys onCreateView reads back, and the fragment's arguments Bundle
     * keeps them across fragment recreation.
     */
    public static InterSelectCityFragment newInstance(AddressType addressType, FromClassType fromClassType, String cityTag) {
        Bundle args = new Bundle();
        args.putSerializable("ADDRESS_TYPE", addressType);
        args.putSerializable("KEY_FROM_CLASS", fromClassType);
        args.putString(IntentKeys.CITY_TAG,cityTag);
        InterSelectCityFragment fragment = new InterSelectCityFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_inter_select_city, container, false);
        unbinder = ButterKnife.bind(this, rootView);


        // Arguments are read before initView because it branches on addressType, and before
        // loadCities, which takes addressType and cityTag.
        originPage = (FromClassType) getArguments().getSerializable("KEY_FROM_CLASS");
        addressType = (AddressType) getArguments().getSerializable("ADDRESS_TYPE");
        cityTag = getArguments().getString(IntentKeys.CITY_TAG);


        initView();

        // Runs after initView so the adapter exists when showCities calls setAll.
        presenter.loadCities(addressType,cityTag);

        return rootView;

    }


    private void initView() {
        // Only the origin picker shows the current city, taken from the last known location, or
        // placeholder text when none is known yet. A type other than origin or destination,
        // including null, leaves the title and that view as the layout defines them.
        if (addressType == AddressType.ORIGIN) {
            mHeadView.setTitle("选择起点城市");
            mTvCurrentCity.setVisibility(View.VISIBLE);
            String tx  = "当前城市: " + (locationManager.getLastLocation() == null ? "暂未获取":locationManager.getLastLocation().getCity());
            mTvCurrentCity.setText(tx);

        } else if (addressType == AddressType.DESTINATION) {
            mHeadView.setTitle("选择终点城市");
            mTvCurrentCity.setVisibility(View.GONE);

        }


        adapter = new CityListAdapter(getContext());
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(getContext());
        mRecCity.setLayoutManager(linearLayoutManager);
        mRecCity.setNestedScrollingEnabled(false);
        mRecCity.setAdapter(adapter);

        adapter.setOnItemClickListener((position, view, data) -> onCityClicked(position,view,data));
    }




    //城市列表点击事件
    private void onCityClicked(int position, View view, InterCityEntity data) {
         // Posts the tapped entity with a fixed code as the event's first argument, then closes
         // the picker activity.
         EventBus.getDefault().post(new AddressSelectedEvent(3564,data));
        getActivity().finish();

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens here, before onCreateView, so presenter and locationManager are ready
        // when the view is built.
        DaggerCityComponent.builder().appComponent(Application.getAppComponent()).cityModule(new CityModule(this)).build().inject(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.destroy();
    }


    @Override
    public void onAreasLoaded(List<InterCityAreaEntity> interCityAreaEntities) {

        getActivity().finish();
    }

    @Override
    public void showCities(List<InterCityEntity> interCityEntities) {

        // A null or empty result hides the list container and leaves the adapter's earlier items
        // in place.
        if (interCityEntities!=null && interCityEntities.size()>0){
            cityList =  interCityEntities;
            mLlBg.setVisibility(View.VISIBLE);
            adapter.setAll(cityList);
        }else {
            mLlBg.setVisibility(View.GONE);
        }

    }
}
