/*
 * Connects ChildOfflineFragment's header, refresh list and level label to the inflated layout, and
 * clears them on unbind, which may run only once.
 */
package anda.travel.passenger.module.myoffline.childoffline;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;
import anda.travel.view.refreshview.ExRefreshView;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChildOfflineFragment_ViewBinding<T extends ChildOfflineFragment> implements Unbinder {
  protected T target;

  public ChildOfflineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing or mistyped view throws here, during onCreateView, before initArguments uses
    // rvList.
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", HeadView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", ExRefreshView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind sets target to null at its end, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headView = null;
    target.rvList = null;
    target.mTvLevel = null;

    this.target = null;
  }
}
