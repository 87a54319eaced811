/*
 * Binds each operating area to a single row showing its city and area names.
 */
package anda.travel.passenger.module.intercity.operate.list;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.module.intercity.InterCityAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Operating areas, each shown with its city.
 */
public class OperatorListAdapter extends InterCityAdapter<InterCityAreaEntity> {

    public OperatorListAdapter(Context context) {
        super(context, R.layout.item_intercity_area);
    }

    @Override
    protected void bind(View view, InterCityAreaEntity area, int index) {
        ((TextView) view.findViewById(R.id.tv_area_name)).setText(String.format("%s·%s", area.getCityName(), area.getAreaName()));
    }
}
