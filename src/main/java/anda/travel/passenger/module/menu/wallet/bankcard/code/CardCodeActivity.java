/*
 * Final step of a bank-card payment. The BankCardPayVO from the intent decides the mode: an empty
 * order uuid means a recharge of pay's amount, and any other value means paying that order. The
 * send-code button asks for a code by card uuid, and submit requires a non-empty code before
 * sending the matching request. Each success posts its StatusEvent and finishes.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.code;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.event.StatusEvent;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;
import anda.travel.passenger.module.vo.BankCardPayVO;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirms a payment with a bound bank card by the SMS code the bank sends to the card's phone:
 * a recharge of the balance (then StatusEvent 2) or a trip's payment (then StatusEvent 1).
 */
public class CardCodeActivity extends BaseActivity implements BaseWalletPresenter.ToastView {

    private final BaseWalletPresenter presenter = new BaseWalletPresenter(this);
    private final WalletRepository repository = Application.getAppComponent().walletRepository();
    /**
     * Read once in onCreate and used by every later step, so the intent must carry it.
     */
    private BankCardPayVO pay;
    private EditText code;

    public static void start(Context context, BankCardPayVO vo) {
        Intent intent = new Intent(context, CardCodeActivity.class);
        intent.putExtra("PARAMS", vo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_code);
        pay = (BankCardPayVO) getIntent().getSerializableExtra("PARAMS");
        ((TextView) findViewById(R.id.tv_info)).setText(isRecharge()
                ? "银行卡充值 " + pay.getAmount() + " 元" : "银行卡支付订单");
        code = findViewById(R.id.et_code);
        // Asks by card uuid with a null phone, the reverse of the bind screen.
        findViewById(R.id.tv_send_code).setOnClickListener(v -> presenter.request(
                repository.sendCardCode(null, pay.getCardUuid()), this::showToast));
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private boolean isRecharge() {
        // TextUtils.isEmpty treats both null and "" as empty, so a pay without an order uuid
        // counts as a recharge.
        return TextUtils.isEmpty(pay.getOrderUuid());
    }

    private void submit() {
        String text = code.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入验证码");
            return;
        }
        if (isRecharge()) {
            // A recharge success shows no toast here; it only posts StatusEvent 2 and closes.
            presenter.request(repository.rechargeByBankCard(pay.getCardUuid(), pay.getAmount(), text), result -> {
                EventBus.getDefault().post(new StatusEvent(2));
                finish();
            });
        } else {
            presenter.request(repository.payOrderByCard(pay.getOrderUuid(), pay.getCardUuid(), text), result -> {
                showToast("支付成功");
                EventBus.getDefault().post(new StatusEvent(1));
                finish();
            });
        }
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }
}
