/*
 * Shows each InterCityEntity as a single row that reuses the item_intercity_area layout, with only
 * the city name set into its tv_area_name text; the row index is ignored.
 */
package anda.travel.passenger.module.intercity.order.options.selectcity;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.InterCityEntity;
import anda.travel.passenger.module.intercity.InterCityAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The intercity cities.
 */
public class CityListAdapter extends InterCityAdapter<InterCityEntity> {

    public CityListAdapter(Context context) {
        super(context, R.layout.item_intercity_area);
    }

    @Override
    protected void bind(View view, InterCityEntity city, int index) {
        ((TextView) view.findViewById(R.id.tv_area_name)).setText(city.getCityName());
    }
}
