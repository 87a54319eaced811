/*
 * Shows the rider's driver and vehicle details and last known address on an alarm screen. A tap
 * sends an alarm request and opens the dialer. The order comes from the intent extra written by
 * startWithOrder; when that is absent, a current-order lookup is followed by a detail fetch.
 * Whichever source delivers sets the order field that the tap handler reads. The order-loading
 * subscriptions are collected in one CompositeSubscription that is cleared in onDestroy, while the
 * alarm requests are not added to it.
 */
package anda.travel.passenger.module.safety.onebtnalarm;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.data.entity.HomeOrderEntity;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.module.vo.DriverVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.util.PhoneUtil;
import anda.travel.utils.LogUtil;
import anda.travel.utils.RxUtil;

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

public class OneBtnAlarmActivity extends BaseActivity {
    @Inject
    LocationManager locationRepo;
    @Inject
    AlarmApi policeRepo;
    @Inject
    OrderRepository orderRepo;


    @BindView(R.id.tv_driver)
    TextView tvDriver;
    @BindView(R.id.tv_driver_info)
    TextView tvDriverInfo;
    @BindView(R.id.tv_my_location)
    TextView tvMyLocation;
    @BindView(R.id.tv_call_police)
    TextView tvCallPolice;

    /**
     * Null until an order arrives from the intent or from loadOrder; while it is null, the alarm
     * is sent without an order id.
     */
    private OrderVO order;

    public static void start(Context context) {
        Intent intent = new Intent(context, OneBtnAlarmActivity.class);
        context.startActivity(intent);
    }

    /**
     * The extra is read back with getSerializableExtra under the same key in onCreate, so the two
     * keys must stay equal.
     */
    public static void startWithOrder(Context context,OrderVO order) {
        Intent intent = new Intent(context, OneBtnAlarmActivity.class);
        intent.putExtra("orderVO",order);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_alarm);
        ButterKnife.bind(this);
        // Injection must run before requestCurrentOrder and showLocation, which use the injected
        // repositories.
        Application.getAppComponent().inject(this);

        // An order passed in is used as is; otherwise the current order is fetched asynchronously,
        // and the driver rows are only made visible once it arrives.
        if(getIntent().getSerializableExtra("orderVO") != null) {
            order = (OrderVO)getIntent().getSerializableExtra("orderVO");
            showDriver(order.getDriver());
        } else {
            requestCurrentOrder();
        }

        showLocation();
    }

    /**
     * A null driver leaves both driver rows untouched; the four fields are joined with single
     * spaces by string concatenation, so a null getter result appears as the text null.
     */
    private void showDriver(DriverVO driver) {
        if (driver == null) {
            return;
        }
        tvDriver.setVisibility(View.VISIBLE);
        tvDriverInfo.setVisibility(View.VISIBLE);
        tvDriverInfo.setText(driver.getPlateNumber() + " "
                + driver.getVehicleColor() + " "
                + driver.getVehicleModel() + " "
                + driver.getName());
    }

    private void showLocation() {
        if (locationRepo.getLastLocation() == null) {
            return;
        }

        // A null or empty address becomes the empty string, so the label is set to blank text.
        String address = TextUtils.isEmpty(locationRepo.getLastLocation().getAddress())?"":locationRepo.getLastLocation().getAddress();
        tvMyLocation.setText(address);
    }


    private static void onPoliceCallOrderDone(String s) {
    }

    private static void onPoliceCallDone(String s) {
    }

    @OnClick(R.id.tv_call_police)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_call_police) {
            // 没有定位时也要继续报警
            String address = locationRepo.getLastLocation() == null ? null : locationRepo.getLastLocation().getAddress();
            // With an order the request carries its uuid; without one the order id is null, and
            // the address is null when no location has been recorded. Failures are only logged.
            if (order != null) {
                policeRepo.callPolice(order.getUuid(), address)
                        .compose(RxUtil.applySchedulers())
                        .subscribe(OneBtnAlarmActivity::onPoliceCallOrderDone, KLog::e);
            } else {
                policeRepo.callPolice(null, address)
                        .compose(RxUtil.applySchedulers())
                        .subscribe(OneBtnAlarmActivity::onPoliceCallDone, KLog::e);
            }
            // Dialling follows straight after subscribing and does not wait for either request, so
            // the call is placed whatever the request's outcome.
            PhoneUtil.dial(this,"110");
        }
    }


    /**
     * Holds the order lookups so onDestroy can unsubscribe them and no callback touches this
     * activity's views afterwards.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * 查询当前订单信息
     */
    private void requestCurrentOrder() {
        subscriptions.add(orderRepo.getCurrentOrder()
                .compose(RxUtil.applySchedulers())
                .subscribe(this::onOrderStatus, Throwable::printStackTrace));
    }

    /**
     * A null entity is ignored. Statuses 9 and 1 load nothing and leave the driver rows as they
     * are; any other status triggers a detail fetch for that order uuid.
     */
    private void onOrderStatus(HomeOrderEntity s) {
        if (s != null) {
            if (s.getStatus() == 9 || s.getStatus() == 1) {

            } else {
                loadOrder(s.getOrderUuid());
            }
        }
    }

    /**
     * 加载订单详情
     *
     * @param orderId 订单id
     */
    private void loadOrder(String orderId) {
        subscriptions.add(
                orderRepo.getOrderDetail(orderId)
                        .map(OrderVO::createFrom)
                        .compose(RxUtil.applySchedulers())
                        .subscribe(this::showOrder,
                                e -> {
                                    logError(e);
                                })
        );
    }

    /**
     * Replaces any earlier order, so a later tap sends this order's uuid.
     */
    private void showOrder(OrderVO orderVO) {
        if (orderVO != null) {
            order = orderVO;
            showDriver(orderVO.getDriver());
        }

    }

    private static void logError(Throwable e) {
        LogUtil.e("bin-->", "MainActivity#requestOrderStatus(): " + e);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }
}
