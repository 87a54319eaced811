/*
 * Binds SelectAreaFragment's five view fields to views found in the inflated layout and clears
 * them again on unbind. The fragment gets it from ButterKnife.bind in onCreateView, keeps it as
 * its Unbinder and calls unbind from onDestroyView.
 */
package anda.travel.passenger.module.intercity.order.options.address.selectArea;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectAreaFragment_ViewBinding<T extends SelectAreaFragment> implements Unbinder {
  protected T target;

  public SelectAreaFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id raises an error that names the field, so a layout lacking any of these views
    // cannot be bound.
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'mHeadView'", HeadView.class);
    target.mRecCity = Utils.findRequiredViewAsType(source, R.id.rec_city, "field 'mRecCity'", RecyclerView.class);
    target.mTvCurrentCity = Utils.findRequiredViewAsType(source, R.id.tv_current_city, "field 'mTvCurrentCity'", TextView.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks that unbind already ran, so a second call throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadView = null;
    target.mRecCity = null;
    target.mTvCurrentCity = null;
    target.mLlBg = null;
    target.line = null;

    this.target = null;
  }
}
