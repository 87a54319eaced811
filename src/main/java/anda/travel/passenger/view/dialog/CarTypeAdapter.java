/*
 * Shows car types in a RecyclerView with one highlighted item that the hosting dialog reads back
 * through getSelectedPosition. setData replaces the list and moves the highlight to the first
 * item. A tap records the tapped row's current adapter position and rebinds every row, so the old
 * highlight clears and the new one appears through View.setSelected.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.CarTypeEntity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型网格（InterCityCarDialog）：点击选中一个车型，确认时读取选中位置
 */
public class CarTypeAdapter extends RecyclerView.Adapter<CarTypeAdapter.Holder> {

    private final Context context;
    private final List<CarTypeEntity> items = new ArrayList<>();
    /**
     * Index into items of the highlighted row; setData sets it to 0 even when the new list is
     * empty.
     */
    private int selectedPosition;

    public CarTypeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CarTypeEntity> data) {
        items.clear();
        items.addAll(data);
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_dialog_car_type, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CarTypeEntity item = items.get(position);
        holder.name.setText(item.getName());
        Glide.with(context).load(item.getPic()).into(holder.pic);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not captured at bind time, because rows
            // can move after binding and a captured value would then be stale.
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_dialog_car_pic);
            name = itemView.findViewById(R.id.tv_dialog_car_name);
        }
    }
}
