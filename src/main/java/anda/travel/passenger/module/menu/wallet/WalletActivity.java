/*
 * Hosts the wallet screen. The start helper launches the activity, onCreate sets its layout and
 * adds a new WalletFragment into the fragment container, and onAttachFragment keeps the field
 * pointing at the attached instance.
 */
package anda.travel.passenger.module.menu.wallet;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class WalletActivity extends BaseActivity {
    WalletFragment fragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, WalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout used here must contain the fragment_container id that the transaction below
        // adds into.
        setContentView(R.layout.activity_coupon);
        // On recreation, the restored fragment attaches during super.onCreate and onAttachFragment
        // sets this field, which prevents a duplicate add.
        if (fragment == null) {
            fragment = WalletFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment_container, fragment);
            ft.commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Stores the fragment only when it is a WalletFragment.
        if (fragment instanceof WalletFragment) {
            this.fragment = (WalletFragment) fragment;
        }
    }
}
