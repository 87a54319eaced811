/*
 * Lists the goods that may not be sent as rows, each with an icon and a name. setAll replaces the
 * whole backing list and redraws every row; each row is inflated from one layout and bound by
 * position from that list.
 */
package anda.travel.passenger.module.delivery.dangers;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.DangerEntity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods that may not be sent: icon and name.
 */
public class DangerAdapter extends RecyclerView.Adapter<DangerAdapter.Holder> {

    private final Context context;
    /**
     * The adapter keeps its own list. setAll copies the entries into it, so later changes to the
     * caller's list don't reach the rows until setAll runs again.
     */
    private final List<DangerEntity> items = new ArrayList<>();

    public DangerAdapter(Context context) {
        this.context = context;
    }

    public void setAll(List<DangerEntity> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with false gives the row the RecyclerView's layout params
        // without attaching it; the RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_danger, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DangerEntity item = items.get(position);
        // getIcon is used as a drawable resource id, so it must hold an R.drawable value.
        holder.ivIcon.setImageResource(item.getIcon());
        holder.tvName.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;

        Holder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_danger_icon);
            tvName = itemView.findViewById(R.id.tv_danger_name);
        }
    }
}
