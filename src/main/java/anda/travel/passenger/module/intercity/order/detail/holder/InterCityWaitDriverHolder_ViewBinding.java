/*
 * Connects the waiting-for-driver panel's views to InterCityWaitDriverHolder, storing the tip
 * text, location icon and cancel text in the holder's fields. Clicks from five views go to the
 * holder's single onViewClicked, which tells them apart by view id. unbind nulls the fields,
 * removes every listener and may run only once.
 */
package anda.travel.passenger.module.intercity.order.detail.holder;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InterCityWaitDriverHolder_ViewBinding<T extends InterCityWaitDriverHolder> implements Unbinder {
    protected T target;

    /**
     * One reference per clicked view, kept only so unbind can remove its listener; three of them
     * have no holder field at all.
     */
    private View viewImgLocation;
    private View viewCancelOrder;
    private View viewSafeCenter;
    private View viewDriverInfoCall;
    private View viewContactCustom;

    public InterCityWaitDriverHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvOrderTips = Utils.findRequiredViewAsType(source, R.id.tv_order_tips, "field 'tvOrderTips'", TextView.class);
        View view;
        // For views that are both a field and a click target, one lookup serves both: the view is
        // cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.img_location, "field 'imgNavi' and method 'onViewClicked'");
        // castView throws if the view at this id is not an ImageView; the quoted text names the
        // field in the error.
        target.imgNavi = Utils.castView(view, R.id.img_location, "field 'imgNavi'", ImageView.class);
        viewImgLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel_order, "field 'tvCancel'", TextView.class);
        viewCancelOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The safety-center, call and customer-service views are looked up only for their
        // listeners; the holder keeps no field for them.
        view = Utils.findRequiredView(source, R.id.iv_safe_center, "method 'onViewClicked'");
        viewSafeCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_driver_info_call, "method 'onViewClicked'");
        viewDriverInfoCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contact_custom, "method 'onViewClicked'");
        viewContactCustom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvOrderTips = null;
        target.imgNavi = null;
        target.tvCancel = null;

        // Removing each listener drops the anonymous class's reference to the holder.
        viewImgLocation.setOnClickListener(null);
        viewImgLocation = null;
        viewCancelOrder.setOnClickListener(null);
        viewCancelOrder = null;
        viewSafeCenter.setOnClickListener(null);
        viewSafeCenter = null;
        viewDriverInfoCall.setOnClickListener(null);
        viewDriverInfoCall = null;
        viewContactCustom.setOnClickListener(null);
        viewContactCustom = null;

        this.target = null;
    }
}
