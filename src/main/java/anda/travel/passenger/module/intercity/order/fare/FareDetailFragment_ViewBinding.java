/*
 * Connects the fragment's view fields to its inflated layout and routes clicks on the price rule
 * link to the fragment's onClick. The constructor performs the lookups and the listener setup, and
 * unbind reverses them, with only one unbind allowed per binding.
 */
package anda.travel.passenger.module.intercity.order.fare;

import anda.travel.passenger.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FareDetailFragment_ViewBinding<T extends FareDetailFragment> implements Unbinder {
  /**
   * Cleared by unbind, which makes a second unbind throw.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the listener set on it.
   */
  private View tvGotoPriceView;

  public FareDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the view id is missing from the
    // layout, so a broken layout fails at bind time.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_price, "field 'tvGotoPrice' and method 'onClick'");
    target.tvGotoPrice = Utils.castView(view, R.id.tv_goto_price, "field 'tvGotoPrice'", TextView.class);
    tvGotoPriceView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvFaveType = Utils.findRequiredViewAsType(source, R.id.tvFaveType, "field 'tvFaveType'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is copied to a local and the field is cleared first, so any later call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.refreshView = null;
    target.tvGotoPrice = null;
    target.tvFaveType = null;
    target.tvDescription = null;

    // Removing the listener drops its captured reference to the fragment.
    tvGotoPriceView.setOnClickListener(null);
    tvGotoPriceView = null;
  }
}
