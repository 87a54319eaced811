package anda.travel.passenger.module.intercity.order.cancel.cancelorder;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Connects CancelFragment to its layout. It fills the image and the two text fields, and routes
 * clicks on the cancel, submit and rules views to the fragment's single onClick, which switches on
 * the view id. Each lookup throws if the view is missing or of the wrong type. The three clicked
 * views are kept in fields only so unbind can remove their listeners; after that the fragment gets
 * no clicks and its view fields are null.
 */
public class CancelFragment_ViewBinding<T extends CancelFragment> implements Unbinder {
  protected T target;

  private View cancelButtonView;

  private View submitButtonView;

  private View cancelRulesView;

  public CancelFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imgDelay = Utils.findRequiredViewAsType(source, R.id.img_delay, "field 'imgDelay'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_cancel, "method 'onClick'");
    cancelButtonView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, which keeps a
    // double tap on submit from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_submit, "method 'onClick'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_rules, "method 'onClick'");
    cancelRulesView = view;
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
    // unbind may run only once; a second call throws because target is nulled at the end of the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgDelay = null;
    target.tvMoney = null;
    target.tvDesc = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    cancelRulesView.setOnClickListener(null);
    cancelRulesView = null;

    this.target = null;
  }
}
