/*
 * Checks the my-trips list under Robolectric. Orders of several states and kinds are created
 * through repositories and the stub server, the list screen is started, and rows are read and
 * tapped. A tap is judged by the intent it records. For an order still waiting for a driver, it is
 * judged instead by the socket command the screen posts on the default EventBus, which this test
 * object receives through its own subscriber. The second test checks that finished trips load page
 * by page as the list scrolls.
 */
package anda.travel.passenger.module.menu;

import static anda.travel.passenger.AppHost.LAT;
import static anda.travel.passenger.AppHost.LNG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.PostInfoEntity;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.event.SocketCommandEvent;
import anda.travel.passenger.module.ScreenSteps;
import anda.travel.passenger.module.delivery.detail.DeliveryOrderActivity;
import anda.travel.passenger.module.menu.route.RouteActivity;
import anda.travel.passenger.module.order.detail.OrderDetailActivity;

/** My trips: ongoing orders before finished ones, each opening the screen of its kind; page by page. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    private static final String ME = "13800000012";

    @Rule
    public AppHost host = new AppHost();

    /**
     * Collects each SocketCommandEvent posted while this test object is registered. Registration
     * happens only just before the tap whose command is checked, so commands posted earlier are
     * not recorded.
     */
    private final List<SocketCommandEvent> commands = new ArrayList<>();

    @Subscribe
    public void onCommand(SocketCommandEvent event) {
        commands.add(event);
    }

    /**
     * Unregisters after each test so that this object is not left on the shared default bus, even
     * when a test fails after registering; the check covers tests that never register.
     */
    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Places a ride order for this passenger from the named origin at the shared position to a
     * fixed destination a little to the north-east.
     */
    private String place(String origin) {
        return host.server.placeOrder(ME, origin, LAT, LNG, "中华恐龙园", LAT + 0.02, LNG + 0.01);
    }

    /**
     * Builds a delivery contact with a fixed Changzhou address; only the latitude varies, so
     * sender and receiver sit at different points.
     */
    private static PostInfoEntity post(String name, String mobile, double lat) {
        AddressEntity address = new AddressEntity();
        address.setAddressTitle("常州市政府");
        address.setAddress("龙城大道1280号");
        address.setCity("常州市");
        address.setLat(lat);
        address.setLng(LNG);
        PostInfoEntity post = new PostInfoEntity();
        post.setUserName(name);
        post.setMobile(mobile);
        post.setAddressEntity(address);
        return post;
    }

    @Test
    public void tripsOpenTheScreenOfTheirKind() throws Exception {
        host.signIn(ME);
        OrderRepository orders = Application.getAppComponent().orderRepository();
        String waiting = place("常州火车站");
        String cancelled = place("武进万达");
        orders.cancelOrder(cancelled, "行程有变").toBlocking().single();
        String delivery = Application.getAppComponent().deliveryRepository().createOrder(post("张三", "13900000021", LAT),
                post("李四", "13900000022", LAT + 0.03), System.currentTimeMillis() + 3_600_000L, "文件", 1, "")
                .toBlocking().single().getUuid();
        String accepted = place("新北万达");
        host.server.driver().accept(accepted, "王师傅", "13900000009", "苏D12345");

        RouteActivity activity = ScreenSteps.start(RouteActivity.class);
        View refresh = activity.findViewById(R.id.refresh_view);
        host.idleUntil(() -> Screens.list(refresh).getChildCount() == 4);
        assertEquals("新北万达", Screens.row(refresh, 0, R.id.tv_origin));
        assertEquals("进行中", Screens.row(refresh, 0, R.id.tv_status));
        assertEquals("等待应答", Screens.row(refresh, 2, R.id.tv_status));
        assertEquals("武进万达", Screens.row(refresh, 3, R.id.tv_origin));
        assertEquals("已取消", Screens.row(refresh, 3, R.id.tv_status));

        // Rows 0, 1 and 3 each open a detail screen with the order id in ORDER_ID. Ride orders
        // open OrderDetailActivity whether ongoing or cancelled, and the delivery opens
        // DeliveryOrderActivity.
        int[] rows = {0, 1, 3};
        String[] screens = {OrderDetailActivity.class.getName(), DeliveryOrderActivity.class.getName(),
                OrderDetailActivity.class.getName()};
        String[] uuids = {accepted, delivery, cancelled};
        for (int i = 0; i < rows.length; i++) {
            Screens.click(host, Screens.list(refresh).getChildAt(rows[i]).findViewById(R.id.ll_route));
            Intent next = Screens.next(activity);
            assertEquals(screens[i], next.getComponent().getClassName());
            assertEquals(uuids[i], next.getStringExtra("ORDER_ID"));
        }
        // an order still waiting for a driver is shown on the home screen
        EventBus.getDefault().register(this);
        // Tapping the waiting order finishes the list and posts a command of type 20 carrying that
        // order's uuid.
        Screens.click(host, Screens.list(refresh).getChildAt(2).findViewById(R.id.ll_route));
        assertTrue(activity.isFinishing());
        assertEquals(20, commands.get(0).type);
        assertEquals(waiting, commands.get(0).data);
    }

    @Test
    public void finishedTripsLoadPageByPage() throws Exception {
        host.signIn(ME);
        OrderRepository orders = Application.getAppComponent().orderRepository();
        for (int i = 0; i < 12; i++) {
            orders.cancelOrder(place("起点" + i), "行程有变").toBlocking().single();
        }
        place("常州火车站");
        RouteActivity activity = ScreenSteps.start(RouteActivity.class);
        View refresh = activity.findViewById(R.id.refresh_view);
        RecyclerView list = Screens.list(refresh);
        host.idleUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollBy(0, 100_000);
        host.idleUntil(() -> list.getAdapter().getItemCount() == 13);
        for (int i = 0; i < 2; i++) { // the third page is empty: nothing more is added
            list.scrollBy(0, 100_000);
            host.host();
        }
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("起点0", Screens.row(refresh, list.getChildCount() - 1, R.id.tv_origin));
    }
}
