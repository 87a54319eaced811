/*
 * Binds the passenger's feedback to rows of item_feedback. The list screen replaces all rows with
 * setAll for the first page or appends a later page with addAll. Each row shows the text, the
 * formatted creation time and the reply line.
 */
package anda.travel.passenger.module.menu.custom.feedbacklist;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.FeedbackEntity;
import anda.travel.utils.DateUtils;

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
 * Rows of the feedback list: what was sent, when, and the reply or "awaiting reply".
 */
public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.Holder> {

    private final Context context;
    /**
     * The adapter's own copy of the rows; the items of the caller's list are copied in, and the
     * list itself is not kept.
     */
    private final List<FeedbackEntity> feedbacks = new ArrayList<>();

    public FeedbackAdapter(Context context) {
        this.context = context;
    }

    public void setAll(List<FeedbackEntity> list) {
        feedbacks.clear();
        feedbacks.addAll(list);
        notifyDataSetChanged();
    }

    public void addAll(List<FeedbackEntity> list) {
        // Taking the size before adding gives the first new position, e.g. 10 rows plus 5 new ones
        // notify positions 10 to 14 only, so existing rows are not rebound.
        int start = feedbacks.size();
        feedbacks.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FeedbackEntity feedback = feedbacks.get(position);
        holder.content.setText(feedback.getContent());
        holder.time.setText(DateUtils.formatDateTime(feedback.getCreateTime()));
        // A null or empty reply shows feedback_waiting; otherwise the reply fills the argument of
        // the feedback_reply format string.
        holder.reply.setText(TextUtils.isEmpty(feedback.getReply())
                ? context.getString(R.string.feedback_waiting)
                : context.getString(R.string.feedback_reply, feedback.getReply()));
    }

    @Override
    public int getItemCount() {
        return feedbacks.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView content;
        final TextView time;
        final TextView reply;

        Holder(View view) {
            super(view);
            content = view.findViewById(R.id.tv_content);
            time = view.findViewById(R.id.tv_time);
            reply = view.findViewById(R.id.tv_reply);
        }
    }
}
