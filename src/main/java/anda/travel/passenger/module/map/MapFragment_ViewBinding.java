/*
 * Binds eight MapFragment fields by id from the fragment's root view: the map view, the centre-pin
 * image, text and containers, the minute label and row, and the loading indicator. unbind sets all
 * eight back to null.
 */
package anda.travel.passenger.module.map;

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

    public MapFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife fails when the id is absent or the view is of
        // another type, so the layout must hold all eight.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
        target.mIvMapNail = Utils.findRequiredViewAsType(source, R.id.iv_map_nail, "field 'mIvMapNail'", ImageView.class);
        target.mTvMapNail = Utils.findRequiredViewAsType(source, R.id.tv_map_nail, "field 'mTvMapNail'", TextView.class);
        target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
        target.mLlMapNail = Utils.findRequiredViewAsType(source, R.id.ll_map_nail, "field 'mLlMapNail'", LinearLayout.class);
        target.ll_show_minute = Utils.findRequiredViewAsType(source, R.id.ll_show_minute, "field 'll_show_minute'", LinearLayout.class);
        target.ll_map_nail_top = Utils.findRequiredViewAsType(source, R.id.ll_map_nail_top, "field 'll_map_nail_top'", LinearLayout.class);
        target.aiLoading = Utils.findRequiredViewAsType(source, R.id.ai_loading, "field 'aiLoading'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice: target is nulled at the end, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMapView = null;
        target.mIvMapNail = null;
        target.mTvMapNail = null;
        target.tvMinute = null;
        target.mLlMapNail = null;
        target.ll_show_minute = null;
        target.ll_map_nail_top = null;
        target.aiLoading = null;

        // After this the binding no longer holds the fragment.
        this.target = null;
    }
}
