/*
 * Connects an EvaluatingDialog's view fields to views in a source hierarchy and sends clicks on
 * its confirm and cancel views to the dialog's onClick. The constructor looks up each required
 * view by id and casts it to the expected widget type. It keeps the two clickable views so that
 * unbind can detach their listeners. unbind clears the dialog's fields, removes both listeners and
 * drops the target, so a second unbind call throws.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.FlowLayout;

public class EvaluatingDialog_ViewBinding<T extends EvaluatingDialog> implements Unbinder {
  /**
   * Dialog whose fields are filled in; it stays set until unbind, and null here marks the bindings
   * as cleared.
   */
  protected T target;

  private View cancelView;

  private View confirmView;

  public EvaluatingDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRbEvaluatingPreStars = Utils.findRequiredViewAsType(source, R.id.rb_evaluating_pre_stars, "field 'mRbEvaluatingPreStars'", RatingBar.class);
    target.mFlEvaluatingPre = Utils.findRequiredViewAsType(source, R.id.fl_evaluating_pre, "field 'mFlEvaluatingPre'", FrameLayout.class);
    target.mRbEvaluatingStars = Utils.findRequiredViewAsType(source, R.id.rb_evaluating_stars, "field 'mRbEvaluatingStars'", RatingBar.class);
    target.mEtEvaluating = Utils.findRequiredViewAsType(source, R.id.et_evaluating, "field 'mEtEvaluating'", EditText.class);
    target.mRvEvaluating = Utils.findRequiredViewAsType(source, R.id.rv_evaluating, "field 'mRvEvaluating'", RelativeLayout.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_evaluating_confirm, "method 'onClick'");
    confirmView = view;
    // ButterKnife's debouncing listener collapses rapid repeat taps before they reach the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel view goes to the same onClick as confirm, so the dialog has to tell the two apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.tv_dialog_pay_cancel, "method 'onClick'");
    cancelView = view;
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
    // Guards against unbinding twice, because target is nulled at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRbEvaluatingPreStars = null;
    target.mFlEvaluatingPre = null;
    target.mRbEvaluatingStars = null;
    target.mEtEvaluating = null;
    target.mRvEvaluating = null;
    target.tagFlowLayout = null;

    // Listeners are removed before the stored views are dropped, so the views stop holding
    // callbacks into the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
