/*
 * Binds ActivityCenterEntity messages to rows of item_message. setAll replaces the rows and addAll
 * appends a page with a range notification. Each row shows the title, the formatted push time and
 * the content as plain text, and a tap on the row goes to the optional ItemClickListener.
 */
package anda.travel.passenger.module.menu.message.adapter;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.ActivityCenterEntity;
import anda.travel.utils.DateUtils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the message list: title, time and the text of each message.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {

    private final LayoutInflater inflater;
    private final List<ActivityCenterEntity> messages = new ArrayList<>();
    /**
     * May be null or set after rows are bound, because it is read only when a row is tapped.
     */
    private ItemClickListener<ActivityCenterEntity> listener;

    public MessageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ItemClickListener<ActivityCenterEntity> listener) {
        this.listener = listener;
    }

    public void setAll(List<ActivityCenterEntity> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    public void addAll(List<ActivityCenterEntity> list) {
        // The old size is the first new position, e.g. 20 rows plus 10 new ones notify positions
        // 20 to 29.
        int start = messages.size();
        messages.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ActivityCenterEntity message = messages.get(position);
        holder.title.setText(message.getTitle());
        holder.time.setText(DateUtils.formatDateTime(message.getPushTime()));
        // Html.fromHtml drops the markup of HTML content and trim removes the whitespace around
        // it; null content shows an empty line.
        holder.content.setText(message.getContent() == null ? "" : Html.fromHtml(message.getContent()).toString().trim());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read at tap time, so the position reflects rows inserted
                // after binding, while message is the entity bound to this row.
                listener.onClick(holder.getAdapterPosition(), v, message);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final TextView content;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            time = view.findViewById(R.id.tv_time);
            content = view.findViewById(R.id.tv_content);
        }
    }
}
