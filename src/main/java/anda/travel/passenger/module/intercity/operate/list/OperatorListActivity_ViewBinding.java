/*
 * Looks up the RecyclerView for OperatorListActivity in a given root view and clears that
 * reference again on unbind. The lookup throws if the layout has no rec_area_list view of type
 * RecyclerView. A second unbind throws IllegalStateException, because target is nulled after the
 * first.
 */
package anda.travel.passenger.module.intercity.operate.list;

import anda.travel.passenger.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OperatorListActivity_ViewBinding<T extends OperatorListActivity> implements Unbinder {
  protected T target;

  public OperatorListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecAreaList = Utils.findRequiredViewAsType(source, R.id.rec_area_list, "field 'mRecAreaList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecAreaList = null;

    this.target = null;
  }
}
