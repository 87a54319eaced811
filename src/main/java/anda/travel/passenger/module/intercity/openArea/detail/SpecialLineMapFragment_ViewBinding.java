/*
 * Binds the special-line map screen's widgets to the fragment's fields and releases them again.
 * The constructor looks up each view by id in the inflated layout and stores it on the target.
 * unbind() clears those fields and then drops the target, so unbind() must run at most once per
 * binding.
 */
package anda.travel.passenger.module.intercity.openArea.detail;

import anda.travel.passenger.R;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

public class SpecialLineMapFragment_ViewBinding<T extends SpecialLineMapFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a missing id or a view of the wrong class fails here with a message
   * naming the field, rather than leaving a null field.
   */
  public SpecialLineMapFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.ivAddressType = Utils.findRequiredViewAsType(source, R.id.iv_address_type, "field 'ivAddressType'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llMapNailTop = Utils.findRequiredViewAsType(source, R.id.ll_map_nail_top, "field 'llMapNailTop'", LinearLayout.class);
    target.ivMapNail = Utils.findRequiredViewAsType(source, R.id.iv_map_nail, "field 'ivMapNail'", ImageView.class);
    target.ivConfirmLocate = Utils.findRequiredViewAsType(source, R.id.iv_confirm_locate, "field 'ivConfirmLocate'", ImageView.class);
    // The field named btnSureAdr is filled from the tv_confirm view and typed as a TextView, not a
    // Button.
    target.btnSureAdr = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'btnSureAdr'", TextView.class);
    target.tvAddrTitle = Utils.findRequiredViewAsType(source, R.id.tv_addr_title, "field 'tvAddrTitle'", TextView.class);
    target.tvAddrDetail = Utils.findRequiredViewAsType(source, R.id.tv_addr_detail, "field 'tvAddrDetail'", TextView.class);
    target.ivAddrIcon = Utils.findRequiredViewAsType(source, R.id.iv_addr_icon, "field 'ivAddrIcon'", ImageView.class);
    target.mTlTypes = Utils.findRequiredViewAsType(source, R.id.tl_types, "field 'mTlTypes'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call finds target already null and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.ivAddressType = null;
    target.tvLocation = null;
    target.llMapNailTop = null;
    target.ivMapNail = null;
    target.ivConfirmLocate = null;
    target.btnSureAdr = null;
    target.tvAddrTitle = null;
    target.tvAddrDetail = null;
    target.ivAddrIcon = null;
    target.mTlTypes = null;

    // Cleared last, after every field is nulled, so the guard above is what marks this binding as
    // spent.
    this.target = null;
  }
}
