/*
 * Connects RentConfirmHolder to its layout: the constructor looks up each required view by id,
 * stores it in the holder's field and routes clicks through a debouncing listener to the holder's
 * onClick(View). unbind reverses all of this.
 */
package anda.travel.passenger.module.home.rent;

import anda.travel.passenger.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;

public class RentConfirmHolder_ViewBinding<T extends RentConfirmHolder> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which throws if called a second time.
   */
  protected T target;

  /**
   * Clickable views are kept here so unbind can detach their listeners. The safe-center view has
   * no holder field, so only this reference exists for it.
   */
  private View viewCallTaxi;

  private View viewConfirmLocate;

  private View viewCost;

  private View viewCoupons;

  private View viewRecharge;

  private View viewSafeCenter;

  public RentConfirmHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_confirm_call_taxi, "field 'mTvCallTaxi' and method 'onClick'");
    target.mTvCallTaxi = Utils.castView(view, R.id.tv_confirm_call_taxi, "field 'mTvCallTaxi'", TextView.class);
    viewCallTaxi = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has posted
    // its reset, so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStlTaxiConfirmBookingTab = Utils.findRequiredViewAsType(source, R.id.stl_taxi_confirm_booking_tab, "field 'mStlTaxiConfirmBookingTab'", SegmentTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_confirm_locate, "field 'mIvConfirmLocate' and method 'onClick'");
    target.mIvConfirmLocate = Utils.castView(view, R.id.iv_confirm_locate, "field 'mIvConfirmLocate'", ImageView.class);
    viewConfirmLocate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cost, "field 'mTvCost' and method 'onClick'");
    target.mTvCost = Utils.castView(view, R.id.tv_cost, "field 'mTvCost'", TextView.class);
    viewCost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupons, "field 'mTvCoupons' and method 'onClick'");
    target.mTvCoupons = Utils.castView(view, R.id.tv_coupons, "field 'mTvCoupons'", TextView.class);
    viewCoupons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'mTvRechargeTip' and method 'onClick'");
    target.mTvRechargeTip = Utils.castView(view, R.id.tv_recharge, "field 'mTvRechargeTip'", TextView.class);
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Bound only for clicks; the holder has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_safe_center, "method 'onClick'");
    viewSafeCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The holder's view fields are cleared first so it stops referencing the layout.
    target.mTvCallTaxi = null;
    target.mStlTaxiConfirmBookingTab = null;
    target.mIvConfirmLocate = null;
    target.mTvCost = null;
    target.mTvCoupons = null;
    target.mTvRechargeTip = null;
    target.recyclerView = null;

    // Listeners are removed so the views stop holding the holder through their anonymous
    // listeners.
    viewCallTaxi.setOnClickListener(null);
    viewCallTaxi = null;
    viewConfirmLocate.setOnClickListener(null);
    viewConfirmLocate = null;
    viewCost.setOnClickListener(null);
    viewCost = null;
    viewCoupons.setOnClickListener(null);
    viewCoupons = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewSafeCenter.setOnClickListener(null);
    viewSafeCenter = null;

    this.target = null;
  }
}
