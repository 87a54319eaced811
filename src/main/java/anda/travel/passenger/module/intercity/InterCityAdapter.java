/*
 * Generic RecyclerView adapter for the intercity lists. Subclasses supply one item layout and a
 * bind method. An optional header view takes adapter position 0 and shifts every item down by one,
 * and offset() turns positions back into list indexes for binding and for clicks. setAll, setData
 * and clear replace the data, and addData appends to it.
 */
package anda.travel.passenger.module.intercity;

import anda.travel.adapter.ItemClickListener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the intercity screens: one item layout, an optional header view, and a click
 * listener that gets the item's index in the data (the header not counted).
 */
public abstract class InterCityAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any value other than 0, which is the plain item type, would do, since only these two types
     * exist.
     */
    private static final int TYPE_HEADER = 1;

    protected final Context context;
    /**
     * The subclasses read this list, and its indexes never count the header.
     */
    protected final List<T> items = new ArrayList<>();
    private final int layout;
    private View header;
    private ItemClickListener<T> listener;

    protected InterCityAdapter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    /** Shows the item's data in its view. */
    protected abstract void bind(View view, T item, int index);

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        this.listener = listener;
    }

    /**
     * A null list leaves the adapter empty, and the list's items are copied in, not kept by
     * reference.
     */
    public void setAll(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        setAll(list);
    }

    /**
     * Appends after the current items; unlike setAll, a null list makes addAll throw.
     */
    public void addData(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        setAll(null);
    }

    /**
     * Only one header is kept: a new one replaces the old one, and passing null removes it.
     */
    public void addHeaderView(View header) {
        this.header = header;
        notifyDataSetChanged();
    }

    /**
     * Is 1 with a header and 0 without one, and this is added to the item count and subtracted
     * from positions.
     */
    private int offset() {
        return header == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only when one is set. For example, with a header
        // and 3 items, getItemCount returns 4 and positions 1 to 3 are items.
        return position < offset() ? TYPE_HEADER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows reuse the single header view rather than inflating a new one.
        View view = viewType == TYPE_HEADER ? header : LayoutInflater.from(context).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header is shown as it is and gets no bind or click listener.
        if (position < offset()) {
            return;
        }
        // Maps the adapter position to a list index; with a header, position 3 gives index 2.
        int index = position - offset();
        T item = items.get(index);
        bind(holder.itemView, item, index);
        // The index and item are fixed at bind time, unlike BusinessAdapter, which reads the
        // position at click time.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(index, v, item);
            }
        });
    }
}
