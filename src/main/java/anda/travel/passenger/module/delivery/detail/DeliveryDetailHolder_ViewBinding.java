/*
 * Connects DeliveryDetailHolder's annotated fields and its click handler to views in the panel
 * layout. The constructor finds each view by id and throws if a required one is absent. It assigns
 * the holder's fields and gives each of the seven clickable views a debouncing listener that
 * forwards to target.onEvent. The view references are kept so that unbind, which may be called
 * once, can detach every listener and null the holder's fields.
 */
package anda.travel.passenger.module.delivery.detail;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeliveryDetailHolder_ViewBinding<T extends DeliveryDetailHolder> implements Unbinder {
    protected T target;

    /**
     * Each clickable view is kept here only so unbind can remove its listener later.
     */
    private View viewDetailLocate;
    private View viewDriverInfoCall;
    private View viewDetailBtn0;
    private View viewDetailBtn1;
    private View viewDetailBtn2;
    private View viewDetailBtn3;
    private View viewSafeCenter;

    public DeliveryDetailHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvDetailTip = Utils.findRequiredViewAsType(source, R.id.tv_detail_tip, "field 'mTvDetailTip'", TextView.class);
        View view;
        // One lookup serves both the field and the click listener. The description string appears
        // in the exception message if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_detail_locate, "field 'mIvDetailLocate' and method 'onEvent'");
        target.mIvDetailLocate = Utils.castView(view, R.id.iv_detail_locate, "field 'mIvDetailLocate'", ImageView.class);
        viewDetailLocate = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not, for example,
        // start two calls or two cancel screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_driver_info_call, "field 'mIvDriverInfoCall' and method 'onEvent'");
        target.mIvDriverInfoCall = Utils.castView(view, R.id.iv_driver_info_call, "field 'mIvDriverInfoCall'", ImageView.class);
        viewDriverInfoCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEvent(p0);
            }
        });
        // For the four buttons only the listener is attached here. The typed lookups for the
        // mOnGoingBtns list happen at the end of the constructor.
        view = Utils.findRequiredView(source, R.id.tv_detail_btn0, "method 'onEvent'");
        viewDetailBtn0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_detail_btn1, "method 'onEvent'");
        viewDetailBtn1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_detail_btn2, "method 'onEvent'");
        viewDetailBtn2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_detail_btn3, "method 'onEvent'");
        viewDetailBtn3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_safe_center, "method 'onEvent'");
        viewSafeCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEvent(p0);
            }
        });
        // List order matches the index order that setButtons relies on, btn0 through btn3.
        target.mOnGoingBtns = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.tv_detail_btn0, "field 'mOnGoingBtns'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_detail_btn1, "field 'mOnGoingBtns'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_detail_btn2, "field 'mOnGoingBtns'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_detail_btn3, "field 'mOnGoingBtns'", TextView.class)
        );
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvDetailTip = null;
        target.mIvDetailLocate = null;
        target.mIvDriverInfoCall = null;
        target.mOnGoingBtns = null;

        // Removing listeners stops the views from keeping references to the holder after
        // unbinding.
        viewDetailLocate.setOnClickListener(null);
        viewDetailLocate = null;
        viewDriverInfoCall.setOnClickListener(null);
        viewDriverInfoCall = null;
        viewDetailBtn0.setOnClickListener(null);
        viewDetailBtn0 = null;
        viewDetailBtn1.setOnClickListener(null);
        viewDetailBtn1 = null;
        viewDetailBtn2.setOnClickListener(null);
        viewDetailBtn2 = null;
        viewDetailBtn3.setOnClickListener(null);
        viewDetailBtn3 = null;
        viewSafeCenter.setOnClickListener(null);
        viewSafeCenter = null;

        this.target = null;
    }
}
