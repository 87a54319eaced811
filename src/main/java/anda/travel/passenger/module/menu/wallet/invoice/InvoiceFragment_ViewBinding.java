/*
 * Binds InvoiceFragment's view fields to views found by id in the inflated layout, and wires the
 * three entry rows to onViewClicked; unbind reverses all of it. This object is the fragment's
 * Unbinder. It supports exactly one unbind: that call clears target, and any later call throws.
 */
package anda.travel.passenger.module.menu.wallet.invoice;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InvoiceFragment_ViewBinding<T extends InvoiceFragment> implements Unbinder {
    protected T target;

    /**
     * These are kept separately so unbind can still detach the click listeners after it has set
     * the fragment's own fields to null.
     */
    private View historyView;
    private View byTripView;
    private View byMoneyView;

    public InvoiceFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is missing or
        // the view has another type, so the layout must contain every bound id.
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.tvMaxInvoiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_max_invoice_money, "field 'tvMaxInvoiceMoney'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_invoice_by_trip, "field 'llInvoiceByTrip' and method 'onViewClicked'");
        target.llInvoiceByTrip = Utils.castView(view, R.id.ll_invoice_by_trip, "field 'llInvoiceByTrip'", LinearLayout.class);
        byTripView = view;
        // The debouncing listener drops repeated taps in quick succession. It passes the clicked
        // view on, so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_invoice_by_money, "field 'llInvoiceByMoney' and method 'onViewClicked'");
        target.llInvoiceByMoney = Utils.castView(view, R.id.ll_invoice_by_money, "field 'llInvoiceByMoney'", LinearLayout.class);
        byMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_invoice_history, "field 'llInvoiceHistory' and method 'onViewClicked'");
        target.llInvoiceHistory = Utils.castView(view, R.id.ll_invoice_history, "field 'llInvoiceHistory'", LinearLayout.class);
        historyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", HeadView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textView = null;
        target.tvMaxInvoiceMoney = null;
        target.llInvoiceByTrip = null;
        target.llInvoiceByMoney = null;
        target.llInvoiceHistory = null;
        target.headView = null;

        // Clearing the listeners removes the anonymous classes, which hold the fragment, from
        // views that may still be referenced elsewhere.
        byTripView.setOnClickListener(null);
        byTripView = null;
        byMoneyView.setOnClickListener(null);
        byMoneyView = null;
        historyView.setOnClickListener(null);
        historyView = null;

        this.target = null;
    }
}
