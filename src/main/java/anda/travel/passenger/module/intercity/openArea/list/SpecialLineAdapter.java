package anda.travel.passenger.module.intercity.openArea.list;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.SpecialLineEntity;
import anda.travel.passenger.module.intercity.InterCityAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * The opened special lines. Further pages are only taken in once load-more is enabled.
 */
public class SpecialLineAdapter extends InterCityAdapter<SpecialLineEntity> {

    private boolean loadMore;

    public SpecialLineAdapter(Context context) {
        super(context, R.layout.item_intercity_line);
    }

    public void enableLoadMore() {
        loadMore = true;
    }

    @Override
    public void addData(List<SpecialLineEntity> list) {
        if (loadMore) {
            super.addData(list);
        }
    }

    @Override
    protected void bind(View view, SpecialLineEntity line, int index) {
        ((TextView) view.findViewById(R.id.tv_line_start)).setText(line.getStartAreaName());
        ((TextView) view.findViewById(R.id.tv_line_end)).setText(line.getEndAreaName());
        ((TextView) view.findViewById(R.id.tv_line_price)).setText(line.getPrice() + "元/座起");
    }
}
