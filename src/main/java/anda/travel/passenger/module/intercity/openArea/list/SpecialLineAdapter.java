package anda.travel.passenger.module.intercity.openArea.list;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.SpecialLineEntity;
import anda.travel.passenger.module.intercity.InterCityAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The opened special lines; further pages are appended as the list scrolls, whatever the address type.
 */
public class SpecialLineAdapter extends InterCityAdapter<SpecialLineEntity> {

    public SpecialLineAdapter(Context context) {
        super(context, R.layout.item_intercity_line);
    }

    /** The parcel address lists ask for further pages; every list of lines takes them already (InterCityAdapter.addData). */
    public void enableLoadMore() {
    }

    @Override
    protected void bind(View view, SpecialLineEntity line, int index) {
        ((TextView) view.findViewById(R.id.tv_line_start)).setText(line.getStartAreaName());
        ((TextView) view.findViewById(R.id.tv_line_end)).setText(line.getEndAreaName());
        ((TextView) view.findViewById(R.id.tv_line_price)).setText(line.getPrice() + "元/座起");
    }
}
