/*
 * Runs the driver panel of the parcel detail screen, from the driver's acceptance to the rating.
 * showOrder stores the order and sets the tip text and the visible buttons from the main and sub
 * status. showDriver binds the driver card, and showTags stores tags for the rating dialog. The
 * click handlers read the stored order and driver at click time, so showOrder must have run before
 * cancel, call, safety or rating can work. refresh rebinds both from these stored values. Actions
 * go through DeliveryDetailPresenter, which calls back onEvaluateSuccess once a rating is
 * accepted.
 */
package anda.travel.passenger.module.delivery.detail.holder;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.module.delivery.detail.DeliveryDetailFragment;
import anda.travel.passenger.module.delivery.detail.DeliveryDetailPresenter;
import anda.travel.passenger.module.delivery.order.cancel.cancelorder.CancelActivity;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.module.vo.DriverVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.module.vo.TagVO;
import anda.travel.passenger.util.CallUtils;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.EvaluatedDialog;
import anda.travel.passenger.view.dialog.EvaluatingDialog;
import anda.travel.passenger.view.dialog.SafetyDialog;
import anda.travel.passenger.view.dialog.ShareDialog;
import anda.travel.view.base.BaseDialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver panel of a parcel order, from the driver's acceptance to the rating: what the driver
 * does now, the driver card, cancel (before pickup), call, safety, customer service, confirm
 * receipt (delivered) and rate (received) or see the rating given.
 */
public class DeliveryWaitDriverHolder {

    private final View rootView;
    private final DeliveryDetailPresenter presenter;
    private final DeliveryDetailFragment fragment;
    private final DeliveryDriverInfoHolder driverInfoHolder;
    private final TextView tvTips;
    private final TextView tvCancel;
    private final TextView tvEvaluate;
    private OrderVO order;
    private DriverVO driver;
    /**
     * Starts empty rather than null, so the rating dialog can open before showTags has run.
     */
    private List<TagVO> tags = new ArrayList<>();
    /**
     * Kept so that setVisible and onEvaluateSuccess can close an open dialog. Each
     * showEvaluatingDialog replaces it.
     */
    private EvaluatingDialog evaluatingDialog;

