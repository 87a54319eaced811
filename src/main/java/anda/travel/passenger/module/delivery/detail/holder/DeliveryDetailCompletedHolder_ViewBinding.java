/*
 * Connects the completed-order holder to its layout. Each required view is found by id in the
 * source view, cast to the field's type and assigned to the holder, and eight views get click
 * listeners that all forward to the holder's onClick. The binding keeps its own references to the
 * clicked views so unbind can detach their listeners. unbind clears the holder's fields and those
 * listeners and then drops the target, so a second call throws.
 */
package anda.travel.passenger.module.delivery.detail.holder;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * T lets the same binding serve subclasses of the holder.
 */
public class DeliveryDetailCompletedHolder_ViewBinding<T extends DeliveryDetailCompletedHolder> implements Unbinder {
    /**
     * Non-null from construction until unbind, and checked at the start of unbind.
     */
    protected T target;

    /**
     * Holds the money view, which is both a bound field and a click source.
     */
    private View rootDetailView;
    private View needHelpView;
    private View viewDetailsView;
    private View starsView;
    private View shareView;
    private View contactCustomView;
    private View driverCallView;
    private View safeCenterView;

    /**
     * target is final so the anonymous listeners can capture it. findRequiredView throws
     * IllegalStateException naming the quoted field or method when an id is missing, so a layout
     * lacking any of these ids fails here.
     */
    public DeliveryDetailCompletedHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // The details view is looked up by tv_completed_view_details; its click source is the
        // separate ll_completed_view_details container below.
        target.llCompletedViewDetails = Utils.findRequiredViewAsType(source, R.id.tv_completed_view_details, "field 'llCompletedViewDetails'", TextView.class);
        // The money view is found once, kept in rootDetailView for unbind, and cast to TextView
        // for the field.
        target.mTvCompletedMoney = Utils.castView(rootDetailView = Utils.findRequiredView(source, R.id.tv_completed_money, "field 'mTvCompletedMoney' and method 'onClick'"), R.id.tv_completed_money, "field 'mTvCompletedMoney'", TextView.class);
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
        // double tap opens one screen.
        rootDetailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRbCompletedStars = Utils.findRequiredViewAsType(source, R.id.rb_completed_stars, "field 'mRbCompletedStars'", RatingBar.class);
        target.tvBaseInfo = Utils.findRequiredViewAsType(source, R.id.tv_base_info, "field 'tvBaseInfo'", TextView.class);
        target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
        target.llCarModel = Utils.findRequiredViewAsType(source, R.id.ll_seats, "field 'llCarModel'", LinearLayout.class);
        target.tvCarModel = Utils.findRequiredViewAsType(source, R.id.tv_seats, "field 'tvCarModel'", TextView.class);
        target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_word, "field 'llRemark'", LinearLayout.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvRemark'", TextView.class);
        target.llPersonNumber = Utils.findRequiredViewAsType(source, R.id.ll_person_number, "field 'llPersonNumber'", LinearLayout.class);
        target.tvPersonNumber = Utils.findRequiredViewAsType(source, R.id.tv_person_number, "field 'tvPersonNumber'", TextView.class);

        // The views from here on are click-only, and the holder keeps no field for them.
        needHelpView = Utils.findRequiredView(source, R.id.tv_completed_need_help, "method 'onClick'");
        needHelpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        viewDetailsView = Utils.findRequiredView(source, R.id.ll_completed_view_details, "method 'onClick'");
        viewDetailsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        starsView = Utils.findRequiredView(source, R.id.ll_completed_stars, "method 'onClick'");
        starsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // The share view forwards like the others; the holder's switch decides what it does.
        shareView = Utils.findRequiredView(source, R.id.tv_completed_share, "method 'onClick'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        contactCustomView = Utils.findRequiredView(source, R.id.tv_contact_custom, "method 'onClick'");
        contactCustomView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        driverCallView = Utils.findRequiredView(source, R.id.iv_driver_info_call, "method 'onClick'");
        driverCallView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        safeCenterView = Utils.findRequiredView(source, R.id.iv_safe_center, "method 'onClick'");
        safeCenterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the holder's view references.
        target.llCompletedViewDetails = null;
        target.mTvCompletedMoney = null;
        target.mRbCompletedStars = null;
        target.tvBaseInfo = null;
        target.tvPerson = null;
        target.llCarModel = null;
        target.tvCarModel = null;
        target.llRemark = null;
        target.tvRemark = null;
        target.llPersonNumber = null;
        target.tvPersonNumber = null;

        // Each listener is detached before its reference is dropped, so the view no longer holds
        // the holder through the anonymous listener.
        rootDetailView.setOnClickListener(null);
        rootDetailView = null;

        needHelpView.setOnClickListener(null);
        needHelpView = null;

        viewDetailsView.setOnClickListener(null);
        viewDetailsView = null;

        starsView.setOnClickListener(null);
        starsView = null;

        shareView.setOnClickListener(null);
        shareView = null;

        contactCustomView.setOnClickListener(null);
        contactCustomView = null;

        driverCallView.setOnClickListener(null);
        driverCallView = null;

        safeCenterView.setOnClickListener(null);
        safeCenterView = null;

        // Marks the binding as cleared for the guard above.
        this.target = null;
    }
}
