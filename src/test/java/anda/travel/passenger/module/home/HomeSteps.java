package anda.travel.passenger.module.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.module.address.selectaddress.SelectAddressActivity;
import anda.travel.view.base.BaseDialog;

/**
 * What the home tests do on the home screen: open it, tap, pick, leave it for another screen and come back.
 * Each test starts and ends with a new EventBus, and the home screen is closed after it.
 */
public class HomeSteps extends ExternalResource {

    private final AppHost host;
    public ActivityController<MainActivity> controller;
    public MainActivity main;
    /** The whole home screen, and the business panel (special, rent, bus ...) under the map. */
    public View screen;
    public View panel;

    public HomeSteps(AppHost host) {
        this.host = host;
    }

    @Override
    protected void before() {
        freshEventBus();
    }

    @Override
    protected void after() {
        if (controller != null && !main.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        freshEventBus();
    }

    /**
     * Drops what screens of other tests left on the EventBus (a run has one Application, tests have one each):
     * the next EventBus.getDefault() is a new bus.
     */
    private static void freshEventBus() {
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the home screen by its intent and waits until the panel shows the located origin. */
    public MainActivity openHome() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        screen = main.getWindow().getDecorView();
        panel = main.findViewById(R.id.fl_home_car_container);
        host.idleUntil(() -> panel.findViewById(R.id.tv_home_origin_address) != null // the panel comes with the business list
                && text(panel, R.id.tv_home_origin_address).contains("太湖东路"));
        return main;
    }

    /** The view of the shown fragment of this type (the panel of a business line). */
    public View panelOf(Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && !fragment.isHidden()) {
                return panel = fragment.getView();
            }
        }
        return null;
    }

    /** Another screen covers the home screen; then the home screen is back. */
    public void away() {
        controller.pause().stop();
    }

    public void back() {
        controller.restart().resume();
        host.host();
    }

    /** Taps a view, past the panels' fast-click guard. */
    public void click(View root, int id) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        root.findViewById(id).performClick();
        host.host();
    }

    /** Opens the "more" popup of the business lines; its list, once all the lines are in. */
    public RecyclerView moreLines(int count) throws InterruptedException {
        click(screen, R.id.iv_business_more);
        RecyclerView lines = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_business);
        host.idleUntil(() -> lines.getChildCount() == count);
        return lines;
    }

    /** Taps the destination and picks the place at index among those the search finds for keyword. */
    public void pickDestination(String keyword, int index) throws InterruptedException {
        click(panel, R.id.tv_home_dest_address);
        Intent intent = opened(main, SelectAddressActivity.class);
        away();
        pickPlace(intent, keyword, index);
        back();
    }

    /** On the address screen of this intent: searches keyword and picks the place at index. */
    public void pickPlace(Intent intent, String keyword, int index) throws InterruptedException {
        SelectAddressActivity address = host.start(intent, SelectAddressActivity.class);
        ((EditText) address.findViewById(R.id.et_address_input)).setText(keyword);
        RecyclerView places = address.findViewById(R.id.rv_address_list);
        host.idleUntil(() -> places.getChildCount() > index);
        places.getChildAt(index).performClick();
        host.host();
    }

    /** Picks the option at index in the open picker dialog and confirms it. */
    public void pick(int index) {
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.getView(R.id.np_dialog_picker_first)).setValue(index);
        dialog.getView(R.id.dialog_confirm_button).performClick();
        host.host();
    }

    /** Waits until the dialog shown last is showing and its text holds content. */
    public void awaitDialog(String content) throws InterruptedException {
        host.idleUntil(() -> {
            BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && text(dialog.getView(R.id.dialog_content), 0).contains(content);
        });
    }

    /** Taps the confirm (true) or cancel button of the dialog shown last. */
    public void answer(boolean confirm) {
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        dialog.getView(confirm ? R.id.dialog_confirm_button : R.id.dialog_cancel_button).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250)); // the dialog's exit animation
        host.host();
    }

    /** An order from 常州站 to 常州北站 placed for the passenger (elsewhere), waiting for a driver. */
    public String placeOrder(String mobile) {
        return host.server.placeOrder(mobile, "常州站", 31.787, 119.969, "常州北站", 31.8387, 119.9697);
    }

    public void accept(String orderUuid) {
        host.server.driver().accept(orderUuid, "王师傅", "13900000000", "苏D12345");
    }

    /** The order as the backend tells the app; the order the home screen waits on. */
    public static OrderEntity order(String uuid) {
        return Application.getAppComponent().orderRepository().getOrderDetail(uuid).toBlocking().single();
    }

    public static String waitingOrder() {
        return Application.getAppComponent().dataManager().getOrderUuid();
    }

    /** A field of the app's object (state the screen keeps off the views, e.g. the map's markers). */
    public static Object field(Object target, String name) {
        try {
            java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the activity starts the screen of this class; its intent. */
    public Intent opened(Activity from, Class<?> screen) throws InterruptedException {
        Intent intent = host.nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The text of the view with this id under root (id 0: root itself); an amount of money in it. */
    public static String text(View root, int id) {
        return ((TextView) (id == 0 ? root : root.findViewById(id))).getText().toString();
    }

    public static double money(View root, int id) {
        return Double.parseDouble(text(root, id).replaceAll("[^0-9.]", ""));
    }

    public static boolean shown(View root, int id) {
        return root.findViewById(id).isShown();
    }
}
