/*
 * Binds a DeliveryWaitPayHolder to the views under a source view: each id is looked up, checked
 * for type and written into a field of the holder. Six of these views also get click listeners
 * that all call target.onViewClicked with the clicked view. The constructor must finish before the
 * holder's fields are used. unbind may run only once: it nulls the holder's fields, detaches the
 * six listeners through the View references kept here, then drops the target.
 */
package anda.travel.passenger.module.delivery.detail.holder;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeliveryWaitPayHolder_ViewBinding<T extends DeliveryWaitPayHolder> implements Unbinder {

    /**
     * Set in the constructor and nulled as the last step of unbind; that null is how unbind
     * detects a second call.
     */
    protected T target;

    /**
     * Kept apart from target.ivSafeCenter, like the other five View fields, so unbind can still
     * detach the click listeners after it has nulled the target's fields.
     */
    private View ivSafeCenterView;

    private View llFareView;

    private View tvCouponView;

    private View tvCancelView;

    private View tvContactCustomView;

    private View tvConfirmView;

    public DeliveryWaitPayHolder_ViewBinding(final T target, View source) {

        this.target = target;

        // findRequiredViewAsType finds the id under source and casts it to the given class. The
        // quoted text only feeds the error raised when the view is missing or has another type.
        target.tvOrderTips = Utils.findRequiredViewAsType(source, R.id.tv_order_tips, "field 'tvOrderTips'", TextView.class);

        // The safe-center icon is fetched as a plain View first because it is both a bound field
        // and a click source; castView then narrows it to ImageView for the field.
        ivSafeCenterView = Utils.findRequiredView(source, R.id.iv_safe_center, "field 'ivSafeCenter' and method 'onViewClicked'");

        target.ivSafeCenter = Utils.castView(ivSafeCenterView, R.id.iv_safe_center, "field 'ivSafeCenter'", ImageView.class);

        // DebouncingOnClickListener drops a click that comes while an earlier debounced click is
        // still pending, so a quick double tap reaches onViewClicked once.
        ivSafeCenterView.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {

                target.onViewClicked(p0);

            }

        });

        target.imgLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'imgLocation'", ImageView.class);

        target.tvPostInfo = Utils.findRequiredViewAsType(source, R.id.tv_post_info, "field 'tvPostInfo'", TextView.class);

        target.tvReceiveInfoInfo = Utils.findRequiredViewAsType(source, R.id.tv_receive_info_info, "field 'tvReceiveInfoInfo'", TextView.class);

        target.tvFare = Utils.findRequiredViewAsType(source, R.id.tv_fare, "field 'tvFare'", TextView.class);

        // One local is reused for each clickable view. After each lookup it is copied into its own
        // field before the next lookup overwrites it.
        View view;

        // Each clickable view goes through the same steps: find it, cast it into the target field,
        // keep the raw View, and attach a listener that passes the clicked view to
        // target.onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_fare, "field 'llFare' and method 'onViewClicked'");

        target.llFare = Utils.castView(view, R.id.ll_fare, "field 'llFare'", FrameLayout.class);

        llFareView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {

                target.onViewClicked(p0);

            }

        });

        view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onViewClicked'");

        target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);

        tvCouponView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {

                target.onViewClicked(p0);

            }

        });

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);

        target.tvThings = Utils.findRequiredViewAsType(source, R.id.tv_things, "field 'tvThings'", TextView.class);

        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);

        target.llLayoutMore = Utils.findRequiredViewAsType(source, R.id.ll_layout_more, "field 'llLayoutMore'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");

        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);

        tvCancelView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {

                target.onViewClicked(p0);

            }

        });

        view = Utils.findRequiredView(source, R.id.tv_contact_custom, "field 'tvContactCustom' and method 'onViewClicked'");

        target.tvContactCustom = Utils.castView(view, R.id.tv_contact_custom, "field 'tvContactCustom'", TextView.class);

        tvContactCustomView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {

                target.onViewClicked(p0);

            }

        });

        target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");

        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);

        tvConfirmView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {

                target.onViewClicked(p0);

            }

        });

        // This is the last lookup. A missing id anywhere above throws before this line, leaving
        // the target only partly bound.
        target.deliveryPay = Utils.findRequiredViewAsType(source, R.id.delivery_pay, "field 'deliveryPay'", RelativeLayout.class);

    }

    @Override

    public void unbind() {

        // Copied to a local so the null check and the clearing below use one reference.
        T target = this.target;

        // A second call to unbind fails here, because the last step below nulls this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's fields drops the holder's references to the bound views.
        target.tvOrderTips = null;

        target.ivSafeCenter = null;

        target.imgLocation = null;

        target.tvPostInfo = null;

        target.tvReceiveInfoInfo = null;

        target.tvFare = null;

        target.llFare = null;

        target.tvCoupon = null;

        target.tvTime = null;

        target.tvThings = null;

        target.tvRemark = null;

        target.llLayoutMore = null;

        target.tvCancel = null;

        target.tvContactCustom = null;

        target.llList = null;

        target.tvConfirm = null;

        target.deliveryPay = null;

        // Listeners are removed through the kept View fields because the target's fields were
        // nulled above. This also lets go of the anonymous listeners, which hold the target.
        llFareView.setOnClickListener(null);

        llFareView = null;

        tvCouponView.setOnClickListener(null);

        tvCouponView = null;

        tvCancelView.setOnClickListener(null);

        tvCancelView = null;

        tvContactCustomView.setOnClickListener(null);

        tvContactCustomView = null;

        tvConfirmView.setOnClickListener(null);

        tvConfirmView = null;

        ivSafeCenterView.setOnClickListener(null);

        ivSafeCenterView = null;

        // Nulled last, which marks the binding as used up for the check at the top.
        this.target = null;

    }

}
