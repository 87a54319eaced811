/*
 * First-run agreement screen. Each of the two document links opens a titled H5 page. Agree stores
 * FIRST_INSTALL as true in the app's PreferenceStore and leaves, and disagree leaves without
 * storing it. start launches the screen from any Context.
 */
package anda.travel.passenger.module.login.protocol;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.util.account.CarConfig;
import anda.travel.passenger.util.account.ConfigManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

/**
 * First-run agreement: the user agreement and the privacy policy are shown until accepted; accepting
 * stores FIRST_INSTALL and, on the first start, opens the main screen.
 */
public class ProtocolActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ProtocolActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        // All four tappable views share this activity as their listener, and onClick tells them
        // apart by id.
        for (int id : new int[]{R.id.tv_user_protocol, R.id.tv_private_protocol, R.id.tv_protocol_agree, R.id.tv_protocol_disagree}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // When no config is held, both links fall back to the local pages named in resources.
        CarConfig config = ConfigManager.getInstance().getConfig();
        switch (view.getId()) {
            case R.id.tv_user_protocol:
                openPage(R.string.user_protocol, config == null ? null : config.getUserProtocolUrl(), R.string.user_protocol_local_path);
                break;
            case R.id.tv_private_protocol:
                openPage(R.string.private_protocol, config == null ? null : config.getPrivateProtocolUrl(), R.string.private_protocol_local_path);
                break;
            case R.id.tv_protocol_agree:
                Application.getAppComponent().preferenceStore().put("FIRST_INSTALL", true);
                // opened by the launch screen (gone by now): go on to the app; opened over login: back to it
                if (isTaskRoot()) {
                    MainActivity.start(this);
                }
                finish();
                break;
            // Covers the disagree button, the only other registered view; FIRST_INSTALL is not
            // stored, so the agreement is not recorded.
            default: // disagree
                finish();
                break;
        }
    }

    private void openPage(int title, String url, int localPath) {
        // A null or empty URL opens the local path string instead, so a config with a blank user
        // agreement URL still shows the bundled page under the same title.
        H5Activity.startWithTitle(this, getString(title), TextUtils.isEmpty(url) ? getString(localPath) : url);
    }
}
