/*
 * RecyclerView adapter for the confirm panel's options. setAll replaces the whole list and redraws
 * it. Each row shows the option's image resource and name, and a click reports the row's current
 * position and its option to the listener. A booking-time option shows its time formatted as a
 * date instead of the raw name.
 */
package anda.travel.passenger.module.home.special;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.module.home.BusinessType;
import anda.travel.passenger.module.vo.BusinessVo;
import anda.travel.utils.DateUtils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The option grid of the confirm panel (time, car type, fee, passenger, remark): icon and name,
 * a click hands the option back.
 */
public class BusinessAdapter extends RecyclerView.Adapter<BusinessAdapter.Holder> {

    private final Context context;
    /**
     * The adapter's own list: setAll copies the caller's items into it, so later changes to the
     * caller's list appear only after another setAll.
     */
    private final ArrayList<BusinessVo> items = new ArrayList<>();
    private ItemClickListener<BusinessVo> listener;

    public BusinessAdapter(Context context) {
        this.context = context;
    }

    /**
     * list must not be null, because addAll would throw, unlike InterCityAdapter.setAll, which
     * treats null as empty.
     */
    public void setAll(ArrayList<BusinessVo> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener<BusinessVo> listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_home_business, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // For a BOOK_TIME option the name must parse as a long count of milliseconds, or
        // Long.parseLong throws NumberFormatException during binding.
        BusinessVo item = items.get(position);
        // getImage must return a drawable resource id, which is what setImageResource expects.
        holder.icon.setImageResource(item.getImage());
        // the time option carries its time (ms) as name
        holder.name.setText(item.getType() == BusinessType.BOOK_TIME
                ? DateUtils.formatDateTime(Long.parseLong(item.getName())) : item.getName());
        // Each bind sets a new click listener, which replaces the one left from the row's previous
        // item.
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind time, so a row that
            // has moved reports where it is now.
            int pos = holder.getAdapterPosition();
            // NO_POSITION means the row is no longer tied to an item, and such a click is dropped,
            // as is any click while no listener is set.
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onClick(pos, v, items.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's two child views once per inflated row, so binding doesn't search the
     * layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_business_icon);
            name = itemView.findViewById(R.id.tv_business_name);
        }
    }
}
