/*
 * Binds DeliveryDetailFragment's title text and back button from the given source view, which the
 * fragment passes as its header container. Back-button taps go to the fragment's onClick through a
 * debouncing listener. unbind clears both fields and detaches the listener.
 */
package anda.travel.passenger.module.delivery.detail;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeliveryDetailFragment_ViewBinding<T extends DeliveryDetailFragment> implements Unbinder {
    protected T target;
    private View backView;

    public DeliveryDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing from the header container, so the header layout
        // must keep these ids.
        target.mTvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tx_head_title, "field 'mTvHeadTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.img_head_left, "field 'mImgHeadLeft' and method 'onClick'");
        target.mImgHeadLeft = Utils.castView(view, R.id.img_head_left, "field 'mImgHeadLeft'", ImageView.class);
        // Held so that unbind detaches the listener from the same view even after the field is
        // cleared.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvHeadTitle = null;
        target.mImgHeadLeft = null;
        backView.setOnClickListener(null);
        backView = null;
        this.target = null;
    }
}
