/*
 * Drives the panel shown for a cancelled intercity order. bindOrder stores the order and fills in
 * the trip summary, the stated reason or who cancelled, the refund note, cancellation fee, message
 * count, departure time, addresses and optional cancel description. The click handler reuses the
 * stored order for the safety dialog's share link, the cancel rules page and the cancellation
 * reason screen, so bindOrder has to run before those buttons are used. Customer service calls,
 * help requests and the login check go through the fragment and presenter passed to the
 * constructor.
 */
package anda.travel.passenger.module.intercity.order.detail.holder;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.module.intercity.order.cancel.cancelorderreason.CancelOrderReasonActivity;
import anda.travel.passenger.module.intercity.order.detail.InterCityDetailFragment;
import anda.travel.passenger.module.intercity.order.detail.InterCityDetailPresenter;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.util.CallUtils;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.SafetyDialog;
import anda.travel.passenger.view.dialog.ShareDialog;
import anda.travel.utils.DateUtils;
import anda.travel.utils.MoneyUtils;
import anda.travel.utils.SpanTextBuilder;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.sql.Date;
import java.util.Arrays;
import java.util.List;

/**
 * Description: 订单详情取消界面
 * <p>
 */
public class InterCityDetailCancelHolder {
    private final View rootView;
    private final InterCityDetailPresenter presenter;
    private final InterCityDetailFragment fragment;

