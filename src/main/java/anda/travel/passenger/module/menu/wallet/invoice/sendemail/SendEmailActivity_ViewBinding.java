/*
 * Attaches the activity's views to its fields and routes clicks on the trip-order button, the
 * send-trip row and the submit button to onViewClicked. It keeps those three views so unbind can
 * detach their listeners. Each lookup is required, so a layout missing one of these ids fails at
 * bind time with a message naming the field. unbind clears every field and listener once, and a
 * second call throws.
 */
package anda.travel.passenger.module.menu.wallet.invoice.sendemail;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SendEmailActivity_ViewBinding<T extends SendEmailActivity> implements Unbinder {
  /**
   * Set to null by unbind, which makes it the marker that bindings were already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener; the same applies to the two fields below.
   */
  private View tripOrderView;

  private View submitView;

  private View sendTripView;

  public SendEmailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", HeadView.class);
    target.etSendEmail = Utils.findRequiredViewAsType(source, R.id.et_send_email, "field 'etSendEmail'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rb_trip_order, "field 'rbTripOrder' and method 'onViewClicked'");
    target.rbTripOrder = Utils.castView(view, R.id.rb_trip_order, "field 'rbTripOrder'", RadioButton.class);
    tripOrderView = view;
    // A debouncing listener ignores a click that arrives right after another, so a quick double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_trip, "field 'llSendTrip' and method 'onViewClicked'");
    target.llSendTrip = Utils.castView(view, R.id.ll_send_trip, "field 'llSendTrip'", LinearLayout.class);
    sendTripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTaxNum = Utils.findRequiredViewAsType(source, R.id.ll_tax_num, "field 'llTaxNum'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_submit, "field 'tvBtnSubmit' and method 'onViewClicked'");
    target.tvBtnSubmit = Utils.castView(view, R.id.tv_btn_submit, "field 'tvBtnSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local so the null check and the clearing use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headView = null;
    target.etSendEmail = null;
    target.rbTripOrder = null;
    target.llSendTrip = null;
    target.llTaxNum = null;
    target.tvBtnSubmit = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    tripOrderView.setOnClickListener(null);
    tripOrderView = null;
    sendTripView.setOnClickListener(null);
    sendTripView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
