/*
 * Fills the driver card on an intercity order screen with a round avatar loaded through Glide,
 * plus the driver's name, score, formatted order count, plate number and car brand colour.
 * ButterKnife wires the views in the constructor. After that, bindDriver with a DriverVO or
 * bindOrderDetail with an order detail entity copies values into the same six views. Both methods
 * return at once when given null.
 */
package anda.travel.passenger.module.intercity.order.detail.holder;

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
     * Kept so the bind methods can reach a Context for Glide and for string resources.
     */
    private View rootView;

    public DriverInfoHolder(View rootView) {
        this.rootView = rootView;
        // Fills the annotated fields and hooks the click on ll_driver_detail; a view missing from
        // rootView makes this throw.
        ButterKnife.bind(this, rootView);
    }

    @OnClick({R.id.ll_driver_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_driver_detail:

                break;
            default:
                break;
        }
    }

    public void bindDriver(DriverVO driverVO) {
        if (driverVO == null) {
            return;
        }
        // Glide ties the load to the view's context; if the face image fails to load, the
        // icon_shijitouxiang drawable is shown instead.
        Glide.with(rootView.getContext())
                .load(driverVO.getFace())
                .error(R.drawable.icon_shijitouxiang)
                .into(mIvOngoingDriverImg);
        mTvDriverInfoName.setText(driverVO.getName());
        mTvDriverInfoScore.setText(driverVO.getScoreStr());
        // order_count is a format string that takes the count as its argument, so the resource
        // decides the surrounding text.
        mTvDriverInfoOrderCount.setText(rootView.getContext().getString(R.string.order_count, driverVO.getOrderCount()));
        // String concatenation turns whatever the getter returns into text; a null value is shown
        // as the word null.
        mTvDriverInfoCarNumber.setText(driverVO.getPlateNumber() + "");
        mTvDriverInfoCarBrand.setText(driverVO.getCarBrandColor() + "");
    }

    public void bindOrderDetail(InterCityOrderDetailEntity orderDetailEntity) {
        if (orderDetailEntity == null) {
            return;
        }
        // Same filling as bindDriver, but each value is read through getDriver() of the order
        // detail, which is called again for every field.
        Glide.with(rootView.getContext())
                .load(orderDetailEntity.getDriver().getFace())
                .error(R.drawable.icon_shijitouxiang)
                .into(mIvOngoingDriverImg);
        mTvDriverInfoName.setText(orderDetailEntity.getDriver().getName());
        mTvDriverInfoScore.setText(orderDetailEntity.getDriver().getScoreStr());
        mTvDriverInfoOrderCount.setText(rootView.getContext().getString(R.string.order_count, orderDetailEntity.getDriver().getOrderCount()));
        mTvDriverInfoCarNumber.setText(orderDetailEntity.getDriver().getPlateNumber() + "");
        mTvDriverInfoCarBrand.setText(orderDetailEntity.getDriver().getCarBrandColor() + "");
    }

}
