/*
 * Shows the protocol menu and opens the user agreement or the privacy policy in an H5Activity when
 * a row is tapped. Every tap first needs a loaded car config from ConfigManager. Each protocol row
 * then uses the address in that config when the network is up and the address is not empty.
 * Otherwise it falls back to a path kept in string resources.
 */
package anda.travel.passenger.module.rule;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.login.LoginPage;
import anda.travel.passenger.util.config.CarConfig;
import anda.travel.passenger.util.config.ConfigManager;
import anda.travel.passenger.util.config.LoginManager;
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
     * Launches with an intent that carries no extras, so the screen reads nothing from its caller.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ProtocolRuleActivity.class));
    }

    /**
     * Set in onCreate and released in onDestroy, so onDestroy relies on onCreate having bound the
     * views.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_rule);
        // Binding comes after setContentView because the click targets must already be inflated.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({2131362322, 2131362222, 2131362284, 2131362210})
    public void onViewClicked(View view) {
        // With no car config, a tap does nothing at all, not even the offline fallback to the
        // bundled pages.
        if (ConfigManager.getInstance().getCarConfig() == null) {
            return;
        }
        String bookingInstruction = ConfigManager.getInstance().getCarConfig().toString();
        KLog.e(bookingInstruction);
        // Each protocol branch overwrites this before it is passed to H5Activity.
        String url = "";
        switch (view.getId()) {
            case R.id.ll_user_protocol:
                // Prefer the configured online page, fall back to the bundled one
                if (NetworkUtils.isNetworkAvailable(this)) {
                    CarConfig config = ConfigManager.getInstance().getCarConfig();
                    if (config != null && !TextUtils.isEmpty(config.getUserProtocolUrl())) {
                        url = config.getUserProtocolUrl();
                    } else {
                        LoginManager.getInstance().goLogin(LoginPage.createIntent());
                        url = getString(R.string.user_protocol_local_path);
                    }
                } else {
                    // When offline, the config is not read at all and the resource path is used
                    // directly.
                    url = getString(R.string.user_protocol_local_path);
                }
                H5Activity.startWithTitle(this, getResources().getString(R.string.user_protocol), url);
                break;
            // Same choice as the user protocol row, using the private protocol address, fallback
            // path and title.
            case R.id.ll_conceal_protocol:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    CarConfig config = ConfigManager.getInstance().getCarConfig();
                    if (config != null && !TextUtils.isEmpty(config.getPrivateProtocolUrl())) {
                        url = config.getPrivateProtocolUrl();
                    } else {
                        LoginManager.getInstance().goLogin(LoginPage.createIntent());
                        url = getString(R.string.private_protocol_local_path);
                    }
                } else {
                    url = getString(R.string.private_protocol_local_path);
                }
                H5Activity.startWithTitle(this, getResources().getString(R.string.private_protocol), url);
                break;
            case R.id.ll_price_rule:
                break;
        }
    }
}
