package anda.travel.passenger.module.intercity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.InterCitySelectTimeEntity;
import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.event.SocketEvent;
import anda.travel.passenger.login.LoginPage;
import anda.travel.passenger.service.socket.SocketService;
import anda.travel.passenger.stub.WalletBackend;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.util.account.LoginManager;

/** A signed-in passenger of the intercity screens: the line 常州市区 → 南京主城区, orders booked and paid, balance. */
class IntercitySteps {

    static final String MOBILE = "13800000080";
    static final String CZ = "area-320402-0";
    static final String NJ = "area-320102-3";
    static final double NJ_LAT = 32.060255, NJ_LNG = 118.796877;

    private final AppHost host;

    IntercitySteps(AppHost host) {
        this.host = host;
    }

    InterCityRepository repo() {
        return Application.getAppComponent().interCityRepository();
    }

    /** Signs in and loads the app config as the app's start does. */
    void signIn() throws InterruptedException {
        host.protocolAccepted();
        host.signIn(MOBILE);
        LoginManager.getInstance().request(LoginPage.get());
        host.idleUntil(() -> ConfigManager.getInstance().getConfig() != null
                && ConfigManager.getInstance().getConfig().getShareUrl().startsWith(host.server.httpHost()));
    }

    /** Starts the push socket and connects it, as the home screen does for a signed-in passenger. */
    void connectPushes() {
        SocketService.startIfNotRunning(host.context());
        host.host();
        EventBus.getDefault().post(new SocketEvent(1));
        host.host();
    }

    /** The passenger's position as the origin and 南京主城区 as the destination, as the pickers keep them. */
    void chooseLine() {
        InterCityRepository repo = repo();
        InterCityAreaEntity origin = repo.locateArea(AppHost.LAT, AppHost.LNG, 3).toBlocking().single();
        repo.keep(AddressType.ORIGIN, repo.regeo(AppHost.LAT, AppHost.LNG).toBlocking().single(), origin);
        InterCityAreaEntity dest = repo.locateArea(NJ_LAT, NJ_LNG, 0).toBlocking().single();
        repo.keep(AddressType.DESTINATION, InterCityRepository.addressOf(dest), dest);
    }

    /** Tomorrow's first departure on the line. */
    InterCitySelectTimeEntity tomorrow() {
        List<InterCitySelectTimeEntity> slots = repo().getTimes(System.currentTimeMillis() + 24 * 3600_000L, CZ, NJ, 0)
                .toBlocking().single();
        return slots.get(0);
    }

    /** Books a pooling order for the seats on tomorrow's first departure (waiting for payment). */
    String book(int seats) {
        Map<String, String> f = new HashMap<>();
        f.put("tripType", "1");
        f.put("originAreaUuid", CZ);
        f.put("destAreaUuid", NJ);
        point(f, "origin", "恐龙园", AppHost.LAT, AppHost.LNG, "常州市");
        point(f, "dest", "新街口", NJ_LAT, NJ_LNG, "南京市");
        f.put("lateStart", String.valueOf(tomorrow().getLateStart()));
        f.put("passengerCount", String.valueOf(seats));
        return repo().createOrder(f).toBlocking().single();
    }

    /** A booked order paid from the balance: it waits for a driver. */
    String paidOrder(int seats) {
        String order = book(seats);
        recharge("500");
        repo().payByBalance(order, null).toBlocking().single();
        return order;
    }

    void accept(String order) {
        host.server.driver().accept(order, "王师傅", "13900000001", "苏D12345");
    }

    /** The driver takes the order and drives it to its end. */
    void drive(String order) {
        accept(order);
        host.server.driver().arrive(order);
        host.server.driver().start(order);
        host.server.driver().finish(order);
    }

    /** A paid order for one seat, driven to its end and confirmed by the passenger. */
    String completedOrder() {
        String order = paidOrder(1);
        drive(order);
        repo().confirmArrived(order).toBlocking().single();
        return order;
    }

    /** Recharges the balance with a bank card bound for it (codes from the bank's SMS stand-in). */
    void recharge(String yuan) {
        WalletRepository wallet = Application.getAppComponent().walletRepository();
        WalletBackend bank = host.server.area(WalletBackend.class);
        wallet.sendCardCode(MOBILE, null).toBlocking().single();
        String card = wallet.bindCard("6228480000000000018", "张三", "32040219900101001X", MOBILE, bank.lastCardCode(MOBILE))
                .toBlocking().single().getUuid();
        wallet.sendCardCode(null, card).toBlocking().single();
        assertNotNull(wallet.rechargeByBankCard(card, yuan, bank.lastCardCode(MOBILE)).toBlocking().single());
    }

    double balance() {
        return Application.getAppComponent().walletRepository().getPassenger().toBlocking().single().getBalance();
    }

    private static void point(Map<String, String> f, String end, String title, double lat, double lng, String city) {
        f.put(end + "Title", title);
        f.put(end + "Address", city + title);
        f.put(end + "City", city);
        f.put(end + "Lat", String.valueOf(lat));
        f.put(end + "Lng", String.valueOf(lng));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps the view, then lets the app's fast-click guards and the dialogs' exit animations pass. */
    static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The item at this adapter position (the list laid out tall enough to hold it). */
    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View clickItem(RecyclerView list, int position) {
        View item = item(list, position);
        item.performClick();
        return item;
    }

    /** The dialog showing, or null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The showing dialog of this title, or null, whatever showed after it. */
    static Dialog dialogTitled(String title) {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            View titleView = shown.findViewById(R.id.dialog_title);
            if (shown.isShowing() && titleView != null && title.contentEquals(((TextView) titleView).getText())) {
                return shown;
            }
        }
        return null;
    }

    static String dialogText(int id) {
        return text(dialog().getWindow().getDecorView(), id);
    }

    static void clickDialog(int buttonId) {
        click(dialog().findViewById(buttonId));
    }

    static void confirmDialog() {
        clickDialog(R.id.dialog_confirm_button);
    }

    void awaitDialog() throws InterruptedException {
        host.idleUntil(() -> dialog() != null);
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
