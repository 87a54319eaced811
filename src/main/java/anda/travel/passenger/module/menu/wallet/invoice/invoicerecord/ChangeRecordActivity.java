/*
 * Hosts ChangeRecordFragment in R.id.fragment_container and makes sure only one instance is added,
 * including when the activity is recreated.
 */
package anda.travel.passenger.module.menu.wallet.invoice.invoicerecord;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * 更换发票头记录
 */
public class ChangeRecordActivity extends BaseActivity {
    ChangeRecordFragment fragment;

    /**
     * Launches the activity with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChangeRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_header_record);

        // On recreation the field starts out null. However, a restored fragment is attached during
        // super.onCreate, and onAttachFragment fills the field, so this skips adding a duplicate.
        if (fragment == null) {
            fragment = ChangeRecordFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof ChangeRecordFragment) {
            this.fragment = (ChangeRecordFragment) fragment;
        }
    }

}
