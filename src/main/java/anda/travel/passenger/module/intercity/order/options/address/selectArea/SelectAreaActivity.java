/*
 * Hosts a single SelectAreaFragment that lets the user pick an area for one address type and city.
 * Callers start it through one of the two static launchers. These put the address type, the city
 * name and, optionally, a station type into the intent, and onCreate copies those extras into the
 * fragment's arguments.
 */
package anda.travel.passenger.module.intercity.order.options.address.selectArea;

import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.IntentKeys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SelectAreaActivity extends BaseActivity {

    SelectAreaFragment areaFragment;

    /**
     * The station type is passed through to the fragment. There, 1 with ORIGIN or 2 with
     * DESTINATION selects the high-speed-rail station title.
     */
    public static void launchWithStation(Context context, AddressType addressType, String cityName, int stationType) {
        Intent intent = new Intent(context, SelectAreaActivity.class);
        intent.putExtra("ADDRESS_TYPE", addressType);
        intent.putExtra(IntentKeys.CITY_NAME, cityName);
        intent.putExtra("STATION_TYPE", stationType);
        context.startActivity(intent);
    }

    /**
     * Leaves out the station type, so onCreate reads the default 0 and the fragment shows the
     * plain area titles.
     */
    public static void launch(Context context, AddressType addressType, String cityName) {
        Intent intent = new Intent(context, SelectAreaActivity.class);
        intent.putExtra("ADDRESS_TYPE", addressType);
        intent.putExtra(IntentKeys.CITY_NAME, cityName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        // On recreation, super.onCreate restores the earlier fragment and onAttachFragment stores
        // it in areaFragment, so this check keeps a second copy from being added.
        if (areaFragment == null) {
            areaFragment = SelectAreaFragment.newInstance(
                    (AddressType) getIntent().getSerializableExtra("ADDRESS_TYPE"),
                    getIntent().getStringExtra(IntentKeys.CITY_NAME),
                    getIntent().getIntExtra("STATION_TYPE", 0));
            addFragment(R.id.fragment_container, areaFragment);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SelectAreaFragment) {
            areaFragment = (SelectAreaFragment) fragment;
        }
    }
}
