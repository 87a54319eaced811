package anda.travel.passenger.module.order.needhelp.adapter;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.module.vo.TagVO;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Complaint reasons; several can be picked (a tap turns one on or off).
 */
public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<TagVO> tags = new ArrayList<>();
    private ItemClickListener<TagVO> listener;
    private View header;

    public TagAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(ItemClickListener<TagVO> listener) {
        this.listener = listener;
    }

    public void setAll(List<TagVO> list) {
        tags.clear();
        tags.addAll(list);
        notifyDataSetChanged();
    }

    /** A row shown above the reasons (the other-reason row). */
    public void addHeaderView(View header) {
        this.header = header;
        notifyDataSetChanged();
    }

    private int offset() {
        return header == null ? 0 : 1;
    }

    public void clearSelected() {
        for (TagVO tag : tags) {
            tag.setSelected(false);
        }
    }

    /** Turns the tapped reason on or off. */
    public void selectTag(int position, View view, TagVO tag) {
        tag.setSelected(!tag.isSelected());
        view.setSelected(tag.isSelected());
    }

    /** The picked reasons, comma separated ("" when none). */
    public String getSelectedTags() {
        List<String> names = new ArrayList<>();
        for (TagVO tag : tags) {
            if (tag.isSelected()) {
                names.add(tag.getTagName());
            }
        }
        return TextUtils.join(",", names);
    }

    @Override
    public int getItemViewType(int position) {
        return position < offset() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(viewType == 1 ? header
                : LayoutInflater.from(context).inflate(R.layout.item_order_tag, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < offset()) {
            return;
        }
        TagVO tag = tags.get(position - offset());
        TextView tvTag = (TextView) holder.itemView;
        tvTag.setText(tag.getTagName());
        tvTag.setSelected(tag.isSelected());
        tvTag.setOnClickListener(v -> listener.onClick(holder.getAdapterPosition() - offset(), v, tags.get(holder.getAdapterPosition() - offset())));
    }

    @Override
    public int getItemCount() {
        return tags.size() + offset();
    }
}
