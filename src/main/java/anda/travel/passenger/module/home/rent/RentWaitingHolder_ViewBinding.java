/*
 * Binds RentWaitingHolder's annotated view fields and click handlers to views found under a source
 * view, and undoes this in unbind. All three clickable views share the holder's single onClick,
 * which switches on the view id. The clickable views are kept in fields so their listeners can be
 * removed later.
 */
package anda.travel.passenger.module.home.rent;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.WaveView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RentWaitingHolder_ViewBinding<T extends RentWaitingHolder> implements Unbinder {
    protected T target;

    private View cancelOrderView;
    private View confirmLocateView;
    private View safeCenterView;

    public RentWaitingHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type, using the quoted
        // text to name the field or method in the error.
        target.mTvWaitingTime = Utils.findRequiredViewAsType(source, R.id.tv_waiting_time, "field 'mTvWaitingTime'", TextView.class);
        target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'mWaveView'", WaveView.class);
        target.ivWaitAnim = Utils.findRequiredViewAsType(source, R.id.iv_wait_anim, "field 'ivWaitAnim'", ImageView.class);
        target.tvMapAddress = Utils.findRequiredViewAsType(source, R.id.tv_map_address, "field 'tvMapAddress'", TextView.class);
        target.llWait = Utils.findRequiredViewAsType(source, R.id.rl_waiting, "field 'llWait'", RelativeLayout.class);
        target.vCenter = Utils.findRequiredView(source, R.id.v_center, "field 'vCenter'");
        view = Utils.findRequiredView(source, R.id.tv_cancel_order, "method 'onClick'");
        cancelOrderView = view;
        // The debouncing listener ignores a click that follows too soon after the previous one.
        // This works on top of the holder's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_confirm_locate, "method 'onClick'");
        confirmLocateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_safe_center, "method 'onClick'");
        safeCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Can be called only once, because a second call finds target null and throws. The view fields
     * are nulled so the holder no longer holds on to the views.
     */
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mTvWaitingTime = null;
        target.mWaveView = null;
        target.ivWaitAnim = null;
        target.tvMapAddress = null;
        target.llWait = null;
        target.vCenter = null;

        // Listeners are detached so the views stop referencing the holder through the anonymous
        // classes.
        cancelOrderView.setOnClickListener(null);
        cancelOrderView = null;
        confirmLocateView.setOnClickListener(null);
        confirmLocateView = null;
        safeCenterView.setOnClickListener(null);
        safeCenterView = null;

        this.target = null;
    }
}
