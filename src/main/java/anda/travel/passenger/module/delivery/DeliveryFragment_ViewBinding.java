/*
 * Connects DeliveryFragment's fields to views in its inflated layout and routes clicks on ten of
 * them to onViewClicked. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it to the fragment; for clickable views it also keeps the view in a
 * private field and installs a DebouncingOnClickListener. unbind reverses this: it clears the
 * fragment's fields, removes each listener and drops the references, and it may be called only
 * once. ButterKnife.bind in onCreateView creates this binding and the fragment calls unbind in
 * onDestroyView, so the fields are valid only between those two calls.
 */
package anda.travel.passenger.module.delivery;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeliveryFragment_ViewBinding<T extends DeliveryFragment> implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * These ten fields keep the clickable views so unbind can remove their listeners after the
     * fragment's own fields are cleared.
     */
    private View viewOngoingTip;
    private View viewPostAddress;
    private View viewReceiveAddress;
    private View viewTime;
    private View viewThings;
    private View viewRemark;
    private View viewAgreeProtocol;
    private View viewFareInfoTip;
    private View viewConfirmOrder;
    private View viewFare;

    public DeliveryFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the layout lacks the id, so a layout
        // missing any of these views fails at bind time rather than later with a null field.
        view = Utils.findRequiredView(source, R.id.tv_ongoing_tip, "field 'tvOngoingTip' and method 'onViewClicked'");
        // castView checks the found view against the field's type and reports a mismatch with a
        // similar description.
        target.tvOngoingTip = Utils.castView(view, R.id.tv_ongoing_tip, "field 'tvOngoingTip'", TextView.class);
        viewOngoingTip = view;
        // The debouncing listener filters rapid repeat clicks and then passes the clicked view on;
        // onViewClicked switches on its id, so every clickable view here shares one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These two views are only assigned; they get no click binding.
        target.tvPostAddress = Utils.findRequiredViewAsType(source, R.id.tv_post_address, "field 'tvPostAddress'", TextView.class);
        target.tvPostInfo = Utils.findRequiredViewAsType(source, R.id.tv_post_info, "field 'tvPostInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_post_address, "field 'llPostAddress' and method 'onViewClicked'");
        target.llPostAddress = Utils.castView(view, R.id.ll_post_address, "field 'llPostAddress'", LinearLayout.class);
        viewPostAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tvReceiveAddress'", TextView.class);
        target.tvReceiveInfo = Utils.findRequiredViewAsType(source, R.id.tv_receive_info, "field 'tvReceiveInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_receive_address, "field 'llReceiveAddress' and method 'onViewClicked'");
        target.llReceiveAddress = Utils.castView(view, R.id.ll_receive_address, "field 'llReceiveAddress'", LinearLayout.class);
        viewReceiveAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        viewTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_things, "field 'tvThings' and method 'onViewClicked'");
        target.tvThings = Utils.castView(view, R.id.tv_things, "field 'tvThings'", TextView.class);
        viewThings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remark, "field 'tvRemark' and method 'onViewClicked'");
        target.tvRemark = Utils.castView(view, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        viewRemark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The agreement checkbox also forwards clicks, separately from the checked-change listener
        // DeliveryFragment attaches in setupAgreementText.
        view = Utils.findRequiredView(source, R.id.tv_delivery_agree_protocol, "field 'tvDeliveryAgreeProtocol' and method 'onViewClicked'");
        target.tvDeliveryAgreeProtocol = Utils.castView(view, R.id.tv_delivery_agree_protocol, "field 'tvDeliveryAgreeProtocol'", CheckBox.class);
        viewAgreeProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The fare, original-fare and coupon views are assigned without click handling.
        target.tvFare = Utils.findRequiredViewAsType(source, R.id.tv_fare, "field 'tvFare'", TextView.class);
        target.tvOriginFare = Utils.findRequiredViewAsType(source, R.id.tv_origin_fare, "field 'tvOriginFare'", TextView.class);
        target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_fare_info_tip, "field 'tvFareInfoTip' and method 'onViewClicked'");
        target.tvFareInfoTip = Utils.castView(view, R.id.tv_fare_info_tip, "field 'tvFareInfoTip'", TextView.class);
        viewFareInfoTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_order, "field 'tvConfirmOrder' and method 'onViewClicked'");
        target.tvConfirmOrder = Utils.castView(view, R.id.tv_confirm_order, "field 'tvConfirmOrder'", TextView.class);
        viewConfirmOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fare, "field 'llFare' and method 'onViewClicked'");
        target.llFare = Utils.castView(view, R.id.ll_fare, "field 'llFare'", LinearLayout.class);
        viewFare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end, so a second call throws here instead of dereferencing
        // listener fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the fragment's fields lets the view tree be released while the fragment object
        // itself lives on.
        target.tvOngoingTip = null;
        target.tvPostAddress = null;
        target.tvPostInfo = null;
        target.llPostAddress = null;
        target.tvReceiveAddress = null;
        target.tvReceiveInfo = null;
        target.llReceiveAddress = null;
        target.tvTime = null;
        target.tvThings = null;
        target.tvRemark = null;
        target.tvDeliveryAgreeProtocol = null;
        target.tvFare = null;
        target.tvOriginFare = null;
        target.llCoupon = null;
        target.tvFareInfoTip = null;
        target.tvConfirmOrder = null;
        target.llFare = null;

        // Removing each listener drops that listener's reference to the fragment, and the view
        // reference is released next.
        viewOngoingTip.setOnClickListener(null);
        viewOngoingTip = null;
        viewPostAddress.setOnClickListener(null);
        viewPostAddress = null;
        viewReceiveAddress.setOnClickListener(null);
        viewReceiveAddress = null;
        viewTime.setOnClickListener(null);
        viewTime = null;
        viewThings.setOnClickListener(null);
        viewThings = null;
        viewRemark.setOnClickListener(null);
        viewRemark = null;
        viewAgreeProtocol.setOnClickListener(null);
        viewAgreeProtocol = null;
        viewFareInfoTip.setOnClickListener(null);
        viewFareInfoTip = null;
        viewConfirmOrder.setOnClickListener(null);
        viewConfirmOrder = null;
        viewFare.setOnClickListener(null);
        viewFare = null;

        // Cleared last; this also marks the binding as spent for the check at the top.
        this.target = null;
    }
}
