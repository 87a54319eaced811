/*
 * Shows fare breakdown lines in a RecyclerView. setData replaces the held lines and refreshes.
 * Each bound row writes the item name, the amount followed by 元, and a colour chosen by the line's
 * getIsCounpon flag. Holder looks up the two text views once per inflated row.
 */
package anda.travel.passenger.module.order.costdetail.adapter;

import anda.travel.passenger.R;
import anda.travel.passenger.module.vo.CostItemsVO;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of a fare breakdown: item and amount in yuan; the coupon line in the accent colour.
 */
public class CostDetailAdapter extends RecyclerView.Adapter<CostDetailAdapter.Holder> {

    private final Context context;
    private final List<CostItemsVO> items = new ArrayList<>();

    public CostDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * The references are copied into the adapter's own list, so adding to or removing from the
     * caller's list later has no effect until setData runs again.
     */
    public void setData(List<CostItemsVO> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_cost_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CostItemsVO item = items.get(position);
        holder.tvItem.setText(item.getItem());
        holder.tvMoney.setText(item.getCost() + "元");
        // A getIsCounpon value of 1 selects accent_color; any other value, 0 included, selects
        // text_primary.
        holder.tvMoney.setTextColor(ContextCompat.getColor(context, item.getIsCounpon() == 1 ? R.color.accent_color : R.color.text_primary));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvItem;
        final TextView tvMoney;

        Holder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tv_cost_item);
            tvMoney = itemView.findViewById(R.id.tv_cost_money);
        }
    }
}
