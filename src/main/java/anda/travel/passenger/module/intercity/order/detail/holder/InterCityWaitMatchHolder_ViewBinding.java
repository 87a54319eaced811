/*
 * Connects the matching panel's views to InterCityWaitMatchHolder, storing eleven views in the
 * holder's fields. Clicks from five views are routed to the holder's onViewClicked, which tells
 * them apart by id. The lookups throw during construction when an id is missing or has the wrong
 * type, so the panel layout must contain all of them. unbind reverses everything and may run only
 * once.
 */
package anda.travel.passenger.module.intercity.order.detail.holder;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InterCityWaitMatchHolder_ViewBinding<T extends InterCityWaitMatchHolder> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listeners; the location, cancel and customer-service
     * views have no holder field.
     */
    private View viewSafeCenter;
    private View viewReckonMoney;
    private View viewImgLocation;
    private View viewCancel;
    private View viewContactCustom;

    public InterCityWaitMatchHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The safety-center and fare views are both fields and click targets, so one lookup is
        // cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.iv_safe_center, "field 'ivSafeCenter' and method 'onViewClicked'");
        target.ivSafeCenter = Utils.castView(view, R.id.iv_safe_center, "field 'ivSafeCenter'", ImageView.class);
        viewSafeCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvBaseInfo = Utils.findRequiredViewAsType(source, R.id.tv_base_info, "field 'tvBaseInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_reckon_money, "field 'tvReckonMoney' and method 'onViewClicked'");
        target.tvReckonMoney = Utils.castView(view, R.id.tv_reckon_money, "field 'tvReckonMoney'", TextView.class);
        viewReckonMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvDispatchTip = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_tip, "field 'mTvDispatchTip'", TextView.class);
        target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
        // Several ids and field names differ, e.g. ll_seats goes into llCarModel and ll_word into
        // llWork, so layout ids and fields must be changed together.
        target.llCarModel = Utils.findRequiredViewAsType(source, R.id.ll_seats, "field 'llCarModel'", LinearLayout.class);
        target.tvCarModel = Utils.findRequiredViewAsType(source, R.id.tv_seats, "field 'tvCarModel'", TextView.class);
        target.llWork = Utils.findRequiredViewAsType(source, R.id.ll_word, "field 'llWork'", LinearLayout.class);
        target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
        target.llPersonNumber = Utils.findRequiredViewAsType(source, R.id.ll_person_number, "field 'llPersonNumber'", LinearLayout.class);
        target.tvPersonNumber = Utils.findRequiredViewAsType(source, R.id.tv_person_number, "field 'tvPersonNumber'", TextView.class);
        // The location, cancel and customer-service views get listeners only.
        view = Utils.findRequiredView(source, R.id.img_location, "method 'onViewClicked'");
        viewImgLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewCancel = view;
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
        // Fails on a second unbind because target was nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the holder outlive the views without keeping them referenced.
        target.ivSafeCenter = null;
        target.tvBaseInfo = null;
        target.tvReckonMoney = null;
        target.mTvDispatchTip = null;
        target.tvPerson = null;
        target.llCarModel = null;
        target.tvCarModel = null;
        target.llWork = null;
        target.tvWord = null;
        target.llPersonNumber = null;
        target.tvPersonNumber = null;

        // Each listener is an anonymous class holding the holder, so removing it breaks that link
        // from the view.
        viewSafeCenter.setOnClickListener(null);
        viewSafeCenter = null;
        viewReckonMoney.setOnClickListener(null);
        viewReckonMoney = null;
        viewImgLocation.setOnClickListener(null);
        viewImgLocation = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewContactCustom.setOnClickListener(null);
        viewContactCustom = null;

        // Done last, so the guard above fires on any later call.
        this.target = null;
    }
}
