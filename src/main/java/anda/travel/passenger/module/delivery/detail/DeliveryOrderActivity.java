/*
 * Hosts a delivery order's detail screen. start passes the order uuid in the intent, and onCreate
 * puts a DeliveryDetailFragment for that uuid and a MapFragment into two containers of one layout.
 * Back presses are handed to the detail fragment.
 */
package anda.travel.passenger.module.delivery.detail;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.event.LocationEvent;
import anda.travel.passenger.module.delivery.map.MapFragment;
import anda.travel.passenger.module.map.MapState;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情界面
 */
public class DeliveryOrderActivity extends BaseActivity {
    private static final String EXTRA_ORDER_ID = "ORDER_ID";
    private DeliveryDetailFragment detailFragment;
    private MapFragment mapFragment;

    /**
     * The uuid travels under EXTRA_ORDER_ID and is read back in onCreate.
     */
    public static void start(Context context, String orderUuid) {
        Intent intent = new Intent(context, DeliveryOrderActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderUuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // When the activity is recreated, restored fragments attach during super.onCreate and
        // onAttachFragment stores them. These null checks then stop a second copy from being
        // added.
        if (detailFragment == null) {
            detailFragment = DeliveryDetailFragment.newInstance(getIntent().getStringExtra(EXTRA_ORDER_ID));
            addFragment(R.id.fragment_container, detailFragment);
        }
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance(MapState.REPLIED,"ENTBUSINESS100000000000000000006",200);
            addFragment(R.id.fl_map_container, mapFragment);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof DeliveryDetailFragment) {
            detailFragment = (DeliveryDetailFragment) fragment;

        }
        if (fragment instanceof MapFragment) {
            mapFragment = (MapFragment) fragment;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A LocationEvent is posted on the default bus as the screen is destroyed, for any
        // subscriber to react to.
        EventBus.getDefault().post(new LocationEvent(555));
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the activity closes only if the detail fragment's
        // finishActivity closes it.
        if (detailFragment != null) {
            detailFragment.finishActivity();
        }
    }
}
