package anda.travel.passenger.module.home;

import static anda.travel.passenger.module.home.HomeSteps.shown;
import static anda.travel.passenger.module.home.HomeSteps.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.module.login.LoginActivity;
import anda.travel.passenger.module.order.detail.OrderDetailActivity;

/** Hailing a special car from the home screen: destination, confirm, call, wait, the driver accepts. */
@RunWith(RobolectricTestRunner.class)
public class SpecialCarTest {

    private static final String MOBILE = "13800000001";

    @Rule
    public AppHost host = new AppHost();
    @Rule
    public HomeSteps steps = new HomeSteps(host);

    @Test
    public void hailWaitAndDriverAccepts() throws Exception {
        host.protocolAccepted();
        steps.openHome();
        View panel = steps.panel;
        steps.pickDestination("常州", 1);

        host.idleUntil(() -> shown(panel, R.id.rl_confirm_lay) && text(panel, R.id.tv_cost).startsWith("约"));
        RecyclerView options = panel.findViewById(R.id.rl_confirm_lay).findViewById(R.id.recyclerView);
        assertEquals(4, options.getChildCount()); // car type, scheduling fee, passenger, remark
        assertEquals("呼叫经济型", text(panel, R.id.tv_confirm_call_taxi));
        String economy = text(panel, R.id.tv_cost);
        // the first option is the car type: the second of three
        options.getChildAt(0).performClick();
        steps.pick(1);
        host.idleUntil(() -> !text(panel, R.id.tv_cost).equals(economy));
        assertEquals("呼叫舒适型", text(panel, R.id.tv_confirm_call_taxi));
        // the second option is the scheduling fee: 5元
        options.getChildAt(1).performClick();
        steps.pick(5);
        double shownFare = Double.parseDouble(text(panel, R.id.tv_cost).replaceAll("[^0-9.]", ""));

        // not signed in: calling goes to the login page
        steps.click(panel, R.id.tv_confirm_call_taxi);
        assertEquals(LoginActivity.class.getName(), steps.next(steps.main));
        steps.away();
        host.signIn(MOBILE);
        steps.back();
        host.idleUntil(() -> text(panel, R.id.tv_confirm_call_taxi).equals("呼叫舒适型"));

        steps.click(panel, R.id.tv_confirm_call_taxi);
        host.idleUntil(() -> shown(panel, R.id.rl_waiting_lay));
        String uuid = Application.getAppComponent().dataManager().getOrderUuid();
        OrderEntity order = Application.getAppComponent().orderRepository().getOrderDetail(uuid).toBlocking().single();
        assertEquals("ENTBUSINESS100000000000000000002", order.getEntBusiUuid());
        assertEquals("舒适型", order.getVehLvName());
        assertEquals("常州北站", order.getDestAddress());
        assertEquals(shownFare, order.getTotalFare(), 0.01); // the estimate plus the 5元 fee
        assertTrue(text(panel, R.id.tv_map_address).contains("太湖东路"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        host.idleUntil(() -> text(panel, R.id.tv_waiting_time).equals("00:03"));

        // the acceptance comes over the push socket (the fake clock stands still: no poll runs)
        host.server.driver().accept(uuid, "王师傅", "13900000000", "苏D12345");
        assertEquals(OrderDetailActivity.class.getName(), steps.next(steps.main));
        assertTrue(host.server.pushesAcknowledged(MOBILE));
        assertEquals(HomeStage.HOME, Application.getAppComponent().dataManager().getStage());
    }
}
