/*
 * Adapter for one page of the time dialog: rows use item_intercity_time, the constructor's type
 * picks the row text, and a tap marks that row selected before the caller's listener hears of it.
 */
package anda.travel.passenger.module.intercity.order.options.selectime.dialogtime;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.InterCitySelectTimeEntity;
import anda.travel.passenger.module.intercity.InterCityAdapter;
import anda.travel.utils.DateUtils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Departure slots of a day in the time dialog; the tapped slot stays selected. Type 2 (delivery)
 * shows the pick-up time only.
 */
public class DialogTimeAdapter extends InterCityAdapter<InterCitySelectTimeEntity> {

    private final int type;
    /**
     * Index of the tapped row; it stays -1 until the first tap, so no row starts selected.
     */
    private int selected = -1;

    public DialogTimeAdapter(Context context, int type) {
        super(context, R.layout.item_intercity_time);
        this.type = type;
    }

    public void setOnSelectListener(ItemClickListener<InterCitySelectTimeEntity> listener) {
        // The index is stored and the whole list redrawn before the caller is told, so the
        // previously tapped row loses its selected state.
        setOnItemClickListener((index, view, slot) -> {
            selected = index;
            notifyDataSetChanged();
            listener.onClick(index, view, slot);
        });
    }

    @Override
    protected void bind(View view, InterCitySelectTimeEntity slot, int index) {
        ((TextView) view.findViewById(R.id.tv_time)).setText(type == 2
                ? DateUtils.formatDate(slot.getPickUpTime(), "HH:mm") + " 上门取件"
                : String.format("%s 出发（%s 接人）", DateUtils.formatDate(slot.getLateStart(), "HH:mm"),
                DateUtils.formatDate(slot.getPickUpTime(), "HH:mm")));
        // Set on every bind, true or false, so after notifyDataSetChanged only the stored index
        // shows as selected.
        view.setSelected(index == selected);
    }
}
