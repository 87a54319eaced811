/*
 * Lists the trips the wallet repository offers for invoicing and lets the user tick them. It then
 * passes the ticked trips' uuids, joined by commas, to InvoiceInfoActivity along with type 1,
 * their summed money and the passenger from the launch intent. Each onResume requests the list
 * again through a BaseWalletPresenter bound to this activity, and clears the ticks before the rows
 * show. The adapter's bind reads the selection set to check each box, so a toggle only changes the
 * set and redraws.
 */
package anda.travel.passenger.module.menu.wallet.invoice.routeinvoice;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.InvoiceEntity;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;
import anda.travel.passenger.module.menu.wallet.WalletListAdapter;
import anda.travel.passenger.module.menu.wallet.invoice.invoiceinfo.InvoiceInfoActivity;
import anda.travel.utils.DateUtils;
import anda.travel.utils.MoneyUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Invoice by trip: the paid trips without an invoice; the ticked ones go on to the invoice form
 * with their total. Invoiced trips leave the list when the screen shows again.
 */
public class RouteInvoiceActivity extends BaseActivity implements BaseWalletPresenter.ToastView {

    private final BaseWalletPresenter presenter = new BaseWalletPresenter(this);
    /**
     * LinkedHashSet keeps tick order, so the uuid string lists trips in the order they were
     * ticked; membership relies on InvoiceEntity's equals and hashCode.
     */
    private final Set<InvoiceEntity> selected = new LinkedHashSet<>();
    private WalletListAdapter<InvoiceEntity> adapter;
    private TextView total;

    public static void start(Context context, PassengerEntity passenger) {
        Intent intent = new Intent(context, RouteInvoiceActivity.class);
        // The passenger rides in the intent under this key and is read back in next() to pass on
        // to the invoice form.
        intent.putExtra("KEY_PASSENGER_ENTITY", passenger);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_invoice);
        // A row's checkbox mirrors the selection set rather than holding its own state, so every
        // redraw shows the current ticks.
        adapter = new WalletListAdapter<InvoiceEntity>(this, R.layout.item_route_invoice) {
            @Override
            protected void bind(View item, InvoiceEntity trip, int position) {
                setText(item, R.id.tv_time, DateUtils.formatDate(trip.getCreateTime(), "yyyy-MM-dd HH:mm"));
                setText(item, R.id.tv_money, MoneyUtils.formatMoney(trip.getMoney()) + "元");
                ((CheckBox) item.findViewById(R.id.cb_select)).setChecked(selected.contains(trip));
            }
        };
        adapter.setOnItemClickListener((position, view, trip) -> toggle(trip));
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setEmptyView(findViewById(R.id.tv_empty));
        total = findViewById(R.id.tv_total);
        findViewById(R.id.tv_next).setOnClickListener(v -> next());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so trips invoiced on the form screen drop out of the list when
        // the user comes back.
        presenter.request(Application.getAppComponent().walletRepository().getInvoiceOrders(), this::showTrips);
    }

    private void showTrips(List<InvoiceEntity> trips) {
        // Ticks from the previous load are dropped before the new rows show, so the total restarts
        // at 0 trips and 0 yuan.
        selected.clear();
        adapter.setAll(trips);
        showTotal();
    }

    private void toggle(InvoiceEntity trip) {
        // remove returns false when the trip was not ticked, so this one call both unticks and
        // detects the case that needs an add.
        if (!selected.remove(trip)) {
            selected.add(trip);
        }
        // A full redraw is needed because the adapter's bind is what sets each checkbox.
        adapter.notifyDataSetChanged();
        showTotal();
    }

    private double sum() {
        // Summed as a double over the ticked trips: for example, trips of 12.5 and 30 give 42.5,
        // which MoneyUtils then formats.
        double sum = 0;
        for (InvoiceEntity trip : selected) {
            sum += trip.getMoney();
        }
        return sum;
    }

    private void showTotal() {
        // Shows the count and the total together, e.g. two trips and 42.5 yuan, and refreshes
        // after every load and toggle.
        total.setText(selected.size() + "个行程，共" + MoneyUtils.formatMoney(sum()) + "元");
    }

    private void next() {
        // With nothing ticked the user gets a toast and stays on this screen.
        if (selected.isEmpty()) {
            showToast("请选择要开票的行程");
            return;
        }
        // The array is sized to the set, so iterating fills it exactly: ticked uuids a then b
        // become "a,b".
        String[] uuids = new String[selected.size()];
        int i = 0;
        for (InvoiceEntity trip : selected) {
            uuids[i++] = trip.getUuid();
        }
        InvoiceInfoActivity.start(this, TextUtils.join(",", uuids), 1, sum(),
                (PassengerEntity) getIntent().getSerializableExtra("KEY_PASSENGER_ENTITY"));
    }

    @Override
    protected void onDestroy() {
        // Drops any list request still running before the activity goes away.
        presenter.unsubscribe();
        super.onDestroy();
    }
}
