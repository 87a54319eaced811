package anda.travel.passenger.module.delivery.goods;

import android.content.Context;

/**
 * Parcel sizes to pick from (小规格 / 大规格), drawn like the kinds of goods.
 */
public class SpecAdapter extends GoodsAdapter {

    public SpecAdapter(Context context) {
        super(context);
    }
}
