/*
 * Collects invoice details for a trip or amount invoice, checks them, shows a confirmation dialog,
 * and hands the request map to the injected presenter. Arguments from newInstance are read in
 * onCreateView, which also asks the presenter for a saved header. If a header arrives,
 * onHeaderLoaded locks the title and tax fields and records its type. The fields hasHeader and
 * isCompanyHeader, or the radio group, then decide the header type that is sent. companyInfo,
 * returned by CompanyInformationActivity, adds optional company fields, and the presenter is
 * subscribed only between onResume and onPause.
 */
package anda.travel.passenger.module.menu.wallet.invoice.invoiceinfo;

import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.CompanyAllInformationEntity;
import anda.travel.passenger.data.entity.InvoiceEntity;
import anda.travel.passenger.data.entity.InvoiceHeaderEntity;
import anda.travel.passenger.data.entity.InvoiceSubmitEntity;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.module.menu.wallet.invoice.changeheader.ChangeHeaderActivity;
import anda.travel.passenger.module.menu.wallet.invoice.companyinformation.CompanyInformationActivity;
import anda.travel.passenger.view.dialog.InvoiceConfirmDialog;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.MoneyUtils;
import anda.travel.utils.ValidationUtils;
import anda.travel.utils.validator.PhoneValidator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lljjcoder.citypickerview.widget.CityPicker;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts as the view half of the invoice contract; the presenter calls back into onHeaderLoaded with
 * the saved header and into onInvoiceSubmitted after a successful submission.
 */
