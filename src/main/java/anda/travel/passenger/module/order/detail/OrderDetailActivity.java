/*
 * Shows an order's detail screen as two fragments: a SpecialDetailFragment for the order id passed
 * to start, and a MapFragment in the map container. onAttachFragment keeps both fields pointing at
 * the live instances, including those restored by the system. Back presses are handed to the
 * detail fragment.
 */
package anda.travel.passenger.module.order.detail;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.event.LocationEvent;
import anda.travel.passenger.module.map.MapFragment;
import anda.travel.passenger.module.map.MapState;
import anda.travel.passenger.module.order.detail.special.SpecialDetailFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailActivity extends BaseActivity {
    private static final String ORDER_ID_KEY = "ORDER_ID";

    @BindView(R.id.fl_map_container)
    FrameLayout flMapContainer;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    private SpecialDetailFragment detailFragment;
    private MapFragment mapFragment;

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);

        // On recreation, super.onCreate reattaches restored fragments and onAttachFragment fills
        // these fields first. These checks therefore stop duplicates being added.
        if (detailFragment == null) {
            detailFragment = SpecialDetailFragment.newInstance(getIntent().getStringExtra(ORDER_ID_KEY));
            addFragment(R.id.fragment_container, detailFragment);
        }
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance(MapState.REPLIED, 200);
            addFragment(R.id.fl_map_container, mapFragment);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SpecialDetailFragment) {
            this.detailFragment = (SpecialDetailFragment) fragment;
        }
        if (fragment instanceof MapFragment) {
            this.mapFragment = (MapFragment) fragment;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a LocationEvent on the default EventBus as the screen goes away.
        EventBus.getDefault().post(new LocationEvent(555));
    }

    /**
     * super is never called, so the default back behaviour does not run. Whether the screen closes
     * depends on finishIfHeadVisible, and with no detail fragment the press is ignored.
     */
    @Override
    public void onBackPressed() {
        if (detailFragment != null) {
            detailFragment.finishIfHeadVisible();
        }
    }
}
