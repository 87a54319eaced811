/*
 * Fills and drives one panel of a delivery order detail screen for an order that is still waiting
 * to be matched. The constructor binds the annotated views into the fields through ButterKnife.
 * After that the owner calls bindOrder with an OrderVO, which fills the text and shows the rows
 * that fit the trip type, and calls setVisible to show or hide the whole panel. bindOrder keeps
 * the order in a field, and the cancel, fare and share paths of onViewClicked read it, so a bind
 * must come before those clicks.
 */
package anda.travel.passenger.module.delivery.detail.holder;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.module.delivery.detail.DeliveryDetailFragment;
import anda.travel.passenger.module.delivery.detail.DeliveryDetailPresenter;
import anda.travel.passenger.module.intercity.order.cancel.cancelorder.CancelActivity;
import anda.travel.passenger.module.intercity.order.fare.FareDetailActivity;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.util.CallUtils;
import anda.travel.passenger.util.account.ConfigManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Arrays;
import java.util.List;

public class DeliveryWaitMatchHolder{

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
    /**
     * Root of the panel; setVisible toggles it, and every bound view is looked up inside it.
     */
    private View rootView;
    /**
     * Set by bindOrder and read later by the click handlers; it stays null until the first bind.
     */
    private OrderVO order;
    /**
     * Taken once from the fragment in the constructor and used for strings, colours and the phone
     * call.
     */
    private Context context;
    private DeliveryDetailFragment fragment;
    /**
     * Presenter that receives the location and cancel requests; its sp field supplies the stored
     * token checked before the safety dialog opens.
     */
    private DeliveryDetailPresenter detailCallback;
    @BindView(R.id.ll_person_number)
    LinearLayout llPersonNumber;
    @BindView(R.id.tv_person_number)
    TextView tvPersonNumber;
    @BindView(R.id.iv_safe_center)
    ImageView ivSafeCenter;
    /**
     * The collaborators are stored before binding, and binding must finish before initViews or any
     * bind so that the annotated fields are not null.
     */
    public DeliveryWaitMatchHolder(View rootView, DeliveryDetailPresenter detailCallback,
                                DeliveryDetailFragment fragment) {
        this.rootView = rootView;
        this.detailCallback = detailCallback;
        this.fragment = fragment;
        context = fragment.getContext();
        ButterKnife.bind(this, rootView);
        initViews();
    }

    private void initViews() {

    }

