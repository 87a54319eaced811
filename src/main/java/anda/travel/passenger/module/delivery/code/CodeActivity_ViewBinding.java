/*
 * Binds CodeActivity's tvCode and tvCopy fields by id and sends taps on tvCopy, through a
 * debouncing listener, to onViewClicked. The tvCopy view is kept so unbind can detach its
 * listener.
 */
package anda.travel.passenger.module.delivery.code;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CodeActivity_ViewBinding<T extends CodeActivity> implements Unbinder {
  protected T target;

  private View tvCopyView;

  public CodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    // Throws if tv_copy is missing from source, naming both the field and the method in the error.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null)  throw new IllegalStateException("Bindings already cleared.");

    target.tvCode = null;
    target.tvCopy = null;

    tvCopyView.setOnClickListener(null);
    tvCopyView = null;

    this.target = null;
  }
}
