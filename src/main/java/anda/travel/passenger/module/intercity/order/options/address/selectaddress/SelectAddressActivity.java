/*
 * Screen for picking a concrete point for one address type. A map fragment sits in one container
 * and an address search/list fragment in another, both built from the same intent extras that
 * start writes. The title is chosen from the address type. Back presses go first to the address
 * fragment, so an open search panel closes before the activity does, and updateAddress forwards a
 * chosen city and adcode to that fragment's searchCity.
 */
package anda.travel.passenger.module.intercity.order.options.address.selectaddress;

import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.address.FromClassType;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.IntentKeys;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.module.intercity.order.options.address.selectaddress.map.InterCityMapFragment;
import anda.travel.passenger.widget.HeadView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SelectAddressActivity extends BaseActivity {

    @BindView(R.id.head_view)
    HeadView headView;

    /**
     * Both fragment fields are also filled by onAttachFragment, so after recreation they point at
     * the restored fragments instead of staying null.
     */
    private InterCityMapFragment mapFragment;
    private SelectAddressFragment addressFragment;

    /**
     * Writes no KEY_FROM_CLASS extra, so for launches made through here onCreate passes null as
     * the map fragment's FromClassType.
     */
    public static void start(Context context, AddressType addressType, InterCityAreaEntity areaEntity, String cityName, int stationType) {
        Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.putExtra("ADDRESS_TYPE", addressType);
        intent.putExtra("INTERCITY_MAP_AREA", areaEntity);
        intent.putExtra(IntentKeys.CITY_NAME, cityName);
        intent.putExtra("STATION_TYPE", stationType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercity_address);
        ButterKnife.bind(this);
        // Compares enum constants by identity against the deserialized extra, and an unknown or
        // missing type leaves the title unchanged.
        if (AddressType.ORIGIN == getIntent().getSerializableExtra("ADDRESS_TYPE")) {
            headView.setTitle("选择上车点");
        } else if (AddressType.DESTINATION == getIntent().getSerializableExtra("ADDRESS_TYPE")) {
            headView.setTitle("选择下车点");
        } else if (AddressType.POST_ADDRESS == getIntent().getSerializableExtra("ADDRESS_TYPE")) {
            headView.setTitle("选择发货地址");
        } else if (AddressType.RECEIVE_ADDRESS == getIntent().getSerializableExtra("ADDRESS_TYPE")) {
            headView.setTitle("选择收货地址");
        }

        // super.onCreate restores saved fragments and onAttachFragment records them, so these null
        // checks keep recreation from adding duplicate map or list fragments.
        if (mapFragment == null) {
            mapFragment = InterCityMapFragment.newInstance(
                    (FromClassType) getIntent().getSerializableExtra("KEY_FROM_CLASS"),
                    (AddressType) getIntent().getSerializableExtra("ADDRESS_TYPE"),
                    (InterCityAreaEntity) getIntent().getSerializableExtra("INTERCITY_MAP_AREA"));
            // Each fragment is added into its own container in its own committed transaction.
            FragmentTransaction mapTransaction = getSupportFragmentManager().beginTransaction();
            mapTransaction.add(R.id.fl_map_container, mapFragment);
            mapTransaction.commit();
        }

        if (addressFragment == null) {
            addressFragment = SelectAddressFragment.newInstance(
                    (AddressType) getIntent().getSerializableExtra("ADDRESS_TYPE"),
                    getIntent().getStringExtra(IntentKeys.CITY_NAME),
                    (InterCityAreaEntity) getIntent().getSerializableExtra("INTERCITY_MAP_AREA"),
                    getIntent().getIntExtra("STATION_TYPE", 0)
            );
            FragmentTransaction addressTransaction = getSupportFragmentManager().beginTransaction();
            addressTransaction.add(R.id.contains_fragment, addressFragment);
            addressTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The normal back behaviour runs only if the list fragment was never created or reports
        // that no search panel was open; otherwise the press has already closed the panel.
        if (addressFragment == null || !addressFragment.hideSearchIfShown()) {
            super.onBackPressed();
        }
    }

    /**
     * Hands the city to the address fragment, which updates the presenter's city, the input's city
     * label and the history list.
     */
    public void updateAddress(String city, String adcode) {
        addressFragment.searchCity(city, adcode);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof InterCityMapFragment) {
            mapFragment = (InterCityMapFragment) fragment;
        }
        if (fragment instanceof SelectAddressFragment) {
            addressFragment = (SelectAddressFragment) fragment;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
