/*
 * Hosts the complaint fragment for one order, whose UUID arrives as an intent extra. onCreate adds
 * the fragment only when none is held, and onAttachFragment picks up a fragment the system
 * restores, so no second copy is added.
 */
package anda.travel.passenger.module.order.needhelp;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 功能 投诉反馈页面
 * -----------------
 */

public class NeedHelpActivity extends BaseActivity {
    NeedHelpFragment fragment;

    public static void start(Context context, String orderUuid) {
        Intent starter = new Intent(context, NeedHelpActivity.class);
        starter.putExtra("KEY_ORDER_UUID", orderUuid);
        context.startActivity(starter);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_needhelp);
        // On recreation the restored fragment is reattached during super.onCreate, which runs
        // onAttachFragment and fills this field, so this branch is skipped.
        if (fragment == null) {
            fragment = NeedHelpFragment.newInstance();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
        // Set on every creation because the UUID lives only in a plain field, not in the
        // fragment's arguments. The commit runs later, so the value is in place before the
        // fragment's onResume reads it.
        fragment.orderUuid = getIntent().getStringExtra("KEY_ORDER_UUID");
    }

    @Override public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof NeedHelpFragment) {
            this.fragment = (NeedHelpFragment) fragment;
        }
    }
}
