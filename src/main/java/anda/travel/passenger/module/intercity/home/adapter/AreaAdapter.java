/*
 * Binds only each area's name into its grid cell; the adapter registers no click listener of its
 * own, so taps reach whatever listener its owner sets through InterCityAdapter.
 */
package anda.travel.passenger.module.intercity.home.adapter;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.module.intercity.InterCityAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The grid of areas the passenger can go to from the origin area.
 */
public class AreaAdapter extends InterCityAdapter<InterCityAreaEntity> {

    public AreaAdapter(Context context) {
        super(context, R.layout.item_intercity_area);
    }

    @Override
    protected void bind(View view, InterCityAreaEntity area, int index) {
        ((TextView) view.findViewById(R.id.tv_area_name)).setText(area.getAreaName());
    }
}
