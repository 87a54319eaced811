package anda.travel.passenger.module.order;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.login.LoginPage;
import anda.travel.passenger.module.ScreenSteps;
import anda.travel.passenger.module.order.detail.OrderDetailActivity;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.util.account.LoginManager;

/** A signed-in passenger's special-car order, placed through the app's home repository; balance through a card recharge. */
class OrderSteps {

    static final String MOBILE = "13800000010";
    static final String CARD = "6228480000000000018";
    static final AddressVO STATION = address("常州火车站", 31.7847, 119.9620);
    static final AddressVO PARK = address("中华恐龙园", 31.8283, 119.9780);

    private final AppHost host;
    /** The detail screen last opened. */
    ActivityController<OrderDetailActivity> detailScreen;

    OrderSteps(AppHost host) {
        this.host = host;
    }

    /** Signs in, loads the app config as the app's start does, and places an order (with a tip) from the station to the park. */
    String placeOrder(int tip) throws InterruptedException {
        host.signIn(MOBILE);
        LoginManager.getInstance().request(LoginPage.get());
        host.idleUntil(() -> ConfigManager.getInstance().getConfig() != null
                && ConfigManager.getInstance().getConfig().getShareUrl().startsWith(host.server.httpHost()));
        return Application.getAppComponent().homeRepository().createOrder("320400-2", "320400-2-1", false,
                System.currentTimeMillis(), 0, STATION, PARK, tip, null, null, null).toBlocking().single();
    }

    /** The driver takes the order, drives it and ends it with this fare: it waits for payment. */
    void driveToPayment(String order, double fare) {
        host.server.driver().accept(order, "王师傅", "13900000001", "苏D12345");
        host.server.driver().arrive(order);
        host.server.driver().start(order);
        host.server.driver().setFare(order, fare);
        host.server.driver().finish(order);
    }

    /** Binds the signed-in passenger's bank card and recharges the balance with it. */
    void recharge(String mobile, String yuan) {
        assertNotNull(ScreenSteps.recharge(host, mobile, CARD, yuan));
    }

    /** Opens the order's detail screen by its intent. */
    OrderDetailActivity openDetail(String order) {
        detailScreen = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(host.context(), OrderDetailActivity.class).putExtra("ORDER_ID", order)).setup();
        return detailScreen.get();
    }

    /** The signed-in passenger's balance as the stand-in keeps it. */
    double balance() {
        return Application.getAppComponent().walletRepository().getPassenger().toBlocking().single().getBalance();
    }

    /** The pay dialog the paying panel opens. */
    Dialog payDialog() throws InterruptedException {
        host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_pay_types) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The order as the stand-in keeps it. */
    static OrderEntity order(String uuid) {
        return Application.getAppComponent().orderRepository().getOrderDetail(uuid).toBlocking().single();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static AddressVO address(String title, double lat, double lng) {
        AddressVO address = new AddressVO();
        address.setTitle(title);
        address.setAddress(title);
        address.setAdCode("320400");
        address.setLat(lat);
        address.setLng(lng);
        return address;
    }
}
