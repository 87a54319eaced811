/*
 * Hosts a single SettingFragment in the layout's fragment_container, reusing a restored one
 * instead of adding a second copy.
 */
package anda.travel.passenger.module.menu.setting;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class SettingActivity extends BaseActivity {

    SettingFragment settingFragment;

    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // On recreation, super.onCreate re-attaches the saved fragment and onAttachFragment stores
        // it, so this check skips adding a duplicate.
        if (settingFragment == null) {
            settingFragment = SettingFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, settingFragment);
            transaction.commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SettingFragment) {
            settingFragment = (SettingFragment) fragment;
        }
    }
}
