/*
 * Hosts a single CostDetailFragment that shows a fare breakdown, either for an existing order or
 * for a fare estimate handed over directly. Callers pick the mode through one of the two start
 * methods. onCreate reads the same extras back and passes them to the matching fragment factory,
 * and it chooses order mode whenever an order id is present.
 */
package anda.travel.passenger.module.order.costdetail;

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
    private static final String ORDER_UUID_KEY = "ORDER_UUID";
    private static final String BUSINESS_UUID_KEY = "BUSINESS_UUID";
    private static final String FARE_ENTITY_KEY = "KEY_FARE_ENTITY";
    private static final String SCHEDULE_FARE_KEY = "KEY_SCHEDULEFARE";
    private static final String COUPON_UUID_KEY = "KEY_COUPONUUID";
    private static final String TOTAL_MONEY_KEY = "TOTAL_MONEY";

    CostDetailFragment fragment;

    /**
     * Order mode: the fragment loads the breakdown by order id, and a null couponUuid means no
     * coupon row is added to the list.
     */
    public static void start(Context context, String businessUuid, String orderUuid, String couponUuid) {
        Intent intent = new Intent(context, CostDetailActivity.class);
        intent.putExtra(BUSINESS_UUID_KEY, businessUuid);
        intent.putExtra(ORDER_UUID_KEY, orderUuid);
        intent.putExtra(COUPON_UUID_KEY, couponUuid);
        context.startActivity(intent);
    }

    /**
     * Estimate mode: no order id is put, so onCreate falls through to reading the FareEntity,
     * which must be Serializable to travel in the intent. schedule is an extra amount added to the
     * displayed total.
     */
    public static void startWithFare(Context context, FareEntity fareEntity, String businessUuid, int schedule) {
        Intent intent = new Intent(context, CostDetailActivity.class);
        intent.putExtra(FARE_ENTITY_KEY, fareEntity);
        intent.putExtra(BUSINESS_UUID_KEY, businessUuid);
        intent.putExtra(SCHEDULE_FARE_KEY, schedule);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_costdetail);

        // The field is null on a fresh start. After recreation, super.onCreate has already
        // reattached the restored fragment and onAttachFragment has stored it, so this check stops
        // a second fragment being added.
        if (fragment == null) {
            String orderUuid = getIntent().getStringExtra(ORDER_UUID_KEY);
            String businessUuid = getIntent().getStringExtra(BUSINESS_UUID_KEY);
            String couponUuid = getIntent().getStringExtra(COUPON_UUID_KEY);
            // A missing or empty order id selects estimate mode. A missing schedule extra defaults
            // to 0, which means no schedule fee row appears.
            if (!TextUtils.isEmpty(orderUuid)) {
                fragment = CostDetailFragment.newInstance(businessUuid, orderUuid, couponUuid);
            } else {
                FareEntity fareEntity = (FareEntity) getIntent().getSerializableExtra(FARE_ENTITY_KEY);
                int scheduleFare = getIntent().getIntExtra(SCHEDULE_FARE_KEY, 0);
                fragment = CostDetailFragment.newInstanceWithFare(businessUuid, fareEntity, scheduleFare);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments restored by the system arrive here during state restore, which is before the
        // check in onCreate runs.
        if (fragment instanceof CostDetailFragment) {
            this.fragment = (CostDetailFragment) fragment;
        }
    }


}
