/*
 * Robolectric tests for hailing a car from the home screen, driven through HomeSteps with the home
 * panel's views and dialogs. A trip is set up by picking a destination, adjusting the confirm
 * panel's option rows and calling. The tests then watch the waiting panel and let the fake
 * server's driver accept, drive and finish. The created order is checked against the backend's
 * copy, read by uuid. The flows cover the login detour, acceptance over the push socket, a map
 * marker following the driver, an unpaid trip blocking a new one, and a booked rent trip that is
 * re-called after three minutes and then cancelled.
 */
package anda.travel.passenger.module.home;

import static anda.travel.passenger.module.home.HomeSteps.field;
import static anda.travel.passenger.module.home.HomeSteps.money;
import static anda.travel.passenger.module.home.HomeSteps.order;
import static anda.travel.passenger.module.home.HomeSteps.shown;
import static anda.travel.passenger.module.home.HomeSteps.text;
import static anda.travel.passenger.module.home.HomeSteps.waitingOrder;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.module.home.rent.RentHomeFragment;
import anda.travel.passenger.module.login.LoginActivity;
import anda.travel.passenger.module.order.detail.OrderDetailActivity;
import anda.travel.passenger.view.dialog.RemarkDialog;
import anda.travel.passenger.widget.tablayout.TabLayout;
import anda.travel.utils.DateUtils;

/** Hailing a special car and a rent car, with the rules it rests on; the order's map follows the driver. */
@RunWith(RobolectricTestRunner.class)
public class HailingTest {

    /**
     * Account used by two of the tests. The rent test signs in with its own number.
     */
    private static final String MOBILE = "13800000001";

    @Rule
    public AppHost host = new AppHost();
    /**
     * HomeSteps is built from the same host, so it shares that test's app and fake server.
     */
    @Rule
    public HomeSteps steps = new HomeSteps(host);

    @Test
    public void hailWaitAndDriverAccepts() throws Exception {
        host.protocolAccepted();
        steps.openHome();
        View panel = steps.panel;
        steps.pickDestination("常州", 1);

        // The confirm panel is ready only when it is shown and the cost holds a 约 estimate.
        host.idleUntil(() -> shown(panel, R.id.rl_confirm_lay) && text(panel, R.id.tv_cost).startsWith("约"));
        RecyclerView options = panel.findViewById(R.id.rl_confirm_lay).findViewById(R.id.recyclerView);
        assertEquals(4, options.getChildCount()); // car type, scheduling fee, passenger, remark
        assertEquals("呼叫经济型", text(panel, R.id.tv_confirm_call_taxi));
        String economy = text(panel, R.id.tv_cost);
        // the first option is the car type: the second of three
        options.getChildAt(0).performClick();
        steps.pick(1);
        // Waiting for the cost to differ from the economy estimate proves the new car type's
        // estimate has arrived.
        host.idleUntil(() -> !text(panel, R.id.tv_cost).equals(economy));
        assertEquals("呼叫舒适型", text(panel, R.id.tv_confirm_call_taxi));
        // the second option is the scheduling fee: 5元
        options.getChildAt(1).performClick();
        steps.pick(5);
        // Captured after the 5 yuan fee is chosen, to compare with the order's total fare within
        // 0.01.
        double shownFare = money(panel, R.id.tv_cost);

        // not signed in: calling goes to the login page
        steps.click(panel, R.id.tv_confirm_call_taxi);
        steps.opened(steps.main, LoginActivity.class);
        steps.away();
        host.signIn(MOBILE);
        // Returning from the login page after signing in must keep the chosen car type on the call
        // button.
        steps.back();
        host.idleUntil(() -> text(panel, R.id.tv_confirm_call_taxi).equals("呼叫舒适型"));

        steps.click(panel, R.id.tv_confirm_call_taxi);
        host.idleUntil(() -> shown(panel, R.id.rl_waiting_lay));
        // waitingOrder yields the uuid of the order now in the waiting stage.
        String uuid = waitingOrder();
        OrderEntity order = order(uuid);
        assertEquals("ENTBUSINESS100000000000000000002", order.getEntBusiUuid());
        assertEquals("舒适型", order.getVehLvName());
        assertEquals("常州北站", order.getDestAddress());
        assertEquals(shownFare, order.getTotalFare(), 0.01); // the estimate plus the 5元 fee
        assertTrue(text(panel, R.id.tv_map_address).contains("太湖东路"));
        host.idleUntil(() -> text(panel, R.id.tv_waiting_time).matches("00:0\\d"));
        int waited = Integer.parseInt(text(panel, R.id.tv_waiting_time).substring(3));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds on the main looper must advance the timer by exactly three, so 00:02
        // becomes 00:05.
        assertEquals(String.format("00:%02d", waited + 3), text(panel, R.id.tv_waiting_time));

        // the acceptance comes over the push socket (the fake clock stands still: no poll runs)
        steps.accept(uuid);
        // The intent for the detail page is kept, because the detail page is built from it later.
        Intent detail = steps.opened(steps.main, OrderDetailActivity.class);
        host.idleUntil(() -> host.server.pushesAcknowledged(MOBILE));
        // After acceptance the home screen drops back to its HOME stage.
        assertEquals(HomeStage.HOME, Application.getAppComponent().dataManager().getStage());

        // the order's map follows the driver's car
        steps.away();
        // The driver moves before the detail page is built, so its first marker should already sit
        // at this point.
        host.server.driver().moveTo(uuid, 31.780, 119.960);
        ActivityController<OrderDetailActivity> page = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup();
        Object map = page.get().getSupportFragmentManager().findFragmentById(R.id.fl_map_container);
        // carMarkers is read by reflection and is keyed by order uuid.
        host.idleUntil(() -> ((Map<?, ?>) field(map, "carMarkers")).containsKey(uuid));
        assertEquals(new LatLng(31.780, 119.960), ((SmoothMoveMarker) ((Map<?, ?>) field(map, "carMarkers")).get(uuid)).getPosition());
        // Tears the detail page down through its lifecycle.
        page.pause().stop().destroy();
    }

