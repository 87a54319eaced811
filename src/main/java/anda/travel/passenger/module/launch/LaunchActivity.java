/*
 * Shows the launch screen and decides where the app goes next. onCreate sets up the window, binds
 * the views, injects the dependencies and calls run(), which asks for location, phone-state and
 * storage permissions. Once they are granted, onPermissionsGranted calls LoginManager, loads the
 * open list and starts SocketService. When the socket is ready, the chain runs through
 * startSplashCountdown, requestLocation and loadBusinessAd. Every success and failure path in that
 * chain ends in jumpToNextPage. That method picks MainActivity or ProtocolActivity from the
 * FIRST_INSTALL preference and finishes this activity.
 */
package anda.travel.passenger.module.launch;

import anda.travel.passenger.R;
import anda.travel.passenger.address.MapHelper;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.OpenListEntity;
import anda.travel.passenger.data.entity.SafeWarnEntity;
import anda.travel.passenger.data.entity.UserLocationEntity;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.data.openlist.OpenListRepository;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.login.protocol.ProtocolActivity;
import anda.travel.passenger.login.LoginPage;
import anda.travel.passenger.service.socket.SocketService;
import anda.travel.passenger.util.account.LoginManager;
import anda.travel.utils.PreferenceStore;
import anda.travel.utils.RxSchedulers;
import anda.travel.view.base.BaseDialog;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class LaunchActivity extends BaseActivity implements Runnable {

    public static final String LAUNCH_AD_KEY = "LAUNCH_AD";
    public static final String FIRST_OPEN_APP = "LaunchActivity#FIRST_OPEN_APP";
    @BindView(R.id.iv_ad)
    ImageView mLaunchBg;
    @BindView(R.id.tv_jump)
    TextView mBtJump;
    /**
     * Shared preference store: this class reads FIRST_INSTALL and writes the openList and
     * LAST_LOCTION_INFO keys.
     */
    @Inject
    PreferenceStore preferences;
    @Inject
    OpenListRepository openListRepository;
    /**
     * Despite its name this is a MapHelper; refresh, getBusiness and saveBusiness are the calls
     * made on it here.
     */
    @Inject
    MapHelper businessRepository;
    @Inject
    LocationManager locationRepository;
    private SafeWarnEntity safeWarn;

    /**
     * One CompositeSubscription shared by every Rx chain below. It is created with the field, so
     * it exists before onCreate reaches run().
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //导航栏半透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_TRANSLUCENT_NAVIGATION exists only from API 19 (KITKAT), hence the version
            // check.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // The layout must be set before ButterKnife.bind, or the bound views would not be found.
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);
        // Injection must finish before run(). If the permissions are already held,
        // onPermissionsGranted may use preferences and the repositories straight away.
        Application.getAppComponent().inject(this);

        run();
    }


    @Override
    public void run() {
        // Only the success path is wired here: the lambda runs onPermissionsGranted once all six
        // permissions are held.
        checkPermissions(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                () -> onPermissionsGranted(),
                R.string.base_permission_needed
        );
    }

    private void loadOpenList() {
        // Errors from the open-list request are only logged, so a failed fetch never blocks the
        // launch flow.
        subscriptions.add(openListRepository.getOpenList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(openList -> saveOpenList(openList), KLog::e));
        // Runs right after the request is started, not after its result arrives, so the two work
        // independently.
        businessRepository.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
        // Drops the ready listener given to SocketService.startWhenReady, which points back at
        // this activity.
        SocketService.clearReadyListener();
    }

    /**
     * Only the first non-null entity with isDefault 1 is looked at; the break ends the loop there
     * whether or not it was written. For [A isDefault 0, B isDefault 1 with lat 0] nothing goes
     * under LAST_LOCTION_INFO, but openList is still written.
     */
    private void saveOpenList(ArrayList<OpenListEntity> openList) {
        if (openList != null && openList.size() > 0) {
            for (OpenListEntity entity : openList) {
                if (entity != null && entity.getIsDefault() == 1) {
                    if (entity.getLat() != 0 && entity.getLng() != 0 && entity.getAdcode() != null) {
                        UserLocationEntity userLocationEntity = new UserLocationEntity();
                        userLocationEntity.setAdCode(entity.getAdcode());
                        userLocationEntity.setLat(entity.getLat());
                        userLocationEntity.setLng(entity.getLng());
                        // The default entity itself is serialised here, only when lat and lng are
                        // both non-zero and the adcode is non-null.
                        preferences.putString("LAST_LOCTION_INFO", JSON.toJSONString(entity));
                    }
                    break;
                }
            }
        }
        // Written on every call, even for an empty or null list, so the stored value always
        // mirrors the latest result.
        preferences.putString("openList", JSON.toJSONString(openList));
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    private void onPermissionsGranted() {
        LoginManager.getInstance().request(LoginPage.get());
        loadOpenList();
        // The application context is passed so the service start does not depend on this activity.
        // The splash chain starts only from the ready callback.
        SocketService.startWhenReady(getApplicationContext(), () -> startSplashCountdown());
    }

    private void startSplashCountdown() {
        // The value 1000 is passed with TimeUnit.MILLISECONDS. Each emitted value goes to
        // requestLocation, and any error goes to onLoadError, which also leads to jumpToNextPage.
        subscriptions.add(Observable.timer(1000, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        time -> requestLocation(time),
                        throwable -> onLoadError(throwable)));
    }

    /**
     * The time argument is ignored. A location result moves on to loadBusinessAd, and a location
     * error skips straight to the next page.
     */
    private void requestLocation(Long time) {
        subscriptions.add(locationRepository.getLocation()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        location -> loadBusinessAd(location)
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                jumpToNextPage();
                            }
                        }));
    }

    private void loadBusinessAd(AMapLocation location) {
        // The location's adcode selects which business list is fetched.
        subscriptions.add(businessRepository.getBusiness(location.getAdCode())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        new Action1<List<BusinessEntity>>() {
                            @Override
                            public void call(List<BusinessEntity> businessEntities) {
                                onBusinessLoaded(businessEntities);
                            }

                            public void onBusinessLoaded(List<BusinessEntity> businessEntityList) {
                                // The list is saved before leaving, so the next screen can read
                                // it. A failed fetch leaves without saving.
                                businessRepository.saveBusiness(businessEntityList);
                                jumpToNextPage();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                jumpToNextPage();
                            }
                        }));
    }


    private void onLoadError(Throwable throwable) {
        jumpToNextPage();
    }

    private void jumpToNextPage() {
        // A true FIRST_INSTALL goes to MainActivity and anything else goes to ProtocolActivity.
        // Both branches finish the launch screen so Back cannot return to it.
        if (preferences.getBoolean("FIRST_INSTALL")) {
            MainActivity.start(this);
            finish();
        } else {
            ProtocolActivity.start(this);
            finish();
        }
    }

    @Override
    protected void onPermissionDenied(String[] perms) {
        super.onPermissionDenied(perms);
        new BaseDialog(this, BaseDialog.DialogType.ERROR_TYPE)
                .setContent("获取权限失败，退出应用？")
                .setConfirmText("确定")
                .show();
    }

    @OnClick({R.id.iv_ad, R.id.tv_jump})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ad:
                // An image click does nothing unless safeWarn holds a non-empty link.
                if (safeWarn == null || TextUtils.isEmpty(safeWarn.getWarnLink())) {
                    return;
                }
                // MainActivity is started first and H5Activity on top of it, both without
                // animation. Back from the web page therefore lands on the main screen once this
                // activity finishes.
                MainActivity.start(this);
                overridePendingTransition(0, 0);
                H5Activity.startWithTitle(this, safeWarn.getWarnName(), safeWarn.getWarnLink());
                overridePendingTransition(0, 0);
                finish();
                break;
            case R.id.tv_jump:
                jumpToNextPage();
                break;
        }
    }
}
