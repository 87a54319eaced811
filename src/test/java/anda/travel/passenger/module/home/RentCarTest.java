package anda.travel.passenger.module.home;

import static anda.travel.passenger.module.home.HomeSteps.shown;
import static anda.travel.passenger.module.home.HomeSteps.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.module.home.rent.RentHomeFragment;
import anda.travel.passenger.view.dialog.RemarkDialog;
import anda.travel.passenger.widget.tablayout.TabLayout;
import anda.travel.utils.DateUtils;

/** Hailing a rent car (business …008): booked time, remark, call, nobody answers, call again, cancel. */
@RunWith(RobolectricTestRunner.class)
public class RentCarTest {

    @Rule
    public AppHost host = new AppHost();
    @Rule
    public HomeSteps steps = new HomeSteps(host);

    @Test
    public void bookCallAgainAndCancel() throws Exception {
        host.protocolAccepted();
        host.signIn("13800000002");
        steps.openHome();
        TabLayout tabs = steps.main.findViewById(R.id.tl_car_types);
        assertEquals("租车", tabs.getTabAt(4).getText().toString());
        tabs.getTabAt(4).select();
        host.host();
        View panel = steps.panelOf(RentHomeFragment.class);
        host.idleUntil(() -> text(panel, R.id.tv_home_origin_address).contains("太湖东路"));

        // the second tab books a time, half an hour ahead
        ((ViewGroup) ((ViewGroup) panel.findViewById(R.id.tl_taxi_home_booking_tab)).getChildAt(0)).getChildAt(1).performClick();
        host.host();
        String time = text(panel, R.id.tv_home_time);
        steps.pickDestination("常州", 2);
        host.idleUntil(() -> shown(panel, R.id.rl_confirm_lay) && text(panel, R.id.tv_cost).startsWith("约"));
        assertEquals("确认呼叫", text(panel, R.id.tv_confirm_call_taxi));
        // the last option is the remark: two tags and a few words
        RecyclerView options = panel.findViewById(R.id.rl_confirm_lay).findViewById(R.id.recyclerView);
        assertEquals(5, options.getChildCount()); // time, car type, scheduling fee, passenger, remark
        options.getChildAt(4).performClick();
        host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RemarkDialog);
        RemarkDialog remark = (RemarkDialog) ShadowDialog.getLatestDialog();
        RecyclerView tags = (RecyclerView) remark.getView(R.id.recyclerView);
        host.idleUntil(() -> tags.getChildCount() == 6);
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        ((EditText) tags.getChildAt(5)).setText("请到东门");
        remark.getView(R.id.dialog_confirm_button).performClick();
        host.host();
        steps.click(panel, R.id.tv_confirm_call_taxi);
        host.idleUntil(() -> shown(panel, R.id.rl_waiting_lay));
        OrderRepository orders = Application.getAppComponent().orderRepository();
        String first = Application.getAppComponent().dataManager().getOrderUuid();
        OrderEntity order = orders.getOrderDetail(first).toBlocking().single();
        assertEquals("ENTBUSINESS100000000000000000008", order.getEntBusiUuid());
        assertEquals(1, (int) order.getTypeTime());
        assertEquals(time, DateUtils.formatDateTime(order.getDepartTime()));
        assertEquals("常州中华恐龙园", order.getDestAddress());
        assertEquals("有大件行李，携带宠物，请到东门", order.getRemark());

        // nobody answers for three minutes: the count-down prompt; calling again places the trip anew
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(181));
        steps.awaitDialog(steps.main.getString(R.string.no_driver_response_content));
        steps.answer(true);
        host.idleUntil(() -> !first.equals(Application.getAppComponent().dataManager().getOrderUuid()));
        assertEquals(5, (int) orders.getOrderDetail(first).toBlocking().single().getMainStatus());
        String second = Application.getAppComponent().dataManager().getOrderUuid();
        assertNotNull(second);

        // "不等了" cancels the trip
        steps.click(panel, R.id.tv_cancel_order);
        steps.awaitDialog(steps.main.getString(R.string.no_response_content));
        steps.answer(false);
        host.idleUntil(() -> shown(panel, R.id.rl_home_lay));
        assertEquals(5, (int) orders.getOrderDetail(second).toBlocking().single().getMainStatus());
    }
}
