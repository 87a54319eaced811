/*
 * Binds the address screen's head view to the activity and clears it on unbind. The lookup is
 * required, so a layout without head_view fails in the constructor.
 */
package anda.travel.passenger.module.intercity.operate.address;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OperateAreaAddressActivity_ViewBinding<T extends OperateAreaAddressActivity> implements Unbinder {
  protected T target;

  public OperateAreaAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", HeadView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind() throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headView = null;

    this.target = null;
  }
}
