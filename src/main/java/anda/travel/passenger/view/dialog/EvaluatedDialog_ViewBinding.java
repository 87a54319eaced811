/*
 * Connects an EvaluatedDialog to its views. The constructor looks up each required view in source
 * by id, casts it and stores it in the dialog's fields. It also wires the cancel view to the
 * dialog's onClick and gathers the four tag labels into a list. unbind reverses all of this.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EvaluatedDialog_ViewBinding<T extends EvaluatedDialog> implements Unbinder {
    protected T target;

    private View cancelView;

    public EvaluatedDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with the given field description if the id is absent from
        // source.
        target.mRbEvaluatedStars = Utils.findRequiredViewAsType(source, R.id
                .rb_evaluated_stars, "field 'mRbEvaluatedStars'", RatingBar.class);
        target.mTvEvaluatedContent = Utils.findRequiredViewAsType(source, R.id
                .tv_evaluated_content, "field 'mTvEvaluatedContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_dialog_pay_cancel, "method 'onClick'");
        cancelView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding
        // one to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The list order, item1 to item4, is the index order that showEvaluation fills and hides.
        target.mTvEvaluatedItems = Utils.listOf(Utils.findRequiredViewAsType(source, R.id
                        .tv_evaluated_item1, "field 'mTvEvaluatedItems'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_evaluated_item2,
                        "field 'mTvEvaluatedItems'", TextView.class), Utils.findRequiredViewAsType
                        (source, R.id.tv_evaluated_item3, "field 'mTvEvaluatedItems'", TextView
                                .class), Utils.findRequiredViewAsType(source, R.id
                        .tv_evaluated_item4, "field 'mTvEvaluatedItems'", TextView.class));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRbEvaluatedStars = null;
        target.mTvEvaluatedContent = null;
        target.mTvEvaluatedItems = null;

        // The click listener is removed so the view no longer holds the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;

        this.target = null;
    }
}
