/*
 * Connects SettingFragment's clickable rows by id. The logout row is also stored in llLogout,
 * while the about, address, rules and update rows only get listeners. Every listener passes the
 * clicked view to onClick, which switches on its id. Each row is kept in its own field so unbind
 * can detach all five listeners; unbind then nulls llLogout and throws if called a second time.
 */
package anda.travel.passenger.module.menu.setting;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  protected T target;

  private View view2131362265;

  private View view2131362196;

  private View view2131362295;

  private View view2131362197;

  private View view2131362320;

  public SettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The logout row is fetched once and serves both as the llLogout field and as a click source.
    view = Utils.findRequiredView(source, R.id.ll_logout, "field 'llLogout' and method 'onClick'");
    target.llLogout = Utils.castView(view, R.id.ll_logout, "field 'llLogout'", LinearLayout.class);
    view2131362265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Rows without a field are still required, so a layout missing any of them throws during
    // binding.
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onClick'");
    view2131362196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update, "method 'onClick'");
    view2131362295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rules, "method 'onClick'");
    view2131362197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onClick'");
    view2131362320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // llLogout is the only bound field, so it is the only field of target that needs nulling.
    target.llLogout = null;

    view2131362265.setOnClickListener(null);
    view2131362265 = null;
    view2131362196.setOnClickListener(null);
    view2131362196 = null;
    view2131362295.setOnClickListener(null);
    view2131362295 = null;
    view2131362197.setOnClickListener(null);
    view2131362197 = null;
    view2131362320.setOnClickListener(null);
    view2131362320 = null;

    this.target = null;
  }
}
