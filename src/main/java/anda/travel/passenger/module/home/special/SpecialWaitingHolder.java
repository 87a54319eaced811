/*
 * Drives the home screen's waiting-for-driver panel. It shows the elapsed wait time, runs the wave
 * and frame animations, and pins the map's center point to the middle of the panel. Its dialogs
 * cancel the order, cancel the call or call the car again through the presenter. Views are bound
 * in the constructor, so every other method relies on that binding. The retry dialog and the
 * one-second countdown subscription are shared state: startRecallCountdown creates both, and each
 * dialog button or the final tick clears the dialog and stops the subscription.
 */
package anda.travel.passenger.module.home.special;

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

public class SpecialWaitingHolder {

    private final View rootView;
    private final SpecialHomePresenter homeView;
    private final SpecialHomeFragment homeFragment;
    @BindView(R.id.rl_waiting)
    RelativeLayout llWait;
    @BindView(R.id.iv_wait_anim)
    ImageView ivWaitAnim;
    @BindView(R.id.wave_view)
    WaveView mWaveView;
    @BindView(R.id.tv_map_address)
    TextView tvMapAddress;
    @BindView(R.id.tv_waiting_time)
    TextView mTvWaitingTime;
    @BindView(R.id.v_center)
    View vCenter;

    /**
     * The retry dialog now on screen. It becomes null once a button or the countdown dismisses it,
     * and tickCountdown checks for that before touching it.
     */
    private BaseDialog retryDialog;

    private AnimationDrawable waitAnimation;

    /**
     * Cached middle of the waiting panel in pixels. It stays zero until the first measurement, and
     * a zero value makes setWaitingVisible measure again.
     */
    private int centerX;
    private int centerY;
    private Subscription countdownSubscription;
    /**
     * Counts down from 5, one step per tick. The car is recalled automatically once it drops below
     * zero.
     */
    private int retryCountdown;

    public SpecialWaitingHolder(View rootView, SpecialHomePresenter homeView, SpecialHomeFragment
            homeFragment) {
        this.rootView = rootView;
        this.homeView = homeView;
        this.homeFragment = homeFragment;
        ButterKnife.bind(this, this.rootView);
    }

    /**
     * Formats seconds as minutes and seconds, e.g. 125 gives 02:05. Minutes are not capped, so
     * 6000 gives 100:00.
     */
    public void showWaitingTime(int waitingTime) {
        mTvWaitingTime.setText(String.format(Locale.CHINA, "%02d:%02d", waitingTime / 60,
                waitingTime % 60));
    }

    /**
     * Unsubscribing ends the interval so no further ticks reach tickCountdown. Before the first
     * countdown has started, this does nothing.
     */
    public void stopCountdown() {
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
    }

    @OnClick({R.id.tv_cancel_order, R.id.iv_confirm_locate, R.id.iv_safe_center})
    public void onClick(View v) {
        // Ignores rapid repeated taps, as judged by the fragment.
        if (homeFragment.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_safe_center:
                // An empty stored token means the user is not logged in, so the login screen opens
                // instead of the safety dialog.
                if (TextUtils.isEmpty(RetrofitRequestTool.getToken(homeView.preferences))) {
                    homeFragment.toLogin();
                    return;
                }
                new SafetyDialog(homeFragment.getContext(), new SafetyDialog
                        .SafetyDialogListener() {
                    @Override
                    public void onAlarm() {
                        OneBtnAlarmActivity.start(homeFragment.getContext());
                    }

                    @Override
                    public void onShare() {
                        homeFragment.showToast("行程开始后方可将行程信息分享给亲友");
                    }
                }).show();
                break;
            case R.id.tv_cancel_order:
                showNoResponseDialog();
                break;
        }
    }

