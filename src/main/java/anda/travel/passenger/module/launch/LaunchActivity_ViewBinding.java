/*
 * Connects LaunchActivity's iv_ad and tv_jump views to its fields and to its click handler. The
 * constructor looks each view up in source, casts it into the target's field and sends clicks to
 * onViewClicked through a DebouncingOnClickListener. unbind reverses this and may be called only
 * once.
 */
package anda.travel.passenger.module.launch;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LaunchActivity_ViewBinding<T extends LaunchActivity> implements Unbinder {
  protected T target;

  /**
   * The views are kept here as well as in the target, so unbind can still remove their listeners
   * after the target fields are nulled.
   */
  private View viewAd;

  private View viewJump;

  public LaunchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws, with this description, if the layout lacks the id, so
    // a layout without iv_ad fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'mLaunchBg' and method 'onViewClicked'");
    target.mLaunchBg = Utils.castView(view, R.id.iv_ad, "field 'mLaunchBg'", ImageView.class);
    viewAd = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_jump is bound the same way and shares the single onViewClicked handler, which switches on
    // the view id.
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'mBtJump' and method 'onViewClicked'");
    target.mBtJump = Utils.castView(view, R.id.tv_jump, "field 'mBtJump'", TextView.class);
    viewJump = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLaunchBg = null;
    target.mBtJump = null;

    viewAd.setOnClickListener(null);
    viewAd = null;
    viewJump.setOnClickListener(null);
    viewJump = null;

    this.target = null;
  }
}
