/*
 * Fills each order row with origin and destination joined by an arrow, the late start time
 * formatted as month, day and hour with a departure suffix, and a status label derived from the
 * main and sub status.
 */
package anda.travel.passenger.module.intercity.home.adapter;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.module.intercity.InterCityAdapter;
import anda.travel.utils.DateUtils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The passenger's intercity orders that are not finished: route, departure and status.
 */
public class OrderAdapter extends InterCityAdapter<OrderEntity> {

    public OrderAdapter(Context context) {
        super(context, R.layout.item_intercity_order);
    }

    @Override
    protected void bind(View view, OrderEntity order, int index) {
        ((TextView) view.findViewById(R.id.tv_order_route)).setText(
                String.format("%s → %s", order.getOriginAddress(), order.getDestAddress()));
        ((TextView) view.findViewById(R.id.tv_order_time)).setText(
                DateUtils.formatDate(order.getLateStart(), "M月d日 HH:mm") + "出发");
        ((TextView) view.findViewById(R.id.tv_order_status)).setText(statusOf(order));
    }

    private static String statusOf(OrderEntity order) {
        // Null statuses count as 0, so an order without a main status gets an empty label instead
        // of an unboxing failure.
        int sub = order.getSubStatus() == null ? 0 : order.getSubStatus();
        switch (order.getMainStatus() == null ? 0 : order.getMainStatus()) {
            case 1:
                return sub == 10000 ? "待支付" : "派单中";
            case 2:
                // With main status 2, sub-status 20200 gives "司机正在赶来", while any sub-status beyond
                // the three listed, such as 20400, falls back to "行程中".
                return sub == 20100 ? "待出发" : sub == 20200 ? "司机正在赶来" : sub == 20300 ? "司机已到达" : "行程中";
            case 3:
                return "待确认下车";
            default:
                return "";
        }
    }
}
