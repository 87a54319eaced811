/*
 * Builds the list screen without an injected presenter. An anonymous WalletListAdapter binds each
 * balance record, and a plain BaseWalletPresenter fetches the records from the app component's
 * wallet repository and hands them to adapter.setAll. The empty view follows the adapter's data,
 * and onDestroy drops the request if it is still running.
 */
package anda.travel.passenger.module.menu.wallet.balance;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.BalanceDetailEntity;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;
import anda.travel.passenger.module.menu.wallet.WalletListAdapter;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.DateUtils;
import anda.travel.utils.MoneyUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The changes of the passenger's balance, newest first. */
public class BalanceDetailActivity extends BaseActivity implements BaseWalletPresenter.ToastView {

    /**
     * Constructed directly rather than injected; this activity is its ToastView, so request errors
     * appear as toasts here.
     */
    private final BaseWalletPresenter presenter = new BaseWalletPresenter(this);

    public static void start(Context context) {
        context.startActivity(new Intent(context, BalanceDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_list);
        ((HeadView) findViewById(R.id.head_view)).setTitle("余额明细");
        WalletListAdapter<BalanceDetailEntity> adapter =
                new WalletListAdapter<BalanceDetailEntity>(this, R.layout.item_balance_detail) {
                    @Override
                    protected void bind(View item, BalanceDetailEntity record, int position) {
                        setText(item, R.id.tv_title, record.getTitle());
                        setText(item, R.id.tv_time, DateUtils.formatDate(record.getTime(), "yyyy-MM-dd HH:mm"));
                        // A positive amount gets a leading plus, e.g. 12.5 gives "+" followed by
                        // formatMoney(12.5); zero and negative amounts are shown as formatMoney
                        // returns them.
                        setText(item, R.id.tv_money, (record.getMoney() > 0 ? "+" : "") + MoneyUtils.formatMoney(record.getMoney()));
                        setText(item, R.id.tv_balance, "余额 " + MoneyUtils.formatMoney(record.getBalance()));
                    }
                };
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // setEmptyView sets the visibility at once, so the empty view shows until the records
        // arrive, and setAll toggles it again when it delivers them.
        adapter.setEmptyView(findViewById(R.id.tv_empty));
        presenter.request(Application.getAppComponent().walletRepository().getBalanceDetail(), adapter::setAll);
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }
}
