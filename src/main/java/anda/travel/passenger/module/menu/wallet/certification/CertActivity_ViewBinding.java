/*
 * Binds CertActivity's four fields to views in the layout and routes clicks on the certification
 * row and the help text to its onClick, which tells them apart by view id. References to the two
 * clickable views are kept so unbind can remove their listeners.
 */
package anda.travel.passenger.module.menu.wallet.certification;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CertActivity_ViewBinding<T extends CertActivity> implements Unbinder {
  protected T target;

  private View llCertView;

  private View taxWhyView;

  public CertActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'mHeadView'", HeadView.class);
    target.mTvCert = Utils.findRequiredViewAsType(source, R.id.tv_cert, "field 'mTvCert'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_cert, "field 'mLlCert' and method 'onClick'");
    target.mLlCert = Utils.castView(view, R.id.ll_cert, "field 'mLlCert'", LinearLayout.class);
    llCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_why, "field 'mTvWhy' and method 'onClick'");
    target.mTvWhy = Utils.castView(view, R.id.tv_why, "field 'mTvWhy'", TextView.class);
    // taxWhyView holds the tv_why view, and unbind uses it to detach the listener.
    taxWhyView = view;
    // Taps that follow too closely on an earlier one are dropped, so a double tap does not open
    // the help page twice.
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
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadView = null;
    target.mTvCert = null;
    target.mLlCert = null;
    target.mTvWhy = null;

    llCertView.setOnClickListener(null);
    llCertView = null;
    taxWhyView.setOnClickListener(null);
    taxWhyView = null;

    this.target = null;
  }
}
