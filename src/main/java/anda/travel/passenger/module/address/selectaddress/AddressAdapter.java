/*
 * A RecyclerView adapter over its own copy of the AddressVO list given to setData; each row shows
 * the title and the address. A tap calls the click listener with the row's current position, the
 * view and its address, and a long press hands the address to the selected listener. Both
 * listeners are optional and are read when the event happens, so setting them after binding still
 * takes effect.
 */
package anda.travel.passenger.module.address.selectaddress;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.module.vo.AddressVO;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Places to pick: name and address. A tap goes to the click listener, a long press to the selected
 * listener.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.Holder> {

    /**
     * Callback for a long press on a row.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(AddressVO address);
    }

    private final Context context;
    private final List<AddressVO> addresses = new ArrayList<>();
    private ItemClickListener<AddressVO> clickListener;
    private OnItemSelectedListener selectedListener;

    public AddressAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(ItemClickListener<AddressVO> listener) {
        this.clickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.selectedListener = listener;
    }

    /** Shows the list (none for null). */
    public void setData(List<AddressVO> list) {
        // Copies the caller's list, so later changes to that list do not show until setData is
        // called again.
        addresses.clear();
        if (list != null) {
            addresses.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_select_address, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AddressVO address = addresses.get(position);
        holder.title.setText(address.getTitle());
        holder.detail.setText(address.getAddress());
        // The address is captured when the row is bound, while the position is read at click time
        // from getAdapterPosition.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(holder.getAdapterPosition(), v, address);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (selectedListener != null) {
                selectedListener.onItemSelected(address);
            }
            // Consumes the long press only when a listener took it; with no listener, false lets
            // the view's normal long-click handling run.
            return selectedListener != null;
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_address_title);
            detail = itemView.findViewById(R.id.tv_address_detail);
        }
    }
}
