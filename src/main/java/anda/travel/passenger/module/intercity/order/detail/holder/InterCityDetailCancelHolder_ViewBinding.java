/*
 * Binds the views of InterCityDetailCancelHolder's layout into the holder's fields and wires five
 * clickable views to its onClick. The constructor does every lookup at once from the given source
 * view; a required lookup fails if its id is absent, and the quoted text names the field or method
 * in that error. Click targets are also kept in private fields so unbind can detach their
 * listeners. unbind clears each bound field and the target, and a second call throws.
 */
package anda.travel.passenger.module.intercity.order.detail.holder;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InterCityDetailCancelHolder_ViewBinding<T extends InterCityDetailCancelHolder> implements Unbinder {
    /**
     * Holder being bound; it becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View tvToSaveReasonView;

    private View tvContactCustomView;

    private View ivSafeCenterView;

    private View ivCancelRulesView;

    private View tvCancelNeedHelpView;

    public InterCityDetailCancelHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTvCancelReason = Utils.findRequiredViewAsType(source, R.id.tvCancelReason, "field 'mTvCancelReason'", TextView.class);
        target.tvCancelBy = Utils.findRequiredViewAsType(source, R.id.tv_cancel_by, "field 'tvCancelBy'", TextView.class);
        // tvToSaveReason is both a field and a click target, so it is found untyped first and then
        // cast, letting one lookup serve both.
        view = Utils.findRequiredView(source, R.id.tvToSaveReason, "field 'mTvToSaveReason' and method 'onClick'");
        target.mTvToSaveReason = Utils.castView(view, R.id.tvToSaveReason, "field 'mTvToSaveReason'", TextView.class);
        tvToSaveReasonView = view;
        // The debouncing listener ignores repeat taps in quick succession before forwarding to the
        // holder's single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvReckonMoney = Utils.findRequiredViewAsType(source, R.id.tv_reckon_money, "field 'tvReckonMoney'", TextView.class);
        target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
        target.tvPersonNumber = Utils.findRequiredViewAsType(source, R.id.tv_person_number, "field 'tvPersonNumber'", TextView.class);
        target.llPersonNumber = Utils.findRequiredViewAsType(source, R.id.ll_person_number, "field 'llPersonNumber'", LinearLayout.class);
        // The id and the field name can differ: the tv_seats view goes into tvCarModel and the
        // tv_word view into tvRemark.
        target.tvCarModel = Utils.findRequiredViewAsType(source, R.id.tv_seats, "field 'tvCarModel'", TextView.class);
        target.llCarModel = Utils.findRequiredViewAsType(source, R.id.ll_seats, "field 'llCarModel'", LinearLayout.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvRemark'", TextView.class);
        target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_word, "field 'llRemark'", LinearLayout.class);
        target.tvBaseInfo = Utils.findRequiredViewAsType(source, R.id.tv_base_info, "field 'tvBaseInfo'", TextView.class);
        target.mTvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'mTvCancelTime'", TextView.class);
        target.mTvCancelOriginAddress = Utils.findRequiredViewAsType(source, R.id.tv_cancel_origin_address, "field 'mTvCancelOriginAddress'", TextView.class);
        target.mTvCancelDestAddress = Utils.findRequiredViewAsType(source, R.id.tv_cancel_dest_address, "field 'mTvCancelDestAddress'", TextView.class);
        target.mTvCancelDetails = Utils.findRequiredViewAsType(source, R.id.tv_cancel_details, "field 'mTvCancelDetails'", TextView.class);
        target.mTvCancelRules = Utils.findRequiredViewAsType(source, R.id.tv_cancel_rules, "field 'mTvCancelRules'", TextView.class);
        // The next four views are click-only: they have no holder field, just the listener and the
        // kept reference.
        view = Utils.findRequiredView(source, R.id.tv_contact_custom, "method 'onClick'");
        tvContactCustomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_safe_center, "method 'onClick'");
        ivSafeCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cancel_rules, "method 'onClick'");
        ivCancelRulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_need_help, "method 'onClick'");
        tvCancelNeedHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a second call fails here before touching
        // anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvCancelReason = null;
        target.tvCancelBy = null;
        target.mTvToSaveReason = null;
        target.tvReckonMoney = null;
        target.tvPerson = null;
        target.tvPersonNumber = null;
        target.llPersonNumber = null;
        target.tvCarModel = null;
        target.llCarModel = null;
        target.tvRemark = null;
        target.llRemark = null;
        target.tvBaseInfo = null;
        target.mTvCancelTime = null;
        target.mTvCancelOriginAddress = null;
        target.mTvCancelDestAddress = null;
        target.mTvCancelDetails = null;
        target.mTvCancelRules = null;

        // Each listener holds the target, so detaching them drops those references along with the
        // kept views.
        tvToSaveReasonView.setOnClickListener(null);
        tvToSaveReasonView = null;
        tvContactCustomView.setOnClickListener(null);
        tvContactCustomView = null;
        ivSafeCenterView.setOnClickListener(null);
        ivSafeCenterView = null;
        ivCancelRulesView.setOnClickListener(null);
        ivCancelRulesView = null;
        tvCancelNeedHelpView.setOnClickListener(null);
        tvCancelNeedHelpView = null;

        this.target = null;
    }
}
