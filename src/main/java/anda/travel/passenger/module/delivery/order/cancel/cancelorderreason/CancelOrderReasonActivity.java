/*
 * Hosts the screen where the user picks a reason for cancelling a delivery order; start carries
 * the order uuid and sub-status as extras, and onCreate forwards them to a
 * CancelOrderReasonFragment added through addFragment.
 */
package anda.travel.passenger.module.delivery.order.cancel.cancelorderreason;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 配送取消订单理由。
 */

public class CancelOrderReasonActivity extends BaseActivity {

    public static void start(Context context, String orderUuid, int subStatus) {
        Intent intent = new Intent(context, CancelOrderReasonActivity.class);
        intent.putExtra("KEY_ORDER_UUID", orderUuid);
        intent.putExtra("KEY_SUBSTATUS", subStatus);
        context.startActivity(intent);
    }
    CancelOrderReasonFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order_reason);
        String orderUuid = getIntent().getStringExtra("KEY_ORDER_UUID");
        // Without a sub-status extra the value is -1.
        int subStatus = getIntent().getIntExtra("KEY_SUBSTATUS",-1);
        // When the activity is recreated, the restored fragment has already been stored by
        // onAttachFragment during super.onCreate, so no duplicate is added.
        if (fragment == null) {
            fragment = CancelOrderReasonFragment.newInstance(orderUuid, subStatus);
            addFragment(R.id.fragment_container, fragment);
        }
    }

    @Override
    public void onAttachFragment(Fragment f) {
        super.onAttachFragment(f);
        if (f instanceof CancelOrderReasonFragment) {
            fragment = (CancelOrderReasonFragment) f;
        }
    }
}
