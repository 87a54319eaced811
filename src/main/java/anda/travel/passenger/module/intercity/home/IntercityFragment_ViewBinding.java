/*
 * Connects IntercityFragment's annotated fields to the views in its inflated layout and routes
 * taps to onClick or onViewClicked. The constructor looks up each required view by id, assigns it
 * to the target and keeps the clickable views in its own fields. unbind nulls the target's view
 * fields and clears those click listeners, and it may run only once.
 */
package anda.travel.passenger.module.intercity.home;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.tablayout.TabLayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The generic bound lets a subclass of the fragment reuse the same binding.
 */
public class IntercityFragment_ViewBinding<T extends IntercityFragment> implements Unbinder {
  /**
   * Set to null by unbind; a non-null value means the bindings are still active.
   */
  protected T target;

  /**
   * These view references exist only so that unbind can remove the click listeners it installed.
   */
  private View viewSafeTip;

  private View viewAreaMore;

  private View viewDestAddress;

  private View viewHeadLeft;

  private View viewHeadRight;

  private View viewSpecialLine;

  private View viewOriginAddress;

  public IntercityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variants throw if the id is missing from the layout, and the
    // description string names the field or method for that error.
    target.mTvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tx_head_title, "field 'mTvHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_origin_address, "field 'mTvOriginAddress' and method 'onViewClicked'");
    target.mTvOriginAddress = Utils.castView(view, R.id.tv_origin_address, "field 'mTvOriginAddress'", TextView.class);
    viewOriginAddress = view;
    // Each handler is a debouncing listener, so rapid repeated taps do not start duplicate
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dest_address, "field 'mTvDestAddress' and method 'onViewClicked'");
    target.mTvDestAddress = Utils.castView(view, R.id.tv_dest_address, "field 'mTvDestAddress'", TextView.class);
    viewDestAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecIndexRoute = Utils.findRequiredViewAsType(source, R.id.rec_index_route, "field 'mRecIndexRoute'", RecyclerView.class);
    target.mRecIndexOrder = Utils.findRequiredViewAsType(source, R.id.rec_index_order, "field 'mRecIndexOrder'", RecyclerView.class);
    target.mRecIndexAdvert = Utils.findRequiredViewAsType(source, R.id.rec_index_ad, "field 'mRecIndexAdvert'", RecyclerView.class);
    target.mRecIndexArea = Utils.findRequiredViewAsType(source, R.id.rec_index_area, "field 'mRecIndexArea'", RecyclerView.class);
    target.mIvSafeIcon = Utils.findRequiredViewAsType(source, R.id.iv_safe_icon, "field 'mIvSafeIcon'", ImageView.class);
    target.mRlOtherArea = Utils.findRequiredViewAsType(source, R.id.rl_other_area, "field 'mRlOtherArea'", LinearLayout.class);
    target.mTvSafeTitle = Utils.findRequiredViewAsType(source, R.id.tv_safe_title, "field 'mTvSafeTitle'", TextView.class);
    // rl_safe_tip is bound as a plain View because the fragment only toggles its visibility and
    // handles its clicks.
    view = Utils.findRequiredView(source, R.id.rl_safe_tip, "field 'rl_safe_tip' and method 'onClick'");
    target.rl_safe_tip = view;
    viewSafeTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTlLayout = Utils.findRequiredViewAsType(source, R.id.tl_layout, "field 'mTlLayout'", TabLayout.class);
    // The header buttons, the area-more link and the special-line row have no field in the
    // fragment; they are bound only to route clicks to onClick.
    view = Utils.findRequiredView(source, R.id.img_head_left, "method 'onClick'");
    viewHeadLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_head_right, "method 'onClick'");
    viewHeadRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area_more, "method 'onClick'");
    viewAreaMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_special_line, "method 'onClick'");
    viewSpecialLine = view;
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
    // A second call throws instead of silently succeeding, because target is cleared at the end of
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHeadTitle = null;
    target.mTvOriginAddress = null;
    target.mTvDestAddress = null;
    target.mRecIndexRoute = null;
    target.mRecIndexOrder = null;
    target.mRecIndexAdvert = null;
    target.mRecIndexArea = null;
    target.mIvSafeIcon = null;
    target.mRlOtherArea = null;
    target.mTvSafeTitle = null;
    target.rl_safe_tip = null;
    target.mTlLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the fragment.
    viewOriginAddress.setOnClickListener(null);
    viewOriginAddress = null;
    viewDestAddress.setOnClickListener(null);
    viewDestAddress = null;
    viewSafeTip.setOnClickListener(null);
    viewSafeTip = null;
    viewHeadLeft.setOnClickListener(null);
    viewHeadLeft = null;
    viewHeadRight.setOnClickListener(null);
    viewHeadRight = null;
    viewAreaMore.setOnClickListener(null);
    viewAreaMore = null;
    viewSpecialLine.setOnClickListener(null);
    viewSpecialLine = null;

    // Clearing the target last marks the binding as spent for the guard above.
    this.target = null;
  }
}