    public void setWaitingVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // A zero coordinate means the panel has not been measured yet; otherwise the cached
            // center is reused without waiting.
            if (centerX == 0 || centerY == 0) {
                // wait for layout so the waiting view has a size
                vCenter.postDelayed(this::updateMapCenter, 200);
            } else {
                homeView.mapView.setCenterPoint(centerX, centerY);
            }
            mWaveView.start();
            // Setting the resource again gives a fresh drawable whose frame animation is started
            // here. The reference is kept so that hiding can stop it.
            ivWaitAnim.setImageResource(R.drawable.anim_wait_frame);
            waitAnimation = (AnimationDrawable) ivWaitAnim.getDrawable();
            waitAnimation.start();
        } else {
            mWaveView.stop();
            this.homeView.mapView.clearCenterPoint();
            if (waitAnimation != null) {
                waitAnimation.stop();
            }
        }
    }

    /**
     * The center is half the panel's measured width and height, e.g. a 1080 by 600 panel gives
     * 540, 300. If the panel still reports zero, the values stay zero and are measured again on
     * the next show.
     */
    private void updateMapCenter() {
        centerX = llWait.getWidth() / 2;
        centerY = llWait.getHeight() / 2;
        homeView.mapView.setCenterPoint(centerX, centerY);
    }

    public void showNoResponseDialog() {
        new ConfirmDialog(homeFragment.getContext(), null, this.getStringById(R.string.no_response_content),
                "不等了", "再等一会儿")
                .setCancelListener(this::onNoResponseConfirm)
                .setConfirmListener(BaseDialog::dismissDialog)
                .show();
    }

    /**
     * Cancel-side handler of the no-response dialog: it cancels the order through the presenter.
     * The confirm side only closes the dialog.
     */
    private void onNoResponseConfirm(BaseDialog dialog) {
        homeView.cancelOrder();
        dialog.dismissDialog();
    }

    /**
     * The confirm listener calls recallCar and the cancel listener calls cancelCall; both close
     * the dialog afterwards.
     */
    public void showNoDriverDialog() {
        new ConfirmDialog(homeFragment.getContext(), null, this.getStringById(R.string.no_driver_response_content), "取消", "重新叫车")
                .setConfirmListener(this::onCancelCarConfirm)
                .setCancelListener(this::onRecallCar)
                .show();
    }

    private void onCancelCarConfirm(BaseDialog dialog) {
        homeView.recallCar();
        dialog.dismissDialog();
    }

    private void onRecallCar(BaseDialog dialog) {
        homeView.cancelCall();
        dialog.dismissDialog();
    }

    /**
     * Dismissing any earlier retry dialog first keeps only one on screen. The interval waits one
     * second, then ticks every second. Starting from 5, the label reaches 0 after five ticks, and
     * the sixth tick, about six seconds in, recalls the car.
     */
    public void startRecallCountdown() {
        if (retryDialog != null) {
            retryDialog.dismiss();
        }
        retryDialog = new ConfirmDialog(homeFragment.getContext(), null, this.getStringById(R.string.no_driver_response_content),
                "取消", "重新叫车（5）")
                .setConfirmListener(this::onCountdownCancel)
                .setCancelListener(this::onCountdownRecall);
        retryDialog.show();
        retryCountdown = 5;

        // Stopping the previous subscription before replacing the field keeps a single interval
        // running. Otherwise an old one would keep decrementing the shared counter.
        stopCountdown();
        countdownSubscription = Observable.interval(1, 1, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::tickCountdown);
    }

    /**
     * Both button handlers clear retryDialog and stop the interval, so a tick that is already
     * queued finds no dialog and returns. The wait time display is reset to 00:00.
     */
    private void onCountdownCancel(BaseDialog dialog) {
        homeView.recallCar();
        dialog.dismissDialog();
        retryDialog = null;
        showWaitingTime(0);
        stopCountdown();
    }

    private void onCountdownRecall(BaseDialog dialog) {
        homeView.cancelCall();
        dialog.dismissDialog();
        retryDialog = null;
        showWaitingTime(0);
        stopCountdown();
    }

    private void tickCountdown(Long tickCount) {
        // A null dialog means the countdown is over; returning here stops a late tick from acting
        // on it.
        if (retryDialog == null) {
            return;
        }
        retryCountdown--;
        if (retryCountdown < 0) {
            // countdown finished: call the car again automatically
            homeView.recallCar();
            retryDialog.dismissDialog();
            retryDialog = null;
            stopCountdown();
            return;
        }
        // Worked example: the first tick moves 5 to 4, and the label shows 4.
        retryDialog.setConfirmText(String.format(Locale.CHINA, "重新叫车(%d)", retryCountdown));
    }

    private String getStringById(int id) {
        return homeFragment.getContext().getString(id);
    }

    /**
     * Moves the camera to the order's origin coordinates. Concatenating an empty string shows a
     * null address as the text null instead of throwing.
     */
    public void showOrder(OrderEntity orderEntity) {
        tvMapAddress.setText(orderEntity.getOriginAddress() + "");
        homeView.mapView.moveCamera(new LatLng(orderEntity.getOriginLat(), orderEntity.getOriginLng()), true);
    }

    /**
     * Stops the animations without hiding the panel or clearing the map center, unlike
     * setWaitingVisible(false).
     */
    public void stopWaitingAnimation() {
        mWaveView.stop();
        if (waitAnimation != null) {
            waitAnimation.stop();
        }
    }

    /**
     * Starts the animations the same way as setWaitingVisible(true), but without touching
     * visibility or the map center.
     */
    public void startWaitingAnimation() {
        mWaveView.start();
        ivWaitAnim.setImageResource(R.drawable.anim_wait_frame);
        waitAnimation = (AnimationDrawable) ivWaitAnim.getDrawable();
        waitAnimation.start();
    }
}
