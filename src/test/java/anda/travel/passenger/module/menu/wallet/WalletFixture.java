package anda.travel.passenger.module.menu.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.login.LoginPage;
import anda.travel.passenger.module.ScreenSteps;
import anda.travel.passenger.stub.BackendServer;
import anda.travel.passenger.stub.WalletBackend;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.util.account.LoginManager;

/** What the wallet tests set up through the app's own repository, and small view helpers. */
final class WalletFixture {

    static final String MOBILE = "13800138000";
    /** A valid ICBC debit card number. */
    static final String CARD = "6222021234567890128";
    static final String ID_CARD = "32040219900307123X";

    final AppHost host;
    WalletRepository wallet;

    WalletFixture(AppHost host) {
        this.host = host;
    }

    /** Loads the served config and signs the passenger in. */
    WalletFixture signIn() throws InterruptedException {
        ConfigManager.getInstance().setConfig(null);
        LoginManager.getInstance().request(LoginPage.get());
        host.idleUntil(() -> ConfigManager.getInstance().getConfig() != null);
        host.signIn(MOBILE);
        wallet = Application.getAppComponent().walletRepository();
        return this;
    }

    WalletBackend backend() {
        return host.server.area(WalletBackend.class);
    }

    /** The bank's SMS code sent last to the card's phone. */
    String cardCode() {
        return backend().lastCardCode(MOBILE);
    }

    /** Binds the test card (the holder's name certifies the passenger); returns its uuid. */
    String bindCard() {
        wallet.sendCardCode(MOBILE, null).toBlocking().single();
        return wallet.bindCard(CARD, "张三", ID_CARD, MOBILE, cardCode()).toBlocking().single().getUuid();
    }

    /** Recharges the balance by the card (the invoiceable amount grows as much). */
    void recharge(String card, String money) {
        wallet.sendCardCode(null, card).toBlocking().single();
        wallet.rechargeByBankCard(card, money, cardCode()).toBlocking().single();
    }

    /** A finished trip of this fare, paid by the card; returns the order uuid. */
    String paidTrip(String card, double fare) {
        String order = host.server.placeOrder(MOBILE, "常州火车站", AppHost.LAT, AppHost.LNG, "恐龙园", 31.82, 119.97);
        BackendServer.Driver driver = host.server.driver();
        driver.accept(order, "王师傅", "13900000000", "苏D12345");
        driver.arrive(order);
        driver.start(order);
        driver.setFare(order, fare);
        driver.finish(order);
        wallet.sendCardCode(null, card).toBlocking().single();
        wallet.payOrderByCard(order, card, cardCode()).toBlocking().single();
        return order;
    }

    /** Submits an electronic invoice of money (with the itinerary) under a personal header; returns its uuid. */
    String invoice(double money, String email) {
        return invoice("money", money, email, new HashMap<>());
    }

    /** The same for these paid trips. */
    String tripInvoice(String email, String... orders) {
        return invoice("orderUuids", String.join(",", orders), email, new HashMap<>());
    }

    /** A paper invoice of money instead, posted to the address (recipient, mobile, area, detailAddress). */
    String paperInvoice(double money, Map<String, Object> address) {
        address.put("invoiceType", 2);
        return invoice("money", money, null, address);
    }

    private String invoice(String what, Object value, String email, Map<String, Object> more) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("type", what.equals("money") ? 2 : 1);
        fields.put(what, value);
        fields.put("header", "张三");
        fields.put("headerType", 2);
        fields.put("content", "客运服务费");
        fields.put("invoiceType", 1);
        if (email != null) {
            fields.put("email", email);
        }
        fields.put("itineraryStatus", 2);
        fields.putAll(more);
        return wallet.submitInvoice(fields).toBlocking().single().getUuid();
    }

    PassengerEntity me() {
        return wallet.getPassenger().toBlocking().single();
    }

    <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(host.context(), type)).setup();
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        return build(type, intent).get();
    }

    /** Waits until the activity starts one of type, and returns the intent. */
    Intent started(Activity from, Class<?> type) throws InterruptedException {
        Intent next = host.nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks as a user would, a moment after the last click (some screens ignore clicks within 500 ms). */
    void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        host.host();
        view.performClick();
        host.host();
    }

    /** Clicks item position of the list. */
    void click(RecyclerView list, int position) {
        host.host();
        click(item(list, position));
    }

    /** Confirms the dialog on top. */
    void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_button));
    }

    /** Waits until a toast with this text shows. */
    void toast(String text) throws InterruptedException {
        host.idleUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Waits until the list shows count items (after a layout pass). */
    static RecyclerView list(RecyclerView list, AppHost host, int count) throws InterruptedException {
        host.idleUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.getAdapter().getItemCount() == count && list.getChildCount() == count;
        });
        return list;
    }

    /** The RecyclerView inside an ExRefreshView. */
    static RecyclerView inner(ViewGroup refreshView) {
        for (int i = 0; i < refreshView.getChildCount(); i++) {
            if (refreshView.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) refreshView.getChildAt(i);
            }
        }
        throw new AssertionError("no list");
    }

    static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of view id in item position of the list. */
    static String text(RecyclerView list, int position, int id) {
        return ScreenSteps.text(item(list, position), id);
    }

    /** The view of item position of the list. */
    static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
