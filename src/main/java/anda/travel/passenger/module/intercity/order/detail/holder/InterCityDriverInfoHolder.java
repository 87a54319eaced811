/*
 * Binds the driver card views of an intercity order and fills them from a DriverVO. ButterKnife
 * binds the annotated views in the constructor, so the holder must be built on the inflated card
 * before either method is used. setDriverInfo stores the driver and fills every view, and the
 * card's click handler reads that stored driver to toast its plate and car.
 */
package anda.travel.passenger.module.intercity.order.detail.holder;

import anda.travel.passenger.R;
import anda.travel.passenger.module.vo.DriverVO;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The driver card of an intercity order: photo, name, score, orders, plate and car.
 */
public class InterCityDriverInfoHolder {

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

    private final View rootView;
    /**
     * Null until setDriverInfo is first called; the click handler checks it, so a tap on an empty
     * card does nothing.
     */
    private DriverVO driver;

    public InterCityDriverInfoHolder(View rootView) {
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
    }

    /** A tap on the card tells the car to look for. */
    @OnClick({R.id.ll_driver_detail})
    public void onClick(View view) {
        if (driver != null) {
            Toast.makeText(rootView.getContext(), driver.getPlateNumber() + " " + driver.getCarBrandColor(), Toast.LENGTH_SHORT).show();
        }
    }

    public void setDriverInfo(DriverVO driver) {
        this.driver = driver;
        // If the face image fails to load, Glide shows the default avatar drawable instead.
        Glide.with(rootView.getContext()).load(driver.getFace()).error(R.drawable.icon_shijitouxiang).into(mIvOngoingDriverImg);
        mTvDriverInfoName.setText(driver.getName());
        mTvDriverInfoScore.setText(driver.getScoreStr());
        // The order count is formatted into the order_count string resource rather than shown as a
        // bare number.
        mTvDriverInfoOrderCount.setText(rootView.getContext().getString(R.string.order_count, driver.getOrderCount()));
        mTvDriverInfoCarNumber.setText(driver.getPlateNumber());
        mTvDriverInfoCarBrand.setText(driver.getCarBrandColor());
    }
}
