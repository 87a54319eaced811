/*
 * Connects CompanyInformationActivity's annotated fields to views found by ID in a source view,
 * and routes clicks on the submit button to onViewClicked. The constructor does all the wiring.
 * unbind undoes it once: it clears every field, detaches the click listener and drops the target.
 * A second unbind call throws.
 */
package anda.travel.passenger.module.menu.wallet.invoice.companyinformation;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CompanyInformationActivity_ViewBinding<T extends CompanyInformationActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the submit view so that unbind can still detach its listener after the target's own
   * field has been set to null.
   */
  private View viewSubmit;

  public CompanyInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'mHeadView'", HeadView.class);
    target.mEtCompanyAddress = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'mEtCompanyAddress'", EditText.class);
    target.mEtCompanyPhone = Utils.findRequiredViewAsType(source, R.id.et_company_phone, "field 'mEtCompanyPhone'", EditText.class);
    target.mEtCompanyBank = Utils.findRequiredViewAsType(source, R.id.et_company_bank, "field 'mEtCompanyBank'", EditText.class);
    target.mEtCompanyAccount = Utils.findRequiredViewAsType(source, R.id.et_company_account, "field 'mEtCompanyAccount'", EditText.class);
    target.mEtCompanyRemark = Utils.findRequiredViewAsType(source, R.id.et_company_remark, "field 'mEtCompanyRemark'", EditText.class);
    // Throws if the ID is missing from the layout. The description string only names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_btn_submit, "field 'mTvBtnSubmit' and method 'onViewClicked'");
    target.mTvBtnSubmit = Utils.castView(view, R.id.tv_btn_submit, "field 'mTvBtnSubmit'", TextView.class);
    viewSubmit = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap does not run
    // onViewClicked twice.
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
    // target is null only after a previous unbind, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadView = null;
    target.mEtCompanyAddress = null;
    target.mEtCompanyPhone = null;
    target.mEtCompanyBank = null;
    target.mEtCompanyAccount = null;
    target.mEtCompanyRemark = null;
    target.mTvBtnSubmit = null;

    // Removes the listener first so the view no longer holds the anonymous class, which refers
    // back to the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
