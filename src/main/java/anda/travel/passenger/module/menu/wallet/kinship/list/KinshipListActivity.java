/*
 * Shows the family accounts from the wallet repository and adds one from the typed phone and name.
 * Both requests run through a BaseWalletPresenter bound to this activity. The list loads in
 * onCreate and again after each successful add, replacing all rows each time. A phone that fails
 * PhoneValidator stops before any request, and onDestroy unsubscribes the presenter.
 */
package anda.travel.passenger.module.menu.wallet.kinship.list;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.KinshipEntity;
import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.module.menu.wallet.BaseWalletPresenter;
import anda.travel.passenger.module.menu.wallet.WalletListAdapter;
import anda.travel.utils.validator.PhoneValidator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

/** The passenger's family accounts (relatives whose trips they pay), and adding one by phone. */
public class KinshipListActivity extends BaseActivity implements BaseWalletPresenter.ToastView {

    private final BaseWalletPresenter presenter = new BaseWalletPresenter(this);
    /**
     * Taken straight from the app component instead of injected; both list loads and adds go
     * through this one instance.
     */
    private final WalletRepository repository = Application.getAppComponent().walletRepository();
    private WalletListAdapter<KinshipEntity> adapter;
    private EditText mobile;
    private EditText name;

    public static void start(Context context) {
        context.startActivity(new Intent(context, KinshipListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kinship_list);
        adapter = new WalletListAdapter<KinshipEntity>(this, R.layout.item_kinship) {
            @Override
            protected void bind(View item, KinshipEntity kinship, int position) {
                setText(item, R.id.tv_name, kinship.getNickname());
                setText(item, R.id.tv_mobile, kinship.getMobile());
            }
        };
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setEmptyView(findViewById(R.id.tv_empty));
        mobile = findViewById(R.id.et_mobile);
        name = findViewById(R.id.et_name);
        findViewById(R.id.tv_add).setOnClickListener(v -> add());
        presenter.request(repository.getKinships(), adapter::setAll);
    }

    private void add() {
        // Trimmed so that surrounding spaces neither fail validation nor reach the backend.
        String phone = mobile.getText().toString().trim();
        if (!PhoneValidator.isMobile(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        // The name may be empty; only the phone is checked before sending.
        presenter.request(repository.addKinship(phone, name.getText().toString().trim()), kinship -> {
            showToast("已添加亲情账户");
            // The fields are cleared only on success, so a failed add keeps the typed input for
            // another try.
            mobile.setText("");
            name.setText("");
            // Reloads the whole list rather than inserting the returned entry, so the rows match
            // what the repository now returns.
            presenter.request(repository.getKinships(), adapter::setAll);
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before super so that no pending result reaches the adapter after teardown.
        presenter.unsubscribe();
        super.onDestroy();
    }
}
