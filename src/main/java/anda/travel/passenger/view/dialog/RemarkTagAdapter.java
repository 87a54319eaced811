/*
 * Shows the remark tags as toggle cells in a grid, with one full-width text input at the last
 * position, and exposes the results as selectedTags and getRemark for the dialog to read.
 * Selection is tracked by tag name, so it survives rebinds and setData. The input's text is
 * captured on every edit because that row is never bound.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.TagEntity;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 备注（RemarkDialog）：标签网格可多选（selectedTags 存标签文字），末尾一行输入其他备注
 */
public class RemarkTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TAG = 0;
    private static final int TYPE_INPUT = 1;

    /**
     * Public and mutable. It holds tag names in the order they were first selected, with no
     * duplicates while only the click handler adds to it.
     */
    public final ArrayList<String> selectedTags = new ArrayList<>();
    private final Context context;
    private final ArrayList<TagEntity> tags = new ArrayList<>();
    /**
     * Trimmed text of the input row; stays empty until the user types.
     */
    private String remark = "";

    public RemarkTagAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<TagEntity> data) {
        tags.clear();
        tags.addAll(data);
        notifyDataSetChanged();
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast requires a GridLayoutManager. The lookup makes the input row span the whole
        // width while each tag takes one cell.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemViewType(position) == TYPE_INPUT ? manager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every position from tags.size() on counts as the input; with getItemCount that is only
        // the last position.
        return position < tags.size() ? TYPE_TAG : TYPE_INPUT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_TAG) {
            // ViewHolder is abstract, so an empty anonymous subclass is used.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_dialog_remark_tag, parent, false)) {
            };
        }
        EditText input = (EditText) inflater.inflate(R.layout.item_dialog_remark_input, parent, false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                remark = s.toString().trim();
            }
        });
        return new RecyclerView.ViewHolder(input) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The input row has nothing to bind; its text stays in the EditText and in remark.
        if (getItemViewType(position) == TYPE_INPUT) {
            return;
        }
        TextView tagView = (TextView) holder.itemView;
        String tag = tags.get(position).getTagName();
        tagView.setText(tag);
        tagView.setSelected(selectedTags.contains(tag));
        tagView.setOnClickListener(v -> {
            // remove returns false when the name was absent, so one call both deselects and
            // decides whether to add. Two tags with the same name toggle together.
            if (!selectedTags.remove(tag)) {
                selectedTags.add(tag);
            }
            v.setSelected(selectedTags.contains(tag));
        });
    }

    @Override
    public int getItemCount() {
        return tags.size() + 1;
    }
}
