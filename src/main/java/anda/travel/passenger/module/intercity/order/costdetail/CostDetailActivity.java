/*
 * Hosts the cost-detail screen: two static starters put either an order reference or a fare
 * estimate into the launching Intent, and onCreate reads those extras back to build one
 * CostDetailFragment from them. A non-empty order uuid selects the order path; otherwise the fare
 * entity and dispatch-fee amount are handed on. onAttachFragment keeps the field pointing at
 * whatever fragment the manager attaches, which is what stops onCreate from adding a duplicate
 * after the activity is recreated.
 */
package anda.travel.passenger.module.intercity.order.costdetail;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.FareEntity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

public class CostDetailActivity extends BaseActivity {

    /**
     * Extra keys shared by the starters and onCreate; the writer and reader must use the same key
     * or the extra comes back null.
     */
    private static final String ORDER_UUID_KEY = "ORDER_UUID";
    private static final String BUSINESS_UUID_KEY = "BUSINESS_UUID";
    private static final String TOTAL_MONEY_KEY = "TOTAL_MONEY";
    private static final String COUPON_UUID_KEY = "KEY_COUPONUUID";
    private static final String FARE_ENTITY_KEY = "KEY_FARE_ENTITY";
    private static final String SCHEDULE_FARE_KEY = "KEY_SCHEDULEFARE";

    CostDetailFragment fragment;

    /**
     * The car type is stored under the business-uuid key, and onCreate reads it back from that
     * same key.
     */
    public static void startByOrder(Context context, String carType, String orderUuid, String couponUuid) {
        Intent intent = new Intent(context, CostDetailActivity.class);

        intent.putExtra(BUSINESS_UUID_KEY, carType);
        intent.putExtra(ORDER_UUID_KEY, orderUuid);
        intent.putExtra(COUPON_UUID_KEY, couponUuid);

        context.startActivity(intent);
    }

    public static void startByFare(Context context, FareEntity entity, String businessUuid, int scheduleFare) {
        Intent intent = new Intent(context, CostDetailActivity.class);

        intent.putExtra(FARE_ENTITY_KEY, entity);
        intent.putExtra(BUSINESS_UUID_KEY, businessUuid);
        intent.putExtra(SCHEDULE_FARE_KEY, scheduleFare);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_costdetail);

        if (fragment == null) {


            String orderUuid = getIntent().getStringExtra(ORDER_UUID_KEY);


            String carType = getIntent().getStringExtra(BUSINESS_UUID_KEY);


            String couponUuid = getIntent().getStringExtra(COUPON_UUID_KEY);

            // Only a non-empty order uuid picks the order path; a missing or empty one falls back
            // to the fare extras, where an absent schedule fare reads as 0.
            if (!TextUtils.isEmpty(orderUuid))
                fragment = CostDetailFragment.newInstanceByOrder(carType, orderUuid, couponUuid);
            else
                fragment = CostDetailFragment.newInstanceByFare(carType,
                        (FareEntity) getIntent().getSerializableExtra(FARE_ENTITY_KEY),
                        getIntent().getIntExtra(SCHEDULE_FARE_KEY, 0));


            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }

    }

    /**
     * A restored fragment is re-attached during super.onCreate, before the null check in onCreate
     * runs, so catching it here keeps a second copy out of the container.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        if (fragment instanceof CostDetailFragment)
            this.fragment = (CostDetailFragment) fragment;
    }
}
