/*
 * Links SpecialConfirmHolder to its layout with ButterKnife. The constructor looks up each
 * required view by id, casts it into the holder's matching field, and sends clicks on six views to
 * holder.onClick(View) through debouncing listeners. unbind undoes this by clearing the fields and
 * listeners and the holder reference, so it can run only once.
 */
package anda.travel.passenger.module.home.special;

import anda.travel.passenger.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;

public class SpecialConfirmHolder_ViewBinding<T extends SpecialConfirmHolder> implements Unbinder {
  protected T holder;

  /**
   * The clickable views are kept here so that unbind can detach their listeners. The safety-center
   * view has no field in the holder, so this is its only reference.
   */
  private View callTaxiView;
  private View locateView;
  private View costView;
  private View couponsView;
  private View rechargeView;
  private View safeCenterView;

  /**
   * Each view has to exist in the source layout with the expected type, or the lookup fails when
   * the holder is bound.
   */
  public SpecialConfirmHolder_ViewBinding(final T holder, View source) {
    this.holder = holder;

    View callTaxi = Utils.findRequiredView(source, R.id.tv_confirm_call_taxi, "field 'mTvCallTaxi' and method 'onClick'");
      holder.mTvCallTaxi = Utils.castView(callTaxi, R.id.tv_confirm_call_taxi, "field 'mTvCallTaxi'", TextView.class);
      callTaxiView = callTaxi;
      // A DebouncingOnClickListener ignores rapid repeat clicks before calling doClick, on top of
      // the holder's own fast-click check.
      callTaxi.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          holder.onClick(v);
        }
      });
    holder.mStlTaxiConfirmBookingTab = Utils.findRequiredViewAsType(source, R.id.stl_taxi_confirm_booking_tab, "field 'mStlTaxiConfirmBookingTab'", SegmentTabLayout.class);

    View locate = Utils.findRequiredView(source, R.id.iv_confirm_locate, "field 'mIvConfirmLocate' and method 'onClick'");
      holder.mIvConfirmLocate = Utils.castView(locate, R.id.iv_confirm_locate, "field 'mIvConfirmLocate'", ImageView.class);
      locateView = locate;
      locate.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          holder.onClick(v);
        }
      });

    View cost = Utils.findRequiredView(source, R.id.tv_cost, "field 'mTvCost' and method 'onClick'");
      holder.mTvCost = Utils.castView(cost, R.id.tv_cost, "field 'mTvCost'", TextView.class);
      costView = cost;
      cost.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          holder.onClick(v);
        }
      });

    View coupons = Utils.findRequiredView(source, R.id.tv_coupons, "field 'mTvCoupons' and method 'onClick'");
      holder.mTvCoupons = Utils.castView(coupons, R.id.tv_coupons, "field 'mTvCoupons'", TextView.class);
      couponsView = coupons;
      coupons.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          holder.onClick(v);
        }
      });

    View recharge = Utils.findRequiredView(source, R.id.tv_recharge, "field 'mTvRechargeTip' and method 'onClick'");
      holder.mTvRechargeTip = Utils.castView(recharge, R.id.tv_recharge, "field 'mTvRechargeTip'", TextView.class);
      rechargeView = recharge;
      recharge.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          holder.onClick(v);
        }
      });
    holder.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    // This view is only wired for clicks, so no holder field is assigned.
    View safeCenter = Utils.findRequiredView(source, R.id.iv_safe_center, "method 'onClick'");
      safeCenterView = safeCenter;
      safeCenter.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          holder.onClick(v);
        }
      });
  }

  @Override
  public void unbind() {
    T holder = this.holder;
    // Calling unbind a second time throws, because the holder reference is cleared at the end of
    // the first call.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    holder.mTvCallTaxi = null;
    holder.mStlTaxiConfirmBookingTab = null;
    holder.mIvConfirmLocate = null;
    holder.mTvCost = null;
    holder.mTvCoupons = null;
    holder.mTvRechargeTip = null;
    holder.recyclerView = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the holder after unbinding.
    callTaxiView.setOnClickListener(null);
    callTaxiView = null;
    locateView.setOnClickListener(null);
    locateView = null;
    costView.setOnClickListener(null);
    costView = null;
    couponsView.setOnClickListener(null);
    couponsView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    safeCenterView.setOnClickListener(null);
    safeCenterView = null;

    this.holder = null;
  }
}
