/*
 * Binds SelectAddressFragment's annotated fields to views found by id under the given root and
 * routes clicks on the home and work rows to its onClick. unbind undoes all of it. The constructor
 * fails fast through the Utils.findRequired calls when a view is missing or has the wrong type.
 * unbind clears every field and listener and may run only once.
 */
package anda.travel.passenger.module.address.selectaddress;

import anda.travel.passenger.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectAddressFragment_ViewBinding<T extends SelectAddressFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener set on this row.
   */
  private View viewLayHome;

  private View viewLayCompany;

  public SelectAddressFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mAddressInputView = Utils.findRequiredViewAsType(source, R.id.address_input_view, "field 'mAddressInputView'", AddressInputView.class);
    target.mTvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'mTvHome'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mLayCommon = Utils.findRequiredView(source, R.id.lay_common, "field 'mLayCommon'");
    target.mDividerBelowCommon = Utils.findRequiredView(source, R.id.divider_below_common, "field 'mDividerBelowCommon'");
    target.mRvAddressList = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'mRvAddressList'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tvNoHistory = Utils.findRequiredViewAsType(source, R.id.tv_no_history, "field 'tvNoHistory'", TextView.class);
    target.tv_home_address = Utils.findRequiredViewAsType(source, R.id.tv_home_address, "field 'tv_home_address'", TextView.class);
    target.tv_company_address = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tv_company_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_home, "method 'onClick'");
    viewLayHome = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_company, "method 'onClick'");
    viewLayCompany = view;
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
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the fragment release its view tree after unbinding.
    target.mAddressInputView = null;
    target.mTvHome = null;
    target.mTvCompany = null;
    target.mLayCommon = null;
    target.mDividerBelowCommon = null;
    target.mRvAddressList = null;
    target.tv_empty = null;
    target.tvNoHistory = null;
    target.tv_home_address = null;
    target.tv_company_address = null;

    // Listeners are removed before the references are dropped, so the rows no longer hold the
    // fragment.
    viewLayHome.setOnClickListener(null);
    viewLayHome = null;
    viewLayCompany.setOnClickListener(null);
    viewLayCompany = null;

    this.target = null;
  }
}
