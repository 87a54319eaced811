/*
 * Drives the "waiting for a driver" panel on the rent home screen. It shows elapsed waiting time,
 * runs the wave and frame animations, and pins the map centre to the middle of the waiting layout.
 * It also shows the no-response, no-driver and auto-recall dialogs, and routes their choices to
 * the presenter. View fields are filled by ButterKnife in the constructor, so every other method
 * assumes binding has run. Countdown state (dialog, remaining seconds, Rx subscription) lives in
 * fields shared by the countdown methods.
 */
package anda.travel.passenger.module.home.rent;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.SafetyDialog;
import anda.travel.passenger.widget.WaveView;
import anda.travel.utils.RxSchedulers;
import anda.travel.view.base.BaseDialog;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class RentWaitingHolder {

    private final View view;
    private final HomePresenter handler;
    private final RentHomeFragment fragment;
    @BindView(R.id.tv_waiting_time)
    TextView mTvWaitingTime;
    @BindView(R.id.wave_view)
    WaveView mWaveView;
    @BindView(R.id.iv_wait_anim)
    ImageView ivWaitAnim;
    @BindView(R.id.tv_map_address)
    TextView tvMapAddress;
    @BindView(R.id.rl_waiting)
    RelativeLayout llWait;
    @BindView(R.id.v_center)
    View vCenter;
    private int centerX;
    private int centerY;
    private AnimationDrawable waitAnimation;

    public RentWaitingHolder(View view, HomePresenter handler, RentHomeFragment fragment) {
        this.view = view;
        this.handler = handler;
        this.fragment = fragment;
        ButterKnife.bind(this, view);
    }

    /**
     * Takes seconds and renders them as mm:ss. For example, 125 gives 125/60=2 and 125%60=5, which
     * shows "02:05". Minutes above 99 print with three digits.
     */
    public void updateWaitingTime(int duration) {
        mTvWaitingTime.setText(String.format(Locale.CHINA, "%02d:%02d", duration / 60, duration % 60));
    }

    @OnClick({R.id.tv_cancel_order, R.id.iv_confirm_locate, R.id.iv_safe_center})
    public void onClick(View view) {
        // Drops taps that the fragment treats as too close together, so a double tap cannot open
        // two dialogs.
        if (fragment.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cancel_order:
                showNoResponseDialog();
                break;
            case R.id.iv_confirm_locate:
                break;
            case R.id.iv_safe_center: {
                // 安全中心
                String token = RetrofitRequestTool.getToken(handler.preferences);
                // An empty stored token means no logged-in session, so the user is sent to login
                // instead of the safety dialog.
                if (TextUtils.isEmpty(token)) {// 未登录
                    fragment.toLogin();
                } else {
                    // 显示安全中心对话框
                    SafetyDialog safetyDialog = new SafetyDialog(fragment.getContext(), new SafetyDialog.SafetyDialogListener() {
                        @Override
                        public void onAlarm() {
                            OneBtnAlarmActivity.start(fragment.getContext());
                        }

                        @Override
                        public void onShare() {
                            fragment.showToast("行程开始后方可将行程信息分享给亲友");
                        }
                    });
                    safetyDialog.show();
                }
                break;
            }
        }
    }

    public void setWaitingVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // A zero coordinate means the centre has not been measured yet. After the first
            // measurement the cached values are reused.
            if (centerX == 0 || centerY == 0) {
                // wait for layout so the container has a size
                vCenter.postDelayed(this::updateCenter, 200);
            } else {
                handler.mapView.setCenterPoint(centerX, centerY);
            }
            mWaveView.start();
            // The drawable is set again on each show, and the new AnimationDrawable is kept so the
            // hide path can stop it.
            ivWaitAnim.setImageResource(R.drawable.anim_wait_frame);
            waitAnimation = (AnimationDrawable) ivWaitAnim.getDrawable();
            waitAnimation.start();
        } else {
            mWaveView.stop();
            // The map's centre point only applies while the panel is visible, so it is cleared on
            // hide.
            handler.mapView.clearCenterPoint();
            if (waitAnimation != null) {
                waitAnimation.stop();
            }
        }
    }

    /**
     * Uses the middle of the waiting layout as the map centre. For example, a 1080×600 layout
     * gives the point (540, 300).
     */
    private void updateCenter() {
        centerX = llWait.getWidth() / 2;
        centerY = llWait.getHeight() / 2;
        handler.mapView.setCenterPoint(centerX, centerY);
    }

    /**
     * The confirm listener only closes the dialog. The cancel listener reports no response to the
     * presenter and then closes it.
     */
    public void showNoResponseDialog() {
        new ConfirmDialog(fragment.getContext(), null, getStringRes(R.string.no_response_content), "不等了", "再等一会儿")
                .setConfirmListener(BaseDialog::dismissDialog)
                .setCancelListener(this::onNoResponseConfirmed)
                .show();
    }

    private void onNoResponseConfirmed(BaseDialog dialog) {
        handler.handleNoResponse();
        dialog.dismissDialog();
    }

    public void showNoDriverDialog() {
        new ConfirmDialog(fragment.getContext(), null, getStringRes(R.string.no_driver_response_content), "取消", "重新叫车")
                .setCancelListener(this::onNoDriverCancel)
                .setConfirmListener(this::onNoDriverRecall)
                .show();
    }

    private void onNoDriverCancel(BaseDialog dialog) {
        handler.cancelOrder();
        dialog.dismissDialog();
    }

    private void onNoDriverRecall(BaseDialog dialog) {
        handler.callAgain();
        dialog.dismissDialog();
    }

    private BaseDialog countdownDialog;
    private int countdownSeconds;
    private Subscription countdownSubscription;

    /**
     * Closes any earlier countdown dialog and stops any earlier subscription first, so only one
     * interval ever drives the dialog.
     */
    public void showRecallCountdown() {
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
        countdownDialog = new ConfirmDialog(fragment.getContext(), null, getStringRes(R.string.no_driver_response_content), "取消", "重新叫车（5）")
                .setCancelListener(this::onCountdownCancel)
                .setConfirmListener(this::onCountdownRecall);
        countdownDialog.show();
        stopCountdown();
        // Starting from 5, the first tick after one second shows 4. The counts 4, 3, 2, 1 and 0
        // are shown, and the sixth tick reaches -1 and recalls automatically.
        countdownSeconds = 5;
        countdownSubscription = Observable.interval(1L, 1L, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onCountdownTick);
    }

    /**
     * Clearing countdownDialog makes any tick still in flight return early. The waiting time
     * display is also reset to 00:00.
     */
    private void onCountdownCancel(BaseDialog dialog) {
        handler.cancelOrder();
        dialog.dismissDialog();
        countdownDialog = null;
        updateWaitingTime(0);
        stopCountdown();
    }

    private void onCountdownRecall(BaseDialog dialog) {
        handler.callAgain();
        dialog.dismissDialog();
        countdownDialog = null;
        updateWaitingTime(0);
        stopCountdown();
    }

    private void onCountdownTick(@SuppressWarnings("unused") Long t) {
        // Ticks can arrive after a button already closed the dialog, and these are ignored.
        if (countdownDialog == null) {
            return;
        }
        countdownSeconds--;
        // When time runs out, the order is recalled just as if the confirm button had been
        // pressed, and the interval is stopped.
        if (countdownSeconds < 0) {
            handler.callAgain();
            countdownDialog.dismissDialog();
            countdownDialog = null;
            stopCountdown();
        } else {
            countdownDialog.setConfirmText(String.format(Locale.CHINA, "重新叫车(%d)", countdownSeconds));
        }
    }

    /**
     * The subscription field is left set after unsubscribing, so later calls unsubscribe the same
     * object again.
     */
    public void stopCountdown() {
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
    }

    private String getStringRes(int strId) {
        return fragment.getContext().getString(strId);
    }

    /**
     * Puts the order's origin address in the label and moves the map camera to the origin
     * coordinates.
     */
    public void showOriginAddress(OrderEntity mOrderEntity) {
        tvMapAddress.setText("" + mOrderEntity.getOriginAddress());
        handler.mapView.moveCamera(new LatLng(mOrderEntity.getOriginLat(), mOrderEntity.getOriginLng()), true);
    }

    /**
     * Stops the animations only, without changing visibility or the map centre as
     * setWaitingVisible does.
     */
    public void stopWaitAnimation() {
        mWaveView.stop();
        if (waitAnimation != null) {
            waitAnimation.stop();
        }
    }

    /**
     * Restarts both animations with a fresh frame drawable, keeping waitAnimation pointed at the
     * one now running.
     */
    public void startWaitAnimation() {
        mWaveView.start();
        ivWaitAnim.setImageResource(R.drawable.anim_wait_frame);
        waitAnimation = (AnimationDrawable) ivWaitAnim.getDrawable();
        waitAnimation.start();
    }
}
