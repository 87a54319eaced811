/*
 * Drives one airport drop-off booking from start to finish. The AppHost rule supplies the host and
 * its server, and the HomeSteps rule, built on that same host, opens the home screen and reads its
 * views. The test selects the airport tab, then restarts AirportActivity from the intent it
 * captured. It fills the origin and the airport through the pickers and dialogs, checks the placed
 * order against what the screen showed, and checks that home then shows its waiting panel. Every
 * asynchronous load is awaited with host.idleUntil before the asserts read any view.
 */
package anda.travel.passenger.module.airport;

import static anda.travel.passenger.module.home.HomeSteps.money;
import static anda.travel.passenger.module.home.HomeSteps.order;
import static anda.travel.passenger.module.home.HomeSteps.shown;
import static anda.travel.passenger.module.home.HomeSteps.text;
import static anda.travel.passenger.module.home.HomeSteps.waitingOrder;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.module.airport.selectcity.AirportSelectCityActivity;
import anda.travel.passenger.module.home.HomeSteps;
import anda.travel.passenger.view.dialog.AirportSelectDialog;
import anda.travel.passenger.widget.tablayout.TabLayout;
import anda.travel.view.base.BaseDialog;

/** Booking a drop-off at an airport of another city, from the home screen's airport tab. */
@RunWith(RobolectricTestRunner.class)
public class AirportTest {

    /**
     * Declared before steps because fields are initialised in order, so HomeSteps receives this
     * same, non-null host; both fields are JUnit rules.
     */
    @Rule
    public AppHost host = new AppHost();
    @Rule
    public HomeSteps steps = new HomeSteps(host);

    @Test
    public void dropOffAtAnAirportOfAnotherCity() throws Exception {
        // These run before openHome so that the home screen starts with the protocol accepted and
        // this mobile signed in.
        host.protocolAccepted();
        host.signIn("13800000051");
        steps.openHome();
        ((TabLayout) steps.main.findViewById(R.id.tl_car_types)).getTabAt(1).select();
        // Tab index 1 opens AirportActivity. host.host() runs after the tab is selected and before
        // the launched intent is read.
        host.host();
        // The airport screen is not used in place. Its intent is captured, the home screen is sent
        // away, and the activity is started fresh from that intent. Its decor view is the root for
        // every later lookup.
        Intent intent = steps.opened(steps.main, AirportActivity.class);
        steps.away();
        AirportActivity airport = host.start(intent, AirportActivity.class);
        View page = airport.getWindow().getDecorView();

        steps.click(page, R.id.tv_save_order); // nothing chosen yet
        assertEquals("请选择机场和地址", ShadowToast.getTextOfLatestToast());

        // Drop-off mode is chosen before the origin; the order is later checked for trip type 2.
        steps.click(page, R.id.ll_airport_drop_off);
        steps.click(page, R.id.tv_origin_address);
        // The place picker that the origin field opened is driven with the city and result index
        // 0.
        steps.pickPlace(host.nextStarted(airport), "常州", 0);
        assertEquals("常州站", text(page, R.id.tv_origin_address));

        // the airport: the list of this city, then "常州市>" for the airports of another city
        steps.click(page, R.id.tv_dest_address);
        // The destination opens an AirportSelectDialog. Its tv_remark_confirm view leads to the
        // city list instead of an airport of the current city.
        host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AirportSelectDialog);
        ((BaseDialog) ShadowDialog.getLatestDialog()).getView(R.id.tv_remark_confirm).performClick();
        AirportSelectCityActivity city = host.start(steps.opened(airport, AirportSelectCityActivity.class),
                AirportSelectCityActivity.class);
        ListView list = city.findViewById(R.id.lv_city);
        // The city list loads asynchronously and must hold two entries; row 1 is the other city.
        host.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("南京市", list.getAdapter().getItem(1));
        // A null view with position 1 and id 1 selects that row as a tap would.
        list.performItemClick(null, 1, 1);
        host.host();
        // Picking the city brings back a dialog whose RecyclerView lists terminals. The wait needs
        // both rows laid out and the first terminal's fare shown with the 约 prefix.
        RecyclerView terminals = (RecyclerView) ((BaseDialog) ShadowDialog.getLatestDialog()).getView(R.id.recyclerView);
        host.idleUntil(() -> terminals.getChildCount() == 2 && text(page, R.id.tv_cost).startsWith("约")); // T1's fare
        // The first fare is kept so that the next wait can tell when the second terminal's fare
        // has replaced it.
        String firstFare = text(page, R.id.tv_cost);
        terminals.getChildAt(1).performClick();
        host.host();
        assertEquals("南京禄口国际机场T2", text(page, R.id.tv_dest_address));

        // Without the inequality the wait could pass while the old T1 fare is still shown.
        host.idleUntil(() -> text(page, R.id.tv_cost).startsWith("约") && !text(page, R.id.tv_cost).equals(firstFare));
        // The fare is read as a number so it can be compared with the order's total within 0.01.
        double shownFare = money(page, R.id.tv_cost);
        steps.click(page, R.id.tv_save_order);
        // The order is read only after saving has finished the airport screen.
        host.idleUntil(airport::isFinishing);
        OrderEntity order = order(waitingOrder());
        assertEquals("ENTBUSINESS100000000000000000003", order.getEntBusiUuid());
        assertEquals(2, (int) order.getTypeTrip()); // drop-off
        assertEquals("常州站", order.getOriginAddress());
        assertEquals("南京禄口国际机场T2", order.getDestAddress());
        assertEquals(shownFare, order.getTotalFare(), 0.01); // no scheduling fee was added

        steps.back(); // the home screen waits for a driver
        host.idleUntil(() -> shown(steps.panel, R.id.rl_waiting_lay));
        assertTrue(text(steps.panel, R.id.tv_map_address).contains("常州站"));
    }
}
