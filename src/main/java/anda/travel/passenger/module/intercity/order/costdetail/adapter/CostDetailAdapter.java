/*
 * Binds each CostItemsVO into an item_intercity_cost row: the item name, the cost with a fixed
 * unit suffix, and a colour chosen by the item's coupon flag.
 */
package anda.travel.passenger.module.intercity.order.costdetail.adapter;

import anda.travel.passenger.R;
import anda.travel.passenger.module.intercity.InterCityAdapter;
import anda.travel.passenger.module.vo.CostItemsVO;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

/**
 * The fare items of an order; the coupon line in the accent colour.
 */
public class CostDetailAdapter extends InterCityAdapter<CostItemsVO> {

    public CostDetailAdapter(Context context) {
        super(context, R.layout.item_intercity_cost);
    }

    @Override
    protected void bind(View view, CostItemsVO item, int index) {
        ((TextView) view.findViewById(R.id.tv_cost_item)).setText(item.getItem());
        TextView cost = view.findViewById(R.id.tv_cost_value);
        cost.setText(item.getCost() + "元");
        // Only a flag of exactly 1 picks the accent colour; 0 or any other value uses the primary
        // text colour.
        cost.setTextColor(ContextCompat.getColor(context, item.getIsCounpon() == 1 ? R.color.accent_color : R.color.text_primary));
    }
}
