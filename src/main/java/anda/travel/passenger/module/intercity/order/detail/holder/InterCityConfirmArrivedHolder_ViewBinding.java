/*
 * Binding class of the ButterKnife-generated kind for InterCityConfirmArrivedHolder. It fills
 * mTvPayingMoney and attaches one debouncing listener to each of the four buttons. All four
 * listeners forward to the holder's single onClick, which tells them apart by view id. unbind
 * clears the field and the four listeners and may be called once.
 */
package anda.travel.passenger.module.intercity.order.detail.holder;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InterCityConfirmArrivedHolder_ViewBinding<T extends InterCityConfirmArrivedHolder> implements Unbinder {
  protected T target;

  /**
   * Each button view is held so unbind can detach its listener.
   */
  private View payingPoliceView;

  private View payingNeedHelpView;

  private View driverInfoCallView;

  private View confirmArrivedView;

  public InterCityConfirmArrivedHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if tv_paying_money is missing or is not a TextView.
    target.mTvPayingMoney = Utils.findRequiredViewAsType(source, R.id.tv_paying_money, "field 'mTvPayingMoney'", TextView.class);
    // The failure message names the onClick method, because this view backs a click binding rather
    // than a field.
    view = Utils.findRequiredView(source, R.id.tv_paying_police, "method 'onClick'");
    payingPoliceView = view;
    // Quick repeated taps are collapsed by the debouncing listener, so a burst of taps starts one
    // dialog or call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paying_need_help, "method 'onClick'");
    payingNeedHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driver_info_call, "method 'onClick'");
    driverInfoCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_arrived, "method 'onClick'");
    confirmArrivedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target was set to null at the end of the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPayingMoney = null;

    payingPoliceView.setOnClickListener(null);
    payingPoliceView = null;
    payingNeedHelpView.setOnClickListener(null);
    payingNeedHelpView = null;
    driverInfoCallView.setOnClickListener(null);
    driverInfoCallView = null;
    confirmArrivedView.setOnClickListener(null);
    confirmArrivedView = null;

    this.target = null;
  }
}
