/*
 * Lists passengers as rows of name and mobile, and reports a tapped row to a listener set later,
 * passing its position and passenger. The adapter owns its list: setAll replaces the contents with
 * the given items, and add inserts one at a position. Each of them notifies the RecyclerView so
 * that the rows are redrawn.
 */
package anda.travel.passenger.module.passenger;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.module.vo.PassengerVO;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The passengers to choose from: name and mobile; a tap chooses one.
 */
public class PassengerAdapter extends RecyclerView.Adapter<PassengerAdapter.Holder> {

    private final Context context;
    /**
     * Changed only through setAll and add; its order is the row order on screen.
     */
    private final List<PassengerVO> passengers = new ArrayList<>();
    private ItemClickListener<PassengerVO> listener;

    public PassengerAdapter(Context context) {
        this.context = context;
    }

    public void setAll(List<PassengerVO> list) {
        passengers.clear();
        passengers.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * position must be between 0 and the current size; 0 puts the passenger first and moves every
     * other row down by one.
     */
    public void add(int position, PassengerVO passenger) {
        passengers.add(position, passenger);
        notifyItemInserted(position);
    }

    public void setOnItemClickListener(ItemClickListener<PassengerVO> listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_passenger, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PassengerVO passenger = passengers.get(position);
        holder.name.setText(passenger.getName());
        holder.mobile.setText(passenger.getMobile());
        // The position is read when the tap happens, because rows bound earlier move after add. If
        // no listener is set, the tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(holder.getAdapterPosition(), v, passenger);
            }
        });
    }

    @Override
    public int getItemCount() {
        return passengers.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView mobile;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_pass_name);
            mobile = itemView.findViewById(R.id.tv_pass_mobile);
        }
    }
}
