/*
 * Links DriverInfoHolder's fields to the six driver card views and sends clicks on the detail area
 * to the holder's onClick. Every lookup is required, so a layout that lacks any of these ids fails
 * in the constructor rather than later in bindData. unbind nulls the fields and removes the
 * listener, and it may be called only once.
 */
package anda.travel.passenger.module.order.detail;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class DriverInfoHolder_ViewBinding<T extends DriverInfoHolder> implements Unbinder {
    protected T target;
    private View driverDetailView;

    public DriverInfoHolder_ViewBinding(final T target, View source) {
        this.target = target;
        target.mIvOngoingDriverImg = Utils.findRequiredViewAsType(source, R.id.iv_ongoing_driver_img, "field 'mIvOngoingDriverImg'", CircleImageView.class);
        target.mTvDriverInfoName = Utils.findRequiredViewAsType(source, R.id.tv_driver_info_name, "field 'mTvDriverInfoName'", TextView.class);
        target.mTvDriverInfoScore = Utils.findRequiredViewAsType(source, R.id.tv_driver_info_score, "field 'mTvDriverInfoScore'", TextView.class);
        target.mTvDriverInfoOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_driver_info_order_count, "field 'mTvDriverInfoOrderCount'", TextView.class);
        target.mTvDriverInfoCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_driver_info_car_number, "field 'mTvDriverInfoCarNumber'", TextView.class);
        target.mTvDriverInfoCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_driver_info_car_brand, "field 'mTvDriverInfoCarBrand'", TextView.class);
        // The detail area has no field in the holder. It is looked up only to attach the click
        // listener, and it is kept in driverDetailView so unbind can detach it.
        View view = Utils.findRequiredView(source, R.id.ll_driver_detail, "method 'onClick'");
        driverDetailView = view;
        // Debouncing drops a click that follows the previous one too quickly.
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
        // The target is cleared before the fields, so a repeated call fails here instead of
        // touching a released holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvOngoingDriverImg = null;
        target.mTvDriverInfoName = null;
        target.mTvDriverInfoScore = null;
        target.mTvDriverInfoOrderCount = null;
        target.mTvDriverInfoCarNumber = null;
        target.mTvDriverInfoCarBrand = null;

        // Removing the listener drops the anonymous listener's reference to the holder.
        driverDetailView.setOnClickListener(null);
        driverDetailView = null;
    }
}
