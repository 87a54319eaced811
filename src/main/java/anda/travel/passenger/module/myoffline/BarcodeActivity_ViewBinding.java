/*
 * Connects BarcodeActivity's three view fields to the inflated layout and routes taps on the close
 * icon to onViewClicked. unbind undoes all of this and may run only once.
 */
package anda.travel.passenger.module.myoffline;

import anda.travel.passenger.R;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BarcodeActivity_ViewBinding<T extends BarcodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still detach the click listener after the target's own ivClose field has
   * been cleared.
   */
  private View ivCloseView;

  public BarcodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivBarcode = Utils.findRequiredViewAsType(source, R.id.iv_barcode, "field 'ivBarcode'", AppCompatImageView.class);
    // findRequiredView fails at bind time if the layout lacks iv_close, so a missing view shows up
    // at once rather than on the first tap.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // ButterKnife's debouncing listener filters repeated taps that arrive in quick succession
    // before passing the tap to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rlBarcode = Utils.findRequiredViewAsType(source, R.id.rl_barcode, "field 'rlBarcode'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null at its end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBarcode = null;
    target.ivClose = null;
    target.rlBarcode = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    this.target = null;
  }
}
