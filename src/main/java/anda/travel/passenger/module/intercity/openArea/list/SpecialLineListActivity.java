/*
 * Hosts the special-line list fragment and opens it from an origin position, optionally with an
 * address type. The static starters put both values into the launch intent. onCreate copies them
 * into a new fragment's arguments. onAttachFragment keeps the fragment field pointing at whatever
 * list fragment the framework attaches.
 */
package anda.travel.passenger.module.intercity.openArea.list;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.address.AddressType;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.amap.api.maps.model.LatLng;

public class SpecialLineListActivity extends BaseActivity {

    /**
     * Key constants shared with the fragment, which reads its arguments back under the same names.
     */
    public static final String EXTRA_ORIGIN_LATLNG = "ORIGIN_LATLNG";
    public static final String EXTRA_ADDRESS_TYPE = "ADDRESS_TYPE";

    private SpecialLineListFragment fragment;

    /**
     * Sends no address type, so the fragment later reads null for it and leaves load-more off.
     */
    public static void start(Context context, LatLng originLatLng) {
        Intent intent = new Intent(context, SpecialLineListActivity.class);
        intent.putExtra(EXTRA_ORIGIN_LATLNG, originLatLng);
        context.startActivity(intent);
    }

    public static void startWithAddressType(Context context, LatLng originLatLng, AddressType addressType) {
        Intent intent = new Intent(context, SpecialLineListActivity.class);
        intent.putExtra(EXTRA_ORIGIN_LATLNG, originLatLng);
        intent.putExtra(EXTRA_ADDRESS_TYPE, addressType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_lines);

        // The field is null at this point on every onCreate. When the framework re-creates an
        // already-attached fragment, onAttachFragment can fill this field before the check runs.
        if (fragment == null) {
            LatLng latLng = getIntent().getParcelableExtra(EXTRA_ORIGIN_LATLNG);
            // A missing extra comes back as null, and casting null is allowed, so the plain
            // start() path reaches the fragment with a null type.
            AddressType addressType = (AddressType) getIntent().getSerializableExtra(EXTRA_ADDRESS_TYPE);
            fragment = SpecialLineListFragment.newInstance(latLng,addressType);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    /**
     * Picks up the list fragment whether this activity added it or the framework restored it.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        if (fragment instanceof SpecialLineListFragment) {
            this.fragment = (SpecialLineListFragment) fragment;
        }
    }
}
