/*
 * Home screen that hosts the drawer menu, map, controls and one swappable business fragment, and
 * reacts to app-wide events. onCreate adds the fixed fragments, starts the socket service and asks
 * for GPS if it is off. Each onResume checks for an unfinished order when logged in and checks
 * whether location is closed. Both checks run as Rx subscriptions that onStop cancels. Results
 * open ConfirmDialog variants kept in orderDialog, ongoingDialog and locationDialog, so a new
 * dialog replaces the old one in the same slot. SocketCommandEvents, handled on the main thread,
 * open or close the drawer, switch the business fragment, open an order or finish the activity.
 */
package anda.travel.passenger.module.home;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.address.MapHelper;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.event.LocationEvent;
import anda.travel.passenger.event.SocketCommandEvent;
import anda.travel.passenger.event.SocketEvent;
import anda.travel.passenger.data.account.AccountRepository;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.HomeOrderEntity;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.jpush.JPushHelper;
import anda.travel.passenger.module.bustransport.home.BusTransportFragment;
import anda.travel.passenger.module.home.controls.HomeControlsFragment;
import anda.travel.passenger.module.home.menu.MenuFragment;
import anda.travel.passenger.module.home.rent.RentHomeFragment;
import anda.travel.passenger.module.home.special.SpecialHomeFragment;
import anda.travel.passenger.module.intercity.home.IntercityFragment;
import anda.travel.passenger.module.intercity.order.detail.InterCityOrderActivity;
import anda.travel.passenger.module.map.MapFragment;
import anda.travel.passenger.module.map.MapState;
import anda.travel.passenger.module.menu.route.RouteActivity;
import anda.travel.passenger.module.menu.wallet.recharge.RechargeActivity;
import anda.travel.passenger.module.order.detail.OrderDetailActivity;
import anda.travel.passenger.module.vo.LocationVO;
import anda.travel.passenger.service.socket.SocketService;
import anda.travel.passenger.util.GpsChecker;
import anda.travel.passenger.util.LayoutUtils;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.ConfirmDialog2;
import anda.travel.utils.GpsUtils;
import anda.travel.utils.Logger;
import anda.travel.utils.PreferenceStore;
import anda.travel.utils.RxSchedulers;
import anda.travel.view.base.BaseDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

import rx.Subscription;
import rx.Observable;

