/*
 * Drives the address search screen through Robolectric under the AppHost rule and checks both what
 * it shows and what it hands back. Picks reach the test through EventBus: the test registers
 * itself once the location has been fetched, collects each posted AddressVO into a list, and
 * unregisters after each case. The signed-in case sets the missing home shortcut through a second
 * search screen and checks that the pick also became the destination. The signed-out case switches
 * city, then searches once for a match and once for nothing. Both screens are built by the private
 * open helper, with the address type passed as an extra.
 */
package anda.travel.passenger.module.account;

import static anda.travel.passenger.module.ScreenSteps.text;
import static anda.travel.passenger.module.account.Steps.app;
import static anda.travel.passenger.module.ScreenSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.module.address.selectaddress.SelectAddressActivity;
import anda.travel.passenger.module.address.selectcity.SelectCityActivity;
import anda.travel.passenger.module.vo.AddressVO;

/** Searching and picking an address: the home shortcut set on the way to a destination, another city, no match. */
@RunWith(RobolectricTestRunner.class)
public class AddressSearchTest {

    @Rule
    public AppHost host = new AppHost();

    /**
     * Filled by onPicked in posting order, so index 0 is the first address picked in the case.
     */
    private final List<AddressVO> picked = new ArrayList<>();

    /**
     * EventBus calls this for each AddressVO posted while this instance is registered, which is
     * between located and tearDown.
     */
    @Subscribe
    public void onPicked(AddressVO address) {
        picked.add(address);
    }

    @Before
    public void located() {
        app().locationManager().getLocation().subscribe(); // as the home screen has done before it opens the search
        // Hands control to the host so the location request subscribed above can run before either
        // screen opens and reads it.
        host.host();
        // The default EventBus outlives each case, so this registration is undone in tearDown;
        // otherwise this instance would keep receiving later posts.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void homeAddressSetOnTheWayToADestination() throws Exception {
        host.signIn("13800000051");
        ActivityController<SelectAddressActivity> controller = open(AddressType.DESTINATION);
        SelectAddressActivity dest = controller.get();
        host.idleUntil(() -> dest.findViewById(R.id.tv_no_history).isShown()); // nothing picked before
        assertEquals("常州市", text(dest, R.id.tv_address_city));
        // The home and company shortcuts show here because the passenger is signed in; the
        // signed-out case below sees them hidden.
        assertTrue(dest.findViewById(R.id.lay_common).isShown());

        click(host, dest, R.id.lay_home); // no home address yet: it is set first
        // The shortcut starts a second SelectAddressActivity; host.start builds it from the intent
        // the first screen started.
        SelectAddressActivity home = host.start(host.nextStarted(dest), SelectAddressActivity.class);
        ((EditText) home.findViewById(R.id.et_address_input)).setText("常州");
        RecyclerView places = home.findViewById(R.id.rv_address_list);
        // Waits until the search for the typed text has answered with at least two places.
        host.idleUntil(() -> places.getAdapter().getItemCount() >= 2);
        // Rows exist as child views only once laid out, and the loop below scans child views.
        Steps.laidOut(places);
        // Only laid-out rows are scanned, and every row whose title matches is clicked, so the
        // place must be among them.
        for (int i = 0; i < places.getChildCount(); i++) {
            if (text(places.getChildAt(i), R.id.tv_address_title).equals("常州中华恐龙园")) {
                click(host, places.getChildAt(i));
            }
        }
        host.idleUntil(home::isFinishing);
        assertEquals("常州中华恐龙园", picked.get(0).getTitle()); // also the trip's destination
        assertEquals(AddressType.DESTINATION, picked.get(0).getAddressType());
        // The common addresses, read straight from the menu repository, now hold the home entry
        // first.
        assertEquals(AddressType.HOME, app().menuRepository().getCommonAddresses().toBlocking().single().get(0).getAddressType());

        // Pausing and resuming the first screen, as when returning to it, lets it show the home
        // address that was set meanwhile.
        controller.pause().resume();
        host.idleUntil(() -> text(dest, R.id.tv_home_address).equals("常州中华恐龙园"));
    }

    @Test
    public void searchAnotherCityAndFindNothing() throws Exception {
        ActivityController<SelectAddressActivity> controller = open(AddressType.ORIGIN);
        SelectAddressActivity origin = controller.get();
        assertFalse(origin.findViewById(R.id.lay_common).isShown()); // home and company need a sign-in

        click(host, origin, R.id.tv_address_city);
        SelectCityActivity cityPage = host.start(host.nextStarted(origin), SelectCityActivity.class);
        ListView cities = cityPage.findViewById(R.id.lv_city);
        // The city list fills asynchronously; the adapter may still be null at first, so that is
        // checked before the count.
        host.idleUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 3);
        assertEquals("南京市", cities.getAdapter().getItem(1));
        // Row 1 is the city asserted above; picking it finishes the city page at once, with no
        // wait needed.
        shadowOf(cities).performItemClick(1);
        assertTrue(cityPage.isFinishing());
        // The origin screen shows the new city only after it is resumed again.
        controller.pause().resume();
        assertEquals("南京市", text(origin, R.id.tv_address_city));

        EditText input = origin.findViewById(R.id.et_address_input);
        RecyclerView places = origin.findViewById(R.id.rv_address_list);
        input.setText("站");
        host.idleUntil(() -> places.getAdapter().getItemCount() == 2); // 南京南站, 南京站; not 常州站
        Steps.laidOut(places);
        assertTrue(text(places.getChildAt(0), R.id.tv_address_title).startsWith("南京"));
        // A text with no match empties the list and brings up the empty view.
        input.setText("火星");
        host.idleUntil(() -> origin.findViewById(R.id.tv_empty).isShown());
        assertEquals(0, places.getAdapter().getItemCount());
    }

    /**
     * Builds the search screen and runs it up to resumed, with the type under ADDRESS_TYPE; the
     * controller is returned so a case can pause and resume the screen later.
     */
    private ActivityController<SelectAddressActivity> open(AddressType type) {
        Intent intent = new Intent(host.context(), SelectAddressActivity.class).putExtra("ADDRESS_TYPE", type);
        return Robolectric.buildActivity(SelectAddressActivity.class, intent).setup();
    }
}
