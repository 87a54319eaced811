/*
 * Binds the address fragment's cover, input header, list, empty text and result panel, and clears
 * them on unbind. Every lookup is required, so a missing id or a wrong view class fails in the
 * constructor with the field named.
 */
package anda.travel.passenger.module.intercity.operate.address;

import anda.travel.passenger.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OperateAreaAddressFragment_ViewBinding<T extends OperateAreaAddressFragment> implements Unbinder {
  protected T target;

  public OperateAreaAddressFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Bound as a plain View with no cast, so any view class in the layout will do.
    target.coverBg = Utils.findRequiredView(source, R.id.cover_bg, "field 'coverBg'");
    target.mAddressInputView = Utils.findRequiredViewAsType(source, R.id.input_head, "field 'mAddressInputView'", OperateAreaAddressInputView.class);
    target.rvAddressList = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'rvAddressList'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind() again throws, because the target is set to null only after every field has
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coverBg = null;
    target.mAddressInputView = null;
    target.rvAddressList = null;
    target.tvEmpty = null;
    target.llResult = null;

    this.target = null;
  }
}