    public DeliveryWaitDriverHolder(View rootView, DeliveryDetailPresenter presenter, DeliveryDetailFragment fragment) {
        this.rootView = rootView;
        this.presenter = presenter;
        this.fragment = fragment;
        driverInfoHolder = new DeliveryDriverInfoHolder(rootView.findViewById(R.id.ll_detail_driver_info));
        tvTips = rootView.findViewById(R.id.tv_order_tips);
        tvCancel = rootView.findViewById(R.id.tv_cancel_order);
        tvEvaluate = rootView.findViewById(R.id.tv_evaluate);
        rootView.findViewById(R.id.img_location).setOnClickListener(v -> presenter.moveToMyLocation());
        // The uuid and sub status are read at click time, so the latest showOrder decides them.
        tvCancel.setOnClickListener(v -> CancelActivity.start(fragment.getContext(), order.getUuid(), order.getSubStatus()));
        rootView.findViewById(R.id.iv_driver_info_call).setOnClickListener(v -> callDriver());
        rootView.findViewById(R.id.iv_safe_center).setOnClickListener(v -> openSafety());
        // The customer-service number comes from a string resource, not from the order.
        rootView.findViewById(R.id.tv_contact_custom).setOnClickListener(v -> CallUtils.call(fragment.getContext(),
                fragment.getString(R.string.app_config_bus_phone)));
        tvEvaluate.setOnClickListener(v -> onEvaluateClicked());
    }

    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding the panel also closes an open rating dialog, so the dialog doesn't outlive the
        // panel.
        if (!visible && evaluatingDialog != null && evaluatingDialog.isShowing()) {
            evaluatingDialog.dismissDialog();
        }
    }

    public void showDriver(DriverVO driver) {
        this.driver = driver;
        driverInfoHolder.bindDriver(driver);
    }

    /** The tip and the buttons follow the order's status. */
    public void showOrder(OrderVO order) {
        this.order = order;
        int sub = order.getSubStatus();
        // Cancel shows only at main status 2 below sub status 20400. For example, 20300 shows it
        // and 20400 hides it, the same boundary MapPresenter uses.
        tvCancel.setVisibility(order.getMainStatus() == 2 && sub < 20400 ? View.VISIBLE : View.GONE);
        // The confirm or rate button shows for main status 3 and above; its text is set below.
        tvEvaluate.setVisibility(order.getMainStatus() >= 3 ? View.VISIBLE : View.GONE);
        // Order of branches matters: main statuses 3 and 4 are checked before any sub status.
        // Status 4 without a comment asks for a rating, and status 4 with one shows its score.
        if (order.getMainStatus() == 3) {
            tvTips.setText("物品已送达收件地址，收件人收到后请确认收货");
            tvEvaluate.setText("确认收货");
        } else if (order.getMainStatus() == 4 && order.getComment() == null) {
            tvTips.setText("物品已签收，请评价本次服务");
            tvEvaluate.setText("评价");
        } else if (order.getMainStatus() == 4) {
            tvTips.setText(String.format("您已评价%d星，感谢您的评价", order.getComment().getScore()));
            tvEvaluate.setText("查看评价");
        } else if (sub == 20100) {
            tvTips.setText("司机已接单，将按时上门取件");
        } else if (sub == 20200) {
            tvTips.setText("司机正在上门取件，请准备好物品");
        } else if (sub == 20300) {
            tvTips.setText("司机已到达寄件地址，请将物品交给司机");
        } else {
            tvTips.setText("物品配送中");
        }
    }

    /** Rating tags, each for a star count. */
    public void showTags(List<TagVO> tags) {
        this.tags = tags;
    }

    public void onEvaluateSuccess(int star, String content, String tags) {
        if (evaluatingDialog != null && evaluatingDialog.isShowing()) {
            evaluatingDialog.dismissDialog();
        }
        // The rated text comes from the submitted star. The stored order keeps its old comment
        // until the presenter's reload calls showOrder again.
        tvTips.setText(String.format("您已评价%d星，感谢您的评价", star));
        tvEvaluate.setText("查看评价");
    }

    public void refresh() {
        // Rebinds from stored values, skipping whichever has not arrived yet.
        if (order != null) {
            showOrder(order);
        }
        if (driver != null) {
            showDriver(driver);
        }
    }

    private void callDriver() {
        // With no driver bound, the call button does nothing.
        if (driver == null) {
            return;
        }
        // A value of 1 routes the call through the virtual-number path with the order; any other
        // value dials the driver's phone directly.
        if (order.getIsVrPhoneNum() == 1) {
            CallUtils.callVirtualNumber(fragment.getContext(), driver.getPhone(), order);
        } else {
            CallUtils.call(fragment.getContext(), driver.getPhone());
        }
    }

    private void openSafety() {
        // Safety actions need a sign-in. With an empty token the user is sent to login and the
        // dialog does not open.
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
                // Sharing needs both a driver and the loaded app config, which supplies the share
                // URL.
                if (driver == null || ConfigManager.getInstance().getConfig() == null) {
                    fragment.showToast("行程开始后方可将行程分享给亲友");
                    return;
                }
                // The shared link is the config's share URL with the order's uuid added as the
                // orderUuid query parameter.
                new ShareDialog(fragment.getContext()).init()
                        .setShareInfo(true, fragment.getString(R.string.share_title),
                                fragment.getString(R.string.share_content_order, driver.getPlateNumber(), driver.getName()),
                                ConfigManager.getInstance().getConfig().getShareUrl() + "?orderUuid=" + order.getUuid())
                        .show();
            }
        }).show();
    }

    private void onEvaluateClicked() {
        // One button does three things by state. Main status 3 confirms receipt after a dialog.
        // With no comment it opens the rating dialog. Otherwise it shows the rating already given.
        if (order.getMainStatus() == 3) {
            new ConfirmDialog(fragment.getContext(), null, "确认收件人已收到物品？", "取消", "确认")
                    .setCancelListener(BaseDialog::dismissDialog)
                    .setConfirmListener(dialog -> {
                        dialog.dismissDialog();
                        presenter.confirmArrived(order.getUuid());
                    })
                    .show();
        } else if (order.getComment() == null) {
            showEvaluatingDialog();
        } else {
            List<TagVO> given = new ArrayList<>();
            // Stored tags are names joined by commas, as onSubmit builds them; they are split back
            // into name-only TagVOs. For example, "a,b" gives two tags, and an empty or null
            // string gives none.
            if (!TextUtils.isEmpty(order.getComment().getTags())) {
                for (String name : order.getComment().getTags().split(",")) {
                    TagVO tag = new TagVO();
                    tag.setTagName(name);
                    given.add(tag);
                }
            }
            EvaluatedDialog evaluatedDialog = new EvaluatedDialog(fragment.getContext());
            evaluatedDialog.showEvaluation(order.getComment().getScore(), given, order.getComment().getContent());
            evaluatedDialog.show();
        }
    }

    private void showEvaluatingDialog() {
        evaluatingDialog = new EvaluatingDialog(fragment.getContext(), new EvaluatingDialog.EvaluatingListener() {
            @Override
            public void onStarsChanged(int num) {
                // Each star change re-filters the dialog's tags to that star count.
                evaluatingDialog.filterTagsByStar(num);
            }

            @Override
            public void onSubmit(int star, List<String> chosen, String content) {
                // The chosen names are joined with commas, the format that the viewing branch
                // splits.
                presenter.submitEvaluation(star, content, TextUtils.join(",", chosen));
            }

            @Override
            public void onCancel() {
                evaluatingDialog.dismissDialog();
            }
        });
        // The dialog opens at 5 stars with all stored tags and in editable mode.
        evaluatingDialog.setEvaluation(5, tags);
        evaluatingDialog.setEditable(true);
        evaluatingDialog.show();
    }
}
