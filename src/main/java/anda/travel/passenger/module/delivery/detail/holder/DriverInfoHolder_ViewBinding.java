/*
 * Connects a DriverInfoHolder to its views. The constructor looks up the six driver-card views by
 * id and stores them in the holder's fields, then sets a debounced click listener on
 * ll_driver_detail that calls the holder's onClick. unbind undoes this once, nulling the fields,
 * detaching the listener and then dropping the target; a second call throws.
 */
package anda.travel.passenger.module.delivery.detail.holder;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class DriverInfoHolder_ViewBinding<T extends DriverInfoHolder> implements Unbinder {

    protected T target;

    /**
     * ll_driver_detail has no field in the holder, so this reference is the only way unbind can
     * reach it to remove the listener.
     */
    private View driverDetailView;

    public DriverInfoHolder_ViewBinding(final T target, View source) {

        this.target = target;

        // Each required lookup throws if the id is missing under source or the view is not of the
        // given type.
        target.mIvOngoingDriverImg = Utils.findRequiredViewAsType(source, R.id.iv_ongoing_driver_img, "field 'mIvOngoingDriverImg'", CircleImageView.class);

        target.mTvDriverInfoName = Utils.findRequiredViewAsType(source, R.id.tv_driver_info_name, "field 'mTvDriverInfoName'", TextView.class);

        target.mTvDriverInfoScore = Utils.findRequiredViewAsType(source, R.id.tv_driver_info_score, "field 'mTvDriverInfoScore'", TextView.class);

        target.mTvDriverInfoOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_driver_info_order_count, "field 'mTvDriverInfoOrderCount'", TextView.class);

        target.mTvDriverInfoCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_driver_info_car_number, "field 'mTvDriverInfoCarNumber'", TextView.class);

        target.mTvDriverInfoCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_driver_info_car_brand, "field 'mTvDriverInfoCarBrand'", TextView.class);

        View view;

        // This view is only a click source: the description names just the method, and the view is
        // neither cast nor stored on the target.
        view = Utils.findRequiredView(source, R.id.ll_driver_detail, "method 'onClick'");

        driverDetailView = view;

        // Debounced, so a repeated tap that comes before the earlier click is handled is ignored.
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

        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvOngoingDriverImg = null;

        target.mTvDriverInfoName = null;

        target.mTvDriverInfoScore = null;

        target.mTvDriverInfoOrderCount = null;

        target.mTvDriverInfoCarNumber = null;

        target.mTvDriverInfoCarBrand = null;

        driverDetailView.setOnClickListener(null);

        driverDetailView = null;

        // Nulled last; the check at the top relies on this to reject a second call.
        this.target = null;

    }

}
