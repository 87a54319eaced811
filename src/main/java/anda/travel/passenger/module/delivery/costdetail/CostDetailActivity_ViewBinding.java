/*
 * Wires CostDetailActivity's annotated fields to views in the inflated layout and sends taps on
 * the price-rule text to its onClick; unbind undoes all of it. The fields are assigned directly,
 * so they must stay non-private in the activity, which shares this package.
 */
package anda.travel.passenger.module.delivery.costdetail;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CostDetailActivity_ViewBinding<T extends CostDetailActivity> implements Unbinder {
    protected T target;
    private View gotoPriceView;

    public CostDetailActivity_ViewBinding(final T t, View source) {
        this.target = t;
        // Each lookup throws if the id is missing from source and names the field in the message.
        // A layout that drops one of these ids fails at bind time.
        t.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'",
                HeadView.class);
        t.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'",
                TextView.class);
        t.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view,
                "field 'refreshView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tv_goto_price, "field 'tvGotoPrice' and method 'onClick'");
        t.tvGotoPrice = Utils.castView(view, R.id.tv_goto_price, "field 'tvGotoPrice'",
                TextView.class);
        // Kept so that unbind detaches the listener from the same view.
        this.gotoPriceView = view;
        // The debouncing listener drops taps that come in quick succession, so one burst of taps
        // opens the H5 page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                t.onClick(view2);
            }
        });
        t.tvFaveType = Utils.findRequiredViewAsType(source, R.id.tvFaveType, "field 'tvFaveType'",
                TextView.class);
        t.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description,
                "field 'tvDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.headView = null;
        t.tvMoney = null;
        t.refreshView = null;
        t.tvGotoPrice = null;
        t.tvFaveType = null;
        t.tvDescription = null;
        this.gotoPriceView.setOnClickListener(null);
        this.gotoPriceView = null;
        this.target = null;
    }
}
