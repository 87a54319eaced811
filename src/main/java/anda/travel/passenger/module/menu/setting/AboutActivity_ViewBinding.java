/*
 * Connects AboutActivity's five TextViews by id and sends clicks on the phone view to the
 * no-argument onClick. The phone view is kept so unbind can remove its listener; unbind then nulls
 * every bound field and throws if it is called twice.
 */
package anda.travel.passenger.module.menu.setting;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  private View view2131362805;

  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    View view;
    // The phone view is fetched once and used both as the tvPhone field and as the click source,
    // so the cast field and the listener share the same view.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view2131362805 = view;
    // The clicked view is dropped because AboutActivity.onClick takes no parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvCopyright = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'tvCopyright'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this guard makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvVersion = null;
    target.tvName = null;
    target.tvIntroduce = null;
    target.tvPhone = null;
    target.tvCopyright = null;

    view2131362805.setOnClickListener(null);
    view2131362805 = null;

    this.target = null;
  }
}
