/*
 * Shows an alarm screen with the driver's vehicle details and the passenger's last known address,
 * and lets the passenger report an alarm and place a call. An optional OrderVO comes in through
 * the intent extra "orderVO". When it is present, it fills the driver line and its uuid is sent
 * with the alarm report. The address comes from the injected LocationManager's last location, read
 * once when the screen opens and again at click time. Order-loading requests run through
 * RxSchedulers and are held in a CompositeSubscription that onDestroy clears.
 */
package anda.travel.passenger.module.menu.safety.onebtnalarm;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.HomeOrderEntity;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.module.vo.DriverVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.util.CallUtils;
import anda.travel.utils.Logger;
import anda.travel.utils.RxSchedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * 一键报警
 */
public class OneBtnAlarmActivity extends BaseActivity {

    /**
     * tvDriver and tvDriverInfo are set to VISIBLE only by showDriver, and only when it gets a
     * non-null driver.
     */
    @BindView(R.id.tv_driver)
    TextView tvDriver;
    @BindView(R.id.tv_driver_info)
    TextView tvDriverInfo;


    @BindView(R.id.tv_my_location)
    TextView tvMyLocation;
    @BindView(R.id.tv_call_police)
    TextView tvCallPolice;


    @Inject
    LocationManager locationStore;
    @Inject
    AlarmApi alarmApi;

    @Inject
    OrderRepository orderApi;
    /**
     * Holds the order-loading requests so onDestroy can clear them; the alarm reports sent in
     * onViewClicked are not added here.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Set from the intent extra in onCreate or by showOrder; while it is null, alarm reports go
     * out with a null order uuid.
     */
    private OrderVO order;

    /**
     * Opens the screen without an order, so no driver line is shown and reports carry a null uuid.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, OneBtnAlarmActivity.class);
        context.startActivity(starter);
    }

    /**
     * onCreate reads this back with getSerializableExtra under the same "orderVO" key, so the two
     * keys must match.
     */
    public static void startWithOrder(Context context, OrderVO order) {
        Intent starter = new Intent(context, OneBtnAlarmActivity.class);
        starter.putExtra("orderVO", order);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_alarm);
        // Binding must come before showDriver and showMyLocation touch the TextViews, and
        // injection must come before showMyLocation reads locationStore.
        ButterKnife.bind(this);
        Application.getAppComponent().inject(this);
        // A missing extra leaves order null and skips the driver line; the address line is still
        // filled below.
        if (getIntent().getSerializableExtra("orderVO") != null) {
            order = (OrderVO) getIntent().getSerializableExtra("orderVO");
            showDriver(order.getDriver());

        }

        showMyLocation();
    }

    /**
     * Joins plate number, vehicle colour, brand and name with single spaces, e.g. plate "P1",
     * colour "C", brand "B", name "N" gives "P1 C B N"; string concatenation writes any null value
     * as "null".
     */
    private void showDriver(DriverVO driver) {
        //司机信息
        if(driver == null){
            return;
        }

        tvDriver.setVisibility(View.VISIBLE);
        tvDriverInfo.setVisibility(View.VISIBLE);
        //司机信息
        tvDriverInfo.setText(driver.getPlateNumber() + " " + driver.getVehicleColor() + " "
                + driver.getVehicleBrand() + " " + driver.getName());
    }

    /**
     * With no last location the address line keeps its layout text; a null or empty address is
     * written as an empty string.
     */
    private void showMyLocation() {
        if (locationStore.getLastLocation() == null) {
            return;
        }
        String address = TextUtils.isEmpty(locationStore.getLastLocation().getAddress()) ?
                "" : locationStore.getLastLocation().getAddress();

        //我的位置
        tvMyLocation.setText(address);
    }

    @OnClick(R.id.tv_call_police)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_call_police) {
            // The address is read again at click time so a location found after onCreate is used;
            // with no location it is sent as null.
            String address = locationStore.getLastLocation() == null
                    ? null : locationStore.getLastLocation().getAddress();
            // With an order its uuid goes with the report, otherwise the order id is null; results
            // go to empty handlers and errors are logged through KLog.
            if (order != null) {
                alarmApi.reportAlarm(order.getUuid(), address)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(OneBtnAlarmActivity::onOrderCallResult,
                                KLog::e);
            } else {
                alarmApi.reportAlarm(null, address)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(OneBtnAlarmActivity::onNoOrderCallResult,
                                KLog::e);
            }

            // The call is placed right after the report is subscribed, without waiting for its
            // result, so it is dialled even if the report fails.
            CallUtils.call(this, "110");
        }

    }

    private static void onOrderCallResult(String s) {

    }

    private static void onNoOrderCallResult(String s) {

    }

    /**
     * Fetches the home order and hands it to handleOrderStatus, printing any error; the request is
     * kept in subscriptions so onDestroy stops it.
     */
    private void loadCurrentOrder() {
        subscriptions.add(orderApi.getHomeOrder()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(homeOrderEntity -> handleOrderStatus(homeOrderEntity), error -> {
                    error.printStackTrace();
                }));
    }

    /**
     * Only a non-null order whose status is neither 9 nor 1 leads to a detail request; for
     * example, status 9 stops here.
     */
    private void handleOrderStatus(HomeOrderEntity order) {
        if (order != null && (order.getStatus() != 9
                && order.getStatus() != 1)) {
            loadOrderByUuid(order.getOrderUuid());
        }
    }

    /**
     * Fetches the order detail by uuid, turns it into an OrderVO with createFrom before the
     * scheduler switch, then shows it; failures go to logRequestError.
     */
    private void loadOrderByUuid(String orderUuid) {
        subscriptions.add((orderApi.getOrderDetail(orderUuid)
                .map(OrderVO::createFrom)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showOrder, OneBtnAlarmActivity::logRequestError)));
    }

    /**
     * A null result leaves the current order and driver line as they are; otherwise it replaces
     * order, so later alarm reports carry its uuid.
     */
    private void showOrder(OrderVO orderVO) {

        if (orderVO != null) {
            order = orderVO;
            showDriver(order.getDriver());
        }
    }

    private static void logRequestError(Throwable throwable) {
        Logger.e("alex-->", "MainActivity#requestOrderStatus(): " + throwable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes the held requests but leaves the CompositeSubscription usable.
        subscriptions.clear();
    }
}
