/*
 * Shows the passenger's trips as one list of item_route rows. Ongoing orders come first, then
 * finished ones; they are kept in two lists and addressed by one position. getItemViewType sorts
 * each row into 101, 102 or 103. onBindViewHolder uses that type to color the status and to find
 * the click listener and view registered for it.
 */
package anda.travel.passenger.module.menu.route.adapter;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.utils.DateUtils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of my trips: the ongoing orders (view type 101) before the finished ones, completed (102) or
 * cancelled (103). Each row shows the time, the status and the two addresses.
 */
public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.Holder> {

    public static final int TYPE_DOING = 101;
    public static final int TYPE_COMPLETED = 102;
    public static final int TYPE_CLOSED = 103;

    private final Context context;
    private final List<OrderVO> doing = new ArrayList<>();
    private final List<OrderVO> done = new ArrayList<>();
    /**
     * Both maps are keyed by view type, with one view id and one listener per type; a later
     * registration for the same type replaces the earlier one.
     */
    private final SparseIntArray clickViewIds = new SparseIntArray();
    private final SparseArray<ItemClickListener<OrderVO>> clickListeners = new SparseArray<>();

    public RouteAdapter(Context context) {
        this.context = context;
    }

    /** Reports taps on the view viewId of the rows of viewType. */
    public void setOnClickListener(int viewType, int viewId, ItemClickListener<OrderVO> listener) {
        clickViewIds.put(viewType, viewId);
        clickListeners.put(viewType, listener);
    }

    public void setAll(List<OrderVO> orderDoing, List<OrderVO> orderDone) {
        doing.clear();
        done.clear();
        addAll(orderDoing, orderDone);
    }

    public void addAll(List<OrderVO> orderDoing, List<OrderVO> orderDone) {
        doing.addAll(orderDoing);
        done.addAll(orderDone);
        // New ongoing orders go in before the finished rows, so the inserts do not form one
        // contiguous range; a full refresh covers both.
        notifyDataSetChanged();
    }

    private OrderVO getItem(int position) {
        // Positions below doing.size() index doing and the rest index done, e.g. with 2 ongoing
        // and 3 finished orders, position 3 is done.get(1).
        return position < doing.size() ? doing.get(position) : done.get(position - doing.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < doing.size()) {
            return TYPE_DOING;
        }
        Integer main = getItem(position).getMainStatus();
        // A finished row is completed only when mainStatus is 4; null or any other value makes it
        // closed. Ongoing rows are TYPE_DOING whatever their status.
        return main != null && main == 4 ? TYPE_COMPLETED : TYPE_CLOSED;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_route, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        OrderVO order = getItem(position);
        int viewType = getItemViewType(position);
        holder.time.setText(DateUtils.formatDateTime(order.getDepartTime()));
        holder.status.setText(statusOf(order));
        // Ongoing rows use accent_color for the status and finished ones use text_aid_primary.
        holder.status.setTextColor(ContextCompat.getColor(context,
                viewType == TYPE_DOING ? R.color.accent_color : R.color.text_aid_primary));
        holder.origin.setText(order.getOriginTitle());
        holder.dest.setText(order.getDestTitle());
        ItemClickListener<OrderVO> listener = clickListeners.get(viewType);
        // With no listener for the type, the row gets no tap handler; otherwise the view with the
        // id registered for that type gets it.
        if (listener != null) {
            holder.itemView.findViewById(clickViewIds.get(viewType)).setOnClickListener(
                    v -> listener.onClick(holder.getAdapterPosition(), v, order));
        }
    }

    private static String statusOf(OrderVO order) {
        // A null status counts as 0 and falls to the default, so it reads 已取消 like any value
        // outside 1 to 4; status 4 reads 已完成, matching TYPE_COMPLETED.
        switch (order.getMainStatus() == null ? 0 : order.getMainStatus()) {
            case 1:
                return "等待应答";
            case 2:
                return "进行中";
            case 3:
                return "待支付";
            case 4:
                return "已完成";
            default:
                return "已取消";
        }
    }

    @Override
    public int getItemCount() {
        return doing.size() + done.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView status;
        final TextView origin;
        final TextView dest;

        Holder(View view) {
            super(view);
            time = view.findViewById(R.id.tv_time);
            status = view.findViewById(R.id.tv_status);
            origin = view.findViewById(R.id.tv_origin);
            dest = view.findViewById(R.id.tv_dest);
        }
    }
}
