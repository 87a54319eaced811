/*
 * Shows the finished state of a delivery order. It binds its views with ButterKnife, tints the
 * rating bar, and fills the fare, trip summary, passenger and message rows from an OrderVO, while
 * a DeliveryDriverInfoHolder fills the driver card. One click handler sends taps to the fare and
 * cost pages, the help action, customer-service and driver calls, the safety dialog and the
 * read-only evaluation view. setOrder and setDriver must run before those taps, because the
 * handler reads the stored order and driver. setEvaluation stores the rating, tags and comment,
 * locks the bar and closes any open input dialog; a later stars tap shows that stored evaluation.
 */
package anda.travel.passenger.module.delivery.detail.holder;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.module.delivery.detail.DeliveryDetailFragment;
import anda.travel.passenger.module.delivery.detail.DeliveryDetailPresenter;
import anda.travel.passenger.module.intercity.order.costdetail.CostDetailActivity;
import anda.travel.passenger.module.intercity.order.fare.FareDetailActivity;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.module.vo.DriverVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.module.vo.TagVO;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.util.CallUtils;
import anda.travel.passenger.view.dialog.EvaluatedDialog;
import anda.travel.passenger.view.dialog.EvaluatingDialog;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.SafetyDialog;
import anda.travel.passenger.view.dialog.ShareDialog;
import anda.travel.utils.SpanTextBuilder;
import anda.travel.utils.DateUtils;
import anda.travel.utils.MoneyUtils;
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 快递已完成视图
 */
public class DeliveryDetailCompletedHolder {


    /**
     * Row for the vehicle model. setOrder makes it visible only for trips whose type is not 1, and
     * then fills tvCarModel.
     */
    @BindView(R.id.ll_seats)
    LinearLayout llCarModel;

    /**
     * Bound as a TextView despite its prefix. setupRatingBar makes it INVISIBLE, so it keeps its
     * layout space while hidden; taps are taken by the separate ll_completed_view_details
     * container.
     */
    @BindView(R.id.tv_completed_view_details)
    TextView llCompletedViewDetails;

    /**
     * Also holds state: once setEvaluation puts it in indicator mode, the stars tap opens the
     * stored evaluation.
     */
    @BindView(R.id.rb_completed_stars)
    RatingBar mRbCompletedStars;
    /**
     * Also a click target that opens the fare detail page.
     */
    @BindView(R.id.tv_completed_money)
    TextView mTvCompletedMoney;

    @BindView(R.id.tv_base_info)
    TextView tvBaseInfo;
    @BindView(R.id.tv_person)
    TextView tvPerson;

    @BindView(R.id.tv_seats)
    TextView tvCarModel;

    @BindView(R.id.ll_word)
    LinearLayout llRemark;
    @BindView(R.id.tv_word)
    TextView tvRemark;
    /**
     * Shown only for trip type 1, with the actual passenger count.
     */
    @BindView(R.id.ll_person_number)
    LinearLayout llPersonNumber;
    @BindView(R.id.tv_person_number)
    TextView tvPersonNumber;

    /**
     * Root of this panel; setVisible toggles it.
     */
    private final View rootView;
    private final DeliveryDetailPresenter presenter;
    /**
     * Gives the Context for dialogs, strings, colours and activity starts, and handles the login
     * redirect.
     */
    private final DeliveryDetailFragment fragment;

    private DeliveryDriverInfoHolder driverInfoHolder;

    /**
     * Null until setDriver runs; the driver-call tap reads its phone number.
     */
    private DriverVO driver;//司机信息
    /**
     * Null until setOrder runs; most click branches dereference it.
     */
    private OrderVO order;
    /**
     * Captured once in the constructor from the fragment.
     */
    private Context appContext;

    public DeliveryDetailCompletedHolder(View rootView, DeliveryDetailPresenter presenter, DeliveryDetailFragment fragment) {
        this.rootView = rootView;
        this.presenter = presenter;
        this.fragment = fragment;
        this.appContext = this.fragment.getContext();

        // ButterKnife.bind fills the @BindView fields and attaches the click listeners. It must
        // run before setupRatingBar, which reads the bound rating bar and details view.
        ButterKnife.bind(this, rootView);

        // The driver card has its own holder bound to the ll_detail_driver_info subtree, so its
        // ids are looked up only inside that container.
        driverInfoHolder = new DeliveryDriverInfoHolder(rootView.findViewById(R.id.ll_detail_driver_info));

        this.setupRatingBar();
    }

