/*
 * Lists stored senders or receivers, showing each one's name with phone, and the city with the
 * address title. setData replaces the list, and removeItem drops one row with an item-removed
 * notice. A tap on the row goes to the item listener. A tap on the child view whose id was given
 * to setOnChildClickListener goes to the child listener. Both listeners receive the row's current
 * position.
 */
package anda.travel.passenger.module.delivery.address;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.PostInfoEntity;
import anda.travel.utils.StringUtils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored senders or receivers: name, phone and address; one child view (the delete icon) has
 * its own listener.
 */
public class PostInfoAdapter extends RecyclerView.Adapter<PostInfoAdapter.Holder> {

    private final Context context;
    private final List<PostInfoEntity> data = new ArrayList<>();
    private ItemClickListener<PostInfoEntity> itemListener;
    /**
     * Looked up in each row at bind time. Rows bound before it is set get no child listener until
     * they are bound again.
     */
    private int childViewId;
    private ItemClickListener<PostInfoEntity> childListener;

    public PostInfoAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PostInfoEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Removes by position and notifies only that removal, so the other rows keep their views.
        // The position must be within the list.
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(ItemClickListener<PostInfoEntity> listener) {
        itemListener = listener;
    }

    public void setOnChildClickListener(int viewId, ItemClickListener<PostInfoEntity> listener) {
        childViewId = viewId;
        childListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_post_info, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PostInfoEntity entity = data.get(position);
        // A missing name or phone prints as empty. Example: a null name with a set phone gives a
        // leading space followed by the phone.
        holder.tvName.setText(String.format("%s %s", StringUtils.nullToEmpty(entity.getUserName()),
                StringUtils.nullToEmpty(entity.getMobile())));
        // An entry without an address shows an empty line instead of the city·title pair.
        holder.tvAddress.setText(entity.getAddressEntity() == null ? "" : String.format("%s·%s",
                entity.getAddressEntity().getCity(), entity.getAddressEntity().getAddressTitle()));
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time, so a row shifted by removeItem reports its new position and entry.
            int pos = holder.getAdapterPosition();
            if (itemListener != null && pos != RecyclerView.NO_POSITION) {
                itemListener.onClick(pos, v, data.get(pos));
            }
        });
        // findViewById returns null when the id is not in the row layout, and the row then simply
        // gets no child listener.
        View child = holder.itemView.findViewById(childViewId);
        if (child != null) {
            child.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (childListener != null && pos != RecyclerView.NO_POSITION) {
                    childListener.onClick(pos, v, data.get(pos));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvAddress;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_post_name);
            tvAddress = itemView.findViewById(R.id.tv_post_address_item);
        }
    }
}
