/*
 * Binds ChangeHeaderFragment's eleven view fields by id and routes submit button taps to
 * onViewClicked; unbind clears those fields and the listener. This object is the fragment's
 * Unbinder and supports exactly one unbind: afterwards target is null, and a second call throws.
 */
package anda.travel.passenger.module.menu.wallet.invoice.changeheader;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangeHeaderFragment_ViewBinding<T extends ChangeHeaderFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the submit view separately, so its listener can still be removed after the fragment's
     * tvBtnSubmit field is set to null.
     */
    private View submitView;

    public ChangeHeaderFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a wrong view type fails here with a message
        // naming the field.
        target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", HeadView.class);
        target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
        target.tvInvoiceName = Utils.findRequiredViewAsType(source, R.id.tv_invoice_name, "field 'tvInvoiceName'", TextView.class);
        target.tvInvoiceNum = Utils.findRequiredViewAsType(source, R.id.tv_invoice_num, "field 'tvInvoiceNum'", TextView.class);
        target.llInvoiceNum = Utils.findRequiredViewAsType(source, R.id.ll_invoice_num, "field 'llInvoiceNum'", LinearLayout.class);
        target.tvLastupdtime = Utils.findRequiredViewAsType(source, R.id.tv_lastupdtime, "field 'tvLastupdtime'", TextView.class);
        target.llLastupdtime = Utils.findRequiredViewAsType(source, R.id.ll_lastupdtime, "field 'llLastupdtime'", LinearLayout.class);
        target.tvNextupdtime = Utils.findRequiredViewAsType(source, R.id.tv_nextupdtime, "field 'tvNextupdtime'", TextView.class);
        target.llNextupdtime = Utils.findRequiredViewAsType(source, R.id.ll_nextupdtime, "field 'llNextupdtime'", LinearLayout.class);
        target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_btn_submit, "field 'tvBtnSubmit' and method 'onViewClicked'");
        target.tvBtnSubmit = Utils.castView(view, R.id.tv_btn_submit, "field 'tvBtnSubmit'", TextView.class);
        submitView = view;
        // Debouncing ignores rapid repeat taps. The handler takes no view argument, since only
        // this one button is wired to it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind, which would otherwise act on an already cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headView = null;
        target.tvInvoiceType = null;
        target.tvInvoiceName = null;
        target.tvInvoiceNum = null;
        target.llInvoiceNum = null;
        target.tvLastupdtime = null;
        target.llLastupdtime = null;
        target.tvNextupdtime = null;
        target.llNextupdtime = null;
        target.tvExplain = null;
        target.tvBtnSubmit = null;

        // Removing the listener drops the anonymous class, which holds the fragment, from the
        // button view.
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