    private void setupRatingBar() {
        // The cast expects the bar's progress drawable to be a LayerDrawable and throws
        // ClassCastException if it is not. In the standard RatingBar layer order (background,
        // secondary progress, progress), layers 2 and 1 get aid_minor and layer 0 gets
        // divide_line, so filled and empty stars get different colours.
        LayerDrawable drawable = (LayerDrawable) mRbCompletedStars.getProgressDrawable();
        setDrawableTint(drawable.getDrawable(2), ContextCompat.getColor(fragment.getContext(), R.color.aid_minor));

        setDrawableTint(drawable.getDrawable(1), ContextCompat.getColor(fragment.getContext(), R.color.aid_minor));
        setDrawableTint(drawable.getDrawable(0), ContextCompat.getColor(fragment.getContext(), R.color.divide_line));

        llCompletedViewDetails.setVisibility(View.INVISIBLE);
    }

    private void setDrawableTint(Drawable drawable, @ColorInt int tint) {
        // From API 21 the compat tint is used. Older versions get an SRC_IN colour filter, which
        // paints the tint only where the drawable is opaque and so keeps the star shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.setTint(drawable, tint);
        } else {
            drawable.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        }
    }


    /**
     * Single dispatcher for all eight bound ids. The listeners attached in the binding forward
     * here and drop rapid repeat taps; an id without a case ends in the default branch.
     */
    @OnClick({R.id.tv_completed_money, R.id.tv_completed_need_help, R.id.ll_completed_view_details,
            R.id.tv_completed_share, R.id.ll_completed_stars, R.id.iv_driver_info_call,R.id.iv_safe_center,R.id.tv_contact_custom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_completed_money://费用详情
                // Passes a fixed string literal with the order and coupon ids, so setOrder must
                // have run first.
                FareDetailActivity.startWithOrder(appContext, "ENTBUSINESS100000000000000000006", order.getUuid(), order.getCouponUuid());
                break;
            case R.id.tv_completed_need_help:
                presenter.needHelp();//申请帮助
                break;
            case R.id.ll_completed_view_details://查看详情
                // Uses the order's own business id rather than the fixed string used for the fare
                // page.
                CostDetailActivity.startByOrder(fragment.getContext(), order.getBusiUuid(), order.getUuid(), null);
                break;
            case R.id.ll_completed_stars:
                //已评价，点击查看我的评价
                if (mRbCompletedStars.isIndicator()) {
                    //转换tags
                    List<TagVO> tagVOS = new ArrayList<>();
                    // tags is null when no evaluation was stored or its tag text was empty, and
                    // then the list stays empty.
                    if (tags != null) {
                        // Tags are stored comma-joined, in the same form onSubmit builds. For
                        // "a,b" two TagVO objects named "a" and "b" are created.
                        String[] tagArrs = tags.split(",");
                        for (String tagStr : tagArrs) {
                            TagVO tagVO = new TagVO();
                            tagVO.setTagName(tagStr);
                            tagVOS.add(tagVO);
                        }

                    }
                    EvaluatedDialog evaluatedDialog = new EvaluatedDialog(fragment.getContext());
                    // Shows the rating, tags and comment saved by the last setEvaluation.
                    evaluatedDialog.showEvaluation(rating, tagVOS, comment);
                    evaluatedDialog.show();
                }
                break;
            case R.id.tv_contact_custom:
                // Dials the number in the app_config_bus_phone string, which is a different
                // resource from the one callCustomerService uses.
                CallUtils.call(appContext, appContext.getResources().getString(R.string.app_config_bus_phone));
                break;
            case R.id.iv_driver_info_call:
                // When the order's overTime flag is 1, the driver is not dialled and a dialog
                // offers customer service instead. The hour count comes from vrPhoneExprTime, with
                // 0 shown as 24: a value of 0 reads 已超过24小时 and a value of 48 reads 已超过48小时.
                if (order.getOverTime() == 1) {
                    //弹框：行程结束已超过%s小时，请联系客服为您处理
                    new ConfirmDialog(fragment.getContext(),
                            null,
                            "行程结束已超过" + (order.getVrPhoneExprTime() == 0 ? 24 : order.getVrPhoneExprTime()) + "小时，请联系客服为您处理",
                            "取消", "联系客服")
                            .setCancelListener(BaseDialog::dismissDialog)
                            .setConfirmListener(dialog -> callCustomerService(dialog))
                            .show();
                } else {
                    // Flag 1 routes through the virtual-number call, which also receives the
                    // order; any other value dials the driver's phone directly. Both branches need
                    // setDriver to have run.
                    if (order.getIsVrPhoneNum() == 1) {
                        //虚拟中间号
                        CallUtils.callVirtualNumber(fragment.getContext(), driver.getPhone(), order);
                    } else {
                        //非虚拟中间号
                        CallUtils.call(fragment.getContext(), driver.getPhone());
                    }
                }

                break;
            case R.id.iv_safe_center://安心上车
                // An empty or missing token, read through the presenter's preferences, sends the
                // user to login instead of opening the safety dialog.
                if (TextUtils.isEmpty(RetrofitRequestTool.getToken(presenter.sp))) {
                    //未登录
                    fragment.toLogin();
                } else {
                    //已登录
                    new SafetyDialog(fragment.getContext(), new SafetyDialog.SafetyDialogListener() {
                        @Override
                        public void onAlarm() {
                            // Starts the alarm screen with the whole order.
                            OneBtnAlarmActivity.startWithOrder(fragment.getContext(), order);
                        }

                        @Override
                        public void onShare() {
                            //分享
                            if (order.getDriver() != null) {
                                // Sharing runs only when the order carries a driver, whose plate
                                // number and name fill the share text. The link is the configured
                                // share URL plus ?orderUuid= and the order id, so order id abc
                                // ends the link with ?orderUuid=abc.
                                new ShareDialog(fragment.getContext())
                                        .init()
                                        .setShareInfo(true,
                                                fragment.getContext().getString(R.string.share_title),
                                                fragment.getContext().getString(R.string.share_content_order,
                                                        order.getDriver().getPlateNumber(),
                                                        order.getDriver().getName()),
                                                ConfigManager.getInstance().getConfig().getShareUrl() + "?orderUuid=" + order.getUuid())
                                        .show();
                            }
                        }
                    })
                            .show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 联系客服
     */
    private void callCustomerService(BaseDialog dialog) {
        // The confirm dialog is dismissed first, so it does not stay open behind the dialler.
        dialog.dismissDialog();
        //联系客服
        CallUtils.call(fragment.getContext(), fragment.getContext().getString(R.string.app_config_contact_us_phone));
    }

    /**
     * 设置司机信息
     */
    public void setDriver(DriverVO driver) {
        // Stored for the call branch. The card holder skips binding when the driver is null.
        this.driver = driver;
        driverInfoHolder.bindDriver(driver);
    }

    /**
     * Trip type 1 gives a pooled summary: pick-up time as M月d日 HH:mm, latest start time as HH:mm
     * and the pooling label, plus the passenger count. Any other type gives a charter summary:
     * start date-time and the charter label, plus the vehicle name. This method only switches rows
     * to visible and never hides them.
     */
    public void setOrder(OrderVO order) {
        this.order = order;
        // The total fare is formatted by MoneyUtils and then styled by setMoney.
        this.setMoney(MoneyUtils.formatMoney(order.getTotalFare()));
        String baseInfo;
        //拼车
        if (this.order.getTripType() == 1) {
            baseInfo = String.format("%s %s %s",
                    DateUtils.formatDate(this.order.getPickUpTime(), "M月d日 HH:mm") + "接人",
                    DateUtils.formatDate(this.order.getLateStart(), "HH:mm") + "出发",
                    fragment.getString(R.string.pooling_car_type));//拼车
            llPersonNumber.setVisibility(View.VISIBLE);
            tvPersonNumber.setText(String.format("%d人", this.order.getActualPassNum()));
        } else {
            //包车
            baseInfo = String.format("%s %s",  DateUtils.formatDateTime(this.order.getPickUpTime()) + "出发",fragment.getString(R.string.rent_car_type));
            llCarModel.setVisibility(View.VISIBLE);
            tvCarModel.setText(this.order.getBaseVehName());
        }
        tvBaseInfo.setText(baseInfo);
        // typeSelf 1 shows 自己乘车; any other value shows the actual passenger's name.
        tvPerson.setText(this.order.getTypeSelf() == 1 ? "自己乘车" : this.order.getActualPassNam());

        //快递留言
        String remark = this.order.getRemark();
        // Only the number of comma-separated messages is shown, not their text: a remark of
        // "a,b,c" gives 留言3. An empty or null remark leaves the row untouched.
        if (!TextUtils.isEmpty(this.order.getRemark())) {
            llRemark.setVisibility(View.VISIBLE);
            List<String> strings = Arrays.asList(remark.split(","));
            tvRemark.setText("留言" + strings.size());
        }

    }

    /**
     * 设置是否可见
     */
    public void setVisible(boolean isVisible) {
        // Uses GONE rather than INVISIBLE, so the hidden panel takes no layout space.
        rootView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置支付金额
     */
    public void setMoney(String money) {
        Context context = fragment.getContext();
        // The amount is set at size 17 in the primary text colour and followed by the
        // pay_money_suffix string at size 12 in the aid colour. Both parts go as one styled text
        // into the money view.
        SpanTextBuilder.create(money)
                .size(17, context)
                .color(ContextCompat.getColor(context, R.color.text_primary))
                .append(context.getString(R.string.pay_money_suffix))
                .size(12, context)
                .color(ContextCompat.getColor(context, R.color.text_aid_primary))
                .into(mTvCompletedMoney);
    }

    /**
     * Shared by three methods: showEvaluatingDialog creates it, setEvaluation dismisses it, and
     * refreshIfDialogClosed checks whether it is showing.
     */
    private EvaluatingDialog evaluatingDialog;//评价输入框

    /**
     * 显示评价输入
     */
    public void showEvaluatingDialog(List<TagVO> tags) {
        // A new dialog is built on each call. The listener reads this field, which is assigned
        // before the dialog is shown and before any callback can fire.
        evaluatingDialog = new EvaluatingDialog(fragment.getContext(), new EvaluatingDialog.EvaluatingListener() {
            @Override
            public void onStarsChanged(int num) {
                evaluatingDialog.filterTagsByStar(num);//根据星级过滤标签
            }

            @Override
            public void onSubmit(int star, List<String> tags, String content) {
                evaluatingDialog.dismissDialog();
                // Selected tags are joined with commas and no trailing comma: ["a","b","c"]
                // becomes "a,b,c" and an empty list becomes "". The stars tap splits this same
                // format again.
                StringBuilder tagBuilder = new StringBuilder();
                for (int index = 0; index < tags.size(); index++) {
                    tagBuilder.append(tags.get(index));
                    if (index != tags.size() - 1)
                        tagBuilder.append(",");
                }
                presenter.submitEvaluation(star, content, tagBuilder.toString());
            }

            @Override
            public void onCancel() {

            }
        });
        // Adding 0.5 before the int cast rounds to the nearest whole star: 3.5 gives 4 and 3.4
        // gives 3.
        int starPos = (int) (mRbCompletedStars.getRating() + 0.5f);
        evaluatingDialog.setEvaluation(starPos, tags);
        // The dialog is editable here, unlike the read-only EvaluatedDialog shown after rating.
        evaluatingDialog.setEditable(true);
        evaluatingDialog.show();
    }

    /**
     * 评价框显示时不刷新
     */
    private void refreshIfDialogClosed() {
        // Refreshes only when no input dialog exists or it is hidden, so the order is not reloaded
        // while the user is rating.
        if (evaluatingDialog == null || !evaluatingDialog.isShowing()) {
            presenter.refreshOrder();
        }
    }

    /**
     * Last evaluation from setEvaluation, read when the stars are tapped.
     */
    private int rating;
    private String tags;
    private String comment;

    /**
     * 设置评价
     */
    public void setEvaluation(int rating, String comment, String tags) {

        //防止setRating回调监听
        mRbCompletedStars.setOnRatingBarChangeListener(null);

        mRbCompletedStars.setRating(rating);
        // Indicator mode makes the bar read-only and marks the order as evaluated for the stars
        // tap.
        mRbCompletedStars.setIsIndicator(true);

        this.rating = rating;
        // An empty tag string is stored as null; otherwise "".split(",") would yield one blank
        // tag.
        this.tags = TextUtils.isEmpty(tags) ? null : tags;
        this.comment = comment;

        // Closes the input dialog once an evaluation has been set.
        if (evaluatingDialog != null)
            evaluatingDialog.dismissDialog();
    }
}
