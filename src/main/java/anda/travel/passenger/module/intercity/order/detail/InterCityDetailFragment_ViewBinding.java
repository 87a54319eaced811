/*
 * Connects InterCityDetailFragment to its layout. The constructor looks up the title TextView and
 * the left header ImageView under the given root, stores them in the fragment's fields, and sends
 * debounced clicks on the image to the fragment's onClick. unbind undoes this exactly once by
 * clearing the fields and the listener, so every construction must be paired with a single unbind.
 */
package anda.travel.passenger.module.intercity.order.detail;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InterCityDetailFragment_ViewBinding<T extends InterCityDetailFragment> implements Unbinder {
  protected T target;

  private View viewImgHeadLeft;

  public InterCityDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tx_head_title, "field 'mTvHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_head_left, "field 'mImgHeadLeft' and method 'onClick'");
    target.mImgHeadLeft = Utils.castView(view, R.id.img_head_left, "field 'mImgHeadLeft'", ImageView.class);
    // Kept here so unbind can still detach the listener after the fragment's own field has been
    // set to null.
    viewImgHeadLeft = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHeadTitle = null;
    target.mImgHeadLeft = null;

    viewImgHeadLeft.setOnClickListener(null);
    viewImgHeadLeft = null;

    this.target = null;
  }
}
