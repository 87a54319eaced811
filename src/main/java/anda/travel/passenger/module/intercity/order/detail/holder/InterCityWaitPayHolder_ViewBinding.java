/*
 * Connects an InterCityWaitPayHolder to its layout. The constructor finds each view by id, casts
 * it to the field's type and stores it in the holder. For seven clickable ids it installs a
 * debouncing listener that forwards the view to onViewClicked. A missing view or a view of the
 * wrong type makes the lookup throw, and the description string names the field or method in that
 * error. unbind reverses everything once: it clears the holder's view fields, detaches the
 * listeners, and throws if called again.
 */
package anda.travel.passenger.module.intercity.order.detail.holder;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InterCityWaitPayHolder_ViewBinding<T extends InterCityWaitPayHolder> implements Unbinder {
  /**
   * Holder being bound; set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Each clickable view is kept in its own field so that unbind can remove its listener later.
   */
  private View imgLocationView;

  private View tvCancelView;

  private View tvRechargeView;

  private View tvConfirmView;

  private View ivPriceDetailView;

  private View tvContactCustomView;

  private View ivSafeCenterView;

  public InterCityWaitPayHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvOrderTips = Utils.findRequiredViewAsType(source, R.id.tv_order_tips, "field 'tvOrderTips'", TextView.class);
    // This view is both stored in a field and given a click handler, so the view is looked up once
    // and then cast separately.
    view = Utils.findRequiredView(source, R.id.img_location, "field 'imgNavi' and method 'onViewClicked'");
    target.imgNavi = Utils.castView(view, R.id.img_location, "field 'imgNavi'", ImageView.class);
    imgLocationView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not, for example, request payment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.llCarModel = Utils.findRequiredViewAsType(source, R.id.ll_seats, "field 'llCarModel'", LinearLayout.class);
    target.tvCarModel = Utils.findRequiredViewAsType(source, R.id.tv_seats, "field 'tvCarModel'", TextView.class);
    target.tvUseCarType = Utils.findRequiredViewAsType(source, R.id.tv_use_car_type, "field 'tvUseCarType'", TextView.class);
    target.tvReckonMoney = Utils.findRequiredViewAsType(source, R.id.tv_reckon_money, "field 'tvReckonMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvCouponTip' and method 'onViewClicked'");
    target.tvCouponTip = Utils.castView(view, R.id.tv_recharge, "field 'tvCouponTip'", TextView.class);
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRechargeTip = Utils.findRequiredViewAsType(source, R.id.tv_recharge_tip, "field 'tvRechargeTip'", TextView.class);
    target.tvBaseInfo = Utils.findRequiredViewAsType(source, R.id.tv_base_info, "field 'tvBaseInfo'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_word, "field 'llRemark'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_price_detail, "field 'ivPriceDetail' and method 'onViewClicked'");
    target.ivPriceDetail = Utils.castView(view, R.id.iv_price_detail, "field 'ivPriceDetail'", ImageView.class);
    ivPriceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.llPersonNumber = Utils.findRequiredViewAsType(source, R.id.ll_person_number, "field 'llPersonNumber'", LinearLayout.class);
    target.tvPersonNumber = Utils.findRequiredViewAsType(source, R.id.tv_person_number, "field 'tvPersonNumber'", TextView.class);
    // The contact and safety-center views have no holder field; they are looked up only to attach
    // the click handler.
    view = Utils.findRequiredView(source, R.id.tv_contact_custom, "method 'onViewClicked'");
    tvContactCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_safe_center, "method 'onViewClicked'");
    ivSafeCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the holder's fields stops it from keeping the views alive after unbinding.
    target.tvOrderTips = null;
    target.imgNavi = null;
    target.tvCancel = null;
    target.tvPerson = null;
    target.llCarModel = null;
    target.tvCarModel = null;
    target.tvUseCarType = null;
    target.tvReckonMoney = null;
    target.tvCouponTip = null;
    target.tvConfirm = null;
    target.tvRechargeTip = null;
    target.tvBaseInfo = null;
    target.llRemark = null;
    target.tvRemark = null;
    target.ivPriceDetail = null;
    target.tvCarType = null;
    target.llPersonNumber = null;
    target.tvPersonNumber = null;

    // Removing each listener drops the views' references back to the holder, and then the stored
    // view is released.
    imgLocationView.setOnClickListener(null);
    imgLocationView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivPriceDetailView.setOnClickListener(null);
    ivPriceDetailView = null;
    tvContactCustomView.setOnClickListener(null);
    tvContactCustomView = null;
    ivSafeCenterView.setOnClickListener(null);
    ivSafeCenterView = null;

    // Cleared last, so every step above can still use the holder.
    this.target = null;
  }
}
