/*
 * Connects InterCityCarDialog's confirm text view and recycler view to the layout, and sends
 * confirm and cancel clicks to onViewClicked. The confirm view is looked up once and serves as
 * both a field and a click target. unbind clears the fields and listeners and throws if it is
 * called again.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InterCityCarDialog_ViewBinding<T extends InterCityCarDialog> implements Unbinder {
  /**
   * Null after unbind; used to detect a repeated unbind.
   */
  protected T target;

  private View confirmView;

  private View cancelView;

  public InterCityCarDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The confirm button is both a bound field and a click target, so it is found once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.dialog_confirm_button, "field 'tvRemarkConfirm' and method 'onViewClicked'");
    target.tvRemarkConfirm = Utils.castView(view, R.id.dialog_confirm_button, "field 'tvRemarkConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Cancel has no field on the dialog and is kept only to attach and later remove its listener.
    view = Utils.findRequiredView(source, R.id.dialog_cancel_button, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRemarkConfirm = null;
    target.recyclerView = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
