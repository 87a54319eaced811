package anda.travel.passenger.module.menu.wallet;

import anda.travel.adapter.ItemClickListener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of one item layout for the wallet screens: bind() fills an item's views, a tap on the item
 * (or on its view clickId) goes to the click listener, and the empty view shows while there are no
 * items.
 */
public abstract class WalletListAdapter<T> extends RecyclerView.Adapter<WalletListAdapter.Holder> {

    protected final Context context;
    private final int layoutRes;
    private final List<T> data = new ArrayList<>();
    private ItemClickListener<T> listener;
    private int clickId;  // 0: the whole item
    private View emptyView;

    protected WalletListAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    /** Fills the views of one item. */
    protected abstract void bind(View item, T data, int position);

    public void setAll(List<T> list) {
        data.clear();
        addAll(list);
    }

    public void addAll(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void setData(List<T> list) {
        setAll(list);
    }

    public List<T> getData() {
        return data;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        setOnItemClickListener(0, listener);
    }

    /** Taps on the item's view viewId go to listener. */
    public void setOnItemClickListener(int viewId, ItemClickListener<T> listener) {
        this.clickId = viewId;
        this.listener = listener;
    }

    protected static void setText(View item, int id, CharSequence text) {
        ((TextView) item.findViewById(id)).setText(text);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        T item = data.get(position);
        bind(holder.itemView, item, position);
        View target = clickId == 0 ? holder.itemView : holder.itemView.findViewById(clickId);
        target.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(position, v, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
