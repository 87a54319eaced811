/*
 * Attaches the header screen's views to the activity's fields and routes submit clicks to its
 * no-argument onViewClicked. Every view is looked up as required and cast to its field type, so a
 * missing id or a wrong widget type fails at bind time. Only the submit view gets a listener, so
 * it is the only view kept for unbind to detach.
 */
package anda.travel.passenger.module.menu.wallet.invoice.updateheader;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdateHeaderActivity_ViewBinding<T extends UpdateHeaderActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the submit listener.
   */
  private View submitView;

  public UpdateHeaderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", HeadView.class);
    target.rbCompanyType = Utils.findRequiredViewAsType(source, R.id.rb_company_type, "field 'rbCompanyType'", RadioButton.class);
    target.rbPersonalType = Utils.findRequiredViewAsType(source, R.id.rb_personal_type, "field 'rbPersonalType'", RadioButton.class);
    target.rgTitleType = Utils.findRequiredViewAsType(source, R.id.rg_title_type, "field 'rgTitleType'", RadioGroup.class);
    target.tvInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'", EditText.class);
    target.tvTaxNum = Utils.findRequiredViewAsType(source, R.id.tv_tax_num, "field 'tvTaxNum'", EditText.class);
    target.llTaxNum = Utils.findRequiredViewAsType(source, R.id.ll_tax_num, "field 'llTaxNum'", LinearLayout.class);
    View view;
    // The view is looked up once and then cast, so the same instance serves as both the field and
    // the listener host.
    view = Utils.findRequiredView(source, R.id.tv_btn_submit, "field 'tvBtnSubmit' and method 'onViewClicked'");
    target.tvBtnSubmit = Utils.castView(view, R.id.tv_btn_submit, "field 'tvBtnSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener ignores a click that arrives right after another, so quick repeated
    // taps submit only once.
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headView = null;
    target.rbCompanyType = null;
    target.rbPersonalType = null;
    target.rgTitleType = null;
    target.tvInvoiceTitle = null;
    target.tvTaxNum = null;
    target.llTaxNum = null;
    target.tvBtnSubmit = null;

    // The listener is detached before the reference is dropped, so the view cannot call the
    // activity after unbinding.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
