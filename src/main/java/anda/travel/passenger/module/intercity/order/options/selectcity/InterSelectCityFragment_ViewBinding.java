/*
 * Binds the city-picker fragment's header, city list, current-city text and list container to its
 * fields. unbind clears those fields so the fragment no longer references the views. The fragment
 * creates this binder through ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package anda.travel.passenger.module.intercity.order.options.selectcity;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InterSelectCityFragment_ViewBinding<T extends InterSelectCityFragment> implements Unbinder {
  protected T target;

  public InterSelectCityFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when its id is missing under source.
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'mHeadView'", HeadView.class);
    target.mRecCity = Utils.findRequiredViewAsType(source, R.id.rec_city, "field 'mRecCity'", RecyclerView.class);
    target.mTvCurrentCity = Utils.findRequiredViewAsType(source, R.id.tv_current_city, "field 'mTvCurrentCity'", TextView.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadView = null;
    target.mRecCity = null;
    target.mTvCurrentCity = null;
    target.mLlBg = null;

    this.target = null;
  }
}
