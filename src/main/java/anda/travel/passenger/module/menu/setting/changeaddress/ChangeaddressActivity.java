/*
 * Hosts the change-address screen. The static start helper launches the activity, onCreate sets a
 * layout with a fragment container and adds a new ChangeaddressFragment to it, and
 * onAttachFragment keeps the field pointing at whichever instance the fragment manager attaches.
 */
package anda.travel.passenger.module.menu.setting.changeaddress;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class ChangeaddressActivity extends BaseActivity {
    ChangeaddressFragment fragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChangeaddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeaddress);
        // When the system recreates the activity, super.onCreate reattaches the saved fragment and
        // onAttachFragment fills this field, so this check stops a second copy being added.
        if (fragment == null) {
            fragment = ChangeaddressFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment_container, fragment);
            ft.commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof ChangeaddressFragment) {
            this.fragment = (ChangeaddressFragment) fragment;
        }
    }
}
