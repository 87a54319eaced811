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

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.module.address.selectaddress.SelectAddressActivity;
import anda.travel.view.base.BaseDialog;

/**
 * What the home tests do on the home screen: open it, tap, pick, leave it for another screen and come back.
 * After the test the home screen is closed, so that its presenters leave the EventBus.
 */
public class HomeSteps extends ExternalResource {

    private final AppHost host;
    public ActivityController<MainActivity> controller;
    public MainActivity main;
    /** The whole home screen. */
    public View screen;
    /** The business panel (special, rent, bus ...) under the map. */
    public View panel;

    public HomeSteps(AppHost host) {
        this.host = host;
    }

    @Override
    protected void after() {
        if (controller != null && !main.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the home screen by its intent and waits until the panel shows the located origin. */
    public MainActivity openHome() throws InterruptedException {
        return openHome("太湖东路");
    }

    /** Opens the home screen and waits until the panel's origin holds originPart. */
    public MainActivity openHome(String originPart) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        screen = main.getWindow().getDecorView();
        panel = main.findViewById(R.id.fl_home_car_container);
        host.idleUntil(() -> text(panel, R.id.tv_home_origin_address).contains(originPart));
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

    /** Another screen covers the home screen. */
    public void away() {
        controller.pause().stop();
    }

    /** Back on the home screen. */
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

    /** Taps the destination and picks the place at index among those the search finds for keyword. */
    public void pickDestination(String keyword, int index) throws InterruptedException {
        click(panel, R.id.tv_home_dest_address);
        Intent intent = host.nextStarted(main);
        assertEquals(SelectAddressActivity.class.getName(), intent.getComponent().getClassName());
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
            return dialog != null && dialog.isShowing()
                    && ((TextView) dialog.getView(R.id.dialog_content)).getText().toString().contains(content);
        });
    }

    /** Taps the confirm (true) or cancel button of the dialog shown last. */
    public BaseDialog answer(boolean confirm) {
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        dialog.getView(confirm ? R.id.dialog_confirm_button : R.id.dialog_cancel_button).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250)); // the dialog's exit animation
        host.host();
        return dialog;
    }

    /** The class name of the screen the activity started next. */
    public String next(Activity activity) throws InterruptedException {
        return host.nextStarted(activity).getComponent().getClassName();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether the view with this id under root is shown. */
    public static boolean shown(View root, int id) {
        return root.findViewById(id).isShown();
    }
}
