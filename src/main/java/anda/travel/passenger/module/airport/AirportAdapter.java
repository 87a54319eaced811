/*
 * Shows a grid of options, each an icon and a name, and reports a tapped option with its position
 * to one registered listener. setAll replaces the whole list and redraws it. Each row reads its
 * option at click time, so a row that has moved still reports the right one.
 */
package anda.travel.passenger.module.airport;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.module.vo.BusinessAirportVo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The option grid of the airport page (car type, fee, passenger, remark): icon and name, a click
 * hands the option back.
 */
public class AirportAdapter extends RecyclerView.Adapter<AirportAdapter.Holder> {

    private final Context context;
    /**
     * Owned copy: setAll copies the caller's list in, so later edits to that list do not reach the
     * grid until setAll is called again.
     */
    private final ArrayList<BusinessAirportVo> items = new ArrayList<>();
    private ItemClickListener<BusinessAirportVo> listener;

    public AirportAdapter(Context context) {
        this.context = context;
    }

    public void setAll(ArrayList<BusinessAirportVo> list) {
        items.clear();
        items.addAll(list);
        // Redraws every row, since no finer change information is kept.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener<BusinessAirportVo> listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Attached to parent only for layout parameters; RecyclerView adds the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_home_business, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BusinessAirportVo item = items.get(position);
        holder.icon.setImageResource(item.getImage());
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(v -> {
            // Position is read at click time, not at bind time, so a row shifted after binding
            // still reports its current option. With NO_POSITION (a row being removed or not yet
            // laid out) or with no listener, the click does nothing.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onClick(pos, v, items.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding a row only sets the image and text.
         */
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_business_icon);
            name = itemView.findViewById(R.id.tv_business_name);
        }
    }
}
