/*
 * Hosts a single CancelFragment, built from the business type, order UUID and sub-status that
 * start puts in the Intent. onAttachFragment keeps the fragment field pointing at whatever
 * CancelFragment the fragment manager attaches. As a result, onCreate creates and adds a new
 * fragment only when none is attached yet.
 */
package anda.travel.passenger.module.intercity.order.cancel.cancelorder;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 取消订单
 */

public class CancelActivity extends BaseActivity {
    CancelFragment fragment;

    public static void start(Context context, String businessType, String orderUuid, int subStatus) {
        Intent starter = new Intent(context, CancelActivity.class);
        starter.putExtra("KEY_ORDER_UUID", orderUuid);
        starter.putExtra("BUSINESS_TYPE", businessType);
        starter.putExtra("KEY_SUBSTATUS", subStatus);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel);
        if (fragment == null) {
            // A missing sub-status extra becomes -1, and the fragment passes that value to the
            // presenter unchanged.
            fragment = CancelFragment.newInstance(getIntent().getStringExtra("BUSINESS_TYPE"),
                    getIntent().getStringExtra("KEY_ORDER_UUID"),
                    getIntent().getIntExtra("KEY_SUBSTATUS", -1));
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, fragment);
            ft.commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // When the activity is recreated, the fragment manager restores the earlier CancelFragment
        // during super.onCreate and reports it here. That sets the field before the null check in
        // onCreate, so no duplicate fragment is added.
        if (fragment instanceof CancelFragment) {
            this.fragment = (CancelFragment) fragment;
        }
    }


}
