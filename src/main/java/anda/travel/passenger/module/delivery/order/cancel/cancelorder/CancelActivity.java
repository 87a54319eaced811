/*
 * Hosts the delivery order cancellation screen: start passes the order uuid and sub-status as
 * intent extras, and onCreate hands them to a CancelFragment placed in the fragment container.
 */
package anda.travel.passenger.module.delivery.order.cancel.cancelorder;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class CancelActivity extends BaseActivity {

    public static void start(Context context, String orderUuid, int subStatus) {
        Intent intent = new Intent(context, CancelActivity.class);
        intent.putExtra("KEY_ORDER_UUID", orderUuid);
        intent.putExtra("KEY_SUBSTATUS", subStatus);
        context.startActivity(intent);
    }

    CancelFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel);
        // On recreation super.onCreate restores the old fragment and onAttachFragment has already
        // stored it here, so this check keeps a second copy from being added.
        if (fragment == null) {

            fragment = CancelFragment.newInstance(getIntent().getStringExtra("KEY_ORDER_UUID"),
                    getIntent().getIntExtra("KEY_SUBSTATUS", -1));
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        }
    }


    @Override
    public void onAttachFragment(Fragment f) {
        super.onAttachFragment(f);
        if (f instanceof CancelFragment) {
            fragment = (CancelFragment) f;
        }
    }
}
