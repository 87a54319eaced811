/*
 * Shows a list of agreement and rule entries and opens the chosen one in H5Activity. onViewClicked
 * is the single handler for all seven rows, and it returns at once when ConfigManager holds no
 * CarConfig. For the user, privacy, default-clause and legal entries, a remote URL is used only
 * when the network is up and the matching config field is non-empty. Otherwise a path from string
 * resources is used. When the network is up but the URL is empty, LoginManager.refresh is also
 * called with LoginPage. The delivery, price and cancel entries always pass the config URL.
 */
package anda.travel.passenger.module.menu.rule;

import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.login.LoginPage;
import anda.travel.passenger.util.account.CarConfig;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.util.account.LoginManager;
import anda.travel.utils.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.socks.library.KLog;

public class ProtocolRuleActivity extends BaseActivity {

    /**
     * Holds the bindings made in onCreate until onDestroy releases them.
     */
    private Unbinder unbinder;

    /**
     * No new-task flag is added, so the context is expected to be an Activity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ProtocolRuleActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_rule);
        // This must run after setContentView, because the rows are looked up in the inflated
        // layout. Without it, taps never reach onViewClicked.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the row click listeners. Calling unbind a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_user_protocol, R.id.ll_conceal_protocol, R.id.ll_legal, R.id.ll_default_clause, R.id.ll_delivery, R.id.ll_price_rule, R.id.ll_cancel_rule})
    public void onViewClicked(View view) {
        // Without a loaded config no row reacts to the tap, including rows whose branch also has a
        // local fallback.
        CarConfig carConfig = ConfigManager.getInstance().getConfig();
        if (carConfig == null) {
            return;
        }
        // Logs the whole config at error level on every tap.
        KLog.e(ConfigManager.getInstance().getConfig().toString());
        //调用H5
        // Without a configured URL the bundled page is shown and the config is requested again
        switch (view.getId()) {
            case R.id.ll_user_protocol:
                String strUserPath;
                // When offline, the bundled path is always used and no refresh is requested.
                if (NetworkUtils.isNetworkAvailable(ProtocolRuleActivity.this)) {
                    CarConfig config = ConfigManager.getInstance().getConfig();
                    if (config != null && !TextUtils.isEmpty(config.getUserProtocolUrl())) {
                        strUserPath = config.getUserProtocolUrl();
                    } else {
                        // The result of refresh is not used here, so this tap still opens the
                        // local path. Only a later tap can pick up a URL that arrives after the
                        // refresh.
                        LoginManager.getInstance().request(LoginPage.get());
                        strUserPath = getString(R.string.user_protocol_local_path);
                    }
                } else {
                    strUserPath = getString(R.string.user_protocol_local_path);
                }
                // The page title comes from a string resource, unlike the legal, delivery, price
                // and cancel rows, which pass an H5PageType.
                H5Activity.startWithTitle(ProtocolRuleActivity.this, getResources().getString(R.string.user_protocol), strUserPath);

                break;
            case R.id.ll_conceal_protocol:
                String strConcealPath;
                // This repeats the user-protocol choice using the privacy URL and the
                // private_protocol_local_path resource.
                if (NetworkUtils.isNetworkAvailable(ProtocolRuleActivity.this)) {
                    CarConfig config = ConfigManager.getInstance().getConfig();
                    if (config != null && !TextUtils.isEmpty(config.getPrivateProtocolUrl())) {
                        strConcealPath = config.getPrivateProtocolUrl();
                    } else {
                        LoginManager.getInstance().request(LoginPage.get());
                        strConcealPath = getString(R.string.private_protocol_local_path);
                    }
                } else {
                    strConcealPath = getString(R.string.private_protocol_local_path);
                }
                H5Activity.startWithTitle(ProtocolRuleActivity.this, getResources().getString(R.string.private_protocol), strConcealPath);

                break;
            case R.id.ll_default_clause:
                String strPath;
                // This repeats the same three-way choice for the default clause: remote URL, or
                // refresh plus local path, or local path alone.
                if (NetworkUtils.isNetworkAvailable(ProtocolRuleActivity.this)) {
                    CarConfig config = ConfigManager.getInstance().getConfig();
                    if (config != null && !TextUtils.isEmpty(config.getDefaultClauseUrl())) {
                        strPath = config.getDefaultClauseUrl();
                    } else {
                        LoginManager.getInstance().request(LoginPage.get());
                        strPath = getString(R.string.default_clause_local_path);
                    }
                } else {
                    strPath = getString(R.string.default_clause_local_path);
                }
                H5Activity.startWithTitle(ProtocolRuleActivity.this, getResources().getString(R.string.default_clause), strPath);
                break;
            case R.id.ll_legal:
                String str;
                // The fallback here is R.string.default_clause_legal_provisions, and the page is
                // opened by type rather than by title.
                if (NetworkUtils.isNetworkAvailable(ProtocolRuleActivity.this)) {
                    CarConfig config = ConfigManager.getInstance().getConfig();
                    if (config != null && !TextUtils.isEmpty(config.getLegalProvisionsUrl())) {
                        str = config.getLegalProvisionsUrl();
                    } else {
                        LoginManager.getInstance().request(LoginPage.get());
                        str = getString(R.string.default_clause_legal_provisions);
                    }
                } else {
                    str = getString(R.string.default_clause_legal_provisions);
                }

                H5Activity.startWithType(ProtocolRuleActivity.this, H5PageType.LEGAL_PROVISIONS, str);
                break;
            case R.id.ll_delivery:
                // Delivery has no network check and no local fallback, so getDeliveryRuleUrl is
                // passed through as is, even if empty.
                if (ConfigManager.getInstance().getConfig() != null) {
                    H5Activity.startWithType(ProtocolRuleActivity.this, H5PageType.DELIVERY_SERVICE_RULE, ConfigManager.getInstance().getConfig().getDeliveryRuleUrl());
                }
                break;
            case R.id.ll_price_rule:
                // Price and cancel rules likewise skip the network check and any fallback, and
                // they pass whatever the config returns.
                H5Activity.startWithType(ProtocolRuleActivity.this, H5PageType.CITY_PRICE_RULE, ConfigManager.getInstance().getConfig().getPriceRuleUrl());
                break;
            case R.id.ll_cancel_rule:
                H5Activity.startWithType(ProtocolRuleActivity.this, H5PageType.CITY_CANCLE_RULE, ConfigManager.getInstance().getConfig().getCancelRuleUrl());
                break;
            default:
                break;
        }
    }
}
