/*
 * Fills a grid of business tiles, each with an icon loaded from its image address and a label. A
 * tap hands the tile's position, view and item to the listener. Rows are rebound as they scroll,
 * so each bind sets the text, image and click handler afresh.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.BusinessEntity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 业务网格（PopBusinessLayout）：业务图标和名称，点击回传位置和业务
 */
public class BusinessAdapter extends RecyclerView.Adapter<BusinessAdapter.Holder> {

    private final Context context;
    private final List<BusinessEntity> items;
    private ItemClickListener<BusinessEntity> listener;

    public BusinessAdapter(Context context, List<BusinessEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(ItemClickListener<BusinessEntity> listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_dialog_business, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BusinessEntity item = items.get(position);
        holder.label.setText(item.getLabel());
        // Glide ties the load to the context's lifecycle and replaces any earlier request on the
        // same recycled ImageView, so a reused tile does not show a stale icon.
        Glide.with(context).load(item.getCarImgUrl()).into(holder.icon);
        holder.itemView.setOnClickListener(v -> {
            // The listener is looked up at tap time, so it may be set after the rows are bound.
            if (listener != null) {
                // The current adapter position is used rather than the bound one, so inserts or
                // removals since binding still give the right item.
                int pos = holder.getAdapterPosition();
                listener.onClick(pos, v, items.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_dialog_business_icon);
            label = itemView.findViewById(R.id.tv_dialog_business_label);
        }
    }
}