/**
 * 主页
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.dl_main)
    DrawerLayout mDlMain;
    @BindView(R.id.fl_controls_container)
    FrameLayout flControlsContainer;
    @BindView(R.id.fl_map_container)
    FrameLayout flMapContainer;
    @BindView(R.id.fl_menu_container)
    FrameLayout flMenuContainer;
    @BindView(R.id.ll_loading_view)
    LinearLayout llLoadingView;
    @BindView(R.id.view_base)
    View viewBase;
    @BindView(R.id.fl_home_car_container)
    FrameLayout flHomeCarContainer;

    /**
     * Read only for the stored uuid, which sets the push alias, and the token, which decides
     * whether SocketEvent(1) is posted.
     */
    @Inject
    PreferenceStore userPrefs;
    /**
     * Holds the home stage. It also handles back presses and opening orders by uuid.
     */
    @Inject
    DataManager orderManager;
    @Inject
    OrderRepository orderRepository;
    @Inject
    AlarmApi serviceRepository;
    @Inject
    AccountRepository accountRepository;
    @Inject
    MapHelper mapHelper;

    private MapFragment mapFragment;
    private HomeControlsFragment controlsFragment;
    private IntercityFragment intercityFragment;
    private SpecialHomeFragment specialFragment;
    private BusTransportFragment busTransportFragment;
    private MenuFragment menuFragment;
    private RentHomeFragment rentFragment;

    /**
     * The last BusinessEntity received with event type 2. It is passed to IntercityFragment only
     * when that fragment is first created.
     */
    private BusinessEntity business;
    /**
     * Starts at 4, and event type 21 sets it to 1. Like business, it is read only when
     * IntercityFragment is first created, so a change after that does not reach an existing
     * fragment.
     */
    private int orderType = 4;

    @Override
    protected boolean useStatusBarPadding() {
        return false;
    }

    /**
     * The cast needs an Activity context. Any other context throws ClassCastException, after the
     * start has already been requested.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * One slot per dialog kind. Every show method dismisses the previous dialog in its slot before
     * creating a new one.
     */
    private BaseDialog orderDialog;
    private BaseDialog ongoingDialog;
    private BaseDialog locationDialog;
    /**
     * Replaced on every onResume and cancelled in onStop together with orderSubscription.
     */
    private Subscription subscription;
    private Subscription orderSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColor(R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        Application.getAppComponent().inject(this);

        // When fragments are restored during super.onCreate, onAttachFragment has already filled
        // these fields, so these checks avoid adding duplicates.
        if (menuFragment == null) {
            menuFragment = MenuFragment.newInstance();
            addFragment(R.id.fl_menu_container, menuFragment);
        }
        if (controlsFragment == null) {
            controlsFragment = HomeControlsFragment.newInstance();
            addFragment(R.id.fl_controls_container, controlsFragment);
        }
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance(MapState.HOME, 100);
            replaceFragment(R.id.fl_map_container, mapFragment);
        }
        mDlMain.setFitsSystemWindows(false);
        mDlMain.setClipToPadding(false);
        // Started here once. onResume starts it again only if it is not running.
        SocketService.launch(this);
        if (Build.VERSION.SDK_INT < 21) {
            mDlMain.setFitsSystemWindows(false);
            mDlMain.setClipToPadding(false);
        }
        // The push alias is set only when a uuid is stored.
        if (!TextUtils.isEmpty(RetrofitRequestTool.getUuid(userPrefs))) {
            JPushHelper.setAlias(this, RetrofitRequestTool.getUuid(userPrefs));
        }

        //弹出打开位置的dialog
        showGpsDialog();
        HomeInitializer.init();

        //状态栏处理
        LayoutUtils.fitStatusBarHeight(flMapContainer);
        LayoutUtils.fitStatusBarHeight(flHomeCarContainer);
        LayoutUtils.fitStatusBarHeight(flControlsContainer);
        // The status bar style follows the drawer: false while it is open, true once it is closed.
        mDlMain.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                LayoutUtils.setLightStatusBar(MainActivity.this, false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                LayoutUtils.setLightStatusBar(MainActivity.this, true);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void showGpsDialog() {
        // Returns early when GPS is on, so the prompt appears only if GPS is off at create time.
        if (GpsChecker.isGpsOpen(this)) {
            return;
        }
        new ConfirmDialog(MainActivity.this, null, "打开GPS、WLAN和移动网络提升定位精准度，现在开启？", "暂不开启", "去设置")
                .outsideCancelable(true)
                .setCancelListener(MainActivity::dismissDialog)
                .setConfirmListener(dialog -> openLocationSettings(dialog))
                .show();
    }

    private static void dismissDialog(BaseDialog dialog) {
        dialog.dismiss();
    }

    private void openLocationSettings(BaseDialog dialog) {
        dialog.dismiss();
        // Opens the system location settings. Location is checked again by onResume when the user
        // returns.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both checks are cancelled here and recreated in onResume, so no result arrives while the
        // activity is stopped.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (orderSubscription != null) {
            orderSubscription.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unfinished-order check runs only for logged-in users. The location check always
        // runs.
        if (accountRepository.isLogin()) {
            requestOrderStatus();
        }
        subscribeLocationStatus();
        SocketService.startIfNotRunning(this);
        // SocketEvent(1) is posted only when a token is stored.
        if (!TextUtils.isEmpty(RetrofitRequestTool.getToken(userPrefs))) {
            EventBus.getDefault().post(new SocketEvent(1));
        }
    }

    private void requestOrderStatus() {
        // In the CONFIRM or WAITING stage no request is made, and any ongoing-order dialog is
        // dismissed instead.
        if (orderManager.getStage() == HomeStage.CONFIRM || orderManager.getStage() == HomeStage.WAITING) {
            if (ongoingDialog != null) {
                ongoingDialog.dismiss();
            }
            return;
        }
        // An earlier request is cancelled first, so a slow response from a previous resume cannot
        // act after the new one.
        if (orderSubscription != null) {
            orderSubscription.unsubscribe();
        }
        orderSubscription = orderRepository.getHomeOrder()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> handleOrderStatus(entity), MainActivity::logOrderError);
    }

    private void handleOrderStatus(HomeOrderEntity entity) {
        // Null or status 9 dismisses ongoingDialog. Statuses 1 to 4 each pick a dialog. Any other
        // status leaves every dialog as it is. Status 4 uses orderDialog, which this branch does
        // not dismiss.
        if (entity == null || entity.getStatus() == 9) {
            if (ongoingDialog != null) {
                ongoingDialog.dismiss();
            }
        } else {
            //根据未完成订单的状态弹出对应提示
            switch (entity.getStatus()) {
                case 1:
                    // isCity is true only when getIsCity() returns exactly 1.
                    showWaitingOrderDialog(entity.getOrderUuid(), entity.getIsCity() == 1);
                    break;
                case 2:
                    showOngoingOrderDialog();
                    break;
                case 3:
                    showPayingOrderDialog(entity.getOrderUuid(), entity.getIsCity() == 1);
                    break;
                case 4:
                    showComingOrderDialog(entity.getOrderUuid(), entity.getIsCity() == 1);
                    break;
            }
        }
    }

    private static void logOrderError(Throwable err) {
        Logger.e("dev-->", "MainActivity#requestOrderStatus(): " + err);
    }

    private void showComingOrderDialog(String uuid, boolean isCity) {
        if (orderDialog != null) {
            orderDialog.dismiss();
        }
        // Kept in orderDialog, not ongoingDialog, so it can show at the same time as a waiting,
        // ongoing or paying dialog.
        orderDialog = new ConfirmDialog(MainActivity.this,
                getString(R.string.dialog_content_comming_order),
                getString(R.string.dialog_title_comming_order),
                "我知道了",
                getString(R.string.enter_trip))
                .setCancelListener(BaseDialog::close)
                .setConfirmListener(dialog -> openComingOrder(isCity, uuid, dialog));
        // Back cannot dismiss it, so the user must pick one of the two buttons.
        orderDialog.setBackCancelable(false);
        orderDialog.show();
    }

    private void openComingOrder(boolean isCity, String uuid, BaseDialog dialog) {
        // This id matches none of the named cases in switchHomeFragment, so the default branch
        // runs and shows SpecialHomeFragment before the order opens.
        switchHomeFragment("ENTBUSINESS100000000000000000002");
        if (isCity) {
            InterCityOrderActivity.start(this, uuid);
        } else {
            OrderDetailActivity.start(this, uuid);
        }
        dialog.close();
    }

    public void showWaitingOrderDialog(String uuid, boolean isCity) {
        if (ongoingDialog != null) {
            ongoingDialog.dismiss();
        }
        // Intercity orders get the general ongoing-order dialog instead, so the listener below
        // only ever runs with isCity false.
        if (isCity) {
            showOngoingOrderDialog();
            return;
        }
        ongoingDialog = new ConfirmDialog2(MainActivity.this, null, getString(R.string.dialog_title_has_waiting_order), getString(R.string.enter_trip))
                .setConfirmListener(dialog -> openWaitingOrder(isCity, uuid, dialog));
        ongoingDialog.setBackCancelable(false);
        ongoingDialog.show();
    }

    private void openWaitingOrder(boolean isCity, String uuid, BaseDialog dialog) {
        switchHomeFragment("ENTBUSINESS100000000000000000002");
        if (isCity) {
            InterCityOrderActivity.start(this, uuid);
        } else {
            // Non-intercity waiting orders open through DataManager rather than through an
            // activity.
            orderManager.openOrder(uuid);
        }
        dialog.close();
    }

    private void showOngoingOrderDialog() {
        if (ongoingDialog != null) {
            ongoingDialog.dismiss();
        }
        ongoingDialog = new ConfirmDialog(MainActivity.this,
                null, getString(R.string.dialog_title_has_ongoing_order),
                getString(R.string.continue_know), "查看")
                .setConfirmListener(this::openRoutePage)
                .setCancelListener(BaseDialog::close);
        // Back cannot dismiss it. "查看" closes it and opens RouteActivity.
        ongoingDialog.setBackCancelable(false);
        ongoingDialog.show();
    }

    private void openRoutePage(BaseDialog dialog) {
        dialog.close();
        RouteActivity.start(this);
    }

    public void showPayingOrderDialog(String uuid, boolean isCity) {
        if (ongoingDialog != null) {
            ongoingDialog.dismiss();
        }
        ongoingDialog = new ConfirmDialog(MainActivity.this,
                "订单未支付", getString(R.string.dialog_title_has_paying_order),
                getString(R.string.continue_know), getString(R.string.continue_pay))
                .setConfirmListener(dialog -> openPayingOrder(isCity, uuid, dialog))
                .setCancelListener(BaseDialog::close);
        // Unlike the other order dialogs, back-cancel is not set here, so the dialog keeps its own
        // default.
        ongoingDialog.show();
    }

    private void openPayingOrder(boolean isCity, String uuid, BaseDialog dialog) {
        if (isCity) {
            InterCityOrderActivity.start(this, uuid);
        } else {
            OrderDetailActivity.start(this, uuid);
        }
        dialog.close();
    }

    private void showLocationCloseDialog() {
        if (locationDialog != null) {
            locationDialog.dismiss();
        }
        // The app name fills both placeholders in the content string.
        String content = getString(R.string.location_close_content, getString(R.string.app_name), getString(R.string.app_name));
        locationDialog = new ConfirmDialog(MainActivity.this,
                getString(R.string.location_close),
                content, getString(R.string.location_close_ignore),
                getString(R.string.location_close_enable))
                .setCancelListener(this::enableLocation)
                .setConfirmListener(this::openAppSettings);
        locationDialog.setBackCancelable(true);
        locationDialog.show();
    }

    private void enableLocation(BaseDialog dialog) {
        dialog.close();
        // Stores (0, 0) as the account position, then posts LocationEvent code 104 for
        // MY_LOCATION.
        accountRepository.setLatLng(new LatLng(0, 0));
        EventBus.getDefault().post(new LocationEvent(104, LocationVO.LocationVOType.MY_LOCATION));
    }

    private void openAppSettings(BaseDialog dialog) {
        dialog.close();
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        // Opens this app's details page in the system settings, in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void subscribeLocationStatus() {
        // The single emitted item only carries the check through the shared schedulers, and
        // checkLocationEnabled ignores it.
        subscription = Observable.just("")
                .compose(RxSchedulers.applySchedulers())
                .map(this::checkLocationEnabled)
                .subscribe(this::onLocationStatus, MainActivity::ignoreError);
    }

    private Boolean checkLocationEnabled(String it) {
        // Returns true when location is closed. onLocationStatus receives that value as isEnabled.
        return GpsUtils.isLocationClosed(this);
    }

    private void onLocationStatus(Boolean isEnabled) {
        // True (location closed) shows the prompt unless an ongoing-order dialog is visible. False
        // dismisses an open location dialog.
        if (isEnabled) {
            if (ongoingDialog == null || !ongoingDialog.isShowing()) {
                this.showLocationCloseDialog();
            }
        } else if (locationDialog != null) {
            locationDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIEvent(SocketCommandEvent event) {
        // Type 1 opens the drawer, 2 switches business, 7 finishes, 20 closes the drawer and opens
        // the order whose uuid is in data, and 21 sets orderType. Other types are ignored.
        switch (event.type) {
            case 1:
                mDlMain.openDrawer(Gravity.START);
                break;
            case 2:
                orderManager.resetStage();
                // The stage is reset before the cast. A null data value leaves business null and
                // the fragment unchanged.
                business = (BusinessEntity) event.data;
                if (business != null) {
                    switchHomeFragment(business.getEntBusiUuid());
                }
                break;
            case 7:
                finish();
                break;
            case 20:
                mDlMain.closeDrawers();
                orderManager.openOrder((String) event.data);
                break;
            case 21:
                orderType = 1;
                break;
            default:
                break;
        }
    }

    /**
     * Three named business ids each show their own fragment, and any other id falls to
     * SpecialHomeFragment. Each branch creates its fragment on first use, posts SocketCommandEvent
     * 12 with a branch-specific flag, hides the other three and shows the chosen one. A null id
     * throws NullPointerException from the string switch.
     */
    public void switchHomeFragment(String entBusiUuid) {
        switch (entBusiUuid) {
            case "ENTBUSINESS100000000000000000004":
                if (busTransportFragment == null) {
                    busTransportFragment = BusTransportFragment.newInstance();
                }
                EventBus.getDefault().post(new SocketCommandEvent(12, false));
                hideFragment(specialFragment);
                hideFragment(intercityFragment);
                hideFragment(rentFragment);
                showFragment(R.id.fl_home_car_container, busTransportFragment);
                break;
            case "ENTBUSINESS100000000000000000008":
                if (rentFragment == null) {
                    rentFragment = RentHomeFragment.newInstance();
                }
                EventBus.getDefault().post(new SocketCommandEvent(12, true));
                hideFragment(specialFragment);
                hideFragment(intercityFragment);
                hideFragment(busTransportFragment);
                showFragment(R.id.fl_home_car_container, rentFragment);
                break;
            //切换市际包车
            case "ENTBUSINESS100000000000000000006":
                if (intercityFragment == null) {
                    intercityFragment = IntercityFragment.newInstance(business, orderType);
                }
                EventBus.getDefault().post(new SocketCommandEvent(12, false));
                hideFragment(specialFragment);
                hideFragment(rentFragment);
                hideFragment(busTransportFragment);
                showFragment(R.id.fl_home_car_container, intercityFragment);
                // Refreshed on every switch to it, not only on creation.
                intercityFragment.refresh();
                break;
            default:
                if (specialFragment == null) {
                    specialFragment = SpecialHomeFragment.newInstance();
                }
                EventBus.getDefault().post(new SocketCommandEvent(12, true));
                hideFragment(busTransportFragment);
                hideFragment(intercityFragment);
                hideFragment(rentFragment);
                showFragment(R.id.fl_home_car_container, specialFragment);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling goes entirely to DataManager. super is not called, so the activity does
        // not finish from here.
        orderManager.handleBack();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Keeps the fields pointing at fragments the system restores, so the null checks in
        // onCreate and switchHomeFragment reuse them.
        if (fragment instanceof MenuFragment) {
            menuFragment = (MenuFragment) fragment;
        }
        if (fragment instanceof MapFragment) {
            mapFragment = (MapFragment) fragment;
        }
        if (fragment instanceof HomeControlsFragment) {
            controlsFragment = (HomeControlsFragment) fragment;
        }
        if (fragment instanceof IntercityFragment) {
            intercityFragment = (IntercityFragment) fragment;
        }
        if (fragment instanceof SpecialHomeFragment) {
            specialFragment = (SpecialHomeFragment) fragment;
        }
        if (fragment instanceof BusTransportFragment) {
            busTransportFragment = (BusTransportFragment) fragment;
        }
        if (fragment instanceof RentHomeFragment) {
            rentFragment = (RentHomeFragment) fragment;
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        // A reload retries only the special fragment, and only if it exists.
        if (specialFragment != null) {
            specialFragment.retryLoad();
        }
    }

    public void showRechargeDialog(String content) {
        // Not stored in a field, so each call opens another dialog on top of any earlier one.
        BaseDialog dialog = new ConfirmDialog(this,
                null, content,
                getString(R.string.continue_know), "去充值")
                .setConfirmListener(this::openRecharge)
                .setCancelListener(BaseDialog::close);
        dialog.setBackCancelable(false);
        dialog.show();
    }

    private void openRecharge(BaseDialog dialog) {
        dialog.close();
        RechargeActivity.start(this);
    }

    /**
     * Failures of the location check are dropped and show no dialog.
     */
    private static void ignoreError(Throwable err) {
        /* Ignored */
    }
}
