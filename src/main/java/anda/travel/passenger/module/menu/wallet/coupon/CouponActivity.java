/*
 * Lists the passenger's coupons and offers an action button that opens RedeemCouponActivity. The
 * presenter is created with this activity as its toast view. Coupons are fetched again on every
 * onResume, so a coupon redeemed on the next screen shows up on return. The presenter is
 * unsubscribed in onDestroy, before the base class tears down.
 */
package anda.travel.passenger.module.menu.wallet.coupon;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;
import anda.travel.passenger.module.menu.wallet.coupon.redeemcoupon.RedeemCouponActivity;
import anda.travel.passenger.widget.HeadView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/** The passenger's coupons; a code can be redeemed for more. Seeing them clears the new-coupon dot. */
public class CouponActivity extends BaseActivity implements BaseWalletPresenter.ToastView {

    private final BaseWalletPresenter presenter = new BaseWalletPresenter(this);
    private CouponAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_wallet_list is a shared list layout. The title, the action label and the
        // action's visibility are set here, and SelectCouponActivity configures the same layout
        // differently.
        setContentView(R.layout.activity_wallet_list);
        ((HeadView) findViewById(R.id.head_view)).setTitle("优惠券");
        adapter = new CouponAdapter(this);
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setEmptyView(findViewById(R.id.tv_empty));
        TextView redeem = findViewById(R.id.tv_action);
        redeem.setText("兑换优惠券");
        redeem.setVisibility(View.VISIBLE);
        redeem.setOnClickListener(v -> RedeemCouponActivity.start(this));
        // The flag is written in onCreate, so it is cleared once each time the screen opens, not
        // on every return from redeeming.
        Application.getAppComponent().preferenceStore().put("MSG_NEW_COUPON", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs here rather than in onCreate so that the list reloads after
        // RedeemCouponActivity closes.
        presenter.request(Application.getAppComponent().walletRepository().getCoupons(), adapter::setAll);
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }
}
