/*
 * Runs the completed-order panel: the constructor finds the driver-info sub-holder and the rating
 * bar and routes eight clickable views to one onClick. Callers set the data through setDriver,
 * setOrder and setEvaluated, and onClick reads the stored order, driver and evaluation to open the
 * fare screens, call, share, show the safety dialog or evaluate. A star tap with no stored rating
 * asks the presenter for tags. showEvaluatingDialog collects the evaluation and hands it to
 * presenter.evaluate with the tags as a comma-joined string, the same format setEvaluated stores
 * and a later star tap splits.
 */
package anda.travel.passenger.module.intercity.order.detail.holder;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.module.intercity.order.costdetail.CostDetailActivity;
import anda.travel.passenger.module.intercity.order.detail.InterCityDetailFragment;
import anda.travel.passenger.module.intercity.order.detail.InterCityDetailPresenter;
import anda.travel.passenger.module.intercity.order.fare.FareDetailActivity;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.module.vo.DriverVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.module.vo.TagVO;
import anda.travel.passenger.util.CallUtils;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.view.dialog.EvaluatedDialog;
import anda.travel.passenger.view.dialog.EvaluatingDialog;
import anda.travel.passenger.view.dialog.SafetyDialog;
import anda.travel.passenger.view.dialog.ShareDialog;
import anda.travel.utils.DateUtils;
import anda.travel.utils.MoneyUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The completed intercity order: the trip, the fare, and the passenger's evaluation of the driver
 * (a tap on the stars evaluates, or shows the evaluation given).
 */
public class InterCityDetailCompletedHolder {

    /**
     * Business value passed to both detail screens opened from this panel.
     */
    private static final String BUSINESS = "ENTBUSINESS100000000000000000006";

    private final View rootView;
    private final InterCityDetailPresenter presenter;
    private final InterCityDetailFragment fragment;
    private final InterCityDriverInfoHolder driverInfoHolder;
    private final RatingBar ratingBar;
    private EvaluatingDialog evaluatingDialog;
    private DriverVO driver;
    private OrderVO order;
    /**
     * Evaluation last set by setEvaluated; a rating of 0 means none, which decides what a star tap
     * does.
     */
    private int rating;
    private String comment;
    private String tags;

