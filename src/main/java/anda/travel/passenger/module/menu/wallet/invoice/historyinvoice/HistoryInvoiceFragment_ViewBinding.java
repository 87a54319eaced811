/*
 * Connects `HistoryInvoiceFragment`'s three `@BindView` fields to views found in the inflated
 * layout, in the form ButterKnife's `bind` uses. The constructor looks each view up by id and
 * type. `unbind` clears the fields so the fragment no longer holds views.
 */
package anda.travel.passenger.module.menu.wallet.invoice.historyinvoice;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;
import anda.travel.view.refreshview.ExRefreshView;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HistoryInvoiceFragment_ViewBinding<T extends HistoryInvoiceFragment> implements Unbinder {
    protected T target;

    public HistoryInvoiceFragment_ViewBinding(T target, View source) {
        this.target = target;

        // `findRequiredViewAsType` throws if the id is missing or the view is of a different type;
        // the string names the field in that error.
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", ExRefreshView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", HeadView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshView = null;
        target.llEmpty = null;
        target.headView = null;


        this.target = null;
    }
}
