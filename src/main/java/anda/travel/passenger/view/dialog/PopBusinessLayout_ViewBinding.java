/*
 * Connects PopBusinessLayout's close icon, title frame, list and background view to the layout,
 * and sends clicks on the close icon and background to onViewClicked. The two clickable views are
 * both fields and click targets, so each is found once and stored for unbind. unbind clears the
 * four fields and both listeners, then drops the target, so a second call throws.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PopBusinessLayout_ViewBinding<T extends PopBusinessLayout> implements Unbinder {
  protected T target;

  /**
   * Same view as target.ivClose, kept so unbind can still reach it after the field is cleared.
   */
  private View closeView;

  private View backgroundView;

  public PopBusinessLayout_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.rvBusiness = Utils.findRequiredViewAsType(source, R.id.rv_business, "field 'rvBusiness'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg' and method 'onViewClicked'");
    // The background is used as a plain View, so it is assigned without a cast.
    target.viewBg = view;
    backgroundView = view;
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
    // A second unbind finds target null and throws instead of touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.flTitle = null;
    target.rvBusiness = null;
    target.viewBg = null;

    closeView.setOnClickListener(null);
    closeView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;

    this.target = null;
  }
}
