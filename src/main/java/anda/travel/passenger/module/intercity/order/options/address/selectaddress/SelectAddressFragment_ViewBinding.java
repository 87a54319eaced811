/*
 * Wires the select-address fragment's layout views into its fields and clears them again. The
 * constructor looks up each view by id under the given root and assigns it. unbind nulls the same
 * fields so the fragment stops holding the view tree. Construction must come first, and unbind may
 * run only once.
 */
package anda.travel.passenger.module.intercity.order.options.address.selectaddress;

import anda.travel.passenger.R;
import anda.travel.passenger.module.address.selectaddress.AddressInputView;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectAddressFragment_ViewBinding<T extends SelectAddressFragment> implements Unbinder {
  protected T target;

  public SelectAddressFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the quoted field if the id is absent under
    // source, so a layout without these ids cannot bind.
    target.coverBg = Utils.findRequiredView(source, R.id.cover_bg, "field 'coverBg'");
    target.mAddressInputView = Utils.findRequiredViewAsType(source, R.id.input_head, "field 'mAddressInputView'", AddressInputView.class);
    target.rvAddressList = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'rvAddressList'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coverBg = null;
    target.mAddressInputView = null;
    target.rvAddressList = null;
    target.tvEmpty = null;
    target.nestedScrollView = null;

    this.target = null;
  }
}
