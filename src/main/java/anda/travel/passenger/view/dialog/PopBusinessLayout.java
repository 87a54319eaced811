/*
 * Wraps a PopupWindow that shows business entries in a three-column grid below an anchor view,
 * with the list sliding down and a background fading in. The constructor builds the window and its
 * adapter once. show and hide then drive the same views through ViewPropertyAnimator. The window
 * is shown when the background fade-in starts and dismissed when the fade-out ends, so both
 * animations are visible. Picking an item, or tapping close or the background, runs the hide
 * animation, and an item pick is also reported to the listener.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.utils.GridSpacingItemDecoration;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

public class PopBusinessLayout {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.rv_business)
    RecyclerView rvBusiness;
    @BindView(R.id.viewBg)
    View viewBg;

    /**
     * Built once in the constructor; show and hide act only when it is non-null.
     */
    private PopupWindow popupWindow;

    public interface BusinessItemClickListener {
        void onBusinessItemClick(BusinessEntity entity);
    }

    private final BusinessItemClickListener listener;

    public PopBusinessLayout(Context context, List<BusinessEntity> businessEntities, BusinessItemClickListener listener) {
        this.listener = listener;
        this.popupWindow = createPopupWindow(context, businessEntities);
    }

    private PopupWindow createPopupWindow(Context context, List<BusinessEntity> businessEntities) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_business_more, null);
        // Full width, height of its content.
        PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setTouchable(true);
        window.setFocusable(true);
        // Outside touches do not close the window, so closing depends on the close icon, the
        // background view or an item click.
        window.setOutsideTouchable(false);

        window.setAnimationStyle(R.style.PopWindowFromTopAnimation);
        // Must run before rvBusiness is used below, because the bound fields are null until then.
        ButterKnife.bind(this, contentView);

        rvBusiness.setLayoutManager(new GridLayoutManager(context, 3));
        BusinessAdapter adapter = new BusinessAdapter(context, businessEntities);
        rvBusiness.addItemDecoration(new GridSpacingItemDecoration(context));
        rvBusiness.setAdapter(adapter);

        // The list has no height until its first layout, so the offset is posted to run after
        // layout, when getHeight is real.
        rvBusiness.post(this::offsetListOffscreen);
        adapter.setOnItemClickListener(this::onItemClicked);

        return window;
    }

    private void offsetListOffscreen() {
        // Moves the list up by its own height so it starts just above its resting place, ready to
        // slide down.
        rvBusiness.setTranslationY(-rvBusiness.getHeight());
    }

    private void onItemClicked(int position, View view, BusinessEntity item) {
        // The hide animation starts before the listener runs, so the callback fires while the
        // popup is still fading out.
        hide();
        if (listener != null) {
            listener.onBusinessItemClick(item);
        }
    }

    public void hide() {
        if (popupWindow != null) {
            hideAnimated();
        }
    }

    public void show(View parent) {
        if (popupWindow != null) {
            showAnimated(parent);
        }
    }

    private void showAnimated(final View parent) {
        // The title is made visible again because hideAnimated sets it to GONE.
        flTitle.setVisibility(View.VISIBLE);
        rvBusiness.setVisibility(View.VISIBLE);

        // Slides the list from its upward offset back to its resting place while fading it in.
        rvBusiness.animate()
                .translationY(0)
                .alpha(1)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        // Setting a listener here replaces the one left by hideAnimated on the same animator, so
        // only the show callbacks apply to this fade.
        viewBg.animate()
                .alpha(1)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The window appears as the fade-in begins, so the sliding content is
                        // animated inside an already visible popup.
                        popupWindow.showAsDropDown(parent);
                        popupWindow.update();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                }).start();
    }

    private void hideAnimated() {
        flTitle.setVisibility(View.GONE);

        // Slides the list up by its current height, back to the offscreen offset, while fading it
        // out.
        rvBusiness.animate()
                .translationY(-rvBusiness.getHeight())
                .alpha(0)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        viewBg.animate()
                .alpha(0)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Dismissing only after the fade ends keeps the hide animation visible.
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                }).start();
    }

    @OnClick({R.id.iv_close, R.id.viewBg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.viewBg:
                hide();
                break;
            default:
                break;
        }
    }
}
