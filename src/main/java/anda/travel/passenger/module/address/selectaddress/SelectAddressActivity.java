package anda.travel.passenger.module.address.selectaddress;

import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.OpenListEntity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;

/**
 * Hosts the address search for one kind of address, in the city where the passenger is (or the
 * default open city when there is no fix yet).
 */
public class SelectAddressActivity extends BaseActivity {

    private static final String KEY_TYPE = "ADDRESS_TYPE";
    private static final String KEY_FROM = "FROM_TYPE";

    /** The kind of address picked on the screen this one was opened from; null when opened directly. */
    public AddressType addressType;

    public static void start(Context context, AddressType type) {
        start(context, type, null);
    }

    /** Picks a target (home or company) asked for while picking a from (origin or destination). */
    public static void start(Context context, AddressType target, AddressType from) {
        Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.putExtra(KEY_TYPE, target);
        intent.putExtra(KEY_FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        addressType = (AddressType) getIntent().getSerializableExtra(KEY_FROM);
        if (savedInstanceState == null) {
            AppComponent app = Application.getAppComponent();
            AMapLocation location = app.locationManager().getLastLocation();
            String city = location == null ? null : location.getCity();
            String adcode = location == null ? null : location.getAdCode();
            String saved = app.preferenceStore().getString("LAST_LOCTION_INFO");
            if (city == null && saved != null) {
                OpenListEntity defaultCity = JSON.parseObject(saved, OpenListEntity.class);
                city = defaultCity.getName();
                adcode = defaultCity.getAdcode();
            }
            addFragment(R.id.fragment_container, SelectAddressFragment.newInstance(
                    (AddressType) getIntent().getSerializableExtra(KEY_TYPE), city, adcode));
        }
    }
}
