/*
 * Address picker screen for one inter-city operating area, with a map fragment and an address
 * search fragment stacked in one layout. start() passes the address type and the area entity.
 * onCreate sets the title from the type and adds both fragments. Back presses first go to the
 * address fragment so it can collapse its search results. Addresses chosen elsewhere come in
 * through setSelectedAddress.
 */
package anda.travel.passenger.module.intercity.operate.address;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.module.intercity.operate.address.map.OperateAreaMapFragment;
import anda.travel.passenger.widget.HeadView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

public class OperateAreaAddressActivity extends BaseActivity {

  @BindView(R.id.head_view) HeadView headView;
  private OperateAreaMapFragment mapFragment;
  private OperateAreaAddressFragment addressFragment;

  /**
   * The area must be Serializable to travel as an extra, and it must be non-null for any type
   * other than ORIGIN, because the title reads its name.
   */
  public static void start(Context context, AddressType addressType, InterCityAreaEntity areaEntity) {
    Intent intent = new Intent(context, OperateAreaAddressActivity.class);
    intent.putExtra("ADDRESS_TYPE", addressType);
    intent.putExtra("INTERCITY_MAP_AREA", areaEntity);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_intercity_address);
    ButterKnife.bind(this);

    AddressType addressType = (AddressType) getIntent().getSerializableExtra("ADDRESS_TYPE");

    InterCityAreaEntity areaEntity = (InterCityAreaEntity) getIntent().getSerializableExtra("INTERCITY_MAP_AREA");

    // Compares the raw extra again, which gives the same result as addressType. ORIGIN gets the
    // fixed title "选择起点" ("choose start point"). Every other type, including null, gets "去往：" ("go
    // to:") followed by the area name.
    if (AddressType.ORIGIN == getIntent().getSerializableExtra("ADDRESS_TYPE")) {
      headView.setTitle("选择起点");
    } else {
      headView.setTitle("去往：" + areaEntity.getAreaName());
    }

    // Both null checks always pass on onCreate, so each call adds a fresh fragment to its
    // container.
    if (mapFragment == null) {
      mapFragment = OperateAreaMapFragment.newInstance(addressType,areaEntity);
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.fl_map_container, mapFragment);
      transaction.commit();
    }

    if (addressFragment == null) {
      addressFragment = OperateAreaAddressFragment.newInstance(addressType);
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.contains_fragment, addressFragment);
      transaction.commit();
    }
  }

  /**
   * A true return means the address fragment closed its result panel and used up the press.
   * Otherwise the activity handles back as usual.
   */
  @Override public void onBackPressed() {
    if (addressFragment != null && addressFragment.hideResultIfShown()) {
      return;
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Requires the address fragment to be attached already, or this throws NullPointerException.
   */
  public void setSelectedAddress(String city, String address) {
    addressFragment.onAddressSelected(city, address);
  }

  /**
   * Keeps both fragment fields in step with the fragments the framework actually attaches.
   */
  @Override public void onAttachFragment(Fragment fragment) {
    super.onAttachFragment(fragment);
    if (fragment instanceof OperateAreaMapFragment) {
      mapFragment = (OperateAreaMapFragment) fragment;
    }

    if (fragment instanceof OperateAreaAddressFragment) {
      addressFragment = (OperateAreaAddressFragment) fragment;
    }
  }
}
