/*
 * Attaches the dialog's list and its cancel and confirm labels to the dialog's fields, and routes
 * taps on both labels to onViewClicked; unbind reverses all of it. Each lookup throws if the
 * layout lacks the id, and the message names the field.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AirportSelectDialog_ViewBinding<T extends AirportSelectDialog> implements Unbinder {
    protected T target;

    /**
     * The label views are also kept here so unbind can detach their click listeners after the
     * dialog's own fields are cleared.
     */
    private View tvRemarkCancelView;

    private View tvRemarkConfirmView;

    public AirportSelectDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_remark_cancel, "field 'tvRemarkCancel' and method 'onViewClicked'");
        target.tvRemarkCancel = Utils.castView(view, R.id.tv_remark_cancel, "field 'tvRemarkCancel'", TextView.class);
        tvRemarkCancelView = view;
        // ButterKnife's debouncing listener ignores a second tap that arrives before the first has
        // been handled, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remark_confirm, "field 'tvRemarkConfirm' and method 'onViewClicked'");
        target.tvRemarkConfirm = Utils.castView(view, R.id.tv_remark_confirm, "field 'tvRemarkConfirm'", TextView.class);
        tvRemarkConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast here instead of touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.tvRemarkCancel = null;
        target.tvRemarkConfirm = null;

        tvRemarkCancelView.setOnClickListener(null);
        tvRemarkCancelView = null;
        tvRemarkConfirmView.setOnClickListener(null);
        tvRemarkConfirmView = null;

        this.target = null;
    }
}
