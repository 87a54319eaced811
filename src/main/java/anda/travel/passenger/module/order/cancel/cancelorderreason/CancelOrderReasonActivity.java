/*
 * Hosts the cancel-reason screen: start puts the order id and sub-status into the intent, and
 * onCreate reads them back, defaulting the sub-status to -1, and adds a CancelOrderReasonFragment
 * built from them through addFragment.
 */
package anda.travel.passenger.module.order.cancel.cancelorderreason;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Describ:取消订单
 */

public class CancelOrderReasonActivity extends BaseActivity {

    public static void start(Context context, String orderUuid,int substatus) {
        Intent intent = new Intent(context, CancelOrderReasonActivity.class);
        intent.putExtra("KEY_ORDER_UUID", orderUuid);
        intent.putExtra("KEY_SUBSTATUS",substatus);
        context.startActivity(intent);
    }

    CancelOrderReasonFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order_reason);
        String orderUuid = getIntent().getStringExtra("KEY_ORDER_UUID");
        int subStatus=getIntent().getIntExtra("KEY_SUBSTATUS",-1);
        // After recreation onAttachFragment runs during super.onCreate with the restored fragment,
        // so this field is already set and no duplicate is added.
        if (fragment == null) {
            fragment = CancelOrderReasonFragment.newInstance(orderUuid,subStatus);
            addFragment(R.id.fragment_container, fragment);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Tracks any CancelOrderReasonFragment the fragment manager attaches.
        if (fragment instanceof CancelOrderReasonFragment) {
            this.fragment = (CancelOrderReasonFragment) fragment;
        }
    }
}
