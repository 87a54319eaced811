/*
 * Hosts the operating-area map for an intercity line: start packs the address type and area list
 * into an Intent, onCreate unpacks them under the same keys and adds a SpecialLineMapFragment
 * built from them into the map container, and onAttachFragment records any such fragment once it
 * attaches. The extra keys used by start, onCreate and the fragment's arguments must stay
 * identical.
 */
package anda.travel.passenger.module.intercity.openArea.detail;

import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.widget.HeadView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.List;

/**
 * SpecialLineMapActivity
 * 特殊线路运营区域地图
 */
public class SpecialLineMapActivity extends BaseActivity {

    @BindView(R.id.head_view)
    HeadView headView;

    private SpecialLineMapFragment fragment;

    public static void start(Context context, AddressType addressType, List<InterCityAreaEntity> areaEntityList) {
        Intent intent = new Intent(context, SpecialLineMapActivity.class);
        intent.putExtra("ADDRESS_TYPE", addressType);
        // The list is cast to Serializable, so the caller must pass a Serializable list such as an
        // ArrayList, or the cast throws.
        intent.putExtra("INTERCITY_AREA_LIST", (Serializable) areaEntityList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercity_address);
        ButterKnife.bind(this);
        headView.setTitle("运营区域");

        // When the activity is recreated, the restored fragment attaches during super.onCreate and
        // onAttachFragment fills this field, so this check keeps a second copy from being added.
        if (fragment == null) {
            fragment = SpecialLineMapFragment.newInstance(
                    (AddressType) getIntent().getSerializableExtra("ADDRESS_TYPE"),
                    (List<InterCityAreaEntity>) getIntent().getSerializableExtra("INTERCITY_AREA_LIST")
            );
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_map_container, fragment);
            transaction.commit();
        }
    }


    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SpecialLineMapFragment) {
            this.fragment = (SpecialLineMapFragment) fragment;
        }
    }
}
