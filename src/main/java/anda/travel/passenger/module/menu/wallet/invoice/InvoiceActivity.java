/*
 * Hosts the invoice screen: start launches the activity from any Context, and onCreate sets a
 * container layout and adds one InvoiceFragment to it. The fragment field lets onAttachFragment
 * and onCreate work together, so a fragment is only added when none is already attached.
 */
package anda.travel.passenger.module.menu.wallet.invoice;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class InvoiceActivity extends BaseActivity {

    InvoiceFragment fragment;

    public static void start(Context context) {
        Intent starter = new Intent(context, InvoiceActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        // When the activity is recreated, the fragment manager reattaches the saved fragment
        // during super.onCreate. That runs onAttachFragment and fills this field first, so this
        // check stops a second copy from being added.
        if (fragment == null) {
            fragment = InvoiceFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof InvoiceFragment) {
            this.fragment = (InvoiceFragment) fragment;
        }
    }
}
