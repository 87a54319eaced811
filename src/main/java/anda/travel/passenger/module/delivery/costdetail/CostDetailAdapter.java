/*
 * Shows the cost lines of a parcel fare. setAll replaces the whole list, and null gives an empty
 * list. Each row binds one CostItemEntity's item name and its cost, formatted by MoneyUtils with 元
 * appended.
 */
package anda.travel.passenger.module.delivery.costdetail;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.CostItemEntity;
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
 * The lines of a parcel fare: item name and amount.
 */
public class CostDetailAdapter extends RecyclerView.Adapter<CostDetailAdapter.Holder> {

    private final Context context;
    private final List<CostItemEntity> items = new ArrayList<>();

    public CostDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears before adding, so two calls in a row show only the second list.
     */
    public void setAll(List<CostItemEntity> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_cost_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CostItemEntity item = items.get(position);
        holder.tvItem.setText(item.getItem());
        // The unit is appended after MoneyUtils formats the amount.
        holder.tvCost.setText(String.format("%s元", MoneyUtils.formatMoney(item.getCost())));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row's two text views so binding does not search the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvItem;
        final TextView tvCost;

        Holder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tv_cost_item);
            tvCost = itemView.findViewById(R.id.tv_cost_money);
        }
    }
}
