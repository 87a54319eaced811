/*
 * Connects RemarkActivity's fields and its confirm click to the views under a given root, and
 * undoes both on unbind.
 */
package anda.travel.passenger.module.delivery.remark;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RemarkActivity_ViewBinding<T extends RemarkActivity> implements Unbinder {
    protected T target;

    private View confirmView;

    /**
     * Each lookup throws if the id is missing or the view has the wrong type, and puts the quoted
     * description in the message.
     */
    public RemarkActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        View view;
        // The confirm view is kept in confirmView so that unbind can remove the listener installed
        // below.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        confirmView = view;
        // DebouncingOnClickListener suppresses quick repeated clicks, so a fast double tap does
        // not post the remark twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind nulls target, so a second call fails here instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etRemark = null;
        target.tvCount = null;
        target.tvConfirm = null;

        confirmView.setOnClickListener(null);
        confirmView = null;

        // Target is cleared last, which marks this binding as used.
        this.target = null;
    }
}
