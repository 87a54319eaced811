/*
 * Opens the invoice information screen for a caller that awaits a result: `start` packs the
 * invoice ids, type, amount and passenger into the intent. `onCreate` reads them back and passes
 * them to a single `InvoiceInfoFragment`. `onAttachFragment` keeps the field pointing at the
 * attached fragment. On recreation this means the restored fragment is reused instead of a
 * duplicate being added.
 */
package anda.travel.passenger.module.menu.wallet.invoice.invoiceinfo;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.PassengerEntity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * 类说明：发票信息 Activity。
 */
public class InvoiceInfoActivity extends BaseActivity {

    InvoiceInfoFragment invoiceFragment;

    /**
     * Launched with `startActivityForResult` and request code 100, so the caller's
     * `onActivityResult` receives this screen's result under that code.
     */
    public static void start(Activity activity, String invoiceUuids, int invoiceType, double invoiceMoney, PassengerEntity passengerEntity) {
        Intent intent = new Intent(activity, InvoiceInfoActivity.class);
        // These four key strings must match the ones read in `onCreate`; a mismatch silently
        // yields the defaults there.
        intent.putExtra("KEY_INVOICE_UUIDS", invoiceUuids);
        intent.putExtra("KEY_INVOICE_TYPE", invoiceType);
        intent.putExtra("KEY_INVOICE_MONEY", invoiceMoney);
        intent.putExtra("KEY_PASSENGER_ENTITY", passengerEntity);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must provide `R.id.fragment_container` for the transaction below.
        setContentView(R.layout.activity_coupon);

        if (invoiceFragment == null) {
            // Create the fragment
            invoiceFragment = InvoiceInfoFragment.newInstance(getIntent().getStringExtra("KEY_INVOICE_UUIDS"),
                    getIntent().getIntExtra("KEY_INVOICE_TYPE",0),
                    getIntent().getDoubleExtra("KEY_INVOICE_MONEY",0),
                    (PassengerEntity)getIntent().getSerializableExtra("KEY_PASSENGER_ENTITY"));

            // Add the fragment to the 'fragment_container' view
            FragmentTransaction invoiceFt = getSupportFragmentManager().beginTransaction();
            invoiceFt.add(R.id.fragment_container, invoiceFragment);
            invoiceFt.commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof InvoiceInfoFragment) {
            invoiceFragment = (InvoiceInfoFragment) fragment;
        }
    }
}
