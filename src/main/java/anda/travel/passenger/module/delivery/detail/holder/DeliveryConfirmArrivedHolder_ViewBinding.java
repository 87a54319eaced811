/*
 * Connects DeliveryConfirmArrivedHolder's money text field and sends taps on the police,
 * need-help, driver-call and confirm-arrived views to its onClick. The four click views get no
 * holder fields; they are kept here only so unbind can remove their listeners before clearing the
 * holder reference.
 */
package anda.travel.passenger.module.delivery.detail.holder;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeliveryConfirmArrivedHolder_ViewBinding<T extends DeliveryConfirmArrivedHolder> implements Unbinder {
    protected T target;
    private View viewPayingPolice;
    private View viewPayingNeedHelp;
    private View viewDriverInfoCall;
    private View viewConfirmArrived;

    public DeliveryConfirmArrivedHolder_ViewBinding(final T target, View source) {
        this.target = target;
        // Each required lookup fails with the quoted field or method name if the layout lacks the
        // id.
        target.mTvPayingMoney = Utils.findRequiredViewAsType(source, R.id.tv_paying_money, "field 'mTvPayingMoney'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_paying_police, "method 'onClick'");
        viewPayingPolice = view;
        // Debounced listeners drop rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_paying_need_help, "method 'onClick'");
        viewPayingNeedHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_driver_info_call, "method 'onClick'");
        viewDriverInfoCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_arrived, "method 'onClick'");
        viewConfirmArrived = view;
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
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvPayingMoney = null;

        // Listeners are detached so these views stop referencing the holder through them.
        viewPayingPolice.setOnClickListener(null);
        viewPayingPolice = null;
        viewPayingNeedHelp.setOnClickListener(null);
        viewPayingNeedHelp = null;
        viewDriverInfoCall.setOnClickListener(null);
        viewDriverInfoCall = null;
        viewConfirmArrived.setOnClickListener(null);
        viewConfirmArrived = null;

        this.target = null;
    }
}
