/*
 * List adapter for one day's departure slots: each row is inflated from item_intercity_time, and
 * its single text shows the slot's departure time and pick-up time.
 */
package anda.travel.passenger.module.intercity.order.options.selectime;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.InterCitySelectTimeEntity;
import anda.travel.passenger.module.intercity.InterCityAdapter;
import anda.travel.utils.DateUtils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Departure slots of a day: departure, and the pick-up before it.
 */
public class SelectTimeAdapter extends InterCityAdapter<InterCitySelectTimeEntity> {

    public SelectTimeAdapter(Context context) {
        super(context, R.layout.item_intercity_time);
    }

    /**
     * Both times are formatted as HH:mm with departure first, so a slot leaving at 08:30 with
     * pick-up at 08:00 reads "08:30 出发（08:00 接人）".
     */
    @Override
    protected void bind(View view, InterCitySelectTimeEntity slot, int index) {
        ((TextView) view.findViewById(R.id.tv_time)).setText(String.format("%s 出发（%s 接人）",
                DateUtils.formatDate(slot.getLateStart(), "HH:mm"), DateUtils.formatDate(slot.getPickUpTime(), "HH:mm")));
    }
}
