/*
 * Binds each advert's title and image into its row; the click listener set in the constructor
 * opens the advert's href in H5Activity, titled with the advert's title.
 */
package anda.travel.passenger.module.intercity.home.adapter;

import anda.travel.passenger.R;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.data.entity.AdvertEntity;
import anda.travel.passenger.module.intercity.InterCityAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * The adverts of the intercity home; a tap opens the advert's page.
 */
public class AdvertAdapter extends InterCityAdapter<AdvertEntity> {

    public AdvertAdapter(Context context) {
        super(context, R.layout.item_intercity_advert);
        setOnItemClickListener((index, view, advert) -> {
            // An advert without a link does nothing when tapped.
            if (!TextUtils.isEmpty(advert.getHref())) {
                H5Activity.startWithTitle(context, advert.getTitle(), advert.getHref());
            }
        });
    }

    @Override
    protected void bind(View view, AdvertEntity advert, int index) {
        ((TextView) view.findViewById(R.id.tv_advert_title)).setText(advert.getTitle());
        // A failed image load shows the bundled car picture instead.
        Glide.with(context).load(advert.getImgUrl()).error(R.drawable.im_car02)
                .into((ImageView) view.findViewById(R.id.iv_advert));
    }
}
