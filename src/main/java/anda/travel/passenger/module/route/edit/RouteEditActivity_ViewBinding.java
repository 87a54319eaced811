/*
 * Connects RouteEditActivity's annotated fields and handlers to views found under a given root
 * view. The constructor looks up each required view and assigns the activity's fields. It attaches
 * text watchers to both address labels that forward to onEditTextChanged, and click listeners on
 * the save button and both address rows that forward to onViewClicked. The views and listener
 * objects are kept in fields so unbind can detach exactly those listeners and clear the activity's
 * fields, and unbind may run only once.
 */
package anda.travel.passenger.module.route.edit;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RouteEditActivity_ViewBinding<T extends RouteEditActivity> implements Unbinder {
  /**
   * Set to null by unbind, and that null is how unbind detects a second call.
   */
  protected T target;

  private View originAddressView;

  /**
   * This watcher is kept so unbind can remove this exact instance from the label.
   */
  private TextWatcher originAddressTextWatcher;

  private View destAddressView;

  private TextWatcher destAddressTextWatcher;

  private View saveView;

  private View originAddressLayout;

  private View destAddressLayout;

  public RouteEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'mHeadView'", HeadView.class);
    View view;
    // One view serves both the mTvOriginAddress field and the onEditTextChanged hook;
    // findRequiredView throws if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_origin_address, "field 'mTvOriginAddress' and method 'onEditTextChanged'");
    target.mTvOriginAddress = Utils.castView(view, R.id.tv_origin_address, "field 'mTvOriginAddress'", TextView.class);
    originAddressView = view;
    originAddressTextWatcher = new TextWatcher() {
      // Only onTextChanged forwards, and it passes the whole new text rather than the changed
      // range.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onEditTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(originAddressTextWatcher);
    // Same wiring as the origin label, so a change to either label re-checks the save button.
    view = Utils.findRequiredView(source, R.id.tv_dest_address, "field 'mTvDestAddress' and method 'onEditTextChanged'");
    target.mTvDestAddress = Utils.castView(view, R.id.tv_dest_address, "field 'mTvDestAddress'", TextView.class);
    destAddressView = view;
    destAddressTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onEditTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(destAddressTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.btn_save, "field 'mTvSave'", TextView.class);
    saveView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick, so a quick double
    // tap on save leads to a single onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The origin row has no field but is still bound for clicks; onViewClicked tells it apart by
    // its id.
    view = Utils.findRequiredView(source, R.id.ll_origin_address, "method 'onViewClicked'");
    originAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dest_address, "method 'onViewClicked'");
    destAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching references that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadView = null;
    target.mTvOriginAddress = null;
    target.mTvDestAddress = null;
    target.mTvSave = null;

    ((TextView) originAddressView).removeTextChangedListener(originAddressTextWatcher);
    // Each watcher is removed before it is nulled; otherwise the label would keep holding a
    // watcher that calls into the activity.
    originAddressTextWatcher = null;
    originAddressView = null;
    ((TextView) destAddressView).removeTextChangedListener(destAddressTextWatcher);
    destAddressTextWatcher = null;
    destAddressView = null;
    // Click listeners are cleared in the same way, so the rows and button stop forwarding to the
    // activity.
    saveView.setOnClickListener(null);
    saveView = null;
    originAddressLayout.setOnClickListener(null);
    originAddressLayout = null;
    destAddressLayout.setOnClickListener(null);
    destAddressLayout = null;

    // Clearing target last marks the binding as released for the check at the top.
    this.target = null;
  }
}
