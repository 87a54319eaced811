/*
 * Shows a finished rating in a read-only bottom dialog: an indicator star bar, up to four tag
 * labels and the written comment. The constructor binds the views, sizes the window to the screen
 * below the status bar and tints the rating bar. showEvaluation then fills the views, and the
 * cancel button closes the dialog.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

/**
 * 描述: 评价
 */
public class EvaluatedDialog extends BaseDialog {

    @BindView(R.id.rb_evaluated_stars)
    RatingBar mRbEvaluatedStars;             //乘客得到的评分
    @BindView(R.id.tv_evaluated_content)
    TextView  mTvEvaluatedContent;           //乘客输入的评价信息
    @BindViews({R.id.tv_evaluated_item1, R.id.tv_evaluated_item2, R.id.tv_evaluated_item3,
            R.id.tv_evaluated_item4})
    List<TextView> mTvEvaluatedItems;

    public EvaluatedDialog(Context context) {
        super(context, R.layout.dialog_evaluated);
        ButterKnife.bind(this, rootView);
        // setupWindow reads mRbEvaluatedStars, so it must follow the bind call.
        setupWindow(context);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 出示评价、标签、内容
     */
    public void showEvaluation(int stars, List<TagVO> tagList, String text) {
        mRbEvaluatedStars.setRating(stars);
        // As an indicator the bar only displays the rating and ignores touches.
        mRbEvaluatedStars.setIsIndicator(true);

        // Tag i goes into label i and is marked selected; tagList can hold at most four entries
        // because only four labels are bound.
        for (int i = 0; i < tagList.size(); i++) {
            mTvEvaluatedItems.get(i).setText(tagList.get(i).getTagName());
            mTvEvaluatedItems.get(i).setSelected(true);
        }

        // Hides the unused labels: with 2 tags the loop runs 4 - 2 = 2 times and hides the labels
        // at index 2 and 3.
        for (int i = 0; i < (4 - tagList.size()); i++) {
            mTvEvaluatedItems.get(tagList.size() + i).setVisibility(View.GONE);
        }

        // Null or empty text leaves the content view unchanged.
        if (!TextUtils.isEmpty(text)) {
            mTvEvaluatedContent.setText(text);
        }
    }

    private void setupWindow(Context context) {
        setWidth(DensityUtils.getScreenWidth(context));
        setHeight(DensityUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context));
        setEnterAnim(R.anim.dialog_selecter_in);
        setExitAnim(R.anim.dialog_selecter_out);

        // Recolors the layers of the bar's progress drawable: layers 2 and 1 take aid_minor and
        // layer 0 takes divide_line.
        LayerDrawable stars = (LayerDrawable) mRbEvaluatedStars.getProgressDrawable();
        tintDrawable(stars.getDrawable(2), ContextCompat.getColor(mRbEvaluatedStars.getContext(), R
                .color.aid_minor));
        tintDrawable(stars.getDrawable(1), ContextCompat.getColor(mRbEvaluatedStars.getContext(), R
                .color.aid_minor));
        tintDrawable(stars.getDrawable(0), ContextCompat.getColor(mRbEvaluatedStars.getContext(), R
                .color.divide_line));
    }

    private void tintDrawable(Drawable stars, @ColorInt int color) {
        // setTint is used on API 21 and later; older versions fall back to an SRC_IN color filter,
        // which paints the color over the drawable's shape.
        if (Build.VERSION.SDK_INT >= 21) {
            DrawableCompat.setTint(stars, color);
        } else {
            stars.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }


    @Override
    @OnClick(R.id.tv_dialog_pay_cancel)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_pay_cancel:
                dismissDialog();
                break;
        }
    }
}
