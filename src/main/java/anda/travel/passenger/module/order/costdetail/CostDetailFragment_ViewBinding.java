/*
 * Connects CostDetailFragment's annotated fields to views in its inflated layout and routes
 * price-rules clicks to the fragment's onClick. The constructor looks each view up by id and casts
 * it, and it fails at once if a required view is missing or has the wrong type. unbind reverses
 * every assignment and removes the listener, so the fragment keeps no stale views.
 */
package anda.travel.passenger.module.order.costdetail;

import anda.travel.passenger.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CostDetailFragment_ViewBinding<T extends CostDetailFragment> implements Unbinder {
    protected T target;
    private View goToPriceView;

    public CostDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", RecyclerView.class);
        // The price link is both a field and a click source. It is found once, cast for the field,
        // and kept in goToPriceView so unbind can detach it.
        View view = Utils.findRequiredView(source, R.id.tv_goto_price, "field 'tvGotoPrice' and method 'onClick'");
        target.tvGotoPrice = Utils.castView(view, R.id.tv_goto_price, "field 'tvGotoPrice'", TextView.class);
        goToPriceView = view;
        // The debouncing listener drops clicks that come too soon after the previous one, so a
        // double tap opens the H5 page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvFaveType = Utils.findRequiredViewAsType(source, R.id.tvFaveType, "field 'tvFaveType'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice is an error. The target is cleared first, so a second call hits this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoney = null;
        target.refreshView = null;
        target.tvGotoPrice = null;
        target.tvFaveType = null;
        target.tvDescription = null;

        goToPriceView.setOnClickListener(null);
        goToPriceView = null;
    }
}
