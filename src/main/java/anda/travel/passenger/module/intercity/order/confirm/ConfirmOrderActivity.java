/*
 * Hosts the intercity order-confirmation screen by placing one ConfirmOrderFragment in a container
 * layout. It keeps a reference to that fragment, including one the system restores on its own. The
 * back key is routed to the fragment's exit dialog instead of closing the screen directly.
 */
package anda.travel.passenger.module.intercity.order.confirm;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

public class ConfirmOrderActivity extends BaseActivity {

    ConfirmOrderFragment fragment;

    public static void start(Context context) {
        Intent starter = new Intent(context, ConfirmOrderActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercity);
        // On recreation, super.onCreate restores the earlier fragment and onAttachFragment stores
        // it here first, so this check skips adding a second copy.
        if (fragment == null) {
            fragment = ConfirmOrderFragment.newInstance();
            addFragment(R.id.fragment_container, fragment);
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment instanceof ConfirmOrderFragment) {
            // The fragment is captured whenever one attaches, so onKeyDown reaches the instance
            // that is actually on screen.
            fragment = (ConfirmOrderFragment) childFragment;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only if the user confirms
        // in the fragment's exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
