/*
 * Binds the remark dialog's confirm text view and recycler view to fields of the target, and sends
 * clicks on the confirm and cancel views to the target's onViewClicked through debouncing
 * listeners. The constructor throws if the source lacks any of the three view ids. unbind clears
 * those fields and listeners, and it can run only once per binding.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RemarkDialog_ViewBinding<T extends anda.travel.passenger.view.dialog.RemarkDialog> implements Unbinder {
  protected T target;

  private View confirmButtonView;

  private View cancelButtonView;

  public RemarkDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_confirm_button, "field 'tvRemarkConfirm' and method 'onViewClicked'");
    target.tvRemarkConfirm = Utils.castView(view, R.id.dialog_confirm_button, "field 'tvRemarkConfirm'", TextView.class);
    // The view is kept so that unbind can remove its click listener later.
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The cancel view has no field on the target, so the reference kept here is the only way
    // unbind can reach its listener.
    view = Utils.findRequiredView(source, R.id.dialog_cancel_button, "method 'onViewClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of this method, so a second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRemarkConfirm = null;
    target.recyclerView = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;

    this.target = null;
  }
}
