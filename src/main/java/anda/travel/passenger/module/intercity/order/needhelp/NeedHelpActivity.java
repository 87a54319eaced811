/*
 * Hosts the help and complaint screen for one order in a single fragment container. The start
 * helper passes an order id and an int parameter. onCreate adds the fragment once and then hands
 * it the order id, and onAttachFragment keeps the field on the attached instance.
 */
package anda.travel.passenger.module.intercity.order.needhelp;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class NeedHelpActivity extends BaseActivity {

    NeedHelpFragment fragment;

    public static void start(Context context, String orderUuid,int params) {
        Intent intent = new Intent(context, NeedHelpActivity.class);
        intent.putExtra("KEY_ORDER_UUID", orderUuid);
        intent.putExtra("PARAMS",params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_needhelp);

        // A restored fragment is already stored through onAttachFragment during super.onCreate, so
        // only a fresh start adds one.
        if (fragment == null) {
            fragment = NeedHelpFragment.newInstance(getIntent().getIntExtra("PARAMS",0));
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
        // The order id is not stored in the fragment's arguments. It is reassigned on every
        // creation, including after recreation, before the fragment's onResume reads it.
        fragment.orderUuid = getIntent().getStringExtra("KEY_ORDER_UUID");
    }

    @Override
    public void onAttachFragment(Fragment fragmentInjected) {
        super.onAttachFragment(fragmentInjected);
        if (fragmentInjected instanceof NeedHelpFragment) {
            fragment = (NeedHelpFragment) fragmentInjected;
        }
    }
}
