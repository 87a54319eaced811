/*
 * Binds the two loading views of RentHomeFragment to its fields and clears them again, in the form
 * ButterKnife's Unbinder uses. The constructor throws if either view id is missing from the source
 * view.
 */
package anda.travel.passenger.module.home.rent;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

public class RentHomeFragment_ViewBinding<T extends RentHomeFragment> implements Unbinder {
  protected T target;

  public RentHomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", AVLoadingIndicatorView.class);
    target.ll_loading_view = Utils.findRequiredViewAsType(source, R.id.ll_loading_view, "field 'll_loading_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loading_view = null;
    target.ll_loading_view = null;

    this.target = null;
  }
}
