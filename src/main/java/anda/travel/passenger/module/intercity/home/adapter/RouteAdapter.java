/*
 * Shows each saved route as start and end titles joined by an arrow; a route tagged 1 is the
 * add-route chip instead, and tapping it opens RouteEditActivity while taps on ordinary routes do
 * nothing here.
 */
package anda.travel.passenger.module.intercity.home.adapter;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.RouteBean;
import anda.travel.passenger.module.intercity.InterCityAdapter;
import anda.travel.passenger.module.route.edit.RouteEditActivity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The passenger's routes as chips; the chip tagged 1 adds a route.
 */
public class RouteAdapter extends InterCityAdapter<RouteBean> {

    public RouteAdapter(Context context) {
        super(context, R.layout.item_intercity_route);
        setOnItemClickListener((index, view, route) -> {
            if (route.getTag() == 1) {
                RouteEditActivity.start(context);
            }
        });
    }

    @Override
    protected void bind(View view, RouteBean route, int index) {
        ((TextView) view.findViewById(R.id.tv_route)).setText(route.getTag() == 1 ? "+ 添加常用路线"
                : String.format("%s → %s", route.getStartAddressTitle(), route.getEndAddressTitle()));
    }
}
