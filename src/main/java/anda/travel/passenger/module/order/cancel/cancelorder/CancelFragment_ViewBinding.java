/*
 * Wires CancelFragment's layout to its fields and click handler, in the pattern ButterKnife
 * generates. The constructor looks up each required view in the source tree, stores the three
 * clickable views so their listeners can be removed later, and routes every click to the
 * fragment's single onClick. unbind reverses all of it.
 */
package anda.travel.passenger.module.order.cancel.cancelorder;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CancelFragment_ViewBinding<T extends CancelFragment> implements Unbinder {
    protected T target;

    private View viewBtnCancel;
    private View viewBtnSubmit;
    private View viewCancelRules;

    public CancelFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout change that drops one of these views fails at bind time instead of later.
        target.imgDelay = Utils.findRequiredViewAsType(source, R.id.img_delay, "field 'imgDelay'", ImageView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_btn_cancel, "method 'onClick'");
        viewBtnCancel = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main looper has run the
        // re-enable posted by the previous click, which filters out rapid double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_submit, "method 'onClick'");
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_rules, "method 'onClick'");
        viewCancelRules = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgDelay = null;
        target.tvMoney = null;
        target.tvDesc = null;

        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
        viewCancelRules.setOnClickListener(null);
        viewCancelRules = null;

        this.target = null;
    }
}