    public InterCityDetailCompletedHolder(View rootView, InterCityDetailPresenter presenter, InterCityDetailFragment fragment) {
        this.rootView = rootView;
        this.presenter = presenter;
        this.fragment = fragment;
        driverInfoHolder = new InterCityDriverInfoHolder(rootView.findViewById(R.id.ll_detail_driver_info));
        ratingBar = rootView.findViewById(R.id.rb_completed_stars);
        // Each id must exist under rootView, or the listener call below fails.
        int[] clickable = {R.id.tv_completed_money, R.id.tv_completed_need_help, R.id.ll_completed_view_details,
                R.id.ll_completed_stars, R.id.tv_completed_share, R.id.tv_contact_custom, R.id.iv_driver_info_call,
                R.id.iv_safe_center};
        for (int id : clickable) {
            rootView.findViewById(id).setOnClickListener(this::onClick);
        }
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_completed_money:
                // These taps read order, so setOrder must have run first.
                FareDetailActivity.startWithOrder(fragment.getContext(), BUSINESS, order.getUuid(), order.getCouponUuid());
                break;
            case R.id.ll_completed_view_details:
                CostDetailActivity.startByOrder(fragment.getContext(), BUSINESS, order.getUuid(), order.getCouponUuid());
                break;
            case R.id.tv_completed_need_help:
                presenter.needHelp();
                break;
            case R.id.ll_completed_stars:
                // An existing evaluation is shown read-only, its tag string split back into
                // TagVOs: "a,b" gives two tags, null or empty gives none. Without one, the tags
                // are loaded to start a new evaluation.
                if (rating > 0) {
                    List<TagVO> tagList = new ArrayList<>();
                    for (String name : TextUtils.isEmpty(tags) ? new String[0] : tags.split(",")) {
                        TagVO tag = new TagVO();
                        tag.setTagName(name);
                        tagList.add(tag);
                    }
                    EvaluatedDialog evaluatedDialog = new EvaluatedDialog(fragment.getContext());
                    evaluatedDialog.showEvaluation(rating, tagList, comment);
                    evaluatedDialog.show();
                } else {
                    presenter.loadEvaluateTags();
                }
                break;
            case R.id.tv_contact_custom:
                CallUtils.call(fragment.getContext(), fragment.getString(R.string.app_config_bus_phone));
                break;
            case R.id.iv_driver_info_call:
                // With no driver set the tap does nothing.
                if (driver != null) {
                    CallUtils.call(fragment.getContext(), driver.getPhone());
                }
                break;
            case R.id.iv_safe_center:
                // Without a login token the user is sent to log in and no dialog opens.
                if (TextUtils.isEmpty(RetrofitRequestTool.getToken(presenter.sp))) {
                    fragment.toLogin();
                    return;
                }
                new SafetyDialog(fragment.getContext(), new SafetyDialog.SafetyDialogListener() {
                    @Override
                    public void onAlarm() {
                        OneBtnAlarmActivity.startWithOrder(fragment.getContext(), order);
                    }

                    @Override
                    public void onShare() {
                        share();
                    }
                }).show();
                break;
            case R.id.tv_completed_share:
                share();
                break;
            default:
                break;
        }
    }

    private void share() {
        // Sharing needs the driver's plate and name, so it stops without a driver.
        if (driver == null) {
            return;
        }
        // The link is the configured share URL with the order uuid appended as a query, e.g.
        // base?orderUuid=abc.
        new ShareDialog(fragment.getContext()).init()
                .setShareInfo(true, fragment.getString(R.string.share_title),
                        fragment.getString(R.string.share_content_order, driver.getPlateNumber(), driver.getName()),
                        ConfigManager.getInstance().getConfig().getShareUrl() + "?orderUuid=" + order.getUuid())
                .show();
    }

    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDriver(DriverVO driver) {
        this.driver = driver;
        driverInfoHolder.setDriverInfo(driver);
    }

    public void setOrder(OrderVO order) {
        this.order = order;
        ((TextView) rootView.findViewById(R.id.tv_completed_money)).setText(
                MoneyUtils.formatMoney(order.getTotalFare()) + fragment.getString(R.string.pay_money_suffix));
        String baseInfo;
        // Trip type 1 shows the pick-up time, latest start and pooling label with the
        // passenger-count row; any other type shows the departure time and rent label with the
        // vehicle row.
        if (order.getTripType() == 1) {
            baseInfo = String.format("%s %s %s", DateUtils.formatDate(order.getPickUpTime(), "M月d日 HH:mm") + "接人",
                    DateUtils.formatDate(order.getLateStart(), "HH:mm") + "出发", fragment.getString(R.string.pooling_car_type));
            rootView.findViewById(R.id.ll_person_number).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_seats).setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.tv_person_number)).setText(String.format("%d人", order.getActualPassNum()));
        } else {
            baseInfo = String.format("%s %s", DateUtils.formatDateTime(order.getPickUpTime()) + "出发",
                    fragment.getString(R.string.rent_car_type));
            rootView.findViewById(R.id.ll_seats).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_person_number).setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.tv_seats)).setText(order.getBaseVehName());
        }
        ((TextView) rootView.findViewById(R.id.tv_base_info)).setText(baseInfo);
        ((TextView) rootView.findViewById(R.id.tv_person)).setText(order.getTypeSelf() == 1 ? "自己乘车" : order.getActualPassNam());
        // The remark row shows the number of comma-separated entries, e.g. "a,b,c" gives 3, and is
        // hidden when the remark is empty.
        boolean hasRemark = !TextUtils.isEmpty(order.getRemark());
        rootView.findViewById(R.id.ll_word).setVisibility(hasRemark ? View.VISIBLE : View.GONE);
        if (hasRemark) {
            ((TextView) rootView.findViewById(R.id.tv_word)).setText("留言" + order.getRemark().split(",").length);
        }
        // A stored score above 0 marks the order evaluated; otherwise the bar shows no stars.
        if (order.getComment() != null && order.getComment().getScore() > 0) {
            setEvaluated(order.getComment().getScore(), order.getComment().getContent(), order.getComment().getTags());
        } else {
            ratingBar.setRating(0);
        }
    }

    /** Asks for the stars, tags and words; the tags offered follow the stars chosen. */
    public void showEvaluatingDialog(List<TagVO> tagList) {
        // The listener reads evaluatingDialog, so the field must be assigned before any callback
        // fires.
        evaluatingDialog = new EvaluatingDialog(fragment.getContext(), new EvaluatingDialog.EvaluatingListener() {
            @Override
            public void onStarsChanged(int num) {
                evaluatingDialog.filterTagsByStar(num);
            }

            @Override
            public void onSubmit(int star, List<String> chosen, String content) {
                evaluatingDialog.dismissDialog();
                // Chosen tags are joined with commas, e.g. "a" and "b" become "a,b".
                presenter.evaluate(star, content, TextUtils.join(",", chosen));
            }

            @Override
            public void onCancel() {
                evaluatingDialog.dismissDialog();
            }
        });
        // The dialog starts at five stars and editable.
        evaluatingDialog.setEvaluation(5, tagList);
        evaluatingDialog.setEditable(true);
        evaluatingDialog.show();
    }

    /** The evaluation given: stars, the words, and the tags (comma-separated). */
    public void setEvaluated(int level, String rateContentName, String rateField) {
        rating = level;
        comment = rateContentName;
        tags = rateField;
        ratingBar.setRating(level);
        // Makes the bar display-only, so its stars can no longer be changed by touch.
        ratingBar.setIsIndicator(true);
    }
}
