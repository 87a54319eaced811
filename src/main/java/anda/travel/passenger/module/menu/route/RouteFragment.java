/*
 * Lists the user's trips, ongoing and finished, in a pull-to-refresh list and sends a tapped trip
 * to the matching order screen. Dagger injects the presenter in onAttach. onCreateView binds
 * views, builds the adapter with one click handler per item type, and wires refresh and load-more
 * to the presenter, which is subscribed in onResume and unsubscribed in onPause. The presenter
 * answers through setRouteData for a fresh load and appendRouteData for later pages, each carrying
 * a RouteVO with separate doing and done lists.
 */
package anda.travel.passenger.module.menu.route;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.event.SocketCommandEvent;
import anda.travel.passenger.module.delivery.detail.DeliveryOrderActivity;
import anda.travel.passenger.module.intercity.order.detail.InterCityOrderActivity;
import anda.travel.passenger.module.menu.route.adapter.RouteAdapter;
import anda.travel.passenger.module.order.detail.OrderDetailActivity;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.module.vo.RouteVO;
import anda.travel.view.refreshview.ExRefreshView;
import anda.travel.view.refreshview.RefreshListener;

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

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的行程
 */
public class RouteFragment extends BaseFragment implements RouteContract.View {
    @BindView(R.id.refresh_view)
    ExRefreshView refreshView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @Inject
    RoutePresenter presenter;

    private RouteAdapter adapter;

    public RouteFragment() {
        // Required empty public constructor
    }

    public static RouteFragment newInstance() {
        Bundle args = new Bundle();
        RouteFragment fragment = new RouteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_route, container, false);
        ButterKnife.bind(this, rootView);
        initRecyclerView();
        initListeners();
        return rootView;
    }

    private void initRecyclerView() {
        adapter = new RouteAdapter(getContext());
        refreshView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshView.setAdapter(adapter);
        // One click handler per item view type
        adapter.setOnClickListener(RouteAdapter.TYPE_DOING, R.id.ll_route, (i, view, vo) -> onRouteOrderClick(i, view, vo));
        adapter.setOnClickListener(RouteAdapter.TYPE_CLOSED, R.id.ll_route, (i, view, vo) -> onRouteOrderDetailClick(i, view, vo));
        // All three types listen on the same ll_route view and each handler holds its own copy of
        // the same routing. Changing one handler does not change the others.
        adapter.setOnClickListener(RouteAdapter.TYPE_COMPLETED, R.id.ll_route, (i, view, vo) -> onRouteOrderActionClick(i, view, vo));
    }

    /**
     * Orders whose business uuid equals the fixed constant go to the delivery screen when tripType
     * is 3, and to the intercity screen otherwise. Other orders with subStatus 10100 close this
     * activity and post a SocketCommandEvent with code 20 and the order uuid on the default
     * EventBus, leaving the reaction to its subscribers. Any other subStatus opens the order
     * detail screen. For example, a non-matching order with subStatus 10100 never opens a detail
     * screen here.
     */
    private void onRouteOrderClick(int i, View view, OrderVO orderVO) {
        if ("ENTBUSINESS100000000000000000006".equals(orderVO.getEntBusiUuid())) {
            if (orderVO.getTripType() == 3) {
                DeliveryOrderActivity.start(getContext(), orderVO.getUuid());
            } else {
                InterCityOrderActivity.start(getContext(), orderVO.getUuid());
            }
        } else {
            if (orderVO.getSubStatus() == 10100) {
                // The activity is finished before the event is posted, and the uuid is the only
                // order data passed along.
                getActivity().finish();
                EventBus.getDefault().post(new SocketCommandEvent(20, orderVO.getUuid()));
            } else {
                OrderDetailActivity.start(getContext(), orderVO.getUuid());
            }
        }

    }

    /**
     * Same routing as onRouteOrderClick, used for closed trips.
     */
    private void onRouteOrderDetailClick(int i, View view, OrderVO orderVO) {
        if ("ENTBUSINESS100000000000000000006".equals(orderVO.getEntBusiUuid())) {
            if (orderVO.getTripType() == 3) {
                DeliveryOrderActivity.start(getContext(), orderVO.getUuid());
            } else {
                InterCityOrderActivity.start(getContext(), orderVO.getUuid());
            }
        } else {
            if (orderVO.getSubStatus() == 10100) {
                getActivity().finish();
                EventBus.getDefault().post(new SocketCommandEvent(20, orderVO.getUuid()));
            } else {
                OrderDetailActivity.start(getContext(), orderVO.getUuid());
            }
        }
    }

    /**
     * Same routing as onRouteOrderClick, used for completed trips.
     */
    private void onRouteOrderActionClick(int i, View view, OrderVO orderVO) {
        if ("ENTBUSINESS100000000000000000006".equals(orderVO.getEntBusiUuid())) {
            if (orderVO.getTripType() == 3) {
                DeliveryOrderActivity.start(getContext(), orderVO.getUuid());
            } else {
                InterCityOrderActivity.start(getContext(), orderVO.getUuid());
            }
        } else {
            if (orderVO.getSubStatus() == 10100) {
                getActivity().finish();
                EventBus.getDefault().post(new SocketCommandEvent(20, orderVO.getUuid()));
            } else {
                OrderDetailActivity.start(getContext(), orderVO.getUuid());
            }
        }
    }

    private void initListeners() {
        refreshView.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection runs before onCreateView and onResume touch presenter. RouteModule gets this
        // fragment as the contract view.
        DaggerRouteComponent.builder()
                .appComponent(Application.getAppComponent())
                .routeModule(new RouteModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unSubscribe();
    }

    /**
     * Emptiness is judged on both lists together. For example, 1 doing and 0 done gives size 1 and
     * shows the list with a cleared no-more flag, while 0 and 0 shows only the empty layout. Both
     * lists must be non-null.
     */
    @Override
    public void setRouteData(RouteVO orderList) {
        int size = orderList.getOrderDoing().size() + orderList.getOrderDone().size();
        if (size > 0) {
            llEmpty.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            refreshView.setNoMore(false);
            adapter.setAll(orderList.getOrderDoing(), orderList.getOrderDone());
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a later page. A page with no doing and no done orders sets no-more, so load-more
     * stops.
     */
    @Override
    public void appendRouteData(RouteVO orderList) {
        int size = orderList.getOrderDoing().size() + orderList.getOrderDone().size();
        if (size > 0) {
            refreshView.setNoMore(false);
            adapter.addAll(orderList.getOrderDoing(), orderList.getOrderDone());
        } else {
            refreshView.setNoMore(true);
        }
    }

}
