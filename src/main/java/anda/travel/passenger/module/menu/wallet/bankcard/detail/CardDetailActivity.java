/*
 * Shows one bound card from the intent's BankCardVO and unbinds it after confirmation. The unbind
 * button opens a ConfirmDialog whose confirm action dismisses the dialog and asks the wallet
 * repository to unbind the card by uuid. On success the screen toasts and finishes, and the
 * BaseWalletPresenter toasts any failure, leaving the screen open.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.detail;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;
import anda.travel.passenger.module.vo.BankCardVO;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

/** One bound bank card, and unbinding it. */
public class CardDetailActivity extends BaseActivity implements BaseWalletPresenter.ToastView {

    private final BaseWalletPresenter presenter = new BaseWalletPresenter(this);
    private BankCardVO card;

    public static void start(Context context, BankCardVO vo) {
        Intent intent = new Intent(context, CardDetailActivity.class);
        intent.putExtra("PARAMS", vo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);
        // Card type 2 takes the credit-card label and any other type the debit-card label; an
        // empty limit leaves that text blank instead of showing a limit line.
        card = (BankCardVO) getIntent().getSerializableExtra("PARAMS");
        ((TextView) findViewById(R.id.tv_bank)).setText(card.getBankName());
        ((TextView) findViewById(R.id.tv_card_type)).setText(card.getCardType() == 2 ? "信用卡" : "储蓄卡");
        ((TextView) findViewById(R.id.tv_card_num)).setText(card.getDisplayCardNum());
        ((TextView) findViewById(R.id.tv_limit)).setText(TextUtils.isEmpty(card.getCardLimit())
                ? "" : "单笔限额 " + card.getCardLimit() + " 元");
        findViewById(R.id.tv_unbind).setOnClickListener(v ->
                new ConfirmDialog(this, "解除绑定", "确定解除绑定这张银行卡？")
                        .setConfirmListener(this::unbind)
                        .show());
    }

    private void unbind(BaseDialog dialog) {
        // The dialog closes before the request starts, so a failing unbind leaves only the toast
        // on screen.
        dialog.dismiss();
        presenter.request(Application.getAppComponent().walletRepository().unbindCard(card.getUuid()), result -> {
            showToast("已解除绑定");
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }
}
