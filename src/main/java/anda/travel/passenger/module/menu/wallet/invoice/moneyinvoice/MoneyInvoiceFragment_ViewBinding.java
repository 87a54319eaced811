/*
 * Connects MoneyInvoiceFragment's four view fields to its layout and routes clicks on the Next
 * view to onViewClicked. The constructor looks up each required view by id and keeps the Next
 * view. unbind detaches that view's click listener, then clears the fields and the target.
 */
package anda.travel.passenger.module.menu.wallet.invoice.moneyinvoice;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MoneyInvoiceFragment_ViewBinding<T extends MoneyInvoiceFragment> implements Unbinder {
  protected T target;

  private View btnNextView;

  public MoneyInvoiceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", HeadView.class);
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
    target.tvIsNeedPostage = Utils.findRequiredViewAsType(source, R.id.tv_is_need_postage, "field 'tvIsNeedPostage'", TextView.class);
    // The Next view is looked up once and serves both as the tvBtnNext field and as the click
    // source; a missing id fails with a message naming both.
    view = Utils.findRequiredView(source, R.id.tv_btn_next, "field 'tvBtnNext' and method 'onViewClicked'");
    target.tvBtnNext = Utils.castView(view, R.id.tv_btn_next, "field 'tvBtnNext'", TextView.class);
    btnNextView = view;
    // Butter Knife's debouncing listener ignores clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headView = null;
    target.editMoney = null;
    target.tvIsNeedPostage = null;
    target.tvBtnNext = null;

    // Removes the listener so the view no longer holds a reference back to the fragment.
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    this.target = null;
  }
}
