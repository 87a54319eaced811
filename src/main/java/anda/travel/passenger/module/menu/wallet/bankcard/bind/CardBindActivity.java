/*
 * Second step of adding a bank card. It starts with the bank's BankCardVO and the typed number,
 * and shows the bank, the card type and the number's last four characters. It sends an SMS code to
 * the typed phone on request and submits the bind after checking each field in turn. A successful
 * bind toasts, posts StatusEvent 1 on the default EventBus and finishes.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.bind;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.event.StatusEvent;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;
import anda.travel.passenger.module.vo.BankCardVO;
import anda.travel.utils.validator.PhoneValidator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds the card number entered before: holder's name and ID card number (they certify the
 * passenger's real name too), the card's phone and the bank's SMS code. Success posts StatusEvent
 * 1, which closes the card input and certification screens.
 */
public class CardBindActivity extends BaseActivity implements BaseWalletPresenter.ToastView {

    private final BaseWalletPresenter presenter = new BaseWalletPresenter(this);
    /**
     * Taken from the app component at construction, since this screen has no injection of its own.
     */
    private final WalletRepository repository = Application.getAppComponent().walletRepository();
    private EditText name;
    private EditText idCard;
    private EditText mobile;
    private EditText code;

    public static void start(Context context, BankCardVO vo, String number) {
        Intent intent = new Intent(context, CardBindActivity.class);
        intent.putExtra("PARAMS", vo);
        intent.putExtra("NUMBER", number);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_bind);
        BankCardVO card = (BankCardVO) getIntent().getSerializableExtra("PARAMS");
        // Card type 2 takes the credit-card label and any other type the debit-card label; the
        // tail is the last four characters, e.g. 6222020200112233 gives 2233.
        String number = getIntent().getStringExtra("NUMBER");
        ((TextView) findViewById(R.id.tv_bank)).setText(card.getBankName() + " "
                + (card.getCardType() == 2 ? "信用卡" : "储蓄卡") + " 尾号" + number.substring(number.length() - 4));
        name = findViewById(R.id.et_name);
        idCard = findViewById(R.id.et_idcard);
        mobile = findViewById(R.id.et_mobile);
        code = findViewById(R.id.et_code);
        findViewById(R.id.tv_send_code).setOnClickListener(v -> {
            if (checkMobile()) {
                // Asks for the code by phone number with a null card uuid, the reverse of the
                // payment code screen, which asks by card uuid; the reply is shown as a toast.
                presenter.request(repository.sendCardCode(text(mobile), null), this::showToast);
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(v -> bind(number));
    }

    private static String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    private boolean checkMobile() {
        if (!PhoneValidator.isMobile(text(mobile))) {
            showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * The checks run in the order name, ID number, phone, code; the first that fails shows its
     * toast, and no request is sent.
     */
    private void bind(String number) {
        if (text(name).isEmpty()) {
            showToast("请输入持卡人姓名");
        } else if (!text(idCard).matches("\\d{17}[\\dXx]")) {
            showToast("请输入正确的身份证号");
        } else if (checkMobile()) {
            if (text(code).isEmpty()) {
                showToast("请输入验证码");
                return;
            }
            // Every field is read again at submit time, so an edit made after sending the code is
            // what gets submitted.
            presenter.request(repository.bindCard(number, text(name), text(idCard), text(mobile), text(code)), card -> {
                showToast("绑定成功");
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
