/*
 * Binds and unbinds TicketRecordFragment's list and empty-state views. The constructor finds both
 * views in the given root and assigns them to the fragment's fields, failing if either is absent.
 * unbind nulls those fields and drops the target.
 */
package anda.travel.passenger.module.bustransport.ticketrecord;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TicketRecordFragment_ViewBinding<T extends TicketRecordFragment> implements Unbinder {
    protected T target;

    public TicketRecordFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.llEmpty = null;

        this.target = null;
    }
}
