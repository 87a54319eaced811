/*
 * Binds a SpecialDetailHolder to its views: it looks up a tip text, a driver call icon, three
 * divider views and four button texts from the source view and stores them in the holder's fields.
 * Taps on the call icon, the four buttons, the locate icon and the safety icon are all routed to
 * the holder's single onEvent method. Every lookup happens in the constructor, so a layout missing
 * any of these ids fails at bind time. unbind reverses the work once: it clears the holder's
 * fields, detaches every listener and marks the binding as cleared.
 */
package anda.travel.passenger.module.order.detail.special;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SpecialDetailHolder_ViewBinding<T extends SpecialDetailHolder> implements Unbinder {
  /**
   * The bound holder; unbind sets it to null, and that null is what the check in unbind uses to
   * reject a second call.
   */
  protected T target;

  /**
   * Each private View field below keeps a clickable view only so unbind can detach its listener
   * later; the holder itself gets no field for the locate or safety icons.
   */
  private View viewDriverInfoCall;

  private View viewDetailBtn0;

  private View viewDetailBtn1;

  private View viewDetailBtn2;

  private View viewDetailBtn3;

  private View viewDetailLocate;

  private View viewSafeCenter;

  public SpecialDetailHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvDetailTip = Utils.findRequiredViewAsType(source, R.id.tv_detail_tip, "field 'mTvDetailTip'", TextView.class);
    View view;
    // The description string is used only in the error raised when the id is absent from source;
    // this view serves both as a holder field and as a click target.
    view = Utils.findRequiredView(source, R.id.iv_driver_info_call, "field 'mIvDriverInfoCall' and method 'onEvent'");
    target.mIvDriverInfoCall = Utils.castView(view, R.id.iv_driver_info_call, "field 'mIvDriverInfoCall'", ImageView.class);
    viewDriverInfoCall = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap reaches onEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvent(p0);
      }
    });
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    view = Utils.findRequiredView(source, R.id.tv_detail_btn0, "method 'onEvent'");
    viewDetailBtn0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_btn1, "method 'onEvent'");
    viewDetailBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_btn2, "method 'onEvent'");
    viewDetailBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_btn3, "method 'onEvent'");
    viewDetailBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_detail_locate, "method 'onEvent'");
    viewDetailLocate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_safe_center, "method 'onEvent'");
    viewSafeCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvent(p0);
      }
    });
    // The same four button views wired for clicks above are looked up again and collected in id
    // order btn0 to btn3, so index 0 in mOnGoingBtns is tv_detail_btn0.
    target.mOnGoingBtns = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_detail_btn0, "field 'mOnGoingBtns'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_detail_btn1, "field 'mOnGoingBtns'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_detail_btn2, "field 'mOnGoingBtns'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_detail_btn3, "field 'mOnGoingBtns'", TextView.class));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDetailTip = null;
    target.mIvDriverInfoCall = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.mOnGoingBtns = null;

    // Removing each listener drops the view's reference back to the holder, so the views no longer
    // call onEvent after unbinding.
    viewDriverInfoCall.setOnClickListener(null);
    viewDriverInfoCall = null;
    viewDetailBtn0.setOnClickListener(null);
    viewDetailBtn0 = null;
    viewDetailBtn1.setOnClickListener(null);
    viewDetailBtn1 = null;
    viewDetailBtn2.setOnClickListener(null);
    viewDetailBtn2 = null;
    viewDetailBtn3.setOnClickListener(null);
    viewDetailBtn3 = null;
    viewDetailLocate.setOnClickListener(null);
    viewDetailLocate = null;
    viewSafeCenter.setOnClickListener(null);
    viewSafeCenter = null;

    this.target = null;
  }
}
