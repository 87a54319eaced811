/*
 * Lists airports as single text rows and highlights one chosen row. A tap moves the highlight to
 * that row, redraws the list and passes the row's position, view and airport to the listener. The
 * list is held by reference, so changes to it show only after a notify call.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.AirportEntity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 机场列表（AirportSelectDialog）：标出选中的机场，点击回传位置和机场
 */
public class AirportAdapter extends RecyclerView.Adapter<AirportAdapter.Holder> {

    private final Context context;
    private final ArrayList<AirportEntity> items;
    private int selected;
    private ItemClickListener<AirportEntity> listener;

    public AirportAdapter(Context context, ArrayList<AirportEntity> items, int selected) {
        this.context = context;
        this.items = items;
        this.selected = selected;
    }

    public void setOnItemClickListener(ItemClickListener<AirportEntity> listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_dialog_airport, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(items.get(position).getName());
        // An initial index outside the list highlights no row.
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time so the highlight follows the row's current place.
            // notifyDataSetChanged then rebinds every row, which clears the old highlight.
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onClick(selected, v, items.get(selected));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            // The row layout's root must itself be a TextView, or this cast throws.
            name = (TextView) itemView;
        }
    }
}
