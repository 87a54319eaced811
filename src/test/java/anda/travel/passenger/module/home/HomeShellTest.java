package anda.travel.passenger.module.home;

import static anda.travel.passenger.module.home.HomeSteps.shown;
import static anda.travel.passenger.module.home.HomeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.module.menu.route.RouteActivity;
import anda.travel.passenger.module.order.detail.OrderDetailActivity;

/** The home shell: the prompt for an unfinished order, the header's drawer button, the back key, location off. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    private static final String MOBILE = "13800000011";

    @Rule
    public AppHost host = new AppHost();
    @Rule
    public HomeSteps steps = new HomeSteps(host);

    @Test
    public void waitingOrderPromptDrawerAndBack() throws Exception {
        host.protocolAccepted();
        host.signIn(MOBILE);
        host.server.placeOrder(MOBILE, "常州站", 31.787, 119.969, "常州北站", 31.8387, 119.9697);
        MainActivity main = steps.openHome();

        steps.awaitDialog(main.getString(R.string.dialog_title_has_waiting_order));
        steps.answer(true);
        host.idleUntil(() -> shown(steps.panel, R.id.rl_waiting_lay));
        assertEquals("常州站", text(steps.panel, R.id.tv_map_address));
        assertEquals(main.getString(R.string.waiting_title), text(steps.screen, R.id.tx_head_title));

        // back leaves the waiting stage, then the header's left button opens the drawer
        main.onBackPressed();
        host.idleUntil(() -> shown(steps.panel, R.id.rl_home_lay));
        assertEquals(main.getString(R.string.app_name), text(steps.screen, R.id.tx_head_title));
        steps.click(steps.screen, R.id.img_head_left);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // the drawer slides open
        DrawerLayout drawer = main.findViewById(R.id.dl_main);
        drawer.computeScroll(); // the next frame settles the slide
        host.host();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // back on the plain home stage closes the home screen
        main.onBackPressed();
        host.host();
        assertTrue(main.isFinishing());
    }

    @Test
    public void locationOffThenOngoingAndUnpaidPrompts() throws Exception {
        host.protocolAccepted();
        host.signIn(MOBILE);
        MainActivity main = steps.openHome();
        // location switched off: "ignore" forgets the passenger's position
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        steps.away();
        steps.back();
        String appName = main.getString(R.string.app_name);
        steps.awaitDialog(main.getString(R.string.location_close_content, appName, appName));
        steps.answer(false);
        assertEquals(0, Application.getAppComponent().accountRepository().getLatLng().latitude, 0);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        String uuid = host.server.placeOrder(MOBILE, "常州站", 31.787, 119.969, "常州北站", 31.8387, 119.9697);
        host.server.driver().accept(uuid, "王师傅", "13900000000", "苏D12345");
        steps.away();
        steps.back();
        steps.awaitDialog(main.getString(R.string.dialog_title_has_ongoing_order));
        steps.answer(true);
        assertEquals(RouteActivity.class.getName(), steps.next(main));

        host.server.driver().start(uuid);
        host.server.driver().finish(uuid);
        steps.away();
        steps.back();
        steps.awaitDialog(main.getString(R.string.dialog_title_has_paying_order));
        steps.answer(true);
        Intent detail = host.nextStarted(main);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getExtras().toString().contains(uuid));
    }
}
