/*
 * Assigns all 26 view fields of InvoiceDetailActivity from a source view, each looked up by its
 * required ID and checked against its expected type. Unlike the company-information binding, it
 * attaches no click listeners, because the activity sets its own in code. unbind sets the same 26
 * fields to null and drops the target. Calling it a second time throws.
 */
package anda.travel.passenger.module.menu.wallet.invoice.detail;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InvoiceDetailActivity_ViewBinding<T extends InvoiceDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so the layout must contain all 26 IDs, including views the activity
   * never reads, such as the express and remark rows. Otherwise construction throws before
   * onCreate continues.
   */
  public InvoiceDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup also checks the view's class. A layout view of the wrong type fails here, with
    // the description string naming the field in the error.
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", HeadView.class);
    target.tvInvoiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_invoice_status, "field 'tvInvoiceStatus'", TextView.class);
    target.tvInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'", TextView.class);
    target.tvTaxNum = Utils.findRequiredViewAsType(source, R.id.tv_tax_num, "field 'tvTaxNum'", TextView.class);
    target.llTaxNum = Utils.findRequiredViewAsType(source, R.id.ll_tax_num, "field 'llTaxNum'", LinearLayout.class);
    target.tvInvoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'tvInvoiceContent'", TextView.class);
    target.tvInvoiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_invoice_money, "field 'tvInvoiceMoney'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.llElectronicEmail = Utils.findRequiredViewAsType(source, R.id.ll_electronic_email, "field 'llElectronicEmail'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.llSelectArea = Utils.findRequiredViewAsType(source, R.id.ll_select_area, "field 'llSelectArea'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
    target.llAddressInfo = Utils.findRequiredViewAsType(source, R.id.ll_address_info, "field 'llAddressInfo'", LinearLayout.class);
    target.mTvExpressName = Utils.findRequiredViewAsType(source, R.id.tv_express_name, "field 'mTvExpressName'", TextView.class);
    target.mTvExpressNo = Utils.findRequiredViewAsType(source, R.id.tv_express_no, "field 'mTvExpressNo'", TextView.class);
    target.mLlExpress = Utils.findRequiredViewAsType(source, R.id.ll_express, "field 'mLlExpress'", LinearLayout.class);
    target.mLlRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mLlRemark'", LinearLayout.class);
    target.mTvNotLink = Utils.findRequiredViewAsType(source, R.id.tv_not_link, "field 'mTvNotLink'", TextView.class);
    target.mLlMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'mLlMoney'", LinearLayout.class);
    // mTvPdfFile and mTvLink are bound as EditText, so their layout views must be EditText or a
    // subclass. The activity relies on this when it calls setKeyListener.
    target.mTvPdfFile = Utils.findRequiredViewAsType(source, R.id.tv_pdf_file, "field 'mTvPdfFile'", EditText.class);
    target.mTvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'mTvLink'", EditText.class);
    target.tvRedOrBlue = Utils.findRequiredViewAsType(source, R.id.tv_red_or_blue, "field 'tvRedOrBlue'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null only at the end of a previous unbind, so a repeat call fails here
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null means the views can no longer be reached through the activity
    // after unbinding. Any activity code that touches them afterwards would meet null.
    target.headView = null;
    target.tvInvoiceStatus = null;
    target.tvInvoiceTitle = null;
    target.tvTaxNum = null;
    target.llTaxNum = null;
    target.tvInvoiceContent = null;
    target.tvInvoiceMoney = null;
    target.tvRemark = null;
    target.tvEmail = null;
    target.llElectronicEmail = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvArea = null;
    target.llSelectArea = null;
    target.tvAddress = null;
    target.tvInvoiceType = null;
    target.llAddressInfo = null;
    target.mTvExpressName = null;
    target.mTvExpressNo = null;
    target.mLlExpress = null;
    target.mLlRemark = null;
    target.mTvNotLink = null;
    target.mLlMoney = null;
    target.mTvPdfFile = null;
    target.mTvLink = null;
    target.tvRedOrBlue = null;

    // Clearing target last also marks this binding as spent, which is what the null check at the
    // top tests.
    this.target = null;
  }
}
