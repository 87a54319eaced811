/*
 * Shows the paged invoice history list and routes taps on its rows, the header's right button and
 * each row's send-email action to other screens. `onAttach` builds the Dagger component, so the
 * presenter is injected before `onCreateView` wires views and listeners. The presenter is
 * subscribed in `onResume` and unsubscribed in `onPause`. Pull-to-refresh and load-more go to the
 * presenter, which answers through `showInvoices` (replace the list) and `appendInvoices` (add a
 * page).
 */
package anda.travel.passenger.module.menu.wallet.invoice.historyinvoice;

import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.data.entity.InvoiceListEntity;
import anda.travel.passenger.module.menu.wallet.invoice.detail.InvoiceDetailActivity;
import anda.travel.passenger.module.menu.wallet.invoice.historyinvoice.adapter.InvoiceListAdapter;
import anda.travel.passenger.module.menu.wallet.invoice.sendemail.SendEmailActivity;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.view.dialog.ConfirmDialog2;
import anda.travel.passenger.widget.HeadView;
import anda.travel.adapter.ItemClickListener;
import anda.travel.view.base.BaseDialog;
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

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 类说明：显示发票历史列表。
 */
public class HistoryInvoiceFragment extends BaseFragment implements ItemClickListener, InvoiceListAdapter.InvoiceActionListener, HistoryInvoiceContract.View, RefreshListener {

    /**
     * Adapter item callback; the cast assumes every item object is an `InvoiceListEntity` (a null
     * passes the cast and is ignored by `handleItemClick`).
     */
    @Override
    public void onClick(int clickType, View view, Object object) {
        handleItemClick(clickType, view, (InvoiceListEntity) object);
    }

    @BindView(R.id.refresh_view)
    ExRefreshView refreshView;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @BindView(R.id.head_view)
    HeadView headView;

    /**
     * Created in `initView`, so it is only usable after `onCreateView` has run.
     */
    private InvoiceListAdapter adapter;

    /**
     * Filled by the injection in `onAttach`; the refresh, load-more and lifecycle callbacks all
     * depend on it being set first.
     */
    @Inject
    HistoryInvoicePresenter presenter;

    /**
     * Takes no arguments; the empty bundle is attached so `getArguments()` is non-null.
     */
    public static HistoryInvoiceFragment newInstance() {
        Bundle bundle = new Bundle();
        HistoryInvoiceFragment fragment = new HistoryInvoiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history_invoice, container, false);
        // Binding must happen before `initView`, which dereferences the bound `headView` and
        // `refreshView`.
        ButterKnife.bind(this, rootView);

        initView();
        initListener();
        return rootView;
    }

    private void initView() {
        headView.setOnRightClickListener(this::openInvoiceRule);
        adapter = new InvoiceListAdapter(getContext());
        // The layout manager is set before the adapter so the list can lay out items once data
        // arrives.
        refreshView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setActionListener(this);
        refreshView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void openInvoiceRule() {
        // Reads the rule URL from the shared config at tap time, so it reflects whatever config is
        // loaded then.
        H5Activity.startWithType(getContext(), H5PageType.INVOICE_RULE, ConfigManager.getInstance().getConfig().getInvoiceRuleUrl());
    }

    private void initListener() {
        refreshView.setRefreshListener(this);
    }

    /**
     * RefreshListener 接口方法：下拉刷新回调
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    /**
     * RefreshListener 接口方法：上拉加载更多回调
     */
    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DaggerHistoryInvoiceComponent.builder()
                .appComponent(Application.getAppComponent())
                .historyInvoiceModule(new HistoryInvoiceModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with `unsubscribe` in `onPause`, so the presenter only works while the fragment
        // is in the foreground.
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    public void showInvoices(ArrayList<InvoiceListEntity> invoices) {
        if (invoices.size() <= 0) {
            llEmpty.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        } else {
            adapter.setAll(invoices);
            adapter.notifyDataSetChanged();
            llEmpty.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            refreshView.setNoMore(false);
        }
    }

    @Override
    public void appendInvoices(ArrayList<InvoiceListEntity> invoices) {
        // An empty page marks the list as exhausted via `setNoMore(true)`; a non-empty page
        // appends to the current items and keeps load-more enabled.
        if (invoices.size() <= 0) {
            refreshView.setNoMore(true);
        } else {
            adapter.addAll(invoices);
            adapter.notifyDataSetChanged();
            refreshView.setNoMore(false);
        }
    }

    @Override
    public void onItemSelected(InvoiceListEntity order) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Dispatches on status, then invoice type: statuses 5 and 6 open the detail screen with the
     * flag `invoiceType == 2`. Statuses 8 and 9 show a notice for type 1 and otherwise open the
     * detail screen with `true`. Any other status does nothing; e.g. status 8 with type 3 opens
     * the detail screen with `true`.
     */
    public void handleItemClick(int clickType, View view, InvoiceListEntity item) {
        if (null == item) {
            return;
        }
        switch (item.getStatus()) {
            case 5:
            case 6:
                if (item.getInvoiceType() == 2) {
                    InvoiceDetailActivity.start(getContext(), item.getInvoiceUuid(), true);
                } else {
                    InvoiceDetailActivity.start(getContext(), item.getInvoiceUuid(), false);
                }
                break;
            case 8:
            case 9:
                if (item.getInvoiceType() == 1) {
                    // A confirm-only dialog whose single button just dismisses it; the cancel
                    // button is hidden below.
                    new ConfirmDialog2(getContext(), "", "此发票已冲红，无法查看详情，相应红票已生成，如有疑问请联系客服。", "好的").setConfirmListener(new BaseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            dialog.dismissDialog();
                        }
                    }).setCancelButtonVisible(false).show();
                } else {
                    InvoiceDetailActivity.start(getContext(), item.getInvoiceUuid(), true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSendEmail(InvoiceListEntity order) {
        // Passes the row's invoice id and stored email to the send-email screen.
        SendEmailActivity.start(getContext(), order.getInvoiceUuid(), order.getEmail());
    }
}
