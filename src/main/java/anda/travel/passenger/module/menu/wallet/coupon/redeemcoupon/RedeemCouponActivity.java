/*
 * Takes a redeem code from the passenger, rejects a blank one, and sends it to the wallet
 * repository. When the request returns a coupon, it toasts that coupon's name and closes, and the
 * coupon list reloads in its onResume.
 */
package anda.travel.passenger.module.menu.wallet.coupon.redeemcoupon;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

/** Redeems a coupon code for a coupon. */
public class RedeemCouponActivity extends BaseActivity implements BaseWalletPresenter.ToastView {

    private final BaseWalletPresenter presenter = new BaseWalletPresenter(this);

    public static void start(Context context) {
        context.startActivity(new Intent(context, RedeemCouponActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_coupon);
        EditText code = findViewById(R.id.et_code);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // The code is trimmed first, so input made only of spaces counts as empty and gets the
            // prompt instead of being sent.
            String text = code.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                showToast("请输入兑换码");
                return;
            }
            // Each tap starts a new request. finish is called only inside the success callback, so
            // the screen stays open unless the redeem returns a coupon.
            presenter.request(Application.getAppComponent().walletRepository().redeemCoupon(text), coupon -> {
                showToast("兑换成功：" + coupon.getName());
                finish();
            });
        });
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }
}
