/*
 * Shows a form of five company details and hands the edited values back to the screen that opened
 * it. onCreate binds the views and pre-fills them from a CompanyAllInformationEntity passed under
 * "PARAMS", if one is present. The header's right button opens the invoice-rule web page.
 * Submitting builds a fresh entity from the trimmed field texts, sets it as the result under
 * "companyData" and closes the screen.
 */
package anda.travel.passenger.module.menu.wallet.invoice.companyinformation;

import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.data.entity.CompanyAllInformationEntity;
import anda.travel.passenger.module.menu.wallet.invoice.invoiceinfo.InvoiceInfoFragment;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.widget.HeadView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class CompanyInformationActivity extends BaseActivity {


    @BindView(R.id.head_view)
    HeadView mHeadView;
    @BindView(R.id.et_company_address)
    EditText mEtCompanyAddress;
    @BindView(R.id.et_company_phone)
    EditText mEtCompanyPhone;
    @BindView(R.id.et_company_bank)
    EditText mEtCompanyBank;
    @BindView(R.id.et_company_account)
    EditText mEtCompanyAccount;
    @BindView(R.id.et_company_remark)
    EditText mEtCompanyRemark;
    @BindView(R.id.tv_btn_submit)
    TextView mTvBtnSubmit;


    /**
     * Puts no "PARAMS" extra on the intent, so onCreate finds null and all five fields open empty.
     * A caller that wants pre-filled values must add the entity itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CompanyInformationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_information);
        // Binding has to run before the m* fields are used below, or they would still be null.
        ButterKnife.bind(this);

        // The cast assumes whatever sits under "PARAMS" is a CompanyAllInformationEntity. A
        // missing extra gives null, and the pre-fill is skipped.
        CompanyAllInformationEntity entity = (CompanyAllInformationEntity) getIntent()
                .getSerializableExtra("PARAMS");
        if (entity != null) {
            mEtCompanyAddress.setText(entity.getCompanyAddress());
            mEtCompanyPhone.setText(entity.getCompanyPhone());
            mEtCompanyBank.setText(entity.getCompanyDeposit());
            mEtCompanyAccount.setText(entity.getCompanyNum());
            mEtCompanyRemark.setText(entity.getRemark());
        }
        //开票规则
        mHeadView.setOnRightClickListener(this::openInvoiceRule);
    }

    /**
     * The page URL is read from the shared config at click time rather than cached, so the latest
     * loaded config is used.
     */
    private void openInvoiceRule() {
        H5Activity.startWithType(CompanyInformationActivity.this,
                H5PageType.INVOICE_RULE,
                ConfigManager.getInstance().getConfig().getInvoiceRuleUrl());
    }

    /**
     * Each field is trimmed, so whitespace-only input becomes an empty string. No field is checked
     * for emptiness before the result is returned.
     */
    @OnClick(R.id.tv_btn_submit)
    public void onViewClicked() {
        //传值
        CompanyAllInformationEntity companyAllInformationEntity = new CompanyAllInformationEntity();
        companyAllInformationEntity.setCompanyAddress(mEtCompanyAddress.getText().toString().trim());
        companyAllInformationEntity.setCompanyPhone(mEtCompanyPhone.getText().toString().trim());
        companyAllInformationEntity.setCompanyDeposit(mEtCompanyBank.getText().toString().trim());
        companyAllInformationEntity.setCompanyNum(mEtCompanyAccount.getText().toString().trim());
        companyAllInformationEntity.setRemark(mEtCompanyRemark.getText().toString().trim());
        Intent intent = new Intent(this, InvoiceInfoFragment.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("companyData", companyAllInformationEntity);
        intent.putExtras(bundle);
        // The caller gets result code 100 and reads the new entity from the "companyData" extra.
        // finish() then closes the form.
        setResult(100, intent);
        finish();
    }
}
