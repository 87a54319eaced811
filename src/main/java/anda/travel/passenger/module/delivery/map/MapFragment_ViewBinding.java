/*
 * Connects a MapFragment to the views of its layout: the constructor looks up the map view, the
 * nail marker widgets, the minute display and the loading indicator by id and stores them on the
 * fragment, and unbind sets them all back to null. The binding holds the fragment until unbind,
 * which may run only once.
 */
package anda.travel.passenger.module.delivery.map;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.wang.avi.AVLoadingIndicatorView;

public class MapFragment_ViewBinding<T extends MapFragment> implements Unbinder {
  protected T target;

  public MapFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, so a layout missing any of these ids, or holding a different view
    // type there, makes construction throw before the later fields are assigned.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mLlMapNail = Utils.findRequiredViewAsType(source, R.id.ll_map_nail, "field 'mLlMapNail'", LinearLayout.class);
    target.mIvMapNail = Utils.findRequiredViewAsType(source, R.id.iv_map_nail, "field 'mIvMapNail'", ImageView.class);
    target.mTvMapNail = Utils.findRequiredViewAsType(source, R.id.tv_map_nail, "field 'mTvMapNail'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.aiLoading = Utils.findRequiredViewAsType(source, R.id.ai_loading, "field 'aiLoading'", AVLoadingIndicatorView.class);
    target.ll_show_minute = Utils.findRequiredViewAsType(source, R.id.ll_show_minute, "field 'll_show_minute'", LinearLayout.class);
    target.ll_map_nail_top = Utils.findRequiredViewAsType(source, R.id.ll_map_nail_top, "field 'll_map_nail_top'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.mLlMapNail = null;
    target.mIvMapNail = null;
    target.mTvMapNail = null;
    target.tvMinute = null;
    target.aiLoading = null;
    target.ll_show_minute = null;
    target.ll_map_nail_top = null;

    // Clearing target last is what makes a repeated unbind hit the already-cleared check.
    this.target = null;
  }
}
