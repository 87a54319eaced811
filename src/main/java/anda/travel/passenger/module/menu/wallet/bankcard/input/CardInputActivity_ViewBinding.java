/*
 * Wires CardInputActivity's annotated fields to views in the given layout and routes clicks on the
 * close icon and the next button to its onClick. The two clickable views are kept in private
 * fields so unbind can detach their listeners before dropping every reference.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.input;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;
import anda.travel.view.BankCardNumEditText;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CardInputActivity_ViewBinding<T extends CardInputActivity> implements Unbinder {
  protected T target;

  private View imgCloseView;

  private View nextView;

  public CardInputActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'mHeadView'", HeadView.class);
    target.mEditNumber = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'mEditNumber'", BankCardNumEditText.class);
    View view;
    // The lookup fails at bind time if the id is missing, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.imgClose, "field 'mImgClose' and method 'onClick'");
    target.mImgClose = Utils.castView(view, R.id.imgClose, "field 'mImgClose'", ImageView.class);
    imgCloseView = view;
    // ButterKnife's DebouncingOnClickListener ignores taps that follow too closely on an earlier
    // one, so a quick double tap on next does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'mLlInput'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadView = null;
    target.mEditNumber = null;
    target.mImgClose = null;
    target.mLlInput = null;
    target.mTvNext = null;

    // Listeners are removed before the references are cleared, because the views themselves may
    // outlive this binding.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
