/*
 * Lets the passenger enter an amount to invoice against their invoice balance, then moves on to
 * the invoice details screen. onCreateView reads the PassengerEntity from the arguments. initViews
 * shows the minimum-amount and free-postage thresholds from ConfigManager and guards the amount
 * field with input filters and a text watcher that also toggles Next. Clicking Next checks the
 * amount against the balance and the minimum before starting InvoiceInfoActivity. The presenter is
 * injected in onAttach and is started and stopped with onResume and onPause.
 */
package anda.travel.passenger.module.menu.wallet.invoice.moneyinvoice;

import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.module.menu.wallet.invoice.invoiceinfo.InvoiceInfoActivity;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.MoneyUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import javax.inject.Inject;

public class MoneyInvoiceFragment extends BaseFragment implements MoneyInvoiceContract.View {

    @Inject
    MoneyInvoicePresenter presenter;
    @BindView(R.id.head_view)
    HeadView headView;
    @BindView(R.id.edit_money)
    EditText editMoney;
    @BindView(R.id.tv_is_need_postage)
    TextView tvIsNeedPostage;
    @BindView(R.id.tv_btn_next)
    TextView tvBtnNext;

    Unbinder unbinder;
    public static final int REQUEST_INVOICE_MONEY = 0x01;
    private PassengerEntity passengerEntity;
    /**
     * The defaults of 50 and 300 stay in place unless the config supplies values, and they also
     * stay when passengerEntity is null.
     */
    private double lowestAmount = 50; // 最低可开票金额
    private double freeShippingAmount = 300; // 免邮金额

    public static MoneyInvoiceFragment newInstance(PassengerEntity passengerEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_PASSENGER_ENTITY", passengerEntity);
        MoneyInvoiceFragment fragment = new MoneyInvoiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invoice_money, container, false);
        // Reads the entity stored by newInstance; when it is null, the thresholds line is left
        // unset.
        passengerEntity = (PassengerEntity) getArguments().getSerializable("KEY_PASSENGER_ENTITY");
        unbinder = ButterKnife.bind(this, rootView);
        initViews();

        return rootView;
    }

    private void initViews() {
        headView.setOnRightClickListener(this::openInvoiceRule);

        if (passengerEntity != null) {
            double invoiceBalance = passengerEntity.getInvoiceBalance();

            // The config amounts are strings, parsed with Double.valueOf only when they are
            // present.
            if (ConfigManager.getInstance().getConfig().getFreeShippingAmount() != null) {
                freeShippingAmount = Double.valueOf(ConfigManager.getInstance().getConfig().getFreeShippingAmount());
            }
            if (ConfigManager.getInstance().getConfig().getLowestAmount() != null) {
                lowestAmount = Double.valueOf(ConfigManager.getInstance().getConfig().getLowestAmount());
            }

            // The doubles are concatenated directly, so the defaults show as "50.0" and "300.0",
            // while the balance goes through formatMoney.
            tvIsNeedPostage.setText("￥" + lowestAmount + "起开票，￥" + freeShippingAmount + "起包邮，可开票额度￥" + MoneyUtils.formatMoney(invoiceBalance));
        }

        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "." is cleared, so the amount cannot start with a decimal point.
                if (s.toString().length() == 1 && ".".equals(s.toString())) {
                    editMoney.setText("");
                }

                // Under the six-character limit, a point typed as the sixth character leaves no
                // room for decimals. It is cut back to the first five characters, and the cursor
                // moves to the end.
                if (s.toString().length() == 6 && s.toString().endsWith(".")) {
                    editMoney.setText(s.toString().substring(0, 5));
                    editMoney.setText(s.subSequence(0, 5));
                    editMoney.setSelection(s.subSequence(0, 5).length());
                }

                // A leading zero may only be followed by a point: "05" becomes "0", while "0." is
                // kept.
                if (s.toString().length() == 2 && s.toString().startsWith("0") && !s.toString().endsWith(".")) {
                    editMoney.setText(s.subSequence(0, 1));
                    editMoney.setSelection(s.subSequence(0, 1).length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Next is enabled only for non-empty text whose value is not zero, so "0" and
                    // "0." disable it. Text that fails to parse leaves the button as it was.
                    if (editMoney.getText().toString().isEmpty() || Double.valueOf(editMoney.getText().toString()) == 0) {
                        tvBtnNext.setEnabled(false);
                    } else {
                        tvBtnNext.setEnabled(true);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        // moneyFilter caps decimals at two places, and LengthFilter caps the whole text at six
        // characters, the point included.
        editMoney.setFilters(new InputFilter[]{moneyFilter, new InputFilter.LengthFilter(6)});
    }

    private void openInvoiceRule() {
        H5Activity.startWithType(getContext(), H5PageType.INVOICE_RULE, ConfigManager.getInstance().getConfig().getInvoiceRuleUrl());
    }


    /**
     * When an edit lands after the point, counts the digits already there and trims the incoming
     * text by the excess over two places.
     */
    InputFilter moneyFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Deletions arrive as an empty source and are always let through.
            if ("".equals(source.toString())) {
                return null;
            }
            String dValue = dest.toString();
            String[] splitArray = dValue.split("\\.");
            if (splitArray.length > 1 && dstart > dValue.indexOf('.')) {
                String dotValue = splitArray[1];
                // For dest "12.34" and one typed digit, diff is 2+1-2 = 1, so the digit is trimmed
                // to nothing. For "12.3", diff is 0 and the digit is accepted.
                int diff = dotValue.length() + 1 - 2;
                if (diff > 0) {
                    return source.subSequence(start, end - diff);
                }
            }
            return null;
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection runs in onAttach, before onCreateView and onResume, so presenter is set by the
        // time it is started.
        DaggerMoneyInvoiceComponent.builder()
                .appComponent(Application.getAppComponent())
                .moneyInvoiceModule(new MoneyInvoiceModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onInvoiceSuccess() {
        showToast("开票成功");
        // Closes the host activity once the presenter reports a successful invoice.
        getActivity().finish();
    }

    /**
     * 检查开票金额输入是否正确
     */
    private boolean checkInputAmount() {
        // Parsing relies on Next being disabled for empty or zero text. The checks run in order:
        // balance first, then the minimum.
        Double inputMoney = Double.valueOf(editMoney.getText().toString());
        // 不能超过可开票额度
        if (inputMoney > passengerEntity.getInvoiceBalance()) {
            showToast("开票金额不能大于可开票额度");
            return false;
        }
        // 最低开票金额
        if (lowestAmount > inputMoney) {
            showToast("开票金额不能少于" + lowestAmount + "元");
            return false;
        }
        return true;
    }

    @OnClick(R.id.tv_btn_next)
    public void onViewClicked() {
        // Only an amount that passes both checks opens InvoiceInfoActivity, which receives the
        // parsed amount and the passenger entity.
        if (checkInputAmount()) {
            // 金额开票进页面
            InvoiceInfoActivity.start(getActivity(), null, 2, Double.valueOf(editMoney.getText().toString()), passengerEntity);
        }
    }
}
