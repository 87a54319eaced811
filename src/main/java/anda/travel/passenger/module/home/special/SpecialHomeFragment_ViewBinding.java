/*
 * Binds the special-car fragment's loading container and its indicator. The constructor finds both
 * views in source and stores them in the fragment's fields, and unbind nulls them again and works
 * only once per binding.
 */
package anda.travel.passenger.module.home.special;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

public class SpecialHomeFragment_ViewBinding<T extends SpecialHomeFragment> implements Unbinder {
    protected T target;

    public SpecialHomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another type, and
        // the quoted text names the field in that error.
        target.ll_loading_view = Utils.findRequiredViewAsType(source, R.id.ll_loading_view, "field 'll_loading_view'", LinearLayout.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_loading_view = null;
        target.loading_view = null;

        this.target = null;
    }
}
