/*
 * Lists cancel reasons in a RecyclerView with an optional header at position 0. headerCount() is
 * the one offset between adapter positions and list indexes, and view type, binding, item count
 * and the click handler all shift by it. setAll replaces the reasons and addHeaderView sets the
 * header, each followed by a full refresh. The selected look comes from each TagVO's own flag, and
 * the adapter keeps no selection of its own.
 */
package anda.travel.passenger.module.order.cancel.cancelorderreason;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.module.vo.TagVO;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Cancel reasons under an optional header view; a reason is drawn selected when it is. The listener
 * gets the reason's index in the list (the header not counted).
 */
public class CancelReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_TAG = 2;

    private final Context context;
    private final int layout;
    protected final List<TagVO> tags = new ArrayList<>();
    private View header;
    private ItemClickListener<TagVO> listener;

    public CancelReasonAdapter(Context context) {
        this(context, R.layout.item_order_tag);
    }

    /** The reason's row: a layout that holds (or is) the TextView tv_cancel_reason. */
    protected CancelReasonAdapter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    public void addHeaderView(View header) {
        this.header = header;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener<TagVO> listener) {
        this.listener = listener;
    }

    /**
     * A null list empties the adapter instead of failing.
     */
    public void setAll(List<TagVO> list) {
        tags.clear();
        if (list != null) {
            tags.addAll(list);
        }
        notifyDataSetChanged();
    }

    private int headerCount() {
        return header == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_TAG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header type reuses the single header view rather than inflating one; every other
        // type inflates the row layout without attaching it to the parent.
        View view = viewType == TYPE_HEADER ? header
                : LayoutInflater.from(context).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        TagVO tag = tags.get(position - headerCount());
        TextView tvReason = holder.itemView.findViewById(R.id.tv_cancel_reason);
        tvReason.setText(tag.getTagName());
        tvReason.setSelected(tag.isSelected());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind time, so the index follows
            // moved rows; with a header, adapter position 3 gives reason index 2.
            int index = holder.getAdapterPosition() - headerCount();
            listener.onClick(index, v, tags.get(index));
        });
    }

    @Override
    public int getItemCount() {
        // There is one extra row when a header is set: a header and 4 reasons give 5.
        return headerCount() + tags.size();
    }
}
