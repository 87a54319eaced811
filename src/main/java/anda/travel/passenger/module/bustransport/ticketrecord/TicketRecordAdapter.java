/*
 * Backs the bus ticket list with one flat list. setData replaces the list and appendData adds to
 * its end, and both put the in-progress orders before the finished ones of the same call. Each row
 * shows the route, departure time, status, and ticket count with fare. A tap reports the row's
 * current position and its order to the listener set through setOnItemClickListener.
 */
package anda.travel.passenger.module.bustransport.ticketrecord;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.BusOrderDetailEntity;
import anda.travel.utils.DateUtils;
import anda.travel.utils.MoneyUtils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bus ticket orders: the valid ones first, then the used ones; a click hands the order back.
 */
public class TicketRecordAdapter extends RecyclerView.Adapter<TicketRecordAdapter.Holder> {

    /**
     * Receives the adapter position and the order of the tapped row.
     */
    public interface OnItemClickListener {
        void onClick(int position, BusOrderDetailEntity entity);
    }

    private final Context context;
    private final List<BusOrderDetailEntity> items = new ArrayList<>();
    /**
     * May stay null, and taps are then ignored.
     */
    private OnItemClickListener listener;

    public TicketRecordAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Used for a fresh first page; null lists count as empty.
     */
    public void setData(List<BusOrderDetailEntity> doings, List<BusOrderDetailEntity> dones) {
        items.clear();
        appendData(doings, dones);
    }

    /**
     * Adds a page after what is already shown, so ordering holds within a page only. Example: with
     * two doings and one done listed, appending one doing puts it fourth, after the earlier done.
     */
    public void appendData(List<BusOrderDetailEntity> doings, List<BusOrderDetailEntity> dones) {
        if (doings != null) {
            items.addAll(doings);
        }
        if (dones != null) {
            items.addAll(dones);
        }
        // Full redraw, since the rows arrive in up to two runs at the end of the list.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_ticket_record, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BusOrderDetailEntity item = items.get(position);
        holder.route.setText(context.getString(R.string.ticket_route, item.getOriginAddress(), item.getDestAddress()));
        holder.time.setText(DateUtils.formatDateTime(item.getDepartTime()));
        // Status 1 shows the valid text; any other value shows the used text.
        holder.status.setText(item.getStatus() == 1 ? R.string.ticket_status_valid : R.string.ticket_status_used);
        holder.fare.setText(context.getString(R.string.ticket_fare, item.getTicketNum(), MoneyUtils.formatMoney(item.getTotalFare())));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not bind time, so a row that moved still reports
            // its current order. NO_POSITION, which occurs while a row is being removed, skips the
            // callback.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onClick(pos, items.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row's four text views so binding does not search the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView route;
        final TextView time;
        final TextView status;
        final TextView fare;

        Holder(View itemView) {
            super(itemView);
            route = itemView.findViewById(R.id.tv_ticket_route);
            time = itemView.findViewById(R.id.tv_ticket_time);
            status = itemView.findViewById(R.id.tv_ticket_status);
            fare = itemView.findViewById(R.id.tv_ticket_fare);
        }
    }
}