public class InvoiceInfoFragment extends BaseFragment implements InvoiceInfoContract.View, TextWatcher {
    @BindView(R.id.head_view)
    HeadView headView;
    @BindView(R.id.ll_paper_invoice)
    LinearLayout llPaperInvoice;
    @BindView(R.id.ll_electronic_invoice)
    LinearLayout llElectronicInvoice;
    @BindView(R.id.rb_personal_type)
    RadioButton rbPersonalType;
    @BindView(R.id.rb_company_type)
    RadioButton rbCompanyType;
    @BindView(R.id.rg_title_type)
    RadioGroup rgTitleType;
    @BindView(R.id.tv_invoice_title)
    EditText tvInvoiceTitle;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_address)
    EditText tvAddress;
    @BindView(R.id.ll_select_area)
    LinearLayout llSelectArea;
    @BindView(R.id.rb_trip_order)
    RadioButton mRbTripOrder;
    @BindView(R.id.tv_invoice_money)
    TextView tvInvoiceMoney;
    @BindView(R.id.tv_is_need_postage)
    TextView tvIsNeedPostage;
    @BindView(R.id.tv_invoice_content)
    TextView tvInvoiceContent;
    @BindView(R.id.tv_btn_submit)
    TextView tvBtnSubmit;
    @BindView(R.id.ll_address_info)
    LinearLayout llAddressInfo;
    @BindView(R.id.tv_tax_num)
    EditText etTaxNum;
    @BindView(R.id.ed_email)
    EditText etEmail;
    @BindView(R.id.ll_electronic_email)
    LinearLayout llElectronicEmail;
    @BindView(R.id.ll_more_information)
    LinearLayout mLlMoreInformation;
    @BindView(R.id.ll_tax_num)
    LinearLayout llTaxNum;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.ll_invoice_change)
    LinearLayout mLlInvoiceChange;

    @Inject
    InvoiceInfoPresenter presenter;
    /**
     * A value of 1 makes the request carry orderUuids; any other value sends invoiceMoney as the
     * amount instead.
     */
    private int invoiceType;
    private String orderUuids;
    private double invoiceMoney;
    private PassengerEntity passenger;
    Unbinder unbinder;
    /**
     * Defaults to 300 and is replaced by the configured amount when the config supplies one;
     * setupViews compares it with invoiceMoney to choose the postage message.
     */
    private double freeShippingAmount = 300;
    /**
     * Starts true, so until a header loads the tax number check in validateInput depends only on
     * the radio group; a personal saved header sets it false and skips that check.
     */
    private boolean isCompanyHeader = true;
    /**
     * When true, the header type sent comes from the saved header rather than from the radio
     * group.
     */
    private boolean hasHeader = false;
    /**
     * Request code that onActivityResult matches to pick up the company details.
     */
    private static int REQUEST_COMPANY_INFO = 1001;
    /**
     * Null until CompanyInformationActivity returns result code 100; it is also passed back to
     * that activity so earlier entries come along when it is reopened.
     */
    private CompanyAllInformationEntity companyInfo;

    /**
     * Stores each value under the key that onCreateView reads back, so the keys in both places
     * must match.
     */
    public static InvoiceInfoFragment newInstance(String uuids, int invoiceType, double invoiceMoney, PassengerEntity passenger) {
        Bundle args = new Bundle();
        args.putString("KEY_INVOICE_UUIDS", uuids);
        args.putInt("KEY_INVOICE_TYPE", invoiceType);
        args.putDouble("KEY_INVOICE_MONEY", invoiceMoney);
        args.putSerializable("KEY_PASSENGER_ENTITY", passenger);
        InvoiceInfoFragment fragment = new InvoiceInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invoice_info, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Arguments are read here and not in onCreate, so they are loaded before setupViews uses
        // invoiceMoney and passenger.
        invoiceType = getArguments().getInt("KEY_INVOICE_TYPE");
        orderUuids = getArguments().getString("KEY_INVOICE_UUIDS");
        invoiceMoney = getArguments().getDouble("KEY_INVOICE_MONEY");
        passenger = (PassengerEntity) getArguments().getSerializable("KEY_PASSENGER_ENTITY");
        // The presenter is already injected at this point because onAttach runs before
        // onCreateView.
        presenter.loadInvoiceHeader();
        setupViews();
        return rootView;
    }

    /**
     * Sets the electronic layout as the starting state: the address block is hidden and the email
     * row is shown.
     */
    private void setupViews() {
        llAddressInfo.setVisibility(View.GONE);
        llElectronicEmail.setVisibility(View.VISIBLE);
        headView.setOnRightClickListener(() -> openInvoiceRule());
        if (passenger != null) {
            tvPhone.setText(passenger.getMobile());
        }
        // Example: an amount of 12.5 is shown with the yuan sign in front of whatever
        // MoneyUtils.formatMoney returns.
        tvInvoiceMoney.setText(String.format("￥%s", MoneyUtils.formatMoney(invoiceMoney)));
        // Only a non-null configured value replaces the default threshold; it is converted with
        // Double.valueOf.
        if (ConfigManager.getInstance().getConfig().getFreeShippingAmount() != null) {
            freeShippingAmount = Double.valueOf(ConfigManager.getInstance().getConfig().getFreeShippingAmount());
        }
        if(!TextUtils.isEmpty(ConfigManager.getInstance().getConfig().getInvoiceContent())){
            tvInvoiceContent.setText(ConfigManager.getInstance().getConfig().getInvoiceContent());
        }

        // Example: 120 against a threshold of 300 tells the user to pay postage, while exactly 300
        // is not below the threshold and gets the free-postage message.
        if (invoiceMoney < freeShippingAmount) {
            tvIsNeedPostage.setText(String.format("开票金额不满%s，本次邮费由用户支付", freeShippingAmount));
        } else {
            tvIsNeedPostage.setText(String.format("开票金额满%s，本次免邮费", freeShippingAmount));
        }

        tvInvoiceTitle.addTextChangedListener(this);
        tvName.addTextChangedListener(this);
        tvPhone.addTextChangedListener(this);
        tvArea.addTextChangedListener(this);
        tvAddress.addTextChangedListener(this);
        etTaxNum.addTextChangedListener(this);
        etEmail.addTextChangedListener(this);

        // Personal hides the tax number and more-information rows and company shows them;
        // isCompanyHeader is not changed here.
        rgTitleType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rb_personal_type) {
                    llTaxNum.setVisibility(View.GONE);
                    mLlMoreInformation.setVisibility(View.GONE);
                } else {
                    mLlMoreInformation.setVisibility(View.VISIBLE);
                    llTaxNum.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Opens the invoice rules page in the web activity, using the rule URL held in the app config.
     */
    private void openInvoiceRule() {
        H5PageType type = H5PageType.INVOICE_RULE;
        String url = ConfigManager.getInstance().getConfig().getInvoiceRuleUrl();
        H5Activity.startWithType(getContext(), type, url);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds the Dagger component from the app component and a module holding this view, then
        // injects the presenter; this has to run before onCreateView uses the presenter.
        DaggerInvoiceInfoComponent.builder().appComponent(Application.getAppComponent()).invoiceInfoModule(new InvoiceInfoModule(this)).build().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unsubscribe in onPause, so presenter work runs only while the fragment is in
        // the foreground.
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound view fields must not be used after this.
        unbinder.unbind();
    }

    @Override
    public void onInvoiceSubmitted(InvoiceEntity invoiceEntity) {
        showToast("开票成功");
        if (invoiceEntity == null || TextUtils.isEmpty(invoiceEntity.getUuid())) {
            getActivity().setResult(100);
        }
        getActivity().finish();
    }

    @Override
    public void onHeaderLoaded(InvoiceHeaderEntity headerEntity) {
        // hasHeader is set at once, and showHeader is passed to runOnUiThread so the view changes
        // happen on the UI thread.
        if (headerEntity != null) {
            hasHeader = true;
            getActivity().runOnUiThread(() -> showHeader(headerEntity));
        } else {
            hasHeader = false;
        }
    }

    /**
     * Swaps the radio group for a fixed type label; headerType 1 is treated as company and any
     * other value as personal. The title and tax fields are disabled, so the saved values can only
     * be changed through ChangeHeaderActivity.
     */
    private void showHeader(InvoiceHeaderEntity headerEntity) {
        mLlInvoiceChange.setVisibility(View.VISIBLE);
        rgTitleType.setVisibility(View.GONE);
        mTvType.setText(headerEntity.getHeaderType() == 1 ? "企业" : "个人");
        llTaxNum.setVisibility(headerEntity.getHeaderType() == 1 ? View.VISIBLE : View.GONE);
        if (headerEntity.getHeaderType() == 1) {
            isCompanyHeader = true;
        } else {
            isCompanyHeader = false;
        }
        tvInvoiceTitle.setEnabled(false);
        tvInvoiceTitle.setText(headerEntity.getHeader());
        etTaxNum.setEnabled(false);
        etTaxNum.setText(headerEntity.getDutyParagraph());
    }

    @OnClick({R.id.ll_paper_invoice, R.id.ll_electronic_invoice, R.id.ll_select_area,
            R.id.ll_send_trip, R.id.rb_trip_order, R.id.tv_btn_submit, R.id.ll_invoice_change, R.id.ll_more_information})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps so that, for example, the confirm dialog is not opened twice.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_paper_invoice:
                selectPaperInvoice();
                break;
            case R.id.ll_electronic_invoice:
                llElectronicInvoice.setSelected(true);
                llPaperInvoice.setSelected(false);
                llAddressInfo.setVisibility(View.GONE);
                llElectronicEmail.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_select_area:
                selectArea();
                break;
            case R.id.ll_send_trip:
                // Tapping the row flips the trip-order button, so the whole row acts as a toggle.
                mRbTripOrder.setChecked(!mRbTripOrder.isChecked());
                break;
            // No extra action, because the radio button already changes its own checked state.
            case R.id.rb_trip_order:
                break;
            case R.id.tv_btn_submit:
                // Passing false means a failed check shows a toast and nothing else happens.
                if (validateInput(false)) {
                    // entity holds the readable summary for the confirm dialog, and request holds
                    // the key/value map sent to the presenter.
                    InvoiceSubmitEntity entity = new InvoiceSubmitEntity();

                    final Map<String, Object> request = new HashMap<>();
                    request.put("type", invoiceType);
                    if (invoiceType == 1) {
                        request.put("orderUuids", orderUuids);
                    } else {
                        request.put("money", invoiceMoney);
                    }
                    request.put("header", tvInvoiceTitle.getText().toString());
                    entity.setName(tvInvoiceTitle.getText().toString());
                    request.put("content", tvInvoiceContent.getText().toString());
                    // isElectronicInvoice returns true, so this branch runs and sends invoiceType
                    // 1 with the trimmed email.
                    if (isElectronicInvoice()) {
                        request.put("email", etEmail.getText().toString().trim());
                        request.put("invoiceType", 1);
                        entity.setEmail(etEmail.getText().toString().trim());
                    } else {
                        request.put("invoiceType", 2);
                        request.put("recipient", tvName.getText().toString());
                        request.put("mobile", tvPhone.getText().toString());
                        request.put("area", tvArea.getText().toString());
                        request.put("detailAddress", tvAddress.getText().toString());
                    }
                    // The saved header's type takes priority over the radio group. Example: a
                    // saved personal header sends headerType 2 with no dutyParagraph, whatever
                    // button is checked.
                    if (hasHeader) {
                        if (isCompanyHeader) {
                            request.put("headerType", 1);
                            request.put("dutyParagraph", etTaxNum.getText().toString().trim());
                            entity.setType("公司");
                            entity.setNum(etTaxNum.getText().toString().trim());
                        } else {
                            request.put("headerType", 2);
                            entity.setType("个人");
                        }
                    } else {
                        if (isCompanyTitle()) {
                            request.put("headerType", 1);
                            request.put("dutyParagraph", etTaxNum.getText().toString().trim());
                            entity.setType("公司");
                            entity.setNum(etTaxNum.getText().toString().trim());
                        } else {
                            entity.setType("个人");
                            request.put("headerType", 2);
                        }
                    }
                    // itineraryStatus is added only when the trip order is wanted; otherwise the
                    // key is left out of the request.
                    if (mRbTripOrder.isChecked()) {
                        request.put("itineraryStatus", 2);
                        entity.setIsNeedOrder("是");
                    } else {
                        entity.setIsNeedOrder("否");
                    }
                    // Only non-empty company fields are added, under request keys that differ from
                    // the entity getters (phone goes as companyMobile, deposit as companyBank,
                    // number as companyAccount).
                    if (companyInfo != null ){
                        if(!TextUtils.isEmpty(companyInfo.getCompanyAddress())){
                            request.put("companyAddress",companyInfo.getCompanyAddress());
                        }
                        if(!TextUtils.isEmpty(companyInfo.getCompanyPhone())){
                            request.put("companyMobile",companyInfo.getCompanyPhone());
                        }
                        if(!TextUtils.isEmpty(companyInfo.getCompanyDeposit())){
                            request.put("companyBank",companyInfo.getCompanyDeposit());
                        }
                        if(!TextUtils.isEmpty(companyInfo.getCompanyNum())){
                            request.put("companyAccount",companyInfo.getCompanyNum());
                        }
                        if(!TextUtils.isEmpty(companyInfo.getRemark())){
                            request.put("remark",companyInfo.getRemark());
                        }
                    }
                    // The dialog gets the same company flag used for headerType. The finished
                    // request map is sent only when the user confirms, so closing the dialog any
                    // other way sends nothing.
                    new InvoiceConfirmDialog(getContext(), hasHeader ? isCompanyHeader : isCompanyTitle(), entity, new InvoiceConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            presenter.submitInvoice(request);
                        }
                    }).show();

                }
                break;
            case R.id.ll_invoice_change:
                ChangeHeaderActivity.start(getContext());
                break;
            case R.id.ll_more_information:
                // Passes the current companyInfo, which may be null, so the details screen can
                // show what was entered before.
                Intent intent = new Intent(getContext(), CompanyInformationActivity.class);
                intent.putExtra("PARAMS",companyInfo);
                startActivityForResult(intent,REQUEST_COMPANY_INFO);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_COMPANY_INFO && resultCode == 100){
            companyInfo = (CompanyAllInformationEntity) data.getSerializableExtra("companyData");
        }
    }
    /**
     * Mirrors the electronic case: it marks the paper row as selected, shows the address block and
     * hides the email row.
     */
    private void selectPaperInvoice() {
        llElectronicInvoice.setSelected(false);
        llPaperInvoice.setSelected(true);
        llAddressInfo.setVisibility(View.VISIBLE);
        llElectronicEmail.setVisibility(View.GONE);

    }

    /**
     * 选择区域
     */
    private void selectArea() {
        // The picker opens on a preset province, city and district, and only the province wheel
        // loops.
        CityPicker cityPicker = new CityPicker.Builder(getActivity())
                .textSize(20).titleTextColor("#434a63").backgroundPop(0xa0000000).confirTextColor("#434a63").cancelTextColor("#434a63").province("福建省")
                .city("厦门市").district("思明区").textColor(Color.parseColor("#434a63")).provinceCyclic(true).cityCyclic(false).districtCyclic(false)
                .visibleItemsCount(7).itemPadding(10).build();

//监听选择点击事件及返回结果
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSelected(String... citySelected) {
                // The first three selected parts are joined with no separators into the area
                // field.
                tvArea.setText(citySelected[0] + citySelected[1] + citySelected[2]);
            }
        });
    }

    /**
     * Returns false when the company button is not checked, including when no button is checked at
     * all.
     */
    private boolean isCompanyTitle() {
        return rgTitleType.getCheckedRadioButtonId() == R.id.rb_company_type;
    }

    /**
     * The if/else chain stops at the first missing field, then the tax number and email checks run
     * on their own and overwrite message, so the last failure is the one shown. Example: an empty
     * title plus a bad email shows the email message. silent skips the phone format check and the
     * toast.
     */
    private boolean validateInput(boolean silent) {
        String message = null;
        boolean validInput = true;
        if (tvInvoiceTitle.getText().toString().trim().isEmpty()) {
            message = "请输入发票抬头";
            validInput = false;
        } else if (!isElectronicInvoice() && tvName.getText().toString().trim().isEmpty()) {
            message = "请输入收件人";
            validInput = false;
        } else if (!isElectronicInvoice() && tvPhone.getText().toString().trim().isEmpty()) {
            message = "请输入电话号码";
            validInput = false;
        } else if (!isElectronicInvoice() && !silent && !PhoneValidator.isMobile(tvPhone.getText().toString())) {
            message = "输入正确号码";
            validInput = false;
        } else if (!isElectronicInvoice() && tvArea.getText().toString().trim().isEmpty()) {
            message = "请选择区域";
            validInput = false;
        } else if (!isElectronicInvoice() && tvAddress.getText().toString().trim().isEmpty()) {
            message = "请输入详细地址";
            validInput = false;
        }
        // The length is counted on the untrimmed text, so a 14-character number fails and 15
        // characters pass.
        if (isCompanyHeader && isCompanyTitle() && etTaxNum.getText().toString().length() < 15) {
            message = "请输入最少15位数税号";
            validInput = false;
        }
        // An empty email passes; only non-empty text is checked for email format.
        if(!TextUtils.isEmpty(etEmail.getText().toString())){
            if (!ValidationUtils.isEmail(etEmail.getText().toString())) {
                message = "请输入有效邮箱地址";
                validInput = false;
            }
        }

        if (!validInput && !silent) {
            showToast(message);
        }
        return validInput;
    }

    /**
     * Returns true whatever row is selected, so validation and submission always follow the
     * electronic path.
     */
    private boolean isElectronicInvoice() {
        return true;
    }

    /**
     * The three TextWatcher callbacks have empty bodies, so the listeners added in setupViews do
     * nothing when text changes.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
