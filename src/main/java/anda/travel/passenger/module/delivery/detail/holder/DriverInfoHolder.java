/*
 * Fills a driver card with an avatar, name, score, order count, plate and car brand, taken from
 * either a DriverVO or the driver inside an InterCityOrderDetailEntity. The constructor keeps the
 * item view, whose Context is used for image loading and string formatting, and binds the
 * annotated fields through Butter Knife. Both bind methods therefore need the constructor to have
 * run on a layout that holds every bound id. The two bind methods write the same six views the
 * same way and do nothing when their argument is null.
 */
package anda.travel.passenger.module.delivery.detail.holder;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.InterCityOrderDetailEntity;
import anda.travel.passenger.module.vo.DriverVO;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class DriverInfoHolder {

    @BindView(R.id.iv_ongoing_driver_img)
    CircleImageView mIvOngoingDriverImg;

    @BindView(R.id.tv_driver_info_name)
    TextView mTvDriverInfoName;

    @BindView(R.id.tv_driver_info_score)
    TextView mTvDriverInfoScore;

    @BindView(R.id.tv_driver_info_order_count)
    TextView mTvDriverInfoOrderCount;

    @BindView(R.id.tv_driver_info_car_number)
    TextView mTvDriverInfoCarNumber;

    @BindView(R.id.tv_driver_info_car_brand)
    TextView mTvDriverInfoCarBrand;

    /**
     * Kept only for its Context, which Glide and getString need.
     */
    private View itemView;

    public DriverInfoHolder(View itemView) {
        this.itemView = itemView;
        // This must happen before any bind call, because those calls write straight into the
        // annotated fields.
        ButterKnife.bind(this, itemView);
    }

    @OnClick({R.id.ll_driver_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    public void bindDriver(DriverVO driver) {
        if (driver != null) {
            // Glide loads the image from getFace() asynchronously into the round avatar view and
            // shows icon_shijitouxiang if the load fails.
            Glide.with(itemView.getContext())
                    .load(driver.getFace())
                    .error(R.drawable.icon_shijitouxiang)
                    .into(mIvOngoingDriverImg);
            mTvDriverInfoName.setText(driver.getName());
            mTvDriverInfoScore.setText(driver.getScoreStr());
            // order_count is a format string; the driver's order count fills its placeholder.
            mTvDriverInfoOrderCount.setText(itemView.getContext().getString(R.string.order_count, driver.getOrderCount()));
            // Concatenating with "" turns the getter's value into a String before setText.
            mTvDriverInfoCarNumber.setText("" + driver.getPlateNumber());
            mTvDriverInfoCarBrand.setText("" + driver.getCarBrandColor());
        }
    }

    /**
     * Gives the same output as bindDriver but reads each value through orderDetail.getDriver().
     * Only orderDetail itself is null-checked.
     */
    public void bindOrderDriver(InterCityOrderDetailEntity orderDetail) {
        if (orderDetail != null) {
            Glide.with(itemView.getContext())
                    .load(orderDetail.getDriver().getFace())
                    .error(R.drawable.icon_shijitouxiang)
                    .into(mIvOngoingDriverImg);
            mTvDriverInfoName.setText(orderDetail.getDriver().getName());
            mTvDriverInfoScore.setText(orderDetail.getDriver().getScoreStr());
            mTvDriverInfoOrderCount.setText(itemView.getContext().getString(R.string.order_count, orderDetail.getDriver().getOrderCount()));
            mTvDriverInfoCarNumber.setText("" + orderDetail.getDriver().getPlateNumber());
            mTvDriverInfoCarBrand.setText("" + orderDetail.getDriver().getCarBrandColor());

        }
    }
}
