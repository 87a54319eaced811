/*
 * Connects DeliveryCancelHolder's annotated fields to views found in the source view. Taps on the
 * time row, the contact-customer text and the cancel-fare row are routed to the holder's
 * onViewClicked. ButterKnife.bind in the holder's constructor creates this binding, whose
 * constructor fills the holder's fields; unbind later reverses that. The three clickable views are
 * also kept here, so unbind can detach their listeners after the holder's references are cleared.
 */
package anda.travel.passenger.module.delivery.detail.holder;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeliveryCancelHolder_ViewBinding<T extends DeliveryCancelHolder> implements Unbinder {
    /**
     * The holder being bound; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    protected T target;
    private View viewTime;
    private View viewContactCustom;
    private View viewCancelFare;

    public DeliveryCancelHolder_ViewBinding(final T target, View source) {
        this.target = target;
        // Each required lookup fails with an error naming the field if the layout lacks the id, so
        // the layout ids and the holder's ids must stay in step.
        target.ivSafeCenter = Utils.findRequiredViewAsType(source, R.id.iv_safe_center, "field 'ivSafeCenter'", ImageView.class);
        target.imgLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'imgLocation'", ImageView.class);
        target.tvPostInfo = Utils.findRequiredViewAsType(source, R.id.tv_post_info, "field 'tvPostInfo'", TextView.class);
        target.tvReceiveInfoInfo = Utils.findRequiredViewAsType(source, R.id.tv_receive_info_info, "field 'tvReceiveInfoInfo'", TextView.class);
        target.tvFare = Utils.findRequiredViewAsType(source, R.id.tv_cancel_fare, "field 'tvFare'", TextView.class);
        target.llFare = Utils.findRequiredViewAsType(source, R.id.ll_fare, "field 'llFare'", FrameLayout.class);
        // Each clickable view is looked up once, cast for the holder's field, and kept in a
        // private field so its listener can be removed later.
        View view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        viewTime = view;
        // The debouncing listener drops taps that repeat in quick succession, so a double tap does
        // not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvThings = Utils.findRequiredViewAsType(source, R.id.tv_things, "field 'tvThings'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.llLayoutMore = Utils.findRequiredViewAsType(source, R.id.ll_layout_more, "field 'llLayoutMore'", LinearLayout.class);
        target.tvCancelBy = Utils.findRequiredViewAsType(source, R.id.tv_cancel_by, "field 'tvCancelBy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_contact_custom, "field 'tvContactCustom' and method 'onViewClicked'");
        target.tvContactCustom = Utils.castView(view, R.id.tv_contact_custom, "field 'tvContactCustom'", TextView.class);
        viewContactCustom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cancel_fare, "field 'llCancelFare' and method 'onViewClicked'");
        // No cast is needed here because llCancelFare is typed as a plain View.
        target.llCancelFare = view;
        viewCancelFare = view;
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
        // Unbinding twice throws instead of working on already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivSafeCenter = null;
        target.imgLocation = null;
        target.tvPostInfo = null;
        target.tvReceiveInfoInfo = null;
        target.tvFare = null;
        target.llFare = null;
        target.tvTime = null;
        target.tvThings = null;
        target.tvRemark = null;
        target.llLayoutMore = null;
        target.tvCancelBy = null;
        target.tvContactCustom = null;
        target.llCancelFare = null;

        // Listeners are detached so these views no longer hold the anonymous listeners that
        // reference the holder.
        viewTime.setOnClickListener(null);
        viewTime = null;
        viewContactCustom.setOnClickListener(null);
        viewContactCustom = null;
        viewCancelFare.setOnClickListener(null);
        viewCancelFare = null;

        this.target = null;
    }
}
