/*
 * Hosts an AirportFragment built from the BusinessEntity passed in the launching intent. start
 * stores the entity under a string key, onCreate reads it back to create and add the fragment, and
 * onAttachFragment keeps the field pointing at whichever AirportFragment gets attached. Back
 * presses go to the activity first, then to the fragment.
 */
package anda.travel.passenger.module.airport;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.BusinessEntity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class AirportActivity extends BaseActivity {

    public static void start(Context context, BusinessEntity businessEntity) {
        Intent intent = new Intent(context, AirportActivity.class);
        // The entity travels as a Serializable extra, and this key must match the one read in
        // onCreate.
        intent.putExtra("CURRENT_BUSINESS_ENTITY", businessEntity);
        context.startActivity(intent);
    }

    AirportFragment airportFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);

        // A fragment restored with the activity is picked up in onAttachFragment
        if (airportFragment == null) {
            airportFragment = AirportFragment.newInstance((BusinessEntity) getIntent().getSerializableExtra("CURRENT_BUSINESS_ENTITY"));
            addFragment(R.id.fragment_container, airportFragment);
        }

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Fragments restored with the activity attach during super.onCreate, so this runs before
        // onCreate's null check.
        super.onAttachFragment(fragment);
        if (fragment instanceof AirportFragment) {
            airportFragment = (AirportFragment) fragment;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fragment's handler runs only after the activity's own back handling has finished.
        airportFragment.onBackPressed();
    }
}
