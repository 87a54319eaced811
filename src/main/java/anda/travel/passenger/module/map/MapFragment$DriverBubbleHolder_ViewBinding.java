/*
 * Binds the driver bubble holder's money text, info text and money row by id from the source view
 * into the holder's fields; unbind sets them back to null.
 */
package anda.travel.passenger.module.map;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MapFragment$DriverBubbleHolder_ViewBinding<T extends MapFragment.DriverBubbleHolder> implements Unbinder {
    protected T target;

    public MapFragment$DriverBubbleHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // Required lookups: a missing id or a view of another type fails here, at bind time.
        target.mTvBubbleMoney = Utils.findRequiredViewAsType(source, R.id.tv_bubble_money, "field 'mTvBubbleMoney'", TextView.class);
        target.mTvBubbleInfo = Utils.findRequiredViewAsType(source, R.id.tv_bubble_info, "field 'mTvBubbleInfo'", TextView.class);
        target.llBubbleMoney = Utils.findRequiredViewAsType(source, R.id.ll_bubble_money, "field 'llBubbleMoney'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvBubbleMoney = null;
        target.mTvBubbleInfo = null;
        target.llBubbleMoney = null;

        this.target = null;
    }
}
