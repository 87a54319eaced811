/*
 * Binds the map fragment's views by id into its fields, and routes clicks on the locate and
 * confirm views to onViewClicked; unbind undoes both. Each required lookup fails when its view is
 * missing or is of another type. Both click listeners are debounced, so rapid repeat taps are
 * dropped.
 */
package anda.travel.passenger.module.intercity.operate.address.map;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

public class OperateAreaMapFragment_ViewBinding<T extends OperateAreaMapFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listeners after the fragment's fields are cleared.
   */
  private View confirmLocateView;

  private View originAddressView;

  public OperateAreaMapFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.ivAddressType = Utils.findRequiredViewAsType(source, R.id.iv_address_type, "field 'ivAddressType'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llMapNailTop = Utils.findRequiredViewAsType(source, R.id.ll_map_nail_top, "field 'llMapNailTop'", LinearLayout.class);
    target.ivMapNail = Utils.findRequiredViewAsType(source, R.id.iv_map_nail, "field 'ivMapNail'", ImageView.class);
    // This view is both stored in a field and given a listener, so it is looked up once and then
    // cast separately.
    view = Utils.findRequiredView(source, R.id.iv_confirm_locate, "field 'ivConfirmLocate' and method 'onViewClicked'");
    target.ivConfirmLocate = Utils.castView(view, R.id.iv_confirm_locate, "field 'ivConfirmLocate'", ImageView.class);
    confirmLocateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_origin_address, "field 'btnSureAdr' and method 'onViewClicked'");
    target.btnSureAdr = Utils.castView(view, R.id.ll_origin_address, "field 'btnSureAdr'", TextView.class);
    originAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.ivAddressType = null;
    target.tvLocation = null;
    target.llMapNailTop = null;
    target.ivMapNail = null;
    target.ivConfirmLocate = null;
    target.btnSureAdr = null;

    // Removing the listeners drops their references to the fragment, so the views no longer call
    // into it.
    confirmLocateView.setOnClickListener(null);
    confirmLocateView = null;
    originAddressView.setOnClickListener(null);
    originAddressView = null;

    this.target = null;
  }
}
