/*
 * Hosts the recharge screen: start opens it from any Context, and onCreate puts one
 * RechargeFragment into fragment_container. onAttachFragment records whichever RechargeFragment
 * gets attached, including one restored after recreation.
 */
package anda.travel.passenger.module.menu.wallet.recharge;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class RechargeActivity extends BaseActivity {

    RechargeFragment fragment;

    /**
     * 启动
     *
     * @param context
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        // super.onCreate re-attaches a restored fragment and fires onAttachFragment before this
        // check, so after recreation the field is already set and no second copy is added.
        if (fragment == null){
            fragment = RechargeFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof RechargeFragment){
            this.fragment = (RechargeFragment)fragment;
        }
    }
}
