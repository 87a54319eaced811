/*
 * Binds the head_view in an H5Activity layout to the activity's headView field when constructed,
 * and unbind() releases it; after one unbind the binder holds no target, so a second call throws
 * IllegalStateException.
 */
package anda.travel.passenger.common;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class H5Activity_ViewBinding<T extends H5Activity> implements Unbinder {
    protected T target;

    public H5Activity_ViewBinding(final T target, View source) {
        this.target = target;

        target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", HeadView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headView = null;

        this.target = null;
    }
}
