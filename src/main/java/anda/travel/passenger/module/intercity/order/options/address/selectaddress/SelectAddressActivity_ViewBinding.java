/*
 * Binds SelectAreaActivity's header view when ButterKnife.bind(this) runs in onCreate and nulls it
 * on unbind. A layout without head_view fails at bind time, and a second unbind throws.
 */
package anda.travel.passenger.module.intercity.order.options.address.selectaddress;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectAddressActivity_ViewBinding<T extends SelectAddressActivity> implements Unbinder {
  protected T target;

  public SelectAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", HeadView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headView = null;

    this.target = null;
  }
}
