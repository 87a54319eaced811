/*
 * Binds CancelOrderReasonFragment's header and reason-list fields and its submit button in the
 * ButterKnife-generated pattern; unbind clears the fields, removes the listener and then refuses a
 * second call.
 */
package anda.travel.passenger.module.order.cancel.cancelorderreason;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CancelOrderReasonFragment_ViewBinding<T extends CancelOrderReasonFragment> implements Unbinder {
    protected T target;

    private View viewSubmit;

    public CancelOrderReasonFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the layout lacks the id or the view has another type.
        target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'mHeadView'", HeadView.class);
        target.mRvCancelOrderReasonList = Utils.findRequiredViewAsType(source, R.id.rv_cancel_order_reason_list, "field 'mRvCancelOrderReasonList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        viewSubmit = view;
        // The click is forwarded to the fragment's no-argument onClick, so the clicked view is not
        // passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHeadView = null;
        target.mRvCancelOrderReasonList = null;

        // Keeping viewSubmit lets the listener be detached here, dropping its reference to the
        // fragment.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        this.target = null;
    }
}
