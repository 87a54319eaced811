/*
 * Hosts MoneyInvoiceFragment and passes it the PassengerEntity received in the Intent. start
 * launches this activity for a result under request code 100. onActivityResult finishes it when a
 * screen it started returns request code 100 with result code 100.
 */
package anda.travel.passenger.module.menu.wallet.invoice.moneyinvoice;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.PassengerEntity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class MoneyInvoiceActivity extends BaseActivity {

    MoneyInvoiceFragment fragment;

    public static void start(Activity activity, PassengerEntity passengerEntity) {
        Intent intent = new Intent(activity, MoneyInvoiceActivity.class);
        intent.putExtra("KEY_PASSENGER_ENTITY", passengerEntity);
        activity.startActivityForResult(intent, 100);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // The fragment is created and added only while the field is null, so a fragment already
        // recorded by onAttachFragment is not added a second time.
        if (fragment == null) {
            fragment = MoneyInvoiceFragment.newInstance((PassengerEntity) getIntent().getSerializableExtra("KEY_PASSENGER_ENTITY"));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Records whichever MoneyInvoiceFragment the fragment manager attaches, including one it
        // restores after the activity is recreated.
        if (fragment instanceof MoneyInvoiceFragment) {
            this.fragment = (MoneyInvoiceFragment) fragment;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 关闭自己
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }

    }
}
