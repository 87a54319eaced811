/*
 * Shows a pull-to-refresh list of special lines around an origin point and opens a map for the
 * line the user taps. The arguments carry the origin and an address type. onCreateView wires the
 * list and hands the origin to the injected presenter. The presenter calls showList for a fresh
 * page and appendList for the next one, and onResume and onPause start and stop it. A tapped line
 * becomes a two-entry start and end area list, with polygon strings parsed into points, which is
 * then passed to the map screen.
 */
package anda.travel.passenger.module.intercity.openArea.list;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.PointLatLngEntity;
import anda.travel.passenger.data.entity.SpecialLineEntity;
import anda.travel.passenger.module.intercity.openArea.detail.SpecialLineMapActivity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SpecialLineListFragment extends BaseFragment implements SpecialLineListContract.AddressListView{

    @BindView(R.id.refresh_view) XRecyclerView mRefreshView;
    @BindView(R.id.ll_empty) LinearLayout mLlEmpty;

    @Inject SpecialLineListPresenter presenter;

    private SpecialLineAdapter adapter;

    /**
     * Arguments are the only input: loadData and initViews both read from getArguments(), so the
     * fragment should be created through this method.
     */
    public static SpecialLineListFragment newInstance(LatLng latLng,AddressType addressType) {
        Bundle args = new Bundle();
        SpecialLineListFragment fragment = new SpecialLineListFragment();
        args.putParcelable(SpecialLineListActivity.EXTRA_ORIGIN_LATLNG, latLng);
        args.putSerializable(SpecialLineListActivity.EXTRA_ADDRESS_TYPE, addressType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_special_line_list, container, false);
        ButterKnife.bind(this, rootView);

        initViews();
        // This runs after initViews so the adapter exists before the presenter can deliver its
        // first page.
        loadData();

        return rootView;
    }

    private void loadData() {
        // The origin is set before refresh() so the first request already uses it.
        LatLng origin = getArguments().getParcelable(SpecialLineListActivity.EXTRA_ORIGIN_LATLNG);
        presenter.setOrigin(origin);
        presenter.refresh();
    }

    private void initViews() {
        adapter = new SpecialLineAdapter(getContext());
        mRefreshView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefreshView.setAdapter(adapter);
        mRefreshView.setLoadingMoreProgressStyle(-1);
        mRefreshView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRefreshView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
        // Any tap on a row opens the map screen, whatever the address type.
        adapter.setOnItemClickListener((position, view, item) -> onItemClicked(position, view, item));

        // Load-more is enabled only for POST_ADDRESS or RECEIVE_ADDRESS. Any other type, including
        // the null sent by SpecialLineListActivity.start, leaves the adapter without it.
        AddressType addressType = (AddressType) getArguments().getSerializable(SpecialLineListActivity.EXTRA_ADDRESS_TYPE);
        if(addressType == AddressType.POST_ADDRESS || addressType == AddressType.RECEIVE_ADDRESS){
            adapter.enableLoadMore();
        }
    }

    /**
     * The map is always opened as ORIGIN, whatever address type this list was started with.
     */
    private void onItemClicked(int position, View v, SpecialLineEntity item) {
        SpecialLineMapActivity.start(getContext(), AddressType.ORIGIN, toAreaList(item));
    }

    /**
     * Injection runs in onAttach, which the framework calls before onCreateView, so the presenter
     * is already set when loadData uses it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DaggerSpecialLineListComponent.builder()
                .appComponent(Application.getAppComponent())
                .specialLineListModule(new SpecialLineListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * An empty page shows the empty panel and hides the list without touching the adapter, so old
     * rows stay in it while hidden. The list must not be null.
     */
    @Override
    public void showList(List<SpecialLineEntity> list) {
        if (list.size() <= 0){
            mLlEmpty.setVisibility(View.VISIBLE);
            mRefreshView.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mRefreshView.setVisibility(View.VISIBLE);
            adapter.setData(list);
        }
        // Runs in both branches so the pull-to-refresh spinner always stops.
        mRefreshView.refreshComplete();
    }

    @Override
    public void appendList(List<SpecialLineEntity> list) {
        if (list != null){
            adapter.addData(list);
        }
        mRefreshView.loadMoreComplete();
    }

    /**
     * The result always holds two entries, start area first and end area second. The entities
     * returned by the line are changed in place, not copied.
     */
    private List<InterCityAreaEntity> toAreaList(SpecialLineEntity start) {
        InterCityAreaEntity startArea = start.getStartArea();
        // form type 2: area given as a polygon string
        if (startArea.getFormType() == 2) {
            startArea = convertPolygon(startArea);
        }
        InterCityAreaEntity endArea = start.getEndArea();
        if (endArea.getFormType() == 2) {
            endArea = convertPolygon(endArea);
        }
        List<InterCityAreaEntity> areaList = new ArrayList<>();
        areaList.add(startArea);
        areaList.add(endArea);
        return areaList;
    }

    // parses "lng,lat;lng,lat;..." into polygon points
    private InterCityAreaEntity convertPolygon(InterCityAreaEntity start) {
        List<PointLatLngEntity> polygonEntity = new ArrayList<>();
        String polygonArr = start.getPolygonArr();
        String[] lngLats = polygonArr.split(";");
        for (String s : lngLats) {
            String[] latlng = s.split(",");
            polygonEntity.add(new PointLatLngEntity(Double.parseDouble(latlng[1]), Double.parseDouble(latlng[0])));
        }
        // The points are stored on the same entity that was passed in, which is then returned.
        start.setPolygonList(polygonEntity);
        return start;
    }

    /**
     * Tapping the empty panel asks the presenter to reload.
     */
    @OnClick(R.id.ll_empty) public void onViewClicked() {
        presenter.refresh();
    }
}
