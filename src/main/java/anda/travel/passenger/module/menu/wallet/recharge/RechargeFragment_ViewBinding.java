/*
 * Binds RechargeFragment's views by id and routes clicks on tv_btn_pay to onViewClicked through a
 * DebouncingOnClickListener, which drops a click that follows another too closely. The constructor
 * fails if a required view is missing or has the wrong type. unbind nulls the fields and detaches
 * the click listener.
 */
package anda.travel.passenger.module.menu.wallet.recharge;

import anda.travel.passenger.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RechargeFragment_ViewBinding<T extends RechargeFragment> implements Unbinder {
  protected T target;

  private View payButtonView;

  public RechargeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.payRecyclerView = Utils.findRequiredViewAsType(source, R.id.payRecyclerView, "field 'payRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_btn_pay, "field 'tvBtnPay' and method 'onViewClicked'");
    target.tvBtnPay = Utils.castView(view, R.id.tv_btn_pay, "field 'tvBtnPay'", TextView.class);
    // The pay button is kept so unbind can detach its listener.
    payButtonView = view;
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
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editMoney = null;
    target.recyclerView = null;
    target.payRecyclerView = null;
    target.tvBtnPay = null;

    payButtonView.setOnClickListener(null);
    payButtonView = null;

    this.target = null;
  }
}
