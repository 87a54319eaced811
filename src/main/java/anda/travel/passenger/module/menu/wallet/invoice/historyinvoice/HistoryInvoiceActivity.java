/*
 * Hosts the invoice history screen: `start` launches this activity, and `onCreate` inflates a
 * layout with a `fragment_container` and adds a single `HistoryInvoiceFragment` to it.
 * `onAttachFragment` keeps the `invoiceFragment` field pointing at whichever instance the fragment
 * manager attaches. This includes one restored during `super.onCreate`, so the null check skips
 * adding a second copy.
 */
package anda.travel.passenger.module.menu.wallet.invoice.historyinvoice;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class HistoryInvoiceActivity extends BaseActivity {

    /**
     * Set either in `onCreate` or by `onAttachFragment`; when the activity is recreated, the
     * restored fragment assigns it before the null check runs.
     */
    HistoryInvoiceFragment invoiceFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, HistoryInvoiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain `R.id.fragment_container`, or the transaction below has nowhere
        // to place the fragment.
        setContentView(R.layout.activity_route);

        if (invoiceFragment == null) {
            // Create the fragment
            invoiceFragment = HistoryInvoiceFragment.newInstance();

            // Add the fragment to the 'fragment_container' view
            FragmentTransaction invoiceFt = getSupportFragmentManager().beginTransaction();
            invoiceFt.add(R.id.fragment_container, invoiceFragment);
            invoiceFt.commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof HistoryInvoiceFragment) {
            invoiceFragment = (HistoryInvoiceFragment) fragment;
        }
    }

}