    public void setVisible(boolean isVisible) {
        rootView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * A tripType of 1 takes the first branch: the pickup day plus 接人, the lateStart time plus 出发,
     * the pooling_car_type label and a visible passenger count row. Any other value shows the
     * pickup day plus 出发, the rent_car_type label and the vehicle name row.
     */
    public void bindOrder(OrderVO order) {
        this.order = order;
        String baseInfo = "";
        String time = "";
        //拼车
        if (order.getTripType() == 1) {
            time = DateUtils.formatDay(order.getPickUpTime()) + "接人";
            baseInfo = String.format("%s %s %s", time,
                    DateUtils.formatDate(order.getLateStart(), "HH:mm") + "出发",
                    fragment.getString(R.string.pooling_car_type));
            llPersonNumber.setVisibility(View.VISIBLE);
            tvPersonNumber.setText(String.format("%d人", order.getActualPassNum()));
        } else {
            time = DateUtils.formatDay(order.getPickUpTime()) + "出发";
            baseInfo = String.format("%s %s", time, fragment.getString(R.string.rent_car_type));
            llCarModel.setVisibility(View.VISIBLE);
            tvCarModel.setText(order.getBaseVehName());
        }
        tvBaseInfo.setText(baseInfo);
        // A typeSelf of 1 shows a fixed self-riding text; otherwise the actual passenger name is
        // shown.
        tvPerson.setText(order.getTypeSelf() == 1 ? "自己乘车" : order.getActualPassNam());
        showDispatchTip(order.getPreDepartureTime());
        // The estimate is the total fare minus the discount. For example, a total of 50 with 10
        // off passes 40 to formatMoney.
        tvReckonMoney.setText(String.format("%s元",
                MoneyUtils.formatMoney(order.getTotalFare() - order.getDiscountMoney())));
        String msg = order.getRemark();
        // The remark is treated as comma-separated messages and only their count is shown, so
        // "a,b,c" gives 留言3. An empty or null remark leaves the row untouched.
        if (!TextUtils.isEmpty(order.getRemark())) {
            llWork.setVisibility(View.VISIBLE);
            List myList = Arrays.asList(msg.split(","));
            tvWord.setText("留言" + myList.size());
        }
    }

    /**
     * preDepartureTime is read as minutes and turned into hours and minutes: 125 gives 2小时5分钟,
     * exactly 60 gives 1小时 and 45 gives 45分钟. 120 takes the first branch and gives 2小时0分钟.
     */
    private void showDispatchTip(long preDepartureTime) {
        String countDown = "";
        if(preDepartureTime > 60){
            countDown += preDepartureTime / 60 + "小时" + preDepartureTime % 60 + "分钟";
        }else if(preDepartureTime == 60){
            countDown += 1 + "小时";
        }else{
            countDown += preDepartureTime + "分钟";
        }
        // Writes tips1, the countdown and tips2 in that order into mTvDispatchTip, with the
        // countdown in accent_color and both tips in text_aid_primary.
        SpanTextBuilder.create(context.getString(R.string.intercity_dispatch_car_tips1))
                .color(ContextCompat.getColor(context, R.color.text_aid_primary))
                .append(countDown)
                .color(ContextCompat.getColor(context, R.color.accent_color))
                .append(context.getString(R.string.intercity_dispatch_car_tips2))
                .color(ContextCompat.getColor(context, R.color.text_aid_primary))
                .into(mTvDispatchTip);
    }


    /**
     * The binding class registers these click targets. The location and customer-service branches
     * do not touch order, but the others do.
     */
    @OnClick({R.id.img_location, R.id.tv_cancel, R.id.tv_contact_custom,R.id.tv_reckon_money,R.id.iv_safe_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_location:
                detailCallback.moveToMyLocation();
                break;
            case R.id.iv_safe_center:
                // With no stored token the user is sent to login instead of seeing the safety
                // dialog.
                if(TextUtils.isEmpty(RetrofitRequestTool.getToken(detailCallback.sp))){
                    fragment.toLogin();
                }else{
                    new SafetyDialog(fragment.getContext(), new SafetyDialog.SafetyDialogListener() {
                        @Override
                        public void onAlarm() {
                            OneBtnAlarmActivity.start(fragment.getContext());
                        }

                        @Override
                        public void onShare() {
                            // Sharing needs a driver for the plate number and name. The link is
                            // the configured share URL with orderUuid appended as a query
                            // parameter.
                            if (order.getDriver() != null) {
                                new ShareDialog(fragment.getContext()).init()
                                        .setShareInfo(true,
                                                fragment.getContext().getString(R.string.share_title),
                                                fragment.getContext().getString(R.string.share_content_order,order.getDriver().getPlateNumber(),order.getDriver().getName()),
                                                ConfigManager.getInstance().getConfig().getShareUrl()
                                                        + "?orderUuid=" + order.getUuid()).show();
                            } else {
                                fragment.showToast("行程开始后方可将行程分享给亲友");
                            }

                        }
                    }).show();
                }


                break;


            case R.id.tv_cancel:
                // Passes a fixed string, the order id and its sub-status to the intercity module's
                // cancel screen.
                CancelActivity.start(fragment.getContext(), "ENTBUSINESS100000000000000000006", order.getUuid(), order.getSubStatus());
                break;
            case R.id.tv_contact_custom:
                CallUtils.call(context, context.getResources()
                        .getString(R.string.app_config_bus_phone));
                break;
            case R.id.tv_reckon_money:
                FareDetailActivity.startWithOrder(context, "ENTBUSINESS100000000000000000006", order.getUuid(), order.getCouponUuid());
                break;
        }
    }

    /**
     * 取消确认对话框
     */
    private void showCancelDialog() {
        // Cancel only dismisses the dialog; confirm goes through onCancelConfirmed.
        new ConfirmDialog(fragment.getContext(),
                null,
                fragment.getString(R.string.cancel_order_dialog_content),
                fragment.getString(R.string.cancel),
                fragment.getString(R.string.confirm))
                .setCancelListener(BaseDialog::dismissDialog)
                .setConfirmListener(this::onCancelConfirmed)
                .show();
    }

    /**
     * Sends the cancel request with the order's uuid and sub-status to the presenter, then closes
     * the dialog.
     */
    private void onCancelConfirmed(BaseDialog dialog) {
        detailCallback.cancelOrder(order.getUuid(), order.getSubStatus());
        dialog.dismissDialog();
    }


}