    @BindView(R.id.tvCancelReason)
    TextView mTvCancelReason;
    @BindView(R.id.tv_cancel_by)
    TextView tvCancelBy;
    @BindView(R.id.tvToSaveReason)
    TextView mTvToSaveReason;
    @BindView(R.id.tv_reckon_money)
    TextView tvReckonMoney;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_person_number)
    TextView tvPersonNumber;
    @BindView(R.id.ll_person_number)
    LinearLayout llPersonNumber;
    @BindView(R.id.tv_seats)
    TextView tvCarModel;
    @BindView(R.id.ll_seats)
    LinearLayout llCarModel;
    @BindView(R.id.tv_word)
    TextView tvRemark;
    @BindView(R.id.ll_word)
    LinearLayout llRemark;
    @BindView(R.id.tv_base_info)
    TextView tvBaseInfo;
    @BindView(R.id.tv_cancel_time)
    TextView mTvCancelTime;
    @BindView(R.id.tv_cancel_origin_address)
    TextView mTvCancelOriginAddress;
    @BindView(R.id.tv_cancel_dest_address)
    TextView mTvCancelDestAddress;
    @BindView(R.id.tv_cancel_details)
    TextView mTvCancelDetails;
    @BindView(R.id.tv_cancel_rules)
    TextView mTvCancelRules;
    private OrderVO order;

    /**
     * Captured once from the fragment in the constructor and used by showCancelFee for sizes and
     * colours.
     */
    private Context context;


    public InterCityDetailCancelHolder(View rootView, InterCityDetailPresenter presenter, InterCityDetailFragment fragment) {
        this.rootView = rootView;
        this.presenter = presenter;
        this.fragment = fragment;
        this.context = fragment.getContext();
        ButterKnife.bind(this, rootView);
        // The cancel rules text is shown or removed once, from the app_config_show_cancel_rules
        // boolean resource, and is not rechecked later.
        updateCancelRulesVisibility();
    }

    private void updateCancelRulesVisibility() {
        mTvCancelRules.setVisibility(fragment.getResources().getBoolean(R.bool.app_config_show_cancel_rules) ? View.VISIBLE : View.GONE);
    }


    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @OnClick({R.id.tv_contact_custom, R.id.iv_safe_center, R.id.tvToSaveReason, R.id.iv_cancel_rules, R.id.tv_cancel_need_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contact_custom:
                // The dialog message is the call_customer_hot string with the contact phone
                // resource filled in; confirming calls contactCustomer.
                ConfirmDialog confirmDialog = new ConfirmDialog(fragment.getContext(),
                        fragment.getContext().getString(R.string.call_customer_hot,
                                fragment.getContext().getString(R.string.app_config_contact_us_phone)), null);
                confirmDialog
                        .setCancelListener(BaseDialog::dismissDialog)
                        .setConfirmListener(dialog -> contactCustomer(dialog))
                        .show();
                break;
            case R.id.tv_cancel_need_help:
                presenter.needHelp();
                break;
            case R.id.iv_safe_center:
                // An empty token from the presenter's sp sends the user to login and returns, so
                // the safety dialog opens only when a token exists.
                if (TextUtils.isEmpty(RetrofitRequestTool.getToken(presenter.sp))) {
                    fragment.toLogin();
                    return;
                }

                SafetyDialog safetyDialog = new SafetyDialog(fragment.getContext(),
                        new SafetyDialog.SafetyDialogListener() {
                            @Override
                            public void onAlarm() {
                                // 一键报警
                                OneBtnAlarmActivity.start(fragment.getContext());
                            }

                            @Override
                            public void onShare() {
                                // 分享订单
                                if (order.getDriver() != null) {
                                    ShareDialog shareDialog = new ShareDialog(fragment.getContext());
                                    shareDialog.init().setShareInfo(true,
                                            fragment.getContext().getString(R.string.share_title),
                                            fragment.getContext().getString(R.string.share_content_order,
                                                    order.getDriver().getPlateNumber(),
                                                    order.getDriver().getName()),
                                            ConfigManager.getInstance().getConfig().getShareUrl() + "?orderUuid=" + order.getUuid())
                                            .show();

                                } else {
                                    fragment.showToast("行程开始后方可将行程信息分享给亲友");
                                }
                            }
                        });
                safetyDialog.show();
                break;
            case R.id.iv_cancel_rules:
                // Nothing opens without a loaded config. The URL gets ?isDriver=1, plus
                // &orderUuid= and the uuid once an order is bound, e.g. base URL then
                // ?isDriver=1&orderUuid=abc.
                if (ConfigManager.getInstance().getConfig() != null) {
                    H5Activity.startWithType(fragment.getContext(),
                            H5PageType.CITY_CANCLE_RULE,
                            ConfigManager.getInstance().getConfig().getCancelRuleUrl() + "?isDriver=1"
                                    + (order == null ? "" : "&orderUuid=" + order.getUuid()));
                }
                break;
            case R.id.tvToSaveReason:
                // Opens the reason screen with the stored order's uuid and sub status.
                CancelOrderReasonActivity.start(fragment.getContext(), order.getUuid(), order.getSubStatus());
                break;
        }
    }


    private void contactCustomer(BaseDialog dialog) {
        dialog.dismissDialog();
        CallUtils.call(fragment.getContext(), fragment.getContext().getString(R.string.app_config_contact_us_phone));
    }


    public void bindOrder(OrderVO order) {
        this.order = order;
        String baseInfo;
        // Trip type 1 builds a three-part summary: pick-up time as M月d日 HH:mm followed by 接人, then
        // the lateStart time followed by 出发, then pooling_car_type. It also shows the passenger
        // count row. Any other type shows the default-formatted pick-up time followed by 出发 with
        // rent_car_type, plus the vehicle model row.
        if (order.getTripType() == 1) {
            baseInfo = String.format("%s %s %s", DateUtils.formatDate(order.getPickUpTime(), "M月d日 HH:mm") + "接人",
                    DateUtils.formatDate(order.getLateStart(), "HH:mm") + "出发",
                    fragment.getString(R.string.pooling_car_type));
            llPersonNumber.setVisibility(View.VISIBLE);
            tvPersonNumber.setText(String.format("%d人", order.getActualPassNum()));
        } else {
            baseInfo = String.format("%s %s",
                    DateUtils.formatDefault(order.getPickUpTime()) + "出发",
                    fragment.getString(R.string.rent_car_type));
            llCarModel.setVisibility(View.VISIBLE);
            tvCarModel.setText(order.getBaseVehName());
        }
        tvBaseInfo.setText(baseInfo);
        // A getTypeSelf of 1 shows the fixed text 自己乘车 in place of the passenger names.
        tvPerson.setText(order.getTypeSelf() == 1 ? "自己乘车" : order.getActualPassNam());
        StringBuilder cancelSb = new StringBuilder();
        // With no cancel reason, the text is built from who cancelled plus 关闭订单 when subStatus is
        // 90301, or 取消订单 otherwise. For example, cancelObject 2 with another sub status gives
        // 司机取消订单, and an unknown cancelObject leaves only the action. A refund instruction, if
        // present, follows on a new line.
        if (TextUtils.isEmpty(order.getCancelReason())) {
            cancelSb.append(String.format("%s%s", getCancelObjectName(order), order.getSubStatus() == 90301 ? "关闭订单" : "取消订单"));
        } else {
            cancelSb.append(order.getCancelReason());
        }
        if (!TextUtils.isEmpty(order.getRefundInstruction())) {
            cancelSb.append("\n" + order.getRefundInstruction());
        }
        tvCancelBy.setText(cancelSb);
        // Only a fee above zero gets the styled amount; zero or below shows 无取消费.
        if (order.getCancelFare() > 0) {
            String cancelFee = MoneyUtils.formatMoney(order.getCancelFare());
            showCancelFee(cancelFee);
        } else {
            tvReckonMoney.setText("无取消费");
        }
        String remark = order.getRemark();
        if (!TextUtils.isEmpty(order.getRemark())) {
            llRemark.setVisibility(View.VISIBLE);
            // The count is the number of comma-separated parts, e.g. "a,b,c" gives 留言3.
            // String.split drops trailing empty parts, so "a,b," gives 留言2.
            List wordList = Arrays.asList(remark.split(","));
            tvRemark.setText("留言" + wordList.size());
        }
        // departTime is taken as epoch milliseconds and wrapped in a Date so it can be formatted
        // as MM-dd HH:mm.
        mTvCancelTime.setText(DateUtils.formatDate(new Date(order.getDepartTime()), "MM-dd HH:mm"));
        mTvCancelOriginAddress.setText(order.getOriginTitle());
        mTvCancelDestAddress.setText(order.getDestTitle());

        // The details row appears whenever a cancel description is non-null; an empty string still
        // counts.
        if (order.getCancelDescription() != null) {
            mTvCancelDetails.setVisibility(View.VISIBLE);
            mTvCancelDetails.setText(order.getCancelDescription());
        }
    }


    private void showCancelFee(String cancelFee) {
        // Shows the label 取消费 at size 12 in the text_aid_primary colour, the amount at 25, and the
        // pay_money_suffix resource at 13.
        SpanTextBuilder
                .create("取消费")
                .size(12, context)
                .color(ContextCompat.getColor(context, R.color.text_aid_primary))
                .append(cancelFee)
                .size(25, context)
                .append(context.getString(R.string.pay_money_suffix))
                .size(13, context)
                .into(tvReckonMoney);
    }

    /**
     * Maps cancelObject values 1 to 4 onto the passenger, driver, customer service and system
     * labels; any other value gives an empty name.
     */
    private String getCancelObjectName(OrderVO order) {
        String str;
        switch (order.getCancelObject()) {
            case 1:
                str = "乘客";
                break;
            case 2:
                str = "司机";
                break;
            case 3:
                str = "客服";
                break;
            case 4:
                str = "系统";
                break;
            default:
                str = "";
                break;
        }
        return str;
    }

}
