/*
 * Connects the help fragment's view fields to its inflated layout. Clicks on the contact row and
 * the commit button go to the fragment's onClick, which tells them apart by view id. The
 * constructor does the lookups and listener setup. unbind clears every field and both listeners,
 * and throws if called a second time.
 */
package anda.travel.passenger.module.intercity.order.needhelp;

import anda.travel.passenger.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NeedHelpFragment_ViewBinding<T extends NeedHelpFragment> implements Unbinder {
  /**
   * Nulled on unbind, and its null state is what detects a repeated unbind.
   */
  protected T target;

  /**
   * The two clickable views are kept in their own fields, so unbind can detach their listeners
   * after the fragment's fields are cleared.
   */
  private View llContractView;

  private View btnCommitView;

  public NeedHelpFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with a message naming the field when the id is missing from the
    // layout. A layout change that drops a view therefore fails at bind time rather than on first
    // use.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_contract, "field 'llContract' and method 'onClick'");
    target.llContract = Utils.castView(view, R.id.ll_contract, "field 'llContract'", LinearLayout.class);
    llContractView = view;
    // Both listeners ignore rapid repeat taps and pass the clicked view to the one shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvCompanyTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_title, "field 'tvCompanyTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.imgProcessing = Utils.findRequiredViewAsType(source, R.id.img_processing, "field 'imgProcessing'", ImageView.class);
    target.tvProcessing = Utils.findRequiredViewAsType(source, R.id.tv_processing, "field 'tvProcessing'", TextView.class);
    target.tvComplaint = Utils.findRequiredViewAsType(source, R.id.tv_complaint, "field 'tvComplaint'", TextView.class);
    target.tvCompanyResult = Utils.findRequiredViewAsType(source, R.id.tv_company_result, "field 'tvCompanyResult'", TextView.class);
    target.llCompainHasBeenProcessed = Utils.findRequiredViewAsType(source, R.id.ll_compain_has_been_processed, "field 'llCompainHasBeenProcessed'", LinearLayout.class);
    target.llProcessing = Utils.findRequiredViewAsType(source, R.id.ll_processing, "field 'llProcessing'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is copied to a local and the field cleared before any other work, so any later
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.llContract = null;
    target.tvCompanyTitle = null;
    target.recyclerView = null;
    target.imgProcessing = null;
    target.tvProcessing = null;
    target.tvComplaint = null;
    target.tvCompanyResult = null;
    target.llCompainHasBeenProcessed = null;
    target.llProcessing = null;
    target.btnCommit = null;

    // Detaching each listener drops its captured reference to the fragment.
    llContractView.setOnClickListener(null);
    llContractView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
