package anda.travel.passenger.module.home;

import static anda.travel.passenger.module.home.HomeSteps.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.module.map.MapFragment;
import anda.travel.passenger.module.order.detail.OrderDetailActivity;

/** The map: free cars and the waiting time at the pin, the trip's route; on an order, the driver's car. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    private static final String MOBILE = "13800000041";

    @Rule
    public AppHost host = new AppHost();
    @Rule
    public HomeSteps steps = new HomeSteps(host);

    @Test
    public void homeMapCarsWaitingTimeAndRoute() throws Exception {
        host.protocolAccepted();
        MainActivity main = steps.openHome();
        MapFragment map = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_map_container);
        View view = map.getView();

        // the map settles on the passenger: three free cars around, the nearest a minute away
        settle(map, AppHost.LAT, AppHost.LNG);
        host.idleUntil(() -> text(view, R.id.tv_minute).equals("1\n分钟"));
        assertEquals(main.getString(R.string.get_on_the_car_here), text(view, R.id.tv_map_nail));
        assertEquals(3, ((Map<?, ?>) field(map, "carMarkers")).size());
        // far from any car
        settle(map, 31.60, 119.70);
        host.idleUntil(() -> text(view, R.id.tv_map_nail).equals("附近无可用车辆"));

        // a destination: the pin goes, the route is drawn
        steps.pickDestination("常州", 0);
        host.idleUntil(() -> !((List<?>) field(map, "routePoints")).isEmpty());
        assertFalse(view.findViewById(R.id.ll_map_nail).isShown());
    }

    @Test
    public void orderMapFollowsTheDriver() throws Exception {
        host.protocolAccepted();
        host.signIn(MOBILE);
        String uuid = host.server.placeOrder(MOBILE, "常州站", 31.787, 119.969, "常州北站", 31.8387, 119.9697);
        MainActivity main = steps.openHome();
        steps.awaitDialog(main.getString(R.string.dialog_title_has_waiting_order));
        steps.answer(true);
        host.idleUntil(() -> steps.panel.findViewById(R.id.rl_waiting_lay).isShown());
        // the push service, started by the home screen, connects at its first check
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(16));
        host.server.driver().accept(uuid, "王师傅", "13900000000", "苏D12345");
        Intent intent = host.nextStarted(main);
        steps.away();
        host.server.driver().moveTo(uuid, 31.780, 119.960);
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        MapFragment map = (MapFragment) detail.get().getSupportFragmentManager().findFragmentById(R.id.fl_map_container);
        host.idleUntil(() -> ((Map<?, ?>) field(map, "carMarkers")).containsKey(uuid));
        SmoothMoveMarker car = (SmoothMoveMarker) ((Map<?, ?>) field(map, "carMarkers")).get(uuid);
        assertEquals(new LatLng(31.780, 119.960), car.getPosition());
        detail.pause().stop().destroy();
    }

    /** The passenger stops dragging the map at this point (AMap's camera callback). */
    private void settle(MapFragment map, double lat, double lng) {
        map.onCameraChangeFinish(new CameraPosition(new LatLng(lat, lng), 16, 0, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2)); // the pin's bounce, then the idle delay
        host.host();
    }

    private static Object field(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
