/*
 * Binds a SpecialDetailPayHolder to its views: the amount and coupon texts are stored in the
 * holder's fields, and taps on those two texts and on six further ids (pay, police, help, details,
 * driver call, safety) are all routed to the holder's single onClick. All lookups run in the
 * constructor, so a layout lacking any id fails when the holder is created. unbind clears the two
 * fields, detaches all eight listeners and marks the binding as cleared; it can run only once.
 */
package anda.travel.passenger.module.order.detail.special;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SpecialDetailPayHolder_ViewBinding<T extends SpecialDetailPayHolder> implements Unbinder {
  /**
   * The bound holder; set to null by unbind, which then rejects any later call.
   */
  protected T target;

  /**
   * These fields keep the clickable views only so unbind can remove their listeners.
   */
  private View viewPayingMoney;

  private View viewPayingCoupon;

  private View viewPay;

  private View viewPayingPolice;

  private View viewPayingNeedHelp;

  private View viewPayingViewDetails;

  private View viewDriverInfoCall;

  private View viewSafeCenter;

  public SpecialDetailPayHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The amount text is both a holder field and a click target; the description string appears
    // only in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_paying_money, "field 'mTvPayingMoney' and method 'onClick'");
    target.mTvPayingMoney = Utils.castView(view, R.id.tv_paying_money, "field 'mTvPayingMoney'", TextView.class);
    viewPayingMoney = view;
    // The debouncing listener ignores extra taps until the current one is handled, so a double tap
    // triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paying_coupon, "field 'mTvPayingCoupon' and method 'onClick'");
    target.mTvPayingCoupon = Utils.castView(view, R.id.tv_paying_coupon, "field 'mTvPayingCoupon'", TextView.class);
    viewPayingCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paying_police, "method 'onClick'");
    viewPayingPolice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paying_need_help, "method 'onClick'");
    viewPayingNeedHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paying_view_details, "method 'onClick'");
    viewPayingViewDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The driver call and safety icons have no holder field; they are found here only to send
    // their taps to onClick, where the view id picks the branch.
    view = Utils.findRequiredView(source, R.id.iv_driver_info_call, "method 'onClick'");
    viewDriverInfoCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_safe_center, "method 'onClick'");
    viewSafeCenter = view;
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
    // A repeated unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPayingMoney = null;
    target.mTvPayingCoupon = null;

    // Detaching listeners stops the views from calling back into the holder after unbinding.
    viewPayingMoney.setOnClickListener(null);
    viewPayingMoney = null;
    viewPayingCoupon.setOnClickListener(null);
    viewPayingCoupon = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewPayingPolice.setOnClickListener(null);
    viewPayingPolice = null;
    viewPayingNeedHelp.setOnClickListener(null);
    viewPayingNeedHelp = null;
    viewPayingViewDetails.setOnClickListener(null);
    viewPayingViewDetails = null;
    viewDriverInfoCall.setOnClickListener(null);
    viewDriverInfoCall = null;
    viewSafeCenter.setOnClickListener(null);
    viewSafeCenter = null;

    this.target = null;
  }
}
