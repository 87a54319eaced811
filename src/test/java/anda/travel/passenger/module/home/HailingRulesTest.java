package anda.travel.passenger.module.home;

import static anda.travel.passenger.module.home.HomeSteps.shown;
import static anda.travel.passenger.module.home.HomeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.module.order.detail.OrderDetailActivity;

/** The rules hailing rests on: a city that is not open, and a trip refused while another is unpaid. */
@RunWith(RobolectricTestRunner.class)
public class HailingRulesTest {

    private static final String MOBILE = "13800000071";

    @Rule
    public AppHost host = new AppHost();
    @Rule
    public HomeSteps steps = new HomeSteps(host);

    @Test
    public void cityNotOpenShowsTheDefaultCityAndNoDestination() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putString("adcode", "310101");
        extras.putString("city", "上海市");
        extras.putString("address", "上海市黄浦区人民广场");
        fix.setExtras(extras);
        shadowOf((LocationManager) host.context().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        host.protocolAccepted();
        steps.openHome("人民广场");

        // the lines of the default city (常州) are shown, flagged as not open here
        assertTrue(Application.getAppComponent().homeRepository().getCurrent().isDefault());
        assertEquals("320400", Application.getAppComponent().homeRepository().getCurrent().getAdcode());
        steps.click(steps.panel, R.id.tv_home_dest_address);
        assertEquals(steps.main.getString(R.string.city_not_open), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(steps.main).getNextStartedActivity());
    }

    @Test
    public void anUnpaidTripIsOfferedInsteadOfANewOne() throws Exception {
        host.protocolAccepted();
        host.signIn(MOBILE);
        steps.openHome();
        steps.pickDestination("常州", 0);
        host.idleUntil(() -> shown(steps.panel, R.id.rl_confirm_lay) && text(steps.panel, R.id.tv_cost).startsWith("约"));

        // meanwhile an earlier trip (booked elsewhere) has ended unpaid
        String unpaid = host.server.placeOrder(MOBILE, "常州站", 31.787, 119.969, "常州北站", 31.8387, 119.9697);
        host.server.driver().accept(unpaid, "王师傅", "13900000000", "苏D12345");
        host.server.driver().start(unpaid);
        host.server.driver().finish(unpaid);
        steps.click(steps.panel, R.id.tv_confirm_call_taxi);
        steps.awaitDialog(steps.main.getString(R.string.dialog_title_has_paying_order));
        assertEquals(HomeStage.CONFIRM, Application.getAppComponent().dataManager().getStage());
        steps.answer(true);
        Intent detail = host.nextStarted(steps.main);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getExtras().toString().contains(unpaid));
    }
}
