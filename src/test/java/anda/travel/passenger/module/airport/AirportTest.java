package anda.travel.passenger.module.airport;

import static anda.travel.passenger.module.home.HomeSteps.shown;
import static anda.travel.passenger.module.home.HomeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.module.airport.selectcity.AirportSelectCityActivity;
import anda.travel.passenger.module.home.HomeSteps;
import anda.travel.passenger.widget.tablayout.TabLayout;
import anda.travel.view.base.BaseDialog;

/** Booking a drop-off at an airport of another city, from the home screen's airport tab. */
@RunWith(RobolectricTestRunner.class)
public class AirportTest {

    @Rule
    public AppHost host = new AppHost();
    @Rule
    public HomeSteps steps = new HomeSteps(host);

    @Test
    public void dropOffAtAnAirportOfAnotherCity() throws Exception {
        host.protocolAccepted();
        host.signIn("13800000051");
        steps.openHome();
        ((TabLayout) steps.main.findViewById(R.id.tl_car_types)).getTabAt(1).select();
        host.host();
        Intent intent = host.nextStarted(steps.main);
        steps.away();
        AirportActivity airport = host.start(intent, AirportActivity.class);
        View page = airport.getWindow().getDecorView();

        steps.click(page, R.id.tv_save_order); // nothing chosen yet
        assertEquals("请选择机场和地址", ShadowToast.getTextOfLatestToast());

        steps.click(page, R.id.ll_airport_drop_off);
        steps.click(page, R.id.tv_origin_address);
        steps.pickPlace(host.nextStarted(airport), "常州", 0);
        assertEquals("常州站", text(page, R.id.tv_origin_address));

        // the airport: the list of this city, then "常州市>" for the airports of another city
        steps.click(page, R.id.tv_dest_address);
        host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, ((RecyclerView) dialog.getView(R.id.recyclerView)).getAdapter().getItemCount());
        dialog.getView(R.id.tv_remark_confirm).performClick();
        Intent cities = host.nextStarted(airport);
        assertEquals(AirportSelectCityActivity.class.getName(), cities.getComponent().getClassName());
        AirportSelectCityActivity city = host.start(cities, AirportSelectCityActivity.class);
        ListView list = city.findViewById(R.id.lv_city);
        host.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("南京市", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        host.host();
        BaseDialog nanjing = (BaseDialog) ShadowDialog.getLatestDialog();
        RecyclerView terminals = (RecyclerView) nanjing.getView(R.id.recyclerView);
        host.idleUntil(() -> terminals.getChildCount() == 2);
        terminals.getChildAt(1).performClick();
        host.host();
        assertEquals("南京禄口国际机场T2", text(page, R.id.tv_dest_address));

        host.idleUntil(() -> text(page, R.id.tv_cost).startsWith("约"));
        double shownFare = Double.parseDouble(text(page, R.id.tv_cost).replaceAll("[^0-9.]", ""));
        steps.click(page, R.id.tv_save_order);
        host.idleUntil(airport::isFinishing);
        String uuid = Application.getAppComponent().dataManager().getOrderUuid();
        OrderEntity order = Application.getAppComponent().orderRepository().getOrderDetail(uuid).toBlocking().single();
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
