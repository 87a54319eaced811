/*
 * Binds IntercityActivity's tab layout and pager fields by id from the given root view, failing if
 * either is absent. unbind clears both fields and throws when called a second time.
 */
package anda.travel.passenger.module.intercity.home;

import anda.travel.passenger.R;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IntercityActivity_ViewBinding<T extends IntercityActivity> implements Unbinder {
  protected T target;

  public IntercityActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tlTypes = Utils.findRequiredViewAsType(source, R.id.tl_layout, "field 'tlTypes'", TabLayout.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tlTypes = null;
    target.vpContainer = null;

    this.target = null;
  }
}