    @Test
    public void anUnpaidTripIsOfferedInsteadOfANewOne() throws Exception {
        host.protocolAccepted();
        host.signIn(MOBILE);
        steps.openHome();
        steps.pickDestination("常州", 0);
        host.idleUntil(() -> shown(steps.panel, R.id.rl_confirm_lay) && text(steps.panel, R.id.tv_cost).startsWith("约"));
        // meanwhile an earlier trip (booked elsewhere) has ended unpaid
        String unpaid = steps.placeOrder(MOBILE);
        // Accepting, starting and finishing the other order leaves it ended but unpaid.
        steps.accept(unpaid);
        host.server.driver().start(unpaid);
        host.server.driver().finish(unpaid);

        steps.click(steps.panel, R.id.tv_confirm_call_taxi);
        steps.awaitDialog(steps.main.getString(R.string.dialog_title_has_paying_order));
        // The dialog keeps the screen in its CONFIRM stage, so no new trip has been placed.
        assertEquals(HomeStage.CONFIRM, Application.getAppComponent().dataManager().getStage());
        steps.answer(true);
        assertTrue(steps.opened(steps.main, OrderDetailActivity.class).getExtras().toString().contains(unpaid));
    }

    @Test
    public void bookCallAgainAndCancel() throws Exception {
        host.protocolAccepted();
        host.signIn("13800000002");
        steps.openHome();
        TabLayout tabs = steps.main.findViewById(R.id.tl_car_types);
        // Index 4 is the rent tab, whose panel is then looked up by its fragment class.
        tabs.getTabAt(4).select(); // 租车
        host.host();
        View panel = steps.panelOf(RentHomeFragment.class);
        host.idleUntil(() -> text(panel, R.id.tv_home_origin_address).contains("太湖东路"));

        // the second tab books a time, half an hour ahead
        ((ViewGroup) ((ViewGroup) panel.findViewById(R.id.tl_taxi_home_booking_tab)).getChildAt(0)).getChildAt(1).performClick();
        host.host();
        // The booked time shown on the panel is captured so it can be compared with the order's
        // departure time.
        String time = text(panel, R.id.tv_home_time);
        steps.pickDestination("常州", 2);
        host.idleUntil(() -> shown(panel, R.id.rl_confirm_lay) && text(panel, R.id.tv_cost).startsWith("约"));
        assertEquals("确认呼叫", text(panel, R.id.tv_confirm_call_taxi));
        // the last option is the remark: two tags and a few words
        RecyclerView options = panel.findViewById(R.id.rl_confirm_lay).findViewById(R.id.recyclerView);
        // Booking adds a time row ahead of the four rows the special car had, so the remark row
        // moves to index 4.
        assertEquals(5, options.getChildCount()); // time, car type, scheduling fee, passenger, remark
        options.getChildAt(4).performClick();
        host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RemarkDialog);
        RemarkDialog remark = (RemarkDialog) ShadowDialog.getLatestDialog();
        RecyclerView tags = (RecyclerView) remark.getView(R.id.recyclerView);
        // The remark dialog's list holds six children: the tag rows and, at index 5, the text
        // field.
        host.idleUntil(() -> tags.getChildCount() == 6);
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        ((EditText) tags.getChildAt(5)).setText("请到东门");
        remark.getView(R.id.dialog_confirm_button).performClick();
        host.host();
        steps.click(panel, R.id.tv_confirm_call_taxi);
        host.idleUntil(() -> shown(panel, R.id.rl_waiting_lay));
        String first = waitingOrder();
        OrderEntity order = order(first);
        assertEquals("ENTBUSINESS100000000000000000008", order.getEntBusiUuid());
        assertEquals(1, (int) order.getTypeTime());
        assertEquals(time, DateUtils.formatDateTime(order.getDepartTime()));
        assertEquals("常州中华恐龙园", order.getDestAddress());
        // The two clicked tags and the typed words are joined with Chinese commas into one remark.
        assertEquals("有大件行李，携带宠物，请到东门", order.getRemark());

        // nobody answers for three minutes: the count-down prompt; calling again places the trip anew
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(181));
        steps.awaitDialog(steps.main.getString(R.string.no_driver_response_content));
        steps.answer(true);
        // the new order is open and its waiting panel shown
        host.idleUntil(() -> waitingOrder() != null && !first.equals(waitingOrder()) && shown(panel, R.id.rl_waiting_lay));
        // Calling again leaves the first order in main status 5, the same value the cancel below
        // leaves on the second.
        assertEquals(5, (int) order(first).getMainStatus());
        String second = waitingOrder();

        // "不等了" cancels the trip
        steps.click(panel, R.id.tv_cancel_order);
        steps.awaitDialog(steps.main.getString(R.string.no_response_content));
        // Here answer(false) is the dialog choice that cancels, after which the panel returns to
        // the home layout.
        steps.answer(false);
        host.idleUntil(() -> shown(panel, R.id.rl_home_lay));
        assertEquals(5, (int) order(second).getMainStatus());
    }
}
