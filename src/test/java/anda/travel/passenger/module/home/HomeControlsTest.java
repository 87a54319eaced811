package anda.travel.passenger.module.home;

import static anda.travel.passenger.module.home.HomeSteps.shown;
import static anda.travel.passenger.module.home.HomeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.module.activitycenter.ActCenterActivity;
import anda.travel.passenger.module.airport.AirportActivity;
import anda.travel.passenger.module.bustransport.home.BusTransportFragment;
import anda.travel.passenger.module.login.LoginActivity;
import anda.travel.passenger.stub.HomeBackend;
import anda.travel.passenger.widget.tablayout.TabLayout;

/** The home screen's top controls: business tabs and the "more" list, the top ad, the header buttons, the upgrade. */
@RunWith(RobolectricTestRunner.class)
public class HomeControlsTest {

    @Rule
    public AppHost host = new AppHost();
    @Rule
    public HomeSteps steps = new HomeSteps(host);

    @Test
    public void tabsAdHeaderAndForcedUpgrade() throws Exception {
        host.protocolAccepted();
        String ad = host.server.area(HomeBackend.class).addAd("320400", 1, "新人乘车立减10元", null,
                host.server.httpHost() + "h5/new", 2, 0);
        host.server.publishUpgrade(2, "修复了已知问题", false);
        MainActivity main = steps.openHome();

        // a forced upgrade: one button, the package downloads
        steps.awaitDialog("修复了已知问题");
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        steps.answer(true);
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0) != null
                ? shadowOf(downloads).getRequest(0) : shadowOf(downloads).getRequest(1);
        assertEquals(host.server.httpHost() + "h5/passenger.apk", shadowOf(request).getUri().toString());

        TabLayout tabs = main.findViewById(R.id.tl_car_types);
        assertEquals(5, tabs.getTabCount());
        assertEquals("专车", tabs.getTabAt(0).getText().toString());
        assertTrue(shown(steps.screen, R.id.iv_business_more)); // more than four lines

        // the top ad opens its page and is then marked read
        assertEquals("新人乘车立减10元", text(steps.screen, R.id.tv_home_ad_top));
        steps.click(steps.screen, R.id.tv_home_ad_top);
        Intent page = host.nextStarted(main);
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(Application.getAppComponent().preferenceStore().getString("AD_LIST").contains(ad));
        assertFalse(shown(steps.screen, R.id.tv_home_ad_top));

        // the airport line opens its own page; the tabs stay on the line shown
        tabs.getTabAt(1).select();
        host.host();
        assertEquals(AirportActivity.class.getName(), steps.next(main));
        assertEquals(0, tabs.getSelectedTabPosition());

        // the "more" list: the bus line shows its panel
        steps.click(steps.screen, R.id.iv_business_more);
        RecyclerView lines = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_business);
        host.idleUntil(() -> lines.getChildCount() == 5);
        lines.getChildAt(2).performClick();
        host.host();
        assertTrue(steps.panelOf(BusTransportFragment.class).isShown());

        // the activity centre needs a signed-in passenger
        steps.click(steps.screen, R.id.img_head_right);
        assertEquals(LoginActivity.class.getName(), steps.next(main));
    }

    @Test
    public void activityCentreListsTheCityActivities() throws Exception {
        HomeBackend home = host.server.area(HomeBackend.class);
        home.addActivity("320400", "周末出行八折", "周六周日专车八折", host.server.httpHost() + "h5/weekend");
        home.addActivity(null, "邀请好友", "每邀请一位好友得10元", host.server.httpHost() + "h5/invite");
        home.addActivity("320100", "南京专享", "仅限南京", host.server.httpHost() + "h5/nanjing");
        host.protocolAccepted();
        host.signIn("13800000021");
        MainActivity main = steps.openHome();
        steps.click(steps.screen, R.id.img_head_right);
        Intent intent = host.nextStarted(main);
        assertEquals(ActCenterActivity.class.getName(), intent.getComponent().getClassName());

        ActCenterActivity centre = host.start(intent, ActCenterActivity.class);
        ListView list = centre.findViewById(R.id.lv_activity);
        host.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertTrue(list.getAdapter().getItem(1).toString().startsWith("邀请好友"));
        list.performItemClick(null, 1, 1);
        Intent page = host.nextStarted(centre);
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().toString().contains("h5/invite"));
    }
}
