/*
 * Connects a DeliveryWaitMatchHolder to its layout. The constructor looks up each required view
 * under source, writes it into the holder's fields and puts click listeners on five views, all of
 * which forward to onViewClicked. It keeps references to those clicked views so that unbind can
 * later remove the listeners and null out the holder's fields. unbind can succeed only once per
 * instance.
 */
package anda.travel.passenger.module.delivery.detail.holder;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeliveryWaitMatchHolder_ViewBinding<T extends DeliveryWaitMatchHolder> implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can detach this view's click listener.
   */
  private View ivSafeCenterView;

  private View tvReckonMoneyView;

  private View imgLocationView;

  private View tvCancelView;

  private View tvContactCustomView;

  /**
   * findRequiredView throws if an id is missing under source, so the layout must contain every id
   * listed here.
   */
  public DeliveryWaitMatchHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_safe_center, "field 'ivSafeCenter' and method 'onViewClicked'");
    target.ivSafeCenter = Utils.castView(view, R.id.iv_safe_center, "field 'ivSafeCenter'", ImageView.class);
    ivSafeCenterView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBaseInfo = Utils.findRequiredViewAsType(source, R.id.tv_base_info, "field 'tvBaseInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reckon_money, "field 'tvReckonMoney' and method 'onViewClicked'");
    target.tvReckonMoney = Utils.castView(view, R.id.tv_reckon_money, "field 'tvReckonMoney'", TextView.class);
    tvReckonMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDispatchTip = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_tip, "field 'mTvDispatchTip'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.llCarModel = Utils.findRequiredViewAsType(source, R.id.ll_seats, "field 'llCarModel'", LinearLayout.class);
    target.tvCarModel = Utils.findRequiredViewAsType(source, R.id.tv_seats, "field 'tvCarModel'", TextView.class);
    target.llWork = Utils.findRequiredViewAsType(source, R.id.ll_word, "field 'llWork'", LinearLayout.class);
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.llPersonNumber = Utils.findRequiredViewAsType(source, R.id.ll_person_number, "field 'llPersonNumber'", LinearLayout.class);
    target.tvPersonNumber = Utils.findRequiredViewAsType(source, R.id.tv_person_number, "field 'tvPersonNumber'", TextView.class);
    // img_location, tv_cancel and tv_contact_custom have no holder field; only the listener is
    // wired, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_location, "method 'onViewClicked'");
    imgLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_custom, "method 'onViewClicked'");
    tvContactCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the holder's fields first, then each stored view's listener and reference, and finally
   * target, so any later call hits the guard.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here because the first call nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSafeCenter = null;
    target.tvBaseInfo = null;
    target.tvReckonMoney = null;
    target.mTvDispatchTip = null;
    target.tvPerson = null;
    target.llCarModel = null;
    target.tvCarModel = null;
    target.llWork = null;
    target.tvWord = null;
    target.llPersonNumber = null;
    target.tvPersonNumber = null;

    ivSafeCenterView.setOnClickListener(null);
    ivSafeCenterView = null;
    tvReckonMoneyView.setOnClickListener(null);
    tvReckonMoneyView = null;
    imgLocationView.setOnClickListener(null);
    imgLocationView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvContactCustomView.setOnClickListener(null);
    tvContactCustomView = null;

    this.target = null;
  }
}
