/*
 * Looks up the four views of CardListActivity's layout and stores them in its annotated fields. No
 * click listeners are set here because the activity attaches its own in onCreate, so unbind only
 * clears the fields and throws if it has already run.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.list;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CardListActivity_ViewBinding<T extends CardListActivity> implements Unbinder {
  protected T target;

  public CardListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'mHeadView'", HeadView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvWhy = Utils.findRequiredViewAsType(source, R.id.tv_why, "field 'mTvWhy'", TextView.class);
    // Every lookup is required, so a missing id fails here during bind rather than later on first
    // use.
    target.mRecList = Utils.findRequiredViewAsType(source, R.id.rec_list, "field 'mRecList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadView = null;
    target.mTvEmpty = null;
    target.mTvWhy = null;
    target.mRecList = null;

    this.target = null;
  }
}
