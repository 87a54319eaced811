/*
 * Shows the passenger's bus ticket orders as a pull-to-refresh, load-more list and forwards user
 * actions to an injected presenter. Dagger injects the presenter in onAttach, so it exists before
 * onCreateView, and the lifecycle callbacks forward onStart, onResume and onStop to it. Refresh
 * and load-more gestures call presenter.refresh and loadMore; the presenter answers through
 * showOrderList, which replaces the list, or appendOrderList, which adds to it. Tapping an order
 * asks the presenter for its detail, and openConfirmTicket opens the confirm screen for the entity
 * it is given.
 */
package anda.travel.passenger.module.bustransport.ticketrecord;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.BusOrderDetailEntity;
import anda.travel.passenger.data.entity.BusOrderListEntity;
import anda.travel.passenger.module.bustransport.confirmticket.ConfirmTicketActivity;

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
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import javax.inject.Inject;

/**
 * 我的订单
 */

public class TicketRecordFragment extends BaseFragment implements TicketRecordContract.AddressListView, XRecyclerView.LoadingListener {

    /**
     * Holds both the ongoing and the finished order lists; it is created in setupViews, after the
     * views are bound.
     */
    private TicketRecordAdapter adapter;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @Inject
    TicketRecordPresenter presenter;


    public static TicketRecordFragment newInstance() {

        Bundle args = new Bundle();

        TicketRecordFragment fragment = new TicketRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }


    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_ticket_record, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    private void setupViews() {
        adapter = new TicketRecordAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The fragment itself receives the pull-down refresh and scroll-to-bottom load-more
        // events, which it passes straight to the presenter.
        recyclerView.setLoadingListener(this);

        recyclerView.setLoadingMoreProgressStyle(-1);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        adapter.setOnItemClickListener((position, entity) -> onOrderClicked(position, entity));

    }

    private void onOrderClicked(int position, BusOrderDetailEntity entity) {
        // Orders without a uuid are ignored, because the detail request is keyed by it.
        if (entity != null && entity.getUuid() != null) {
            presenter.loadOrderDetail(entity.getUuid());
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to run here, before onCreateView and the lifecycle callbacks, all of which
        // call into the presenter.
        DaggerTicketRecordComponent.builder()
                .appComponent(Application.getAppComponent())
                .ticketRecordModule(new TicketRecordModule(this))
                .build()
                .inject(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view references so the fragment does not keep the destroyed
        // view tree alive.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }


    @Override
    public void showOrderList(BusOrderListEntity busOrderListEntity) {
        if (busOrderListEntity != null) {
            // The empty view shows only when both lists are empty; for example 0 ongoing plus 2
            // finished orders gives 2, so the list stays visible and is filled. A null entity
            // changes neither view.
            if (busOrderListEntity.getOrderDoings().size() + busOrderListEntity.getOrderDones().size() > 0) {
                llEmpty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setData(busOrderListEntity.getOrderDoings(), busOrderListEntity.getOrderDones());
            } else {
                llEmpty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        }
        // Called in every case so the pull-to-refresh header stops spinning even when nothing was
        // loaded.
        recyclerView.refreshComplete();
    }

    @Override
    public void appendOrderList(BusOrderListEntity busOrderListEntity) {
        if (busOrderListEntity != null) {
            adapter.appendData(busOrderListEntity.getOrderDoings(), busOrderListEntity.getOrderDones());
        }
        // Likewise ends the load-more footer state whether or not a page arrived.
        recyclerView.loadMoreComplete();
    }



    @Override
    public void openConfirmTicket(BusOrderDetailEntity busOrderDetailEntity) {
        ConfirmTicketActivity.start(getContext(), busOrderDetailEntity);
    }
}
