/*
 * Binds SelectGoodsActivity's two grids, description text and confirm button from the source view,
 * and sends debounced confirm clicks to onViewClicked, which takes no argument. unbind, allowed
 * once, clears those fields, detaches the confirm listener through the kept view and drops the
 * target.
 */
package anda.travel.passenger.module.delivery.goods;

import anda.travel.passenger.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectGoodsActivity_ViewBinding<T extends SelectGoodsActivity> implements Unbinder {

  protected T target;

  /**
   * Kept so unbind can remove the listener after target.tvConfirm has been nulled.
   */
  private View confirmView;

  public SelectGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.rvSpecs = Utils.findRequiredViewAsType(source, R.id.rv_specs, "field 'rvSpecs'", RecyclerView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    // Debounced listener. The clicked view is not passed on because onViewClicked takes no
    // parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvGoods = null;
    target.rvSpecs = null;
    target.tvDescription = null;
    target.tvConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
