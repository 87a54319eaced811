/*
 * Hosts the detail screen for one intercity order. The detail fragment, built from the order id in
 * the start intent, fills fragment_container, and a map fragment fills fl_map_container. Back
 * presses are handed to the detail fragment instead of closing the activity directly.
 */
package anda.travel.passenger.module.intercity.order.detail;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.event.LocationEvent;
import anda.travel.passenger.module.intercity.map.MapFragment;
import anda.travel.passenger.module.map.MapState;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 城际订单详情页
 */

public class InterCityOrderActivity extends BaseActivity {

    private MapFragment mapFragment;
    private InterCityDetailFragment detailFragment;

    private static final String EXTRA_ORDER_ID = "ORDER_ID";

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, InterCityOrderActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // On recreation, the fragment manager restores both fragments in super.onCreate and
        // onAttachFragment fills these fields. The null checks therefore stop a second copy from
        // being added on top.
        if (detailFragment == null) {
            detailFragment = InterCityDetailFragment.newInstance(getIntent().getStringExtra(EXTRA_ORDER_ID));
            addFragment(R.id.fragment_container, detailFragment);
        }
        if (mapFragment == null) {
            // Uses the same fixed business code that InterCityDetailHolder passes to the cancel
            // screen.
            mapFragment = MapFragment.newInstance(MapState.REPLIED, "ENTBUSINESS100000000000000000006", 200);
            addFragment(R.id.fl_map_container, mapFragment);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof InterCityDetailFragment) {
            detailFragment = (InterCityDetailFragment) fragment;
        }
        if(fragment instanceof MapFragment){
            mapFragment = (MapFragment) fragment;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new LocationEvent(555));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so leaving the screen depends on closePage. With no
        // detail fragment, back does nothing.
        if (detailFragment != null) {
            detailFragment.closePage();
        }
    }
}
