/*
 * Hosts the fare breakdown screen in a single fragment container. Callers pick one of two launch
 * paths. The order path passes an order id, car type and coupon id. The fare path passes a fare
 * object, car type and scheduling fee. onCreate reads the intent extras, builds the matching
 * FareDetailFragment and adds it, and onAttachFragment keeps the field pointing at whichever
 * instance the fragment manager attached.
 */
package anda.travel.passenger.module.intercity.order.fare;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.FareEntity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

public class FareDetailActivity extends BaseActivity {

    /**
     * Intent extra keys. The car type travels under the business key, and the fragment uses its
     * own separate argument keys, so each factory call maps one set onto the other.
     */
    private static final String ORDER_UUID_KEY = "ORDER_UUID";
    private static final String BUSINESS_UUID_KEY = "BUSINESS_UUID";
    private static final String FARE_ENTITY_KEY = "KEY_FARE_ENTITY";
    private static final String TOTAL_MONEY_KEY = "TOTAL_MONEY";
    private static final String SCHEDULE_FARE_KEY = "KEY_SCHEDULEFARE";
    private static final String COUPON_UUID_KEY = "KEY_COUPONUUID";

    FareDetailFragment fragment;

    /**
     * Order mode: the fragment later loads the cost for orderUuid. couponUuid may be null and is
     * passed through unchanged.
     */
    public static void startWithOrder(Context context, String carType, String orderUuid, String couponUuid) {
        Intent intent = new Intent(context, FareDetailActivity.class);
        intent.putExtra(BUSINESS_UUID_KEY, carType);
        intent.putExtra(ORDER_UUID_KEY, orderUuid);
        intent.putExtra(COUPON_UUID_KEY, couponUuid);
        context.startActivity(intent);
    }

    /**
     * Fare mode sets no order id, and that missing id is what makes onCreate choose the fare
     * branch.
     */
    public static void startWithFare(Context context, FareEntity fareEntity, String carType, int schedulingFee) {
        Intent intent = new Intent(context, FareDetailActivity.class);
        intent.putExtra(FARE_ENTITY_KEY, fareEntity);
        intent.putExtra(BUSINESS_UUID_KEY, carType);
        intent.putExtra(SCHEDULE_FARE_KEY, schedulingFee);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_costdetail);

        // After recreation, super.onCreate restores the earlier fragment and onAttachFragment
        // stores it in this field, so this guard stops a second copy from being added.
        if (fragment == null) {
            String orderId = getIntent().getStringExtra(ORDER_UUID_KEY);
            String businessId = getIntent().getStringExtra(BUSINESS_UUID_KEY);
            String couponUuid = getIntent().getStringExtra(COUPON_UUID_KEY);

            // A null or empty order id selects fare mode. In that mode a missing scheduling fee
            // reads as 0.
            if (!TextUtils.isEmpty(orderId)) {
                fragment = FareDetailFragment.newInstanceWithOrder(businessId, orderId, couponUuid);
            } else {
                FareEntity fareEntity = (FareEntity) getIntent().getSerializableExtra(FARE_ENTITY_KEY);
                int schedulingFee = getIntent().getIntExtra(SCHEDULE_FARE_KEY, 0);
                fragment = FareDetailFragment.newInstanceWithFare(businessId, fareEntity, schedulingFee);
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    /**
     * Runs for every fragment attached to this activity, including restored ones, and keeps only
     * FareDetailFragment instances.
     */
    @Override
    public void onAttachFragment(Fragment fragmentInjected) {
        super.onAttachFragment(fragmentInjected);
        if (fragmentInjected instanceof FareDetailFragment) {
            fragment = (FareDetailFragment) fragmentInjected;
        }
    }
}
