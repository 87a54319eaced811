/*
 * Wires the fragment's header views. It looks up the title, header frame and back icon in the
 * source view, failing with a message naming the field if one is missing or of the wrong type.
 * Back-icon clicks are routed through a debouncing listener to target.onClick. unbind clears those
 * fields and the click listener and may run only once.
 */
package anda.travel.passenger.module.order.detail.special;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SpecialDetailFragment_ViewBinding<T extends SpecialDetailFragment> implements Unbinder {
  protected T target;

  private View headLeftView;

  public SpecialDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tx_head_title, "field 'mTvHeadTitle'", TextView.class);
    target.flDetailHeader = Utils.findRequiredViewAsType(source, R.id.fl_detail_header, "field 'flDetailHeader'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_head_left, "field 'mImgHeadLeft' and method 'onClick'");
    target.mImgHeadLeft = Utils.castView(view, R.id.img_head_left, "field 'mImgHeadLeft'", ImageView.class);
    headLeftView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one burst of taps
    // finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHeadTitle = null;
    target.flDetailHeader = null;
    target.mImgHeadLeft = null;

    headLeftView.setOnClickListener(null);
    headLeftView = null;

    this.target = null;
  }
}
