/*
 * Hosts the order-cancellation screen: start packs the car type, order id and sub-status into the
 * launching intent, and onCreate copies them into a CancelFragment placed in the fragment
 * container. onAttachFragment keeps the field pointing at whichever CancelFragment the fragment
 * manager attaches, including one it restores itself.
 */
package anda.travel.passenger.module.order.cancel.cancelorder;

import anda.travel.passenger.R;
import anda.travel.passenger.constant.CarType;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * Describ:取消订单
 */

public class CancelActivity extends BaseActivity {
    /**
     * The extra keys must match the ones onCreate reads; a missing sub-status later reads as -1.
     */
    public static void start(Context context, CarType carType, String orderUuid, int substatus){
        Intent intent=new Intent(context,CancelActivity.class);
        intent.putExtra("KEY_ORDER_UUID",orderUuid);
        intent.putExtra("CAR_TYPE",carType);
        intent.putExtra("KEY_SUBSTATUS",substatus);
        context.startActivity(intent);
    }

    CancelFragment fragment;
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_cancel);
        // On recreation the fragment manager re-attaches the old fragment during super.onCreate,
        // so onAttachFragment has already filled this field and no second copy is added.
        if (fragment==null){
            fragment=CancelFragment.newInstance((CarType) getIntent().getSerializableExtra("CAR_TYPE"),getIntent().getStringExtra("KEY_ORDER_UUID"),getIntent().getIntExtra("KEY_SUBSTATUS",-1));
            FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container,fragment);
            transaction.commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof  CancelFragment){
            this.fragment= (CancelFragment) fragment;
        }
    }
}
