/*
 * Connects AssociatedOrderActivity's five view fields to views in its layout and later disconnects
 * them. The constructor looks each view up by id and casts it to the field's type. unbind clears
 * the fields and the target so the views can be released.
 */
package anda.travel.passenger.module.menu.wallet.invoice.invoicetoorder;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;
import anda.travel.view.refreshview.ExRefreshView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AssociatedOrderActivity_ViewBinding<T extends AssociatedOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a layout that lacks one of these ids, or holds a view of another
   * type there, fails with an exception naming the field.
   */
  public AssociatedOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", HeadView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", ExRefreshView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvOrderNums = Utils.findRequiredViewAsType(source, R.id.tv_order_nums, "field 'tvOrderNums'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headView = null;
    target.refreshView = null;
    target.llEmpty = null;
    target.tvOrderNums = null;
    target.tvAllMoney = null;

    this.target = null;
  }
}
