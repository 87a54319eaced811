/*
 * Shows a paged list of change records in a pull-to-refresh view, with a placeholder when the list
 * is empty. In onAttach, Dagger injection supplies the presenter, using a module built around this
 * fragment as the view. Pull-to-refresh and load-more are forwarded to the presenter, which calls
 * back showRecords with a full list or appendRecords with one more page. The presenter is
 * subscribed only while the fragment is resumed.
 */
package anda.travel.passenger.module.menu.wallet.invoice.invoicerecord;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.HeaderChangeEntity;
import anda.travel.passenger.data.entity.InvoiceEntity;
import anda.travel.passenger.module.menu.wallet.invoice.invoicerecord.adapter.ChangeRecordAdapter;
import anda.travel.passenger.widget.HeadView;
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

import java.util.List;

import javax.inject.Inject;

/**
 * 更换发票头记录
 */
public class ChangeRecordFragment extends BaseFragment implements ItemClickListener<InvoiceEntity>, ChangeRecordContract.View, RefreshListener {
    /**
     * These views are filled by ButterKnife.bind in onCreateView and cleared when that binding is
     * unbound.
     */
    @BindView(R.id.refresh_view)
    ExRefreshView refreshView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.head_view)
    HeadView headView;

    private ChangeRecordAdapter adapter;

    @Inject
    ChangeRecordPresenter presenter;


    /**
     * Creates the fragment with an empty arguments bundle, so no state is passed in.
     */
    public static ChangeRecordFragment newInstance() {
        Bundle args = new Bundle();
        ChangeRecordFragment fragment = new ChangeRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before setupAdapter and setupRefresh, because both of them use
        // refreshView.
        rootView = inflater.inflate(R.layout.fragment_header_change_record, container, false);
        ButterKnife.bind(this, rootView);

        setupAdapter();
        setupRefresh();

        return rootView;
    }

    /**
     * The adapter is created and attached before the refresh listener is set. That way any
     * showRecords or appendRecords callback finds a non-null adapter.
     */
    private void setupAdapter() {
        adapter = new ChangeRecordAdapter(getContext());
        refreshView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshView.setAdapter(adapter);
    }

    private void setupRefresh() {
        refreshView.setRefreshListener(this);
    }

    /**
     * Refresh and load-more only forward to the presenter. The list changes later, through
     * showRecords or appendRecords.
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs in onAttach so the presenter is injected before onCreateView or onResume can use
        // it. The module gets this fragment as its view.
        DaggerChangeRecordComponent
                .builder()
                .appComponent(Application.getAppComponent())
                .changeRecordModule(new ChangeRecordModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // subscribe here pairs with unsubscribe in onPause, so the presenter only works while the
        // fragment is visible and active.
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    public void showRecords(List<HeaderChangeEntity> list) {
        if (list.size() <= 0) {
            llEmpty.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        } else {
            adapter.setAll(list);
            adapter.notifyDataSetChanged();
            llEmpty.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            refreshView.setNoMore(false);
        }
    }

    @Override
    public void appendRecords(List<HeaderChangeEntity> list) {
        if (list.size() <= 0) {
            refreshView.setNoMore(true);
        } else {
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
            refreshView.setNoMore(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(int position, View view, InvoiceEntity object) {
        onItemClicked(position, view, object);
    }

    public void onItemClicked(int position, View view, InvoiceEntity object) {
    }
}
