/*
 * Shows a bottom dialog for rating a trip. A preliminary star bar is shown first; touching it
 * copies the rounded rating into the main bar and swaps in the full panel with tag chips and a
 * text box. Tags from setEvaluation are filtered by star count into the flow layout, and selected
 * chips collect their names in selectedTags. Star changes, cancel and submit are reported to the
 * EvaluatingListener.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.passenger.module.vo.TagVO;
import anda.travel.utils.DensityUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 评价
 */
public class EvaluatingDialog extends BaseDialog {

    @BindView(R.id.rb_evaluating_pre_stars)
    RatingBar      mRbEvaluatingPreStars;
    @BindView(R.id.rb_evaluating_stars)
    RatingBar      mRbEvaluatingStars;
    @BindView(R.id.et_evaluating)
    EditText       mEtEvaluating;
    @BindView(R.id.fl_evaluating_pre)
    FrameLayout    mFlEvaluatingPre;
    @BindView(R.id.rv_evaluating)
    RelativeLayout mRvEvaluating;
    @BindView(R.id.tagFlowLayout)
    FlowLayout     tagFlowLayout;

    /**
     * May be null; each callback checks it before use.
     */
    private final EvaluatingListener listener;

    /**
     * All tags from setEvaluation; it starts empty, so filtering before setEvaluation shows no
     * chips.
     */
    private List<TagVO> tags = new ArrayList<>();

    /**
     * Names of the currently selected chips; cleared on each refilter and handed out as this same
     * list on submit.
     */
    List<String> selectedTags = new ArrayList<>();

    public EvaluatingDialog(Context context, EvaluatingListener listener) {
        super(context, R.layout.dialog_evaluating);
        ButterKnife.bind(this, rootView);
        this.listener = listener;
        // setupWindow tints both rating bars, so it needs the bound views.
        setupWindow(context);
        getWindow().setGravity(Gravity.BOTTOM);
        bindRatingListeners();
    }

    /**
     * 展示预评分和标签
     */
    public void setEvaluation(int stars, List<TagVO> tagList) {
        // Both bars start at the same value, and the full tag list is kept for later filtering.
        mRbEvaluatingPreStars.setRating(stars);
        mRbEvaluatingStars.setRating(stars);
        tags = tagList;
        filterTagsByStar(stars);
    }

    public void filterTagsByStar(int stars) {
        // Zero stars is treated as one, so the tags with star 1 are shown.
        if (stars == 0) {
            stars = 1;
        }
        // Old chips and selections are dropped, so a new star count starts with nothing selected.
        tagFlowLayout.removeAllViews();
        selectedTags.clear();

        for (TagVO tag : tags) {
            if (tag.getStar() == stars) {
                // Each matching tag gets its own inflated item, and its click handler captures
                // that tag so a toggle records its name.
                View item = LayoutInflater.from(getContext()).inflate(R.layout
                        .item_evaluate_tag, null);
                final TextView child = item.findViewById(R.id.tv_evaluating_item);
                child.setOnClickListener((v) -> toggleTag(child, tag, v));
                child.setText(tag.getTagName());
                tagFlowLayout.addView(item);
            }
        }
    }

    private void toggleTag(TextView textView, TagVO tag, View v) {
        // The selection state lives in the view; a name is added on select and removed on
        // deselect, and removal takes the first equal name.
        textView.setSelected(!textView.isSelected());
        if (textView.isSelected()) {
            selectedTags.add(tag.getTagName());
        } else {
            selectedTags.remove(tag.getTagName());
        }
        // On API 21 and later a selected chip is lifted by a translationZ of 5; older versions
        // only change the selected state.
        if (Build.VERSION.SDK_INT >= 21) {
            if (textView.isSelected()) {
                textView.setTranslationZ(5.0F);
            } else {
                textView.setTranslationZ(0.0F);
            }
        }
    }

    private void setupWindow(Context context) {
        setWidth(DensityUtils.getScreenWidth(context));
        setHeight(DensityUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context));
        setEnterAnim(R.anim.dialog_selecter_in);
        setExitAnim(R.anim.dialog_selecter_out);

        // Both bars get the same tint: layers 2 and 1 take aid_minor and layer 0 takes
        // divide_line.
        LayerDrawable stars = (LayerDrawable) mRbEvaluatingStars.getProgressDrawable();
        tintDrawable(stars.getDrawable(2), ContextCompat.getColor(mRbEvaluatingStars.getContext(),
                R.color.aid_minor));
        tintDrawable(stars.getDrawable(1), ContextCompat.getColor(mRbEvaluatingStars.getContext(),
                R.color.aid_minor));
        tintDrawable(stars.getDrawable(0), ContextCompat.getColor(mRbEvaluatingStars.getContext(),
                R.color.divide_line));
        LayerDrawable startsPre = (LayerDrawable) mRbEvaluatingPreStars.getProgressDrawable();
        tintDrawable(startsPre.getDrawable(2), ContextCompat.getColor
                (mRbEvaluatingPreStars.getContext(), R.color.aid_minor));
        tintDrawable(startsPre.getDrawable(1), ContextCompat.getColor
                (mRbEvaluatingPreStars.getContext(), R.color.aid_minor));
        tintDrawable(startsPre.getDrawable(0), ContextCompat.getColor
                (mRbEvaluatingPreStars.getContext(), R.color.divide_line));
    }

    private void tintDrawable(Drawable stars, @ColorInt int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            DrawableCompat.setTint(stars, color);
        } else {
            stars.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    private void bindRatingListeners() {
        mRbEvaluatingPreStars.setOnRatingBarChangeListener((rb, rating, formUser) -> {
            onPreRatingChanged(rb, rating, formUser);
        });
        mRbEvaluatingStars.setOnRatingBarChangeListener((rb, rating, fromUser) -> {
            onRatingChanged(rb, rating, fromUser);
        });
    }


    private void onPreRatingChanged(RatingBar rb, float rating, boolean fromUser) {
        // Rounds to the nearest whole star: 3.5 becomes (int) 4.0 = 4 and 2.4 becomes (int) 2.9 =
        // 2. It then hides the preliminary frame and shows the full panel.
        mRbEvaluatingStars.setRating((int) (rating + 0.5f));
        mFlEvaluatingPre.setVisibility(View.GONE);
        mRvEvaluating.setVisibility(View.VISIBLE);
    }

    private void onRatingChanged(RatingBar rb, float rating, boolean fromUser) {
        // With no listener nothing happens here, not even the reset to one star.
        if (listener != null) {
            // Uses the same rounding as the preliminary bar; a rating that rounds to 0, such as
            // 0.3, resets the bar to one star.
            int stars = (int) (rating + 0.5f);
            if (stars == 0) {
                mRbEvaluatingStars.setRating(1);
            }
            listener.onStarsChanged(stars);
        }
    }

    @Override
    @OnClick({R.id.tv_evaluating_confirm, R.id.tv_dialog_pay_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_pay_cancel:
                // Cancel dismisses the dialog before notifying the listener.
                dismissDialog();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tv_evaluating_confirm:
                if (listener != null) {
                    // The stars are truncated from the bar's float rating, the tags are the live
                    // selectedTags list, and the dialog stays open after submit.
                    listener.onSubmit((int) mRbEvaluatingStars.getRating(), getSelectedTags(),
                            mEtEvaluating.getText().toString());
                }
                break;
        }
    }

    private List<String> getSelectedTags() {
        return selectedTags;
    }

    public interface EvaluatingListener {
        void onCancel();

        void onSubmit(int stars, List<String> tags, String advise);

        void onStarsChanged(int rating);
    }
}
