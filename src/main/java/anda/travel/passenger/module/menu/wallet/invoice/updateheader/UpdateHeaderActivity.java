/*
 * Lets the user edit an invoice header. start() passes the current header and tax number, and
 * onCreate fills the two fields. onCreate shows the tax-number row only when the company type is
 * checked, then injects the presenter. Submit checks the input, builds a map with the header, its
 * type and the tax number, and sends it through the presenter. onSubmitSuccess shows a
 * confirmation and closes the screen.
 */
package anda.travel.passenger.module.menu.wallet.invoice.updateheader;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.widget.HeadView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * 更新抬头
 */
public class UpdateHeaderActivity extends BaseActivity implements UpdateHeaderContract.View {

    @BindView(R.id.head_view)
    HeadView headView;
    @BindView(R.id.rb_company_type)
    RadioButton rbCompanyType;
    @BindView(R.id.rb_personal_type)
    RadioButton rbPersonalType;
    @BindView(R.id.rg_title_type)
    RadioGroup rgTitleType;
    @BindView(R.id.tv_invoice_title)
    EditText tvInvoiceTitle;
    @BindView(R.id.tv_tax_num)
    EditText tvTaxNum;
    @BindView(R.id.ll_tax_num)
    LinearLayout llTaxNum;
    @BindView(R.id.tv_btn_submit)
    TextView tvBtnSubmit;

    @Inject
    UpdateHeaderPresenter presenter;

    /**
     * onCreate reads the extras back under the same "header" and "dutyParagraph" keys.
     */
    public static void start(Context context,String header,String dutyParagraph) {
        Intent intent = new Intent(context, UpdateHeaderActivity.class);
        intent.putExtra("header",header);
        intent.putExtra("dutyParagraph",dutyParagraph);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_invoice_header);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A missing extra gives null here, which leaves the field empty.
        tvInvoiceTitle.setText(intent.getStringExtra("header"));
        tvTaxNum.setText(intent.getStringExtra("dutyParagraph"));
        // Row visibility is chosen once here, from whichever button is checked when the layout
        // loads.
        if (isCompanyTitle()) {
            llTaxNum.setVisibility(View.VISIBLE);
        } else {
            llTaxNum.setVisibility(View.GONE);
        }


        DaggerUpdateHeaderComponent.builder()
                .appComponent(Application.getAppComponent())
                .updateHeaderModule(new UpdateHeaderModule(this))
                .build().inject(this);
    }

    @OnClick(R.id.tv_btn_submit)
    public void onViewClicked() {
        // The title must be non-empty after trimming.
        if (TextUtils.isEmpty(tvInvoiceTitle.getText().toString().trim())) {
            showToast("请输入发票抬头");
            return;
        }
        // Only a company header needs a tax number. For example, a 14-character entry is rejected
        // and a 15-character one passes.
        if (isCompanyTitle() && (TextUtils.isEmpty(tvTaxNum.getText().toString().trim()) || tvTaxNum.getText().toString().length() < 15)) {
            showToast("请输入最少15位数税号");
            return;
        }
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("header",tvInvoiceTitle.getText().toString().trim());
        // headerType is 1 for a company header and 2 for a personal one.
        if (isCompanyTitle())
            hashMap.put("headerType",1);
        else
            hashMap.put("headerType",2);
        // The tax number is sent for both types, so a personal header still carries whatever the
        // field holds, possibly an empty string.
        hashMap.put("dutyParagraph",tvTaxNum.getText().toString().trim());
        presenter.updateHeader(hashMap);
    }

    /**
     * Compares the group's checked id with the company button, so it returns false when nothing is
     * checked.
     */
    private boolean isCompanyTitle() {
        return rgTitleType.getCheckedRadioButtonId() == R.id.rb_company_type;
    }

    @Override
    public void onSubmitSuccess(String s) {
        showToast("提交成功");
        finish();
    }
}
