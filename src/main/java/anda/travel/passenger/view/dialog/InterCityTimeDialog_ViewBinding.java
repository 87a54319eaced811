/*
 * Connects InterCityTimeDialog's fields to the tab layout, view pager, title, tip and confirm
 * view, and sends confirm and cancel clicks to onViewClicked. The confirm view is looked up once
 * and serves as both a field and a click target. The cancel view is kept only for its listener.
 * unbind clears the five fields and both listeners, then drops the target, so a second call
 * throws.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.tablayout.TabLayout;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InterCityTimeDialog_ViewBinding<T extends InterCityTimeDialog> implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  protected T target;

  private View confirmView;

  private View cancelView;

  public InterCityTimeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookup: the layout must contain this id or the lookup fails.
    view = Utils.findRequiredView(source, R.id.dialog_confirm_button, "field 'tvRemarkConfirm' and method 'onViewClicked'");
    target.tvRemarkConfirm = Utils.castView(view, R.id.dialog_confirm_button, "field 'tvRemarkConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views carry no click handlers; they are only assigned to the dialog's fields.
    target.mTlTypes = Utils.findRequiredViewAsType(source, R.id.tl_types, "field 'mTlTypes'", TabLayout.class);
    target.mVpTime = Utils.findRequiredViewAsType(source, R.id.vp_time, "field 'mVpTime'", ViewPager.class);
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // Cancel has no matching field and is stored only so unbind can remove its listener.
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
    // Stops a second unbind, which would otherwise dereference the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRemarkConfirm = null;
    target.mTlTypes = null;
    target.mVpTime = null;
    target.dialogTitle = null;
    target.tvTips = null;

    // Listeners are detached before the stored references are dropped.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
