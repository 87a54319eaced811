/*
 * Binds GuideActivity's pager field to the vp_guide view of the source layout, and nulls that
 * field again on unbind.
 */
package anda.travel.passenger.module.guide;

import anda.travel.passenger.R;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
    protected T target;

    public GuideActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mVpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mVpGuide'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVpGuide = null;

        this.target = null;
    }
}
