/*
 * Holds the driver card views and fills them from a DriverVO: photo, name, score, order count,
 * plate number and car brand and colour. Butter Knife binds the fields in the constructor, so
 * bindData can be called any number of times afterwards.
 */
package anda.travel.passenger.module.order.detail;

import anda.travel.passenger.R;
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
     * Kept for its Context, which bindData needs for Glide and for string formatting.
     */
    private View itemView;

    public DriverInfoHolder(View itemView) {
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }

    @OnClick({R.id.ll_driver_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_driver_detail:
                break;
        }
    }


    public void bindData(DriverVO driver) {
        // A null driver leaves the card's current contents untouched.
        if (driver != null) {
            Glide.with(itemView.getContext()).load(driver.getFace()).error(R.drawable.icon_shijitouxiang).into(mIvOngoingDriverImg);
            mTvDriverInfoName.setText(driver.getName());
            mTvDriverInfoScore.setText(driver.getScoreStr());
            // The order count is formatted into the order_count string resource as its argument.
            mTvDriverInfoOrderCount.setText(itemView.getContext().getString(R.string.order_count, driver.getOrderCount()));
            mTvDriverInfoCarNumber.setText(driver.getPlateNumber() + "");
            mTvDriverInfoCarBrand.setText(driver.getCarBrandColor() + "");
        }
    }

}
