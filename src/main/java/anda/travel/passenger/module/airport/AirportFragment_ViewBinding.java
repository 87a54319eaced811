/*
 * Binds the airport fragment's views into its fields, routes clicks on eleven of them to
 * target.onViewClicked, and undoes all of it in unbind. The constructor looks up each view by id
 * in source and casts it to the field's type. Each clickable view is also kept in a private field,
 * so unbind can detach its listener after the target's fields are nulled. A binding is used once:
 * unbind throws if it is called a second time.
 */
package anda.travel.passenger.module.airport;

import anda.travel.passenger.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * T lets a subclass of AirportFragment use these bindings, since every access goes through target.
 */
public class AirportFragment_ViewBinding<T extends AirportFragment> implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind is detected.
     */
    protected T target;

    /**
     * Each of these private fields holds a clickable view, so unbind can remove its listener even
     * after the matching target field has been set to null.
     */
    private View tvMoreCarView;

    private View tvRechargeView;

    private View fareLlView;

    private View tvCouponsView;

    private View llAirportPickupView;

    private View llAirportDropOffView;

    private View tvTimeView;

    private View tvOriginAddressView;

    private View tvDestAddressView;

    private View imgHeadLeftView;

    private View tvSaveOrderView;

    /**
     * source is the layout root. Every view below must exist in it, or the lookup throws with the
     * quoted description naming the field and method.
     */
    public AirportFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is found, cast into the target field, kept for
        // unbind, then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_more_car, "field 'tvMoreCar' and method 'onViewClicked'");
        target.tvMoreCar = Utils.castView(view, R.id.tv_more_car, "field 'tvMoreCar'", TextView.class);
        tvMoreCarView = view;
        // Debounced, so two taps in quick succession reach onViewClicked once. The clicked View is
        // passed through unchanged, so one handler serves all eleven views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
        target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
        tvRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views are found and cast in one step and get no listener, so unbind has
        // nothing to detach for them.
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
        // castView checks the type and throws if the layout holds something other than a
        // LinearLayout under this id.
        view = Utils.findRequiredView(source, R.id.fare_ll, "field 'fareLl' and method 'onViewClicked'");
        target.fareLl = Utils.castView(view, R.id.fare_ll, "field 'fareLl'", LinearLayout.class);
        fareLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_coupons, "field 'tvCoupons' and method 'onViewClicked'");
        target.tvCoupons = Utils.castView(view, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
        tvCouponsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The pick-up and drop-off containers are both clickable; their text and line views below
        // are bound without listeners.
        view = Utils.findRequiredView(source, R.id.ll_airport_pickup, "field 'llAirportPickup' and method 'onViewClicked'");
        target.llAirportPickup = Utils.castView(view, R.id.ll_airport_pickup, "field 'llAirportPickup'", LinearLayout.class);
        llAirportPickupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_airport_drop_off, "field 'llAirportDropOff' and method 'onViewClicked'");
        target.llAirportDropOff = Utils.castView(view, R.id.ll_airport_drop_off, "field 'llAirportDropOff'", LinearLayout.class);
        llAirportDropOffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Text and line views of both modes, bound with no listeners.
        target.tvAirportPickup = Utils.findRequiredViewAsType(source, R.id.tv_airport_pickup, "field 'tvAirportPickup'", TextView.class);
        target.tvLinePickup = Utils.findRequiredViewAsType(source, R.id.tv_line_pickup, "field 'tvLinePickup'", TextView.class);
        target.tvAirportDropOff = Utils.findRequiredViewAsType(source, R.id.tv_airport_drop_off, "field 'tvAirportDropOff'", TextView.class);
        target.tvLineDropoff = Utils.findRequiredViewAsType(source, R.id.tv_line_dropoff, "field 'tvLineDropoff'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        tvTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvCarType is display-only, like imgCarType further down.
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_origin_address, "field 'tvOriginAddress' and method 'onViewClicked'");
        target.tvOriginAddress = Utils.castView(view, R.id.tv_origin_address, "field 'tvOriginAddress'", TextView.class);
        tvOriginAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dest_address, "field 'tvDestAddress' and method 'onViewClicked'");
        target.tvDestAddress = Utils.castView(view, R.id.tv_dest_address, "field 'tvDestAddress'", TextView.class);
        tvDestAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_head_left, "field 'imgHeadLeft' and method 'onViewClicked'");
        target.imgHeadLeft = Utils.castView(view, R.id.img_head_left, "field 'imgHeadLeft'", ImageView.class);
        imgHeadLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // No cast here, so any View type is accepted for this id.
        target.headLine = Utils.findRequiredView(source, R.id.head_line, "field 'headLine'");
        // tvSaveOrder is the last clickable view; its listener follows the same debounced path to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_save_order, "field 'tvSaveOrder' and method 'onViewClicked'");
        target.tvSaveOrder = Utils.castView(view, R.id.tv_save_order, "field 'tvSaveOrder'", TextView.class);
        tvSaveOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgCarType = Utils.findRequiredViewAsType(source, R.id.img_car_type, "field 'imgCarType'", ImageView.class);
        // Only the reference is bound; no adapter or layout manager is set here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * After this call the target's view fields are null, so the fragment must not touch them.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field releases the fragment's hold on the view tree.
        target.tvMoreCar = null;
        target.tvRecharge = null;
        target.tvCost = null;
        target.fareLl = null;
        target.tvCoupons = null;
        target.llAirportPickup = null;
        target.llAirportDropOff = null;
        target.tvAirportPickup = null;
        target.tvLinePickup = null;
        target.tvAirportDropOff = null;
        target.tvLineDropoff = null;
        target.tvTime = null;
        target.tvCarType = null;
        target.tvOriginAddress = null;
        target.tvDestAddress = null;
        target.imgHeadLeft = null;
        target.headLine = null;
        target.tvSaveOrder = null;
        target.imgCarType = null;
        target.recyclerView = null;

        // Listeners are detached through the kept views because the target fields are already
        // null. Without this, the views would still hold listeners that point at the fragment.
        tvMoreCarView.setOnClickListener(null);
        tvMoreCarView = null;
        tvRechargeView.setOnClickListener(null);
        tvRechargeView = null;
        fareLlView.setOnClickListener(null);
        fareLlView = null;
        tvCouponsView.setOnClickListener(null);
        tvCouponsView = null;
        llAirportPickupView.setOnClickListener(null);
        llAirportPickupView = null;
        llAirportDropOffView.setOnClickListener(null);
        llAirportDropOffView = null;
        tvTimeView.setOnClickListener(null);
        tvTimeView = null;
        tvOriginAddressView.setOnClickListener(null);
        tvOriginAddressView = null;
        tvDestAddressView.setOnClickListener(null);
        tvDestAddressView = null;
        imgHeadLeftView.setOnClickListener(null);
        imgHeadLeftView = null;
        tvSaveOrderView.setOnClickListener(null);
        tvSaveOrderView = null;

        // Marks this binding as spent for the check at the top.
        this.target = null;
    }
}
