/*
 * Connects MyOfflineFragment's three counter labels, refresh list and empty view to the inflated
 * fragment layout, and clears them again on unbind.
 */
package anda.travel.passenger.module.myoffline;

import anda.travel.passenger.R;
import anda.travel.view.refreshview.ExRefreshView;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyOfflineFragment_ViewBinding<T extends MyOfflineFragment> implements Unbinder {
  protected T target;

  public MyOfflineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at bind time if its id is missing or has a different view type. A layout
    // change therefore fails in onCreateView rather than later in showData.
    target.tvOfflineOne = Utils.findRequiredViewAsType(source, R.id.tv_offline_one, "field 'tvOfflineOne'", TextView.class);
    target.tvOfflineTwo = Utils.findRequiredViewAsType(source, R.id.tv_offline_two, "field 'tvOfflineTwo'", TextView.class);
    target.tvOfflineThree = Utils.findRequiredViewAsType(source, R.id.tv_offline_three, "field 'tvOfflineThree'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", ExRefreshView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: the first call sets target to null at its end, so calling
    // again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOfflineOne = null;
    target.tvOfflineTwo = null;
    target.tvOfflineThree = null;
    target.rvList = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
