/*
 * Assigns DangerousThingsActivity's recyclerView and tvTips from the layout, failing at bind time
 * if either id is absent, and clears both on unbind.
 */
package anda.travel.passenger.module.delivery.dangers;

import anda.travel.passenger.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DangerousThingsActivity_ViewBinding<T extends DangerousThingsActivity> implements Unbinder {
    protected T target;

    public DangerousThingsActivity_ViewBinding(T t, View source) {
        this.target = t;
        // The message is split over two literals; together they read as the field name, the same
        // form used for tvTips.
        t.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field " +
                "'recyclerView'", RecyclerView.class);
        t.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // Unbinding twice throws, because the first call already cleared target.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.recyclerView = null;
        t.tvTips = null;
        this.target = null;
    }
}
