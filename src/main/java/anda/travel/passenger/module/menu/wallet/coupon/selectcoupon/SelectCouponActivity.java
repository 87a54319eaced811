/*
 * Lets the passenger choose a coupon for a payment. The launch intent carries only the current
 * coupon uuid, which the adapter marks, and the coupons are fetched once in onCreate. A row tap or
 * the no-coupon action both go through choose, which posts the uuid (or null) on the default
 * EventBus and closes the screen. The paying screen therefore has to be registered on EventBus to
 * receive the choice.
 */
package anda.travel.passenger.module.menu.wallet.coupon.selectcoupon;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.event.MessageEvent;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;
import anda.travel.passenger.module.menu.wallet.coupon.CouponAdapter;
import anda.travel.passenger.widget.HeadView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks the coupon for an order's payment (the current one is marked): the choice goes out as
 * MessageEvent 100 with the coupon uuid, or null for no coupon.
 */
public class SelectCouponActivity extends BaseActivity implements BaseWalletPresenter.ToastView {

    private final BaseWalletPresenter presenter = new BaseWalletPresenter(this);

    /** Any of the passenger's coupons can go to any order, so only the current choice is kept. */
    public static void start(Context context, String busiUuid, String orderUuid, String couponUuid) {
        Intent intent = new Intent(context, SelectCouponActivity.class);
        // The key "couponUuid" must match the one read in onCreate. A null uuid leaves no row
        // marked.
        intent.putExtra("couponUuid", couponUuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_list);
        ((HeadView) findViewById(R.id.head_view)).setTitle("选择优惠券");
        CouponAdapter adapter = new CouponAdapter(this);
        // The selection is set before the coupons arrive, and bind reads it for each row as the
        // list fills.
        adapter.setSelected(getIntent().getStringExtra("couponUuid"));
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setEmptyView(findViewById(R.id.tv_empty));
        adapter.setOnItemClickListener((position, view, coupon) -> choose(coupon.getUuid()));
        TextView none = findViewById(R.id.tv_action);
        none.setText("不使用优惠券");
        none.setVisibility(View.VISIBLE);
        // Posting null tells the receiver to pay without a coupon. This differs from pressing
        // back, which posts nothing at all.
        none.setOnClickListener(v -> choose(null));
        // Loaded only once here, unlike CouponActivity, which refetches on every resume.
        presenter.request(Application.getAppComponent().walletRepository().getCoupons(), adapter::setAll);
    }

    private void choose(String couponUuid) {
        // post delivers only to subscribers registered at that moment. The event is sent before
        // finish, so the choice goes out before the screen closes.
        EventBus.getDefault().post(new MessageEvent(100, couponUuid));
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }
}
