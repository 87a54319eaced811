/*
 * Hosts the trip list. start() opens the activity, and onCreate sets a layout with
 * fragment_container and adds a RouteFragment to it. onAttachFragment records any RouteFragment
 * the fragment manager attaches.
 */
package anda.travel.passenger.module.menu.route;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * 我的行程
 */
public class RouteActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, RouteActivity.class);
        context.startActivity(intent);
    }

    RouteFragment routeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        // When onAttachFragment has already stored a restored fragment, this check skips adding
        // another. setContentView runs first because the container must exist for the add.
        if (routeFragment == null) {
            // Get the fragment
            routeFragment = RouteFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, routeFragment);
            transaction.commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof RouteFragment) {
            routeFragment = (RouteFragment) fragment;
        }
    }
}
