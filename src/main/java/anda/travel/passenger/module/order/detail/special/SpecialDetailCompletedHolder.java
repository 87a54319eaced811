/*
 * Fills the completed-order panel: driver card, date and route line, amount paid and the trip
 * rating. bindDriver and bindOrder store the driver and order that the click listeners read later,
 * so they must run before the call button or the amount is tapped. Tapping the stars either starts
 * rating through presenter.loadTags or shows the saved rating in a read-only dialog. After a
 * rating is submitted, onEvaluated keeps it locally, so later taps show it.
 */
package anda.travel.passenger.module.order.detail.special;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.OrderEvaluationEntity;
import anda.travel.passenger.module.order.costdetail.CostDetailActivity;
import anda.travel.passenger.module.order.detail.DriverInfoHolder;
import anda.travel.passenger.module.vo.DriverVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.module.vo.TagVO;
import anda.travel.passenger.util.CallUtils;
import anda.travel.passenger.view.dialog.EvaluatedDialog;
import anda.travel.passenger.view.dialog.EvaluatingDialog;
import anda.travel.utils.DateUtils;
import anda.travel.utils.MoneyUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单已完成：司机、行程、实付金额（点开看费用明细）和评价（未评价时点星级去评价，已评价时查看评价）
 */
public class SpecialDetailCompletedHolder {

    private final View rootView;
    private final SpecialDetailPresenter presenter;
    private final SpecialDetailFragment fragment;
    private final DriverInfoHolder driverInfoHolder;
    private final TextView tvBaseInfo;
    private final TextView tvMoney;
    private final RatingBar rbStars;
    private DriverVO driver;
    private OrderVO order;
    /** The passenger's rating of the trip, null while not rated. */
    private OrderEvaluationEntity evaluation;
    /**
     * Kept so onEvaluated can close the rating dialog and onStarsChanged can filter its tags.
     */
    private EvaluatingDialog evaluatingDialog;

    public SpecialDetailCompletedHolder(View rootView, SpecialDetailPresenter presenter, SpecialDetailFragment fragment) {
        this.rootView = rootView;
        this.presenter = presenter;
        this.fragment = fragment;
        driverInfoHolder = new DriverInfoHolder(rootView.findViewById(R.id.ll_detail_driver_info));
        tvBaseInfo = rootView.findViewById(R.id.tv_base_info);
        tvMoney = rootView.findViewById(R.id.tv_completed_money);
        rbStars = rootView.findViewById(R.id.rb_completed_stars);
        // The amount opens the fare breakdown for the stored order, passing its business, order
        // and coupon ids.
        tvMoney.setOnClickListener(v -> CostDetailActivity.start(fragment.getContext(), order.getBusiUuid(),
                order.getUuid(), order.getCouponUuid()));
        rootView.findViewById(R.id.ll_completed_stars).setOnClickListener(v -> onStarsClick());
        rootView.findViewById(R.id.tv_completed_need_help).setOnClickListener(v -> presenter.openHelp());
        rootView.findViewById(R.id.iv_driver_info_call).setOnClickListener(v -> CallUtils.call(fragment.getContext(), driver.getPhone()));
    }

    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void bindDriver(DriverVO driver) {
        this.driver = driver;
        driverInfoHolder.bindData(driver);
    }

    public void bindOrder(OrderVO order) {
        this.order = order;
        tvBaseInfo.setText(DateUtils.formatDateTime(order.getDepartTime()) + "  " + order.getOriginTitle() + " → " + order.getDestTitle());
        // A null actual fare falls back to the total fare, so an order with total 30 and no actual
        // fare shows 30 as paid.
        double paid = order.getActualFare() != null ? order.getActualFare() : order.getTotalFare();
        tvMoney.setText("实付 " + MoneyUtils.formatMoney(paid) + fragment.getString(R.string.pay_money_suffix));
        // Only sub-status 40200 takes the order's comment as its rating. Any other sub-status
        // leaves it null, which draws zero stars and makes a star tap start rating.
        evaluation = order.getSubStatus() == 40200 ? order.getComment() : null;
        rbStars.setRating(evaluation == null ? 0 : evaluation.getScore());
    }

    /** Not rated: the rating tags are loaded and the rating dialog opens; rated: the rating is shown. */
    private void onStarsClick() {
        if (evaluation == null) {
            presenter.loadTags();
            return;
        }
        List<TagVO> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(evaluation.getTags())) {
            // Saved tags are one comma-separated string; each piece becomes a TagVO with only its
            // name set, so "a,b" gives two tags.
            for (String name : evaluation.getTags().split(",")) {
                TagVO tag = new TagVO();
                tag.setTagName(name);
                tags.add(tag);
            }
        }
        EvaluatedDialog dialog = new EvaluatedDialog(fragment.getContext());
        dialog.showEvaluation(evaluation.getScore(), tags, evaluation.getContent());
        dialog.show();
    }

    public void showEvaluatingDialog(List<TagVO> tags) {
        evaluatingDialog = new EvaluatingDialog(fragment.getContext(), new EvaluatingDialog.EvaluatingListener() {
            @Override
            public void onCancel() {
                // 未提交：订单仍待评价，可再点星级评价
            }

            @Override
            public void onSubmit(int stars, List<String> tags, String advise) {
                // The picked tag names are joined by commas, the same form onStarsClick splits,
                // and sent along with the stars and the advice text.
                presenter.evaluate(stars, advise, TextUtils.join(",", tags));
            }

            @Override
            public void onStarsChanged(int rating) {
                evaluatingDialog.filterTagsByStar(rating);
            }
        });
        // The dialog opens at five stars with the full tag list.
        evaluatingDialog.setEvaluation(5, tags);
        evaluatingDialog.show();
    }

    public void onEvaluated(int score, String tags, String content) {
        if (evaluatingDialog != null) {
            evaluatingDialog.dismissDialog();
        }
        // A fresh entity is built from the submitted values instead of reloading the order, so the
        // next star tap shows this rating.
        evaluation = new OrderEvaluationEntity();
        evaluation.setScore(score);
        evaluation.setTags(tags);
        evaluation.setContent(content);
        rbStars.setRating(score);
    }
}
