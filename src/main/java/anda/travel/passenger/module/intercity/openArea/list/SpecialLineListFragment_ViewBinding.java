/*
 * Binds the special-line list fragment's recycler and empty panel, and routes clicks on the empty
 * panel to onViewClicked. The constructor finds the views and attaches a debouncing click
 * listener. unbind() nulls the fields, removes that listener and drops the target.
 */
package anda.travel.passenger.module.intercity.openArea.list;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SpecialLineListFragment_ViewBinding<T extends SpecialLineListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can detach the click listener after the target's own field has been nulled.
   */
  private View viewLlEmpty;

  public SpecialLineListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", XRecyclerView.class);
    View view;
    // Found untyped first because the same view serves both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty' and method 'onViewClicked'");
    target.mLlEmpty = Utils.castView(view, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    viewLlEmpty = view;
    // DebouncingOnClickListener drops a second tap that comes in before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshView = null;
    target.mLlEmpty = null;

    // Removing the listener stops the view from holding the fragment through the anonymous
    // listener.
    viewLlEmpty.setOnClickListener(null);
    viewLlEmpty = null;

    this.target = null;
  }
}
