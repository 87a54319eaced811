/*
 * Shows goods entries as selectable text rows. setAll replaces the list, and setSelected records
 * the chosen entry. Each bind marks a row as selected when it matches that entry by type and name.
 * Clicks go to the listener with the position, the view and the entry. setSelected does not
 * redraw, so the mark moves only when the rows are bound again.
 */
package anda.travel.passenger.module.delivery.goods;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.GoodsEntity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Kinds of goods to pick from; the selected one is drawn selected (matched by type and name, so a
 * copy passed in through an Intent selects the same entry).
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {

    private final Context context;
    private final List<GoodsEntity> items = new ArrayList<>();
    private ItemClickListener<GoodsEntity> listener;
    /**
     * Matched by value in isSelected rather than by identity. Null marks no row.
     */
    private GoodsEntity selected;

    public GoodsAdapter(Context context) {
        this.context = context;
    }

    public void setAll(List<GoodsEntity> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener<GoodsEntity> listener) {
        this.listener = listener;
    }

    public void setSelected(GoodsEntity goods) {
        selected = goods;
    }

    public GoodsEntity getSelected() {
        return selected;
    }

    private boolean isSelected(GoodsEntity goods) {
        // String.valueOf keeps a null selected name from throwing. For example, a selection of
        // type 2 named "A" marks every entry of type 2 named "A".
        return selected != null && selected.getType() == goods.getType()
                && String.valueOf(selected.getName()).equals(goods.getName());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GoodsEntity goods = items.get(position);
        holder.tvName.setText(goods.getName());
        // The row's own selected state carries the mark, so a reused row loses it when bound to an
        // unselected entry.
        holder.tvName.setSelected(isSelected(goods));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position and the listener are both read at click time rather than at bind,
                // so moved rows and a listener set later still work.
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
        final TextView tvName;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_goods_name);
        }
    }
}
