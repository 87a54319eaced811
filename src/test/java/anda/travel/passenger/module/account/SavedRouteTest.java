/*
 * Covers saved intercity routes on the route edit and route manager screens. The first case builds
 * a route from the area holding the located passenger to a city picked through
 * pickDestinationCity, then checks what the route repository holds. The second seeds two routes
 * through save, which reads cities and areas from the intercity repository and writes straight to
 * the route repository. It then edits one route through the manager and deletes the other,
 * checking that the add button is hidden at two routes and shown again at one.
 */
package anda.travel.passenger.module.account;

import static anda.travel.passenger.module.ScreenSteps.text;
import static anda.travel.passenger.module.account.Steps.app;
import static anda.travel.passenger.module.ScreenSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.RouteBean;
import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.module.ScreenSteps;
import anda.travel.passenger.module.intercity.order.options.selectcity.InterSelectCityActivity;
import anda.travel.passenger.module.route.edit.RouteEditActivity;
import anda.travel.passenger.module.route.manager.RouteManagerActivity;

/** Saved intercity routes: adding one from where the passenger is; the list (at most two), editing and deleting. */
@RunWith(RobolectricTestRunner.class)
public class SavedRouteTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void addARouteFromWhereThePassengerIs() throws Exception {
        host.signIn("13800000041");
        RouteEditActivity edit = ScreenSteps.start(RouteEditActivity.class);
        // The origin fills from the location asynchronously; any text means it has arrived.
        host.idleUntil(() -> !text(edit, R.id.tv_origin_address).isEmpty());
        assertEquals("常州市·常州市区附近", text(edit, R.id.tv_origin_address));
        assertFalse(edit.findViewById(R.id.btn_save).isEnabled()); // no destination yet

        pickDestinationCity(edit, "南京市");
        // The destination shows the picked city's area, so it starts with the area name rather
        // than the city name.
        assertTrue(text(edit, R.id.tv_dest_address).startsWith("南京主城区·"));
        assertTrue(edit.findViewById(R.id.btn_save).isEnabled());
        click(host, edit, R.id.btn_save);
        host.idleUntil(edit::isFinishing);
        List<RouteBean> routes = routes();
        assertEquals(1, routes.size());
        assertEquals("常州市区", routes.get(0).getStartAddressTitle()); // the area that holds the passenger
        assertEquals("南京主城区", routes.get(0).getEndAddressTitle());
    }

    @Test
    public void twoSavedRoutesEditOneDeleteOne() throws Exception {
        host.signIn("13800000042");
        // Seeded in this order; the list shows them in the same order, with the second city in row
        // 1.
        save("南京市");
        save("无锡市");
        // The controller is kept so the manager can be paused and resumed, which reloads the list
        // after the edit.
        ActivityController<RouteManagerActivity> controller =
                Robolectric.buildActivity(RouteManagerActivity.class, new Intent(host.context(), RouteManagerActivity.class)).setup();
        RouteManagerActivity manager = controller.get();
        RecyclerView list = manager.findViewById(R.id.rec_route);
        host.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        Steps.laidOut(list);
        assertTrue(text(list.getChildAt(1), R.id.tv_route_dest).startsWith("无锡市区·"));
        assertFalse(manager.findViewById(R.id.tv_add_route).isShown()); // two at most

        // Edit on row 1 opens the edit screen already holding that route.
        click(host, list.getChildAt(1).findViewById(R.id.tv_edit));
        RouteEditActivity edit = host.start(host.nextStarted(manager), RouteEditActivity.class);
        assertTrue(text(edit, R.id.tv_dest_address).startsWith("无锡市区·"));
        pickDestinationCity(edit, "南京市");
        click(host, edit, R.id.btn_save);
        host.idleUntil(edit::isFinishing);
        controller.pause().resume();
        // The list is laid out again on each check because its rows change after the reload.
        host.idleUntil(() -> text(Steps.laidOut(list).getChildAt(1), R.id.tv_route_dest).startsWith("南京主城区·"));
        // Still two routes, so the edit replaced the route instead of adding one.
        assertEquals(2, routes().size());

        // Deleting needs the confirm below; afterwards only the edited route is left.
        click(host, list.getChildAt(0).findViewById(R.id.tv_delete));
        Steps.confirm(host);
        host.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(manager.findViewById(R.id.tv_add_route).isShown());
        List<RouteBean> routes = routes();
        assertEquals(1, routes.size());
        assertEquals("南京主城区", routes.get(0).getEndAddressTitle());
    }

    /** Picks the destination's city on the city screen that the route screen opens. */
    private void pickDestinationCity(Activity edit, String city) throws Exception {
        // Only laid-out rows are scanned, and each whose area name equals the city is clicked; the
        // city screen must then be finishing.
        click(host, edit, R.id.ll_dest_address);
        InterSelectCityActivity cities = host.start(host.nextStarted(edit), InterSelectCityActivity.class);
        RecyclerView list = cities.findViewById(R.id.rec_city);
        host.idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        Steps.laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row, R.id.tv_area_name).equals(city)) {
                click(host, row);
            }
        }
        assertTrue(cities.isFinishing());
        // Only the first two characters are compared, since the shown text starts with an area
        // name: 南京市 gives 南京, which 南京主城区· matches.
        host.idleUntil(() -> text(edit, R.id.tv_dest_address).startsWith(city.substring(0, 2)));
    }

    /** Saves a route from the passenger's city to the first area of the city, through the app's repository. */
    private static void save(String city) {
        InterCityRepository interCity = app().interCityRepository();
        // The start is the first area of the first origin city; destinations are then listed for
        // that city's adcode and filtered by name.
        InterCityAreaEntity from = interCity.getCities(AddressType.ORIGIN, null, null, 0).toBlocking().single().get(0).getAreas().get(0);
        InterCityAreaEntity to = interCity.getCities(AddressType.DESTINATION, null, from.getCityAdcode(), 0).toBlocking().single()
                .stream().filter(c -> c.getCityName().equals(city)).findFirst().get().getAreas().get(0);
        app().routeRepository().saveRoute(RouteBean.createFrom(InterCityRepository.addressOf(from), from,
                InterCityRepository.addressOf(to), to)).toBlocking().single();
    }

    private static List<RouteBean> routes() {
        // Reads the saved routes back from the route repository, blocking until they arrive.
        return app().routeRepository().getRoutes().toBlocking().single();
    }
}
