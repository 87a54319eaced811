package anda.travel.passenger.module.home;

import static anda.travel.passenger.module.home.HomeSteps.field;
import static anda.travel.passenger.module.home.HomeSteps.shown;
import static anda.travel.passenger.module.home.HomeSteps.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.location.LocationManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.module.activitycenter.ActCenterActivity;
import anda.travel.passenger.module.airport.AirportActivity;
import anda.travel.passenger.module.bustransport.home.BusTransportFragment;
import anda.travel.passenger.module.login.LoginActivity;
import anda.travel.passenger.module.map.MapFragment;
import anda.travel.passenger.module.menu.route.RouteActivity;
import anda.travel.passenger.module.menu.rule.ProtocolRuleActivity;
import anda.travel.passenger.module.menu.wallet.WalletActivity;
import anda.travel.passenger.module.order.detail.OrderDetailActivity;
import anda.travel.passenger.stub.HomeBackend;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.widget.tablayout.TabLayout;

/**
 * The home screen: prompts for unfinished orders, header, back key, location off; the drawer; the business
 * tabs, ads and upgrade; the map (free cars, waiting time, route).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static final String MOBILE = "13800000011";

    @Rule
    public AppHost host = new AppHost();
    @Rule
    public HomeSteps steps = new HomeSteps(host);

    @Test
    public void waitingOrderPromptDrawerAndBack() throws Exception {
        host.protocolAccepted();
        host.signIn(MOBILE);
        steps.placeOrder(MOBILE);
        MainActivity main = steps.openHome();
        steps.awaitDialog(main.getString(R.string.dialog_title_has_waiting_order));
        steps.answer(true);
        host.idleUntil(() -> shown(steps.panel, R.id.rl_waiting_lay));
        assertEquals("常州站", text(steps.panel, R.id.tv_map_address));
        assertEquals(main.getString(R.string.waiting_title), text(steps.screen, R.id.tx_head_title));

        // back leaves the waiting stage, then the header's left button opens the drawer
        main.onBackPressed();
        host.idleUntil(() -> shown(steps.panel, R.id.rl_home_lay));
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
    public void locationOffIsIgnored() throws Exception {
        host.protocolAccepted();
        host.signIn(MOBILE);
        MainActivity main = steps.openHome();
        // location switched off: "ignore" forgets the passenger's position
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        steps.away();
        steps.back();
        String app = main.getString(R.string.app_name);
        steps.awaitDialog(main.getString(R.string.location_close_content, app, app));
        steps.answer(false);
        assertEquals(0, Application.getAppComponent().accountRepository().getLatLng().latitude, 0);
    }

    @Test
    public void ongoingThenUnpaidPrompts() throws Exception {
        // the order is under way before the home screen opens: no earlier check of the screen can answer late
        host.protocolAccepted();
        host.signIn(MOBILE);
        String uuid = steps.placeOrder(MOBILE);
        steps.accept(uuid);
        MainActivity main = steps.openHome();
        steps.awaitDialog(main.getString(R.string.dialog_title_has_ongoing_order));
        steps.answer(true);
        steps.opened(main, RouteActivity.class);

        host.server.driver().start(uuid);
        host.server.driver().finish(uuid);
        steps.away();
        steps.back();
        steps.awaitDialog(main.getString(R.string.dialog_title_has_paying_order));
        steps.answer(true);
        assertTrue(steps.opened(main, OrderDetailActivity.class).getExtras().toString().contains(uuid));
    }

    @Test
    public void drawerSignedOutThenSignedIn() throws Exception {
        host.protocolAccepted();
        String href = host.server.httpHost() + "h5/safe-trip";
        HomeBackend home = host.server.area(HomeBackend.class);
        home.addAd("320400", 5, "平安出行", null, href, 2, 0);
        home.addActivity("320400", "周末出行八折", "周六周日专车八折", host.server.httpHost() + "h5/weekend");
        home.addActivity(null, "邀请好友", "每邀请一位好友得10元", host.server.httpHost() + "h5/invite");
        home.addActivity("320100", "南京专享", "仅限南京", host.server.httpHost() + "h5/nanjing");
        MainActivity main = steps.openHome();
        View menu = main.findViewById(R.id.fl_menu_container);

        assertEquals(main.getString(R.string.login_immediately), text(menu, R.id.tv_menu_name));
        steps.click(menu, R.id.tv_menu_trip);
        steps.opened(main, LoginActivity.class);
        steps.click(menu, R.id.tv_menu_protocol); // the rules need no account
        steps.opened(main, ProtocolRuleActivity.class);
        // the drawer's banner (an ad of type 5) opens its page
        host.idleUntil(() -> menu.findViewById(R.id.iv_banner).getVisibility() == View.VISIBLE);
        steps.click(menu, R.id.iv_banner);
        assertTrue(steps.opened(main, H5Activity.class).getExtras().toString().contains(href));

        steps.away();
        host.signIn("13800000031");
        steps.back();
        host.idleUntil(() -> text(menu, R.id.tv_menu_name).equals("乘客0031"));
        host.idleUntil(() -> ConfigManager.getInstance().getConfig() != null);
        steps.click(menu, R.id.tv_menu_trip);
        steps.opened(main, RouteActivity.class);
        steps.click(menu, R.id.tv_menu_wallet);
        steps.opened(main, WalletActivity.class);
        steps.click(menu, R.id.tv_menu_share);
        String token = RetrofitRequestTool.getToken(Application.getAppComponent().preferenceStore());
        assertTrue(steps.opened(main, H5Activity.class).getExtras().toString().contains("adcode=320400&token=" + token));

        // the header's right button: the activities of the city (and of all cities)
        steps.click(steps.screen, R.id.img_head_right);
        ActCenterActivity centre = host.start(steps.opened(main, ActCenterActivity.class), ActCenterActivity.class);
        ListView list = centre.findViewById(R.id.lv_activity);
        host.idleUntil(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        assertTrue(steps.opened(centre, H5Activity.class).getExtras().toString().contains("h5/invite"));
    }

    @Test
    public void tabsAdHeaderAndForcedUpgrade() throws Exception {
        host.protocolAccepted();
        String ad = host.server.area(HomeBackend.class).addAd("320400", 1, "新人乘车立减10元", null,
                host.server.httpHost() + "h5/new", 2, 0);
        host.server.publishUpgrade(2, "修复了已知问题", false);
        MainActivity main = steps.openHome();

        // a forced upgrade: one button, the package of the upgrade downloads
        steps.awaitDialog("修复了已知问题");
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        steps.answer(true);
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0) != null
                ? shadowOf(downloads).getRequest(0) : shadowOf(downloads).getRequest(1);
        assertEquals(host.server.httpHost() + "h5/passenger.apk", shadowOf(request).getUri().toString());

        TabLayout tabs = main.findViewById(R.id.tl_car_types);
        host.idleUntil(() -> tabs.getTabCount() == 5);
        assertEquals("专车", tabs.getTabAt(0).getText().toString());
        assertTrue(shown(steps.screen, R.id.iv_business_more)); // more than four lines

        // the top ad opens its page and is then marked read
        host.idleUntil(() -> "新人乘车立减10元".equals(text(steps.screen, R.id.tv_home_ad_top)));
        steps.click(steps.screen, R.id.tv_home_ad_top);
        steps.opened(main, H5Activity.class);
        assertTrue(Application.getAppComponent().preferenceStore().getString("AD_LIST").contains(ad));
        assertFalse(shown(steps.screen, R.id.tv_home_ad_top));

        // the airport line opens its own page; the tabs stay on the line shown
        tabs.getTabAt(1).select();
        host.host();
        steps.opened(main, AirportActivity.class);
        assertEquals(0, tabs.getSelectedTabPosition());

        // the "more" list: the bus line shows its panel
        RecyclerView lines = steps.moreLines(5);
        lines.getChildAt(2).performClick();
        host.host();
        assertTrue(steps.panelOf(BusTransportFragment.class).isShown());

        // the activity centre needs a signed-in passenger
        steps.click(steps.screen, R.id.img_head_right);
        steps.opened(main, LoginActivity.class);
    }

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

    /** The passenger stops dragging the map at this point (AMap's camera callback). */
    private void settle(MapFragment map, double lat, double lng) {
        map.onCameraChangeFinish(new CameraPosition(new LatLng(lat, lng), 16, 0, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2)); // the pin's bounce, then the idle delay
        host.host();
    }
}
