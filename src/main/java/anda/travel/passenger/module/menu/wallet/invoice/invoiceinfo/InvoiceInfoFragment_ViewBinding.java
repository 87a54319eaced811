/*
 * Connects the invoice info fragment's views to its fields and sends clicks from eight views to
 * target.onViewClicked, then undoes all of it in unbind. The constructor looks up each view by id
 * in the source hierarchy and casts it to the field's type. Utils throws if a required view is
 * missing or has another type. Each clickable view is also kept in a private field so that unbind
 * can later remove its listener. The constructor must run before unbind, and unbind may run only
 * once.
 */
package anda.travel.passenger.module.menu.wallet.invoice.invoiceinfo;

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

public class InvoiceInfoFragment_ViewBinding<T extends InvoiceInfoFragment> implements Unbinder {
  /**
   * Held until unbind sets it to null; the null check at the start of unbind relies on that to
   * detect a second call.
   */
  protected T target;

  /**
   * Each of these eight fields holds a view that got a click listener. They exist only so unbind
   * can detach that listener. Each is assigned exactly once, in the constructor.
   */
  private View view2131230915;

  private View view2131231065;

  private View view2131231115;

  private View view2131231116;

  private View view2131231188;

  private View view2131231218;

  private View view2131231230;

  private View view2131231234;

  /**
   * For every clickable view, findRequiredView first fetches a plain View. That same instance is
   * then cast for the field, stored for unbind and given the listener. The description string
   * names both the field and the method, so a lookup failure reports both.
   */
  public InvoiceInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable lookup. Its value only matters until it is
    // copied into the matching field.
    View view;
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", HeadView.class);
    target.tvInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'", EditText.class);
    target.tvInvoiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_invoice_money, "field 'tvInvoiceMoney'", TextView.class);
    target.tvInvoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'tvInvoiceContent'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_area, "field 'llSelectArea' and method 'onViewClicked'");
    target.llSelectArea = Utils.castView(view, R.id.ll_select_area, "field 'llSelectArea'", LinearLayout.class);
    view2131230915 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled. A quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same onViewClicked, so the fragment must tell the clicked
        // views apart by v.getId().
        target.onViewClicked(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", EditText.class);
    target.tvIsNeedPostage = Utils.findRequiredViewAsType(source, R.id.tv_is_need_postage, "field 'tvIsNeedPostage'", TextView.class);
    // The submit button goes through the same find, cast, store and listen steps, so double taps
    // on it are debounced too.
    view = Utils.findRequiredView(source, R.id.tv_btn_submit, "field 'tvBtnSubmit' and method 'onViewClicked'");
    target.tvBtnSubmit = Utils.castView(view, R.id.tv_btn_submit, "field 'tvBtnSubmit'", TextView.class);
    view2131231218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_electronic_invoice, "field 'llElectronicInvoice' and method 'onViewClicked'");
    target.llElectronicInvoice = Utils.castView(view, R.id.ll_electronic_invoice, "field 'llElectronicInvoice'", LinearLayout.class);
    view2131231116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_paper_invoice, "field 'llPaperInvoice' and method 'onViewClicked'");
    target.llPaperInvoice = Utils.castView(view, R.id.ll_paper_invoice, "field 'llPaperInvoice'", LinearLayout.class);
    view2131231115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rbCompanyType = Utils.findRequiredViewAsType(source, R.id.rb_company_type, "field 'rbCompanyType'", RadioButton.class);
    target.rbPersonalType = Utils.findRequiredViewAsType(source, R.id.rb_personal_type, "field 'rbPersonalType'", RadioButton.class);
    // The field etTaxNum is looked up by R.id.tv_tax_num and cast to EditText. What must match is
    // the cast type, not the id prefix.
    target.etTaxNum = Utils.findRequiredViewAsType(source, R.id.tv_tax_num, "field 'etTaxNum'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'etEmail'", EditText.class);
    target.llTaxNum = Utils.findRequiredViewAsType(source, R.id.ll_tax_num, "field 'llTaxNum'", LinearLayout.class);
    target.llElectronicEmail = Utils.findRequiredViewAsType(source, R.id.ll_electronic_email, "field 'llElectronicEmail'", LinearLayout.class);
    target.llAddressInfo = Utils.findRequiredViewAsType(source, R.id.ll_address_info, "field 'llAddressInfo'", LinearLayout.class);
    target.rgTitleType = Utils.findRequiredViewAsType(source, R.id.rg_title_type, "field 'rgTitleType'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.ll_more_information, "field 'mLlMoreInformation' and method 'onViewClicked'");
    target.mLlMoreInformation = Utils.castView(view, R.id.ll_more_information, "field 'mLlMoreInformation'", LinearLayout.class);
    view2131231065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_trip_order, "field 'mRbTripOrder' and method 'onViewClicked'");
    target.mRbTripOrder = Utils.castView(view, R.id.rb_trip_order, "field 'mRbTripOrder'", RadioButton.class);
    view2131231188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_invoice_change, "field 'mLlInvoiceChange' and method 'onViewClicked'");
    target.mLlInvoiceChange = Utils.castView(view, R.id.ll_invoice_change, "field 'mLlInvoiceChange'", LinearLayout.class);
    view2131231234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view gets a click listener but no field. As a result, unbind only removes its listener
    // and has no target field to clear for it.
    view = Utils.findRequiredView(source, R.id.ll_send_trip, "method 'onViewClicked'");
    view2131231230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the 26 view fields on the target first, then removes the eight listeners, and only then
   * drops the target reference.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a second call ends here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headView = null;
    target.tvInvoiceTitle = null;
    target.tvInvoiceMoney = null;
    target.tvInvoiceContent = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvArea = null;
    target.llSelectArea = null;
    target.tvAddress = null;
    target.tvIsNeedPostage = null;
    target.tvBtnSubmit = null;
    target.llElectronicInvoice = null;
    target.llPaperInvoice = null;
    target.rbCompanyType = null;
    target.rbPersonalType = null;
    target.etTaxNum = null;
    target.etRemark = null;
    target.etEmail = null;
    target.llTaxNum = null;
    target.llElectronicEmail = null;
    target.llAddressInfo = null;
    target.rgTitleType = null;
    target.mLlMoreInformation = null;
    target.mRbTripOrder = null;
    target.mTvType = null;
    target.mLlInvoiceChange = null;

    // Each anonymous listener captures target. Removing the listener breaks that reference, so the
    // fragment is not kept alive by a view that outlives the binding.
    view2131230915.setOnClickListener(null);
    view2131230915 = null;
    view2131231218.setOnClickListener(null);
    view2131231218 = null;
    view2131231116.setOnClickListener(null);
    view2131231116 = null;
    view2131231115.setOnClickListener(null);
    view2131231115 = null;
    view2131231065.setOnClickListener(null);
    view2131231065 = null;
    view2131231188.setOnClickListener(null);
    view2131231188 = null;
    view2131231234.setOnClickListener(null);
    view2131231234 = null;
    view2131231230.setOnClickListener(null);
    view2131231230 = null;

    // Done last so that the earlier steps can still reach target through the local copy.
    this.target = null;
  }
}
