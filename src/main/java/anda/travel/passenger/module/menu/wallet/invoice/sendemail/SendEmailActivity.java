/*
 * Lets the user send an invoice to an email address. start() puts the invoice id and an optional
 * prefilled address into the intent, and onCreate reads them back after binding the views and
 * injecting the presenter. The submit click checks the address and passes a request map to the
 * presenter. The presenter answers through onSendSuccess, which shows a confirmation and closes
 * the screen. The header's right button opens the invoice-rule web page.
 */
package anda.travel.passenger.module.menu.wallet.invoice.sendemail;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.ValidationUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * 发送邮箱
 */
public class SendEmailActivity extends BaseActivity implements SendEmailContract.View {

    /**
     * Read from the "PARAMS" extra and sent unchanged as "invoiceUuid". It is null if the activity
     * was started without that extra.
     */
    private String invoiceUuid;

    @BindView(R.id.head_view)
    HeadView headView;
    @BindView(R.id.et_send_email)
    EditText etSendEmail;
    @BindView(R.id.rb_trip_order)
    RadioButton rbTripOrder;
    @BindView(R.id.ll_send_trip)
    LinearLayout llSendTrip;
    @BindView(R.id.ll_tax_num)
    LinearLayout llTaxNum;
    @BindView(R.id.tv_btn_submit)
    TextView tvBtnSubmit;
    @Inject
    SendEmailPresenter presenter;

    /**
     * These extra keys must match the ones onCreate reads.
     */
    public static void start(Context context,String invoiceUuid,String email) {
        Intent intent = new Intent(context, SendEmailActivity.class);
        intent.putExtra("PARAMS",invoiceUuid);
        intent.putExtra("EMAIL",email);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_email);
        // Binding must come before any field access below, because the views are null until then.
        ButterKnife.bind(this);
        invoiceUuid = getIntent().getStringExtra("PARAMS");
        // Only a non-empty address is prefilled; otherwise the field keeps its layout default.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("EMAIL")))
            etSendEmail.setText(getIntent().getStringExtra("EMAIL"));

        // Injection runs inside onCreate, so the presenter exists before any click reaches
        // onViewClicked.
        DaggerSendEmailComponent.builder()
                .appComponent(Application.getAppComponent())
                .sendEmailModule(new SendEmailModule(this))
                .build().inject(this);

        headView.setOnRightClickListener(this::openInvoiceRule);
    }

    private void openInvoiceRule() {
        H5Activity.startWithType(this, H5PageType.INVOICE_RULE,ConfigManager.getInstance().getConfig().getInvoiceRuleUrl());
    }

    @OnClick({R.id.ll_send_trip, R.id.rb_trip_order, R.id.tv_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_send_trip:
                // Tapping the row flips the option, so the whole row works as its toggle.
                rbTripOrder.setChecked(!rbTripOrder.isChecked());
                break;
            case R.id.rb_trip_order:
                break;
            case R.id.tv_btn_submit:
                if (!ValidationUtils.isEmail(etSendEmail.getText().toString().trim())) {
                    showToast("请填写正确的邮箱");
                    return;
                }
                HashMap<String,Object> hashMap = new HashMap<>();
                hashMap.put("invoiceUuid",invoiceUuid);
                hashMap.put("email",etSendEmail.getText().toString().trim());
                // "itineraryStatus" is set to 2 only when the trip-order option is checked;
                // otherwise the key is left out of the map.
                if (rbTripOrder.isChecked()) {
                    hashMap.put("itineraryStatus",2);
                }
                presenter.sendEmail(hashMap);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSendSuccess(String s) {
        showToast("发送成功");
        finish();
    }
}
