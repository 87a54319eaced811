/*
 * Fills a driver card. The avatar loads through Glide with a fallback drawable, and the name,
 * score, order count, plate number and car brand-colour go to text views. Data comes either from a
 * DriverVO or from the driver inside an InterCityOrderDetailEntity, and both paths set the same
 * six views.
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

public class DeliveryDriverInfoHolder {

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
     * The card's root view; its Context serves Glide and string formatting.
     */
    private View rootView;


    public DeliveryDriverInfoHolder(View rootView) {
        this.rootView = rootView;
        // Binding fills the six views and attaches the ll_driver_detail click listener.
        ButterKnife.bind(this, rootView);
    }

    @OnClick({R.id.ll_driver_detail})
    public void onClick(View view) {
        view.getId();
    }

    public void bindDriver(DriverVO driverVO) {
        // A null driver leaves whatever the card showed before.
        if (driverVO != null) {
            Glide.with(rootView.getContext())
                    .load(driverVO.getFace())
                    .error(R.drawable.icon_shijitouxiang)
                    .into(mIvOngoingDriverImg);
            mTvDriverInfoName.setText(driverVO.getName());
            mTvDriverInfoScore.setText(driverVO.getScoreStr());
            // order_count is a format string filled with the driver's order count.
            mTvDriverInfoOrderCount.setText(rootView.getContext()
                    .getString(R.string.order_count, driverVO.getOrderCount()));
            // Concatenation turns the value into text, so a null value shows as the word null.
            mTvDriverInfoCarNumber.setText("" + driverVO.getPlateNumber());
            mTvDriverInfoCarBrand.setText("" + driverVO.getCarBrandColor());
        }
    }

    public void bindOrderDriver(InterCityOrderDetailEntity order) {
        // Only the order is null-checked. Its driver must be non-null, because getDriver() is
        // dereferenced directly.
        if (order != null) {
            Glide.with(rootView.getContext())
                    .load(order.getDriver().getFace())
                    .error(R.drawable.icon_shijitouxiang)
                    .into(mIvOngoingDriverImg);
            mTvDriverInfoName.setText(order.getDriver().getName());
            mTvDriverInfoScore.setText(order.getDriver().getScoreStr());
            mTvDriverInfoOrderCount.setText(rootView.getContext()
                    .getString(R.string.order_count, order.getDriver().getOrderCount()));
            mTvDriverInfoCarNumber.setText("" + order.getDriver().getPlateNumber());
            mTvDriverInfoCarBrand.setText("" + order.getDriver().getCarBrandColor());
        }
    }
}
