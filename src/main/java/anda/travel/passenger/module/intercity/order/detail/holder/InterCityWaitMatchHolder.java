/*
 * Drives the matching-in-progress panel of an intercity order. setOrderInfo fills the trip
 * summary, passenger, dispatch-time tip, fare and remark count from an OrderVO. onViewClicked
 * handles taps on location, safety, fare, customer service and cancel. The order field set by
 * setOrderInfo is read by the safety, fare and cancel handlers, so it must run first. The context
 * is captured from the fragment once at construction and reused for the fare screen and the
 * dispatch tip colors.
 */
package anda.travel.passenger.module.intercity.order.detail.holder;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.module.intercity.order.cancel.cancelorder.CancelActivity;
import anda.travel.passenger.module.intercity.order.detail.InterCityDetailFragment;
import anda.travel.passenger.module.intercity.order.detail.InterCityDetailPresenter;
import anda.travel.passenger.module.intercity.order.fare.FareDetailActivity;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.SafetyDialog;
import anda.travel.passenger.view.dialog.ShareDialog;
import anda.travel.utils.DateUtils;
import anda.travel.utils.SpanTextBuilder;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Arrays;
import java.util.List;

/**
 * 拼车匹配中等待行程的悬浮窗
 */
public class InterCityWaitMatchHolder {
    @BindView(R.id.iv_safe_center)
    ImageView ivSafeCenter;
    @BindView(R.id.tv_base_info)
    TextView tvBaseInfo;
    @BindView(R.id.tv_reckon_money)
    TextView tvReckonMoney;
    @BindView(R.id.tv_dispatch_tip)
    TextView mTvDispatchTip;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.ll_seats)
    LinearLayout llCarModel;
    @BindView(R.id.tv_seats)
    TextView tvCarModel;
    @BindView(R.id.ll_word)
    LinearLayout llWork;
    @BindView(R.id.tv_word)
    TextView tvWord;
    @BindView(R.id.ll_person_number)
    LinearLayout llPersonNumber;
    @BindView(R.id.tv_person_number)
    TextView tvPersonNumber;


    private View rootView;
    private InterCityDetailPresenter callback;

    private InterCityDetailFragment fragment;
    /**
     * Taken from the fragment once, when the holder is built.
     */
    private Context context;
    private OrderVO order;

    public InterCityWaitMatchHolder(View rootView, InterCityDetailPresenter callback, InterCityDetailFragment fragment) {
        this.rootView = rootView;
        this.callback = callback;
        this.fragment = fragment;
        context = fragment.getContext();
        // Binding must come before any setOrderInfo call, which writes into the bound views.
        ButterKnife.bind(this, rootView);
        initViews();
    }

    private void initViews() {

    }

    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOrderInfo(OrderVO orderInfo) {
        order = orderInfo;
        String tvWorkText;

        // Trip type 1 shows pick-up time, latest start as HH:mm and the pooling label, plus the
        // passenger-count row. Any other type shows the pick-up time, the charter label and the
        // vehicle row. Only the chosen branch's row is set visible; the other row's visibility is
        // left as it was.
        if (orderInfo.getTripType() == 1) { //拼车（共享）
            tvWorkText = String.format("%s %s %s", DateUtils.formatDate(orderInfo.getPickUpTime()) + "接人",
                    DateUtils.formatDate(orderInfo.getLateStart(), "HH:mm") + "出发", fragment.getString(R.string.pooling_car_type));
            llPersonNumber.setVisibility(View.VISIBLE);
            // An actual passenger count of 3 shows "3人".
            tvPersonNumber.setText(String.format("%d人", orderInfo.getActualPassNum()));
        } else {//包车（独享）
            tvWorkText = String.format("%s %s", DateUtils.formatDate(orderInfo.getPickUpTime()) + "出发", fragment.getString(R.string.rent_car_type));
            llCarModel.setVisibility(View.VISIBLE);
            tvCarModel.setText(orderInfo.getBaseVehName());
        }
        tvBaseInfo.setText(tvWorkText);

        // typeSelf 1 shows a fixed riding-myself text; any other value shows the passenger name
        // from the order.
        tvPerson.setText(orderInfo.getTypeSelf() == 1 ? "自己乘车" : orderInfo.getActualPassNam());

        //城际出行分钟转化为小时
        showDispatchTips(orderInfo.getPreDepartureTime());
        // The fare is inserted as given, e.g. a fare of 45.5 shows "45.5元".
        tvReckonMoney.setText(String.format("%s元", orderInfo.getActualFare()));

        // The remark is a comma-separated list and only its count is shown, e.g. "a,b,c" gives
        // "留言3" and "a,b," gives 2 because split drops trailing empties. An empty remark leaves
        // the row's visibility unchanged.
        String remark = order.getRemark();
        if (!TextUtils.isEmpty(order.getRemark())) {
            llWork.setVisibility(View.VISIBLE);
            List<String> words = Arrays.asList(remark.split(","));
            tvWord.setText("留言" + words.size());
        }
    }


    // 拼接调派时效提示，时长部分高亮显示
    private void showDispatchTips(long tips) {
        String hour;
        if (tips > 60) {
            hour = tips / 60 + "小时" + tips % 60 + "分钟";
        } else if (tips == 60) {
            hour = "1小时";
        } else {
            hour = tips + "分钟";
        }
        SpanTextBuilder.create(context.getString(R.string.intercity_dispatch_car_tips1))
                .color(ContextCompat.getColor(context, R.color.text_aid_primary))
                .append(hour)
                .color(ContextCompat.getColor(context, R.color.accent_color))
                .append(context.getString(R.string.intercity_dispatch_car_tips2))
                .color(ContextCompat.getColor(context, R.color.text_aid_primary))
                .into(mTvDispatchTip);

    }

    @OnClick({R.id.img_location, R.id.iv_safe_center, R.id.tv_reckon_money, R.id.tv_contact_custom, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_location:
                callback.moveToLocation();
                break;
            case R.id.iv_safe_center:
                // Needs a login token; without one the fragment is sent to login and the safety
                // dialog is not opened.
                if (TextUtils.isEmpty(RetrofitRequestTool.getToken(callback.sp))) {
                    fragment.toLogin();
                    return;
                }

                new SafetyDialog(fragment.getContext(), new SafetyDialog.SafetyDialogListener() {
                    @Override
                    public void onAlarm() {
                        // The alarm screen is started without the order here, unlike in the
                        // waiting-driver panel.
                        OneBtnAlarmActivity.start(fragment.getContext());
                    }

                    @Override
                    public void onShare() {
                        // Sharing needs a driver for the plate and name; with no driver on the
                        // order, a toast says the trip can be shared only after it starts.
                        if (order.getDriver() != null) {
                            new ShareDialog(fragment.getContext()).init().setShareInfo(true,
                                    fragment.getContext().getString(R.string.share_title),
                                    fragment.getContext().getString(R.string.share_content_order,
                                            order.getDriver().getPlateNumber(),
                                            order.getDriver().getName()),
                                    ConfigManager.getInstance().getConfig().getShareUrl()
                                            + "?orderUuid=" + order.getUuid())
                                    .show();
                        } else {
                            fragment.showToast("行程开始后方可将行程分享给亲友");
                        }
                    }
                }).show();
                break;
            case R.id.tv_reckon_money:
                // Opens the fare breakdown for this order with a fixed business id string and a
                // null last argument.
                FareDetailActivity.startWithOrder(context, "ENTBUSINESS100000000000000000006", order.getUuid(), null);
                break;
            case R.id.tv_contact_custom:
                callback.contactCustomService();
                break;
            case R.id.tv_cancel:
                // Cancelling goes through the cancel screen with the order uuid and current
                // sub-status rather than cancelling here.
                CancelActivity.start(fragment.getContext(), "ENTBUSINESS100000000000000000006",
                        order.getUuid(), order.getSubStatus());
                break;
        }
    }


    // 确认拼车取消订单
    private void showCancelDialog() {
        ConfirmDialog dialog = new ConfirmDialog(fragment.getContext(), null, fragment.getString(R.string.cancel_order_dialog_content),
                fragment.getString(R.string.cancel), fragment.getString(R.string.confirm));
        dialog.setCancelListener(BaseDialog::dismissDialog);
        dialog.setConfirmListener(this::onCancelConfirmed);
        dialog.show();
    }

    // 拼车包车 取消订单-确定
    private void onCancelConfirmed(BaseDialog dialog) {
        callback.cancelOrder(order.getUuid(), order.getSubStatus());
        dialog.dismissDialog();
    }
}
