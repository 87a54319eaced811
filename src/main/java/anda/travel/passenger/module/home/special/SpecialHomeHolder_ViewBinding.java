/*
 * Connects SpecialHomeHolder's annotated fields and its onClickHome method to views found under
 * the source view, and undoes this in unbind. Five views forward clicks to onClickHome through
 * debounced listeners. Two of them, the time row and the safety-center icon, are listener targets
 * only and have no field in the holder. Each listener view is kept in a field of this class so
 * that unbind can detach its listener.
 */
package anda.travel.passenger.module.home.special;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;

public class SpecialHomeHolder_ViewBinding<T extends SpecialHomeHolder> implements Unbinder {
  /**
   * Cleared at the end of unbind; a null value marks the bindings as gone, so a second unbind
   * throws.
   */
  protected T target;

  private View originAddressView;

  private View destAddressView;

  private View locateView;

  private View timeView;

  private View safeCenterView;

  public SpecialHomeHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view in turn.
    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted description appears
    // in the error message.
    target.mTvTaxiHomeTime = Utils.findRequiredViewAsType(source, R.id.tv_home_time, "field 'mTvTaxiHomeTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_home_origin_address, "field 'mTvTaxiHomeOriginAddress' and method 'onClickHome'");
    // Checks that the view found for the click listener is a TextView before storing it in the
    // field.
    target.mTvTaxiHomeOriginAddress = Utils.castView(view, R.id.tv_home_origin_address, "field 'mTvTaxiHomeOriginAddress'", TextView.class);
    originAddressView = view;
    // Every listener calls the same onClickHome, which tells views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHome(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_dest_address, "field 'mTvTaxiHomeDestAddress' and method 'onClickHome'");
    target.mTvTaxiHomeDestAddress = Utils.castView(view, R.id.tv_home_dest_address, "field 'mTvTaxiHomeDestAddress'", TextView.class);
    destAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHome(p0);
      }
    });
    target.mLlTaxiHomeAddressLay = Utils.findRequiredViewAsType(source, R.id.ll_taxi_home_address_lay, "field 'mLlTaxiHomeAddressLay'", LinearLayout.class);
    target.mTlTaxiHomeBookingTab = Utils.findRequiredViewAsType(source, R.id.tl_taxi_home_booking_tab, "field 'mTlTaxiHomeBookingTab'", SegmentTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_home_locate, "field 'mIvTaxiHomeLocate' and method 'onClickHome'");
    target.mIvTaxiHomeLocate = Utils.castView(view, R.id.iv_home_locate, "field 'mIvTaxiHomeLocate'", ImageView.class);
    locateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHome(p0);
      }
    });
    target.mLLTaxiHomeTimeLay = Utils.findRequiredViewAsType(source, R.id.ll_taxi_home_time_lay, "field 'mLLTaxiHomeTimeLay'", LinearLayout.class);
    // Only a click target, so no field in the holder is set for it.
    view = Utils.findRequiredView(source, R.id.ll_home_time, "method 'onClickHome'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHome(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_safe_center, "method 'onClickHome'");
    safeCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHome(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view field of the holder so it no longer references views after unbinding.
    target.mTvTaxiHomeTime = null;
    target.mTvTaxiHomeOriginAddress = null;
    target.mTvTaxiHomeDestAddress = null;
    target.mLlTaxiHomeAddressLay = null;
    target.mTlTaxiHomeBookingTab = null;
    target.mIvTaxiHomeLocate = null;
    target.mLLTaxiHomeTimeLay = null;

    // Detaching each listener stops these views from calling back into the holder after unbinding.
    originAddressView.setOnClickListener(null);
    originAddressView = null;
    destAddressView.setOnClickListener(null);
    destAddressView = null;
    locateView.setOnClickListener(null);
    locateView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    safeCenterView.setOnClickListener(null);
    safeCenterView = null;

    this.target = null;
  }
}
