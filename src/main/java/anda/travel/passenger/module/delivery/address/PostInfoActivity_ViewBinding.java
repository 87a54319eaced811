/*
 * Connects PostInfoActivity's fields to the views of its layout by id and routes clicks on the
 * address, contact and confirm views to the activity's onClick. The constructor looks up every
 * view, casts it to the field's type and attaches a DebouncingOnClickListener to the three
 * clickable ones. It keeps those three views so unbind can later remove their listeners. unbind
 * nulls every field, clears the listeners and drops the target, so a second call fails.
 */
package anda.travel.passenger.module.delivery.address;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PostInfoActivity_ViewBinding<T extends PostInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View tvAddressView;

  private View llContractView;

  private View tvConfirmView;

  /**
   * findRequiredView throws if an id is absent from source, and the description string names the
   * field or method involved in that error.
   */
  public PostInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", HeadView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the re-enable step
    // posted after the previous click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPassenger = Utils.findRequiredViewAsType(source, R.id.et_passenger, "field 'etPassenger'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_contract, "field 'llContract' and method 'onClick'");
    target.llContract = Utils.castView(view, R.id.ll_contract, "field 'llContract'", LinearLayout.class);
    llContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_record is bound as a field only and gets no click listener.
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null)  throw new IllegalStateException("Bindings already cleared.");

    target.headView = null;
    target.tvAddress = null;
    target.etPassenger = null;
    target.etMobile = null;
    target.llContract = null;
    target.tvRecord = null;
    target.tvConfirm = null;
    target.recyclerView = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    llContractView.setOnClickListener(null);
    llContractView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    this.target = null;
  }
}
