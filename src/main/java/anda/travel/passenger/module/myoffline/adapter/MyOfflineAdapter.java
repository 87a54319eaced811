/*
 * RecyclerView adapter over recommended users. setAll replaces every row, while addAll appends a
 * page and notifies only the inserted range. Each row shows the phone with its middle digits
 * masked, a formatted create time and a marker that appears when getIsNext is 1. A row tap goes to
 * the optional listener along with the position the row holds at click time.
 */
package anda.travel.passenger.module.myoffline.adapter;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.MyOfflineEntity;
import anda.travel.utils.DateUtils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of recommended users: masked phone, since when, and a "下级" mark on users who
 * recommended users too.
 */
public class MyOfflineAdapter extends RecyclerView.Adapter<MyOfflineAdapter.Holder> {

    private final LayoutInflater inflater;
    private final List<MyOfflineEntity.PageListBean> users = new ArrayList<>();
    private ItemClickListener<MyOfflineEntity.PageListBean> listener;

    public MyOfflineAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ItemClickListener<MyOfflineEntity.PageListBean> listener) {
        this.listener = listener;
    }

    /**
     * Replaces all rows and redraws everything.
     */
    public void setAll(List<MyOfflineEntity.PageListBean> list) {
        users.clear();
        users.addAll(list);
        notifyDataSetChanged();
    }

    public void addAll(List<MyOfflineEntity.PageListBean> list) {
        // Position of the first new row: with 20 rows and a page of 10, rows 20 to 29 are reported
        // as inserted.
        int start = users.size();
        users.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_my_offline, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MyOfflineEntity.PageListBean user = users.get(position);
        String mobile = user.getMobile();
        // The mask keeps the first 3 characters and everything from index 7 on, so 12345678901
        // becomes 123****8901; null or 7 or fewer characters are shown unchanged.
        holder.mobile.setText(mobile != null && mobile.length() > 7
                ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        holder.time.setText(DateUtils.formatDefault(user.getCreateTime()));
        // GONE rather than INVISIBLE, so the marker takes no space on rows without sub-levels.
        holder.next.setVisibility(user.getIsNext() == 1 ? View.VISIBLE : View.GONE);
        // getAdapterPosition is read at click time because the bound position can shift after
        // later inserts.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(holder.getAdapterPosition(), v, user);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView mobile;
        final TextView time;
        final TextView next;

        Holder(View view) {
            super(view);
            mobile = view.findViewById(R.id.tv_mobile);
            time = view.findViewById(R.id.tv_time);
            next = view.findViewById(R.id.tv_next);
        }
    }
}
