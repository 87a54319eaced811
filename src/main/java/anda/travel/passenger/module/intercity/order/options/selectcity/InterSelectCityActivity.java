/*
 * Hosts the intercity city picker: launch packs the caller page, the address type and a city tag
 * into the intent, and onCreate hands them to a new picker fragment placed in the fragment
 * container.
 */
package anda.travel.passenger.module.intercity.order.options.selectcity;

import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.address.FromClassType;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.IntentKeys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class InterSelectCityActivity extends BaseActivity{

    /**
     * Set either in onCreate or by onAttachFragment when a picker fragment is attached.
     */
    InterSelectCityFragment fragment;




    public static void launch(Context context, FromClassType originPage, AddressType type,String cityTag){
        Intent intent = new Intent(context,InterSelectCityActivity.class);
        intent.putExtra("KEY_FROM_CLASS", originPage);
        intent.putExtra("ADDRESS_TYPE",type);
        intent.putExtra(IntentKeys.CITY_TAG,cityTag);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        // On recreation the restored picker attaches during super.onCreate, so onAttachFragment
        // fills the field and this check avoids adding a second copy.
        if (fragment == null) {
            // The extras are read with the same keys launch wrote; missing extras arrive as null.
            fragment = InterSelectCityFragment.newInstance((AddressType) getIntent().getSerializableExtra("ADDRESS_TYPE")
                    ,(FromClassType) getIntent().getSerializableExtra("KEY_FROM_CLASS")
                    , getIntent().getStringExtra(IntentKeys.CITY_TAG));

            addFragment(R.id.fragment_container, fragment);
        }

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof InterSelectCityFragment) {
            this.fragment = (InterSelectCityFragment) fragment;
        }
    }

}
