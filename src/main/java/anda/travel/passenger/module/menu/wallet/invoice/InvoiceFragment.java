/*
 * Shows the passenger's available invoice balance and leads to three invoice screens: by trip, by
 * amount and history. Dagger injects the presenter in onAttach, and the presenter is subscribed in
 * onResume and unsubscribed in onPause. It reports back through showPassenger, which stores the
 * passenger and renders the balance. Click handling depends on that stored passenger, so the entry
 * rows do nothing until the first result arrives.
 */
package anda.travel.passenger.module.menu.wallet.invoice;

import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.module.menu.wallet.invoice.historyinvoice.HistoryInvoiceActivity;
import anda.travel.passenger.module.menu.wallet.invoice.moneyinvoice.MoneyInvoiceActivity;
import anda.travel.passenger.module.menu.wallet.invoice.routeinvoice.RouteInvoiceActivity;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.MoneyUtils;
import anda.travel.utils.SpanTextBuilder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import javax.inject.Inject;

public class InvoiceFragment extends BaseFragment implements InvoiceContract.View {

    @BindView(R.id.head_view)
    HeadView headView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_max_invoice_money)
    TextView tvMaxInvoiceMoney;
    @BindView(R.id.ll_invoice_by_trip)
    LinearLayout llInvoiceByTrip;
    @BindView(R.id.ll_invoice_by_money)
    LinearLayout llInvoiceByMoney;
    @BindView(R.id.ll_invoice_history)
    LinearLayout llInvoiceHistory;
    Unbinder unbinder;

    @Inject
    InvoicePresenter presenter;

    /**
     * Set only by showPassenger. It stays null until the presenter delivers a result, and
     * onViewClicked uses it as the gate for every navigation.
     */
    private PassengerEntity passenger;

    public InvoiceFragment() {
    }

    public static InvoiceFragment newInstance() {
        Bundle args = new Bundle();
        InvoiceFragment fragment = new InvoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is a BaseFragment field. The Unbinder kept here is released in onDestroyView,
        // so the bound view references do not outlive the view.
        rootView = inflater.inflate(R.layout.fragment_invoice, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        setupHeadView();
        return rootView;
    }

    private void setupHeadView() {
        // The right-hand header action opens the invoice rules page, reading its URL from the
        // ConfigManager configuration at click time.
        headView.setOnRightClickListener(this::openInvoiceRule);
    }

    private void openInvoiceRule() {
        H5Activity.startWithType(getContext(), H5PageType.INVOICE_RULE,
                ConfigManager.getInstance().getConfig().getInvoiceRuleUrl());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs in onAttach, which comes before onCreateView and onResume, so presenter
        // is set before subscribe is first called.
        DaggerInvoiceComponent.builder()
                .appComponent(Application.getAppComponent())
                .invoiceModule(new InvoiceModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with unsubscribe in onPause, so presenter work is tied to the time the screen is
        // in the foreground. It runs again on every return to the screen, for example after coming
        // back from one of the invoice screens.
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showPassenger(PassengerEntity result) {
        this.passenger = result;
        // Concatenating with an empty string turns the formatted amount into text. The yuan unit
        // is then appended before the span is written into the balance view.
        SpanTextBuilder
                .create(MoneyUtils.formatMoney(result.getInvoiceBalance()) + "")
                .append("元")
                .size(13, getContext())
                .into(tvMaxInvoiceMoney);
    }

    @OnClick({R.id.ll_invoice_by_trip, R.id.ll_invoice_by_money, R.id.ll_invoice_history})
    public void onViewClicked(View view) {
        // Taps are ignored until showPassenger has run, since the trip and amount screens are both
        // started with the passenger. The history screen does not take the passenger but is gated
        // the same way.
        if (passenger == null) return;
        switch (view.getId()) {
            case R.id.ll_invoice_by_trip:
                RouteInvoiceActivity.start(getContext(), passenger);
                break;
            case R.id.ll_invoice_by_money:
                MoneyInvoiceActivity.start(getActivity(), passenger);
                break;
            case R.id.ll_invoice_history:
                HistoryInvoiceActivity.start(getActivity());
                break;
        }
    }

}
