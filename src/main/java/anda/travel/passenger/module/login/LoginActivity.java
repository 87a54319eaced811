/*
 * Hosts the login screen: start() opens it from any Context, and onCreate puts a single
 * LoginFragment into fragment_container. onAttachFragment keeps the reference in step with
 * whatever LoginFragment the fragment manager attaches.
 */
package anda.travel.passenger.module.login;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    private LoginFragment loginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // On recreation, super.onCreate reattaches the saved fragment and onAttachFragment stores
        // it first, so this check stops a second LoginFragment from being added.
        if (loginFragment == null) {
            loginFragment = LoginFragment.newInstance();
            addFragment(R.id.fragment_container, loginFragment);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Records any attached LoginFragment, including a restored one, so loginFragment always
        // points at the live instance.
        if (fragment instanceof LoginFragment) {
            this.loginFragment = (LoginFragment) fragment;
        }
    }
}
