/*
 * Assigns OrderDetailActivity's two container fields from the layout by id, failing at once if
 * either is missing or is not a FrameLayout. unbind nulls them again and may be called only once.
 */
package anda.travel.passenger.module.order.detail;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
    protected T target;

    public OrderDetailActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.flMapContainer = Utils.findRequiredViewAsType(source, R.id.fl_map_container, "field 'flMapContainer'", FrameLayout.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Reading and then clearing target makes a second unbind throw.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flMapContainer = null;
        target.fragmentContainer = null;
    }
}
