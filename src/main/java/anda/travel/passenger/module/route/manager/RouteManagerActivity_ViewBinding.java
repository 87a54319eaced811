/*
 * Connects RouteManagerActivity's four view fields to the given root view and forwards clicks on
 * the add-route button to onViewClicked through a debouncing listener. Only that button's view is
 * kept, so unbind can clear its click listener along with the activity's fields; a second unbind
 * throws.
 */
package anda.travel.passenger.module.route.manager;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RouteManagerActivity_ViewBinding<T extends RouteManagerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View addRouteView;

  public RouteManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'mHeadView'", HeadView.class);
    target.mRecRoute = Utils.findRequiredViewAsType(source, R.id.rec_route, "field 'mRecRoute'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    View view;
    // The same view fills mTvAdd and receives the click handler.
    view = Utils.findRequiredView(source, R.id.tv_add_route, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add_route, "field 'mTvAdd'", TextView.class);
    addRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls the no-argument onViewClicked, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadView = null;
    target.mRecRoute = null;
    target.mLlEmpty = null;
    target.mTvAdd = null;

    addRouteView.setOnClickListener(null);
    addRouteView = null;

    this.target = null;
  }
}
