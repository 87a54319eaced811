/*
 * Covers the intercity pickers that run before booking: special lines with their map,
 * operating-area points, the city picker and the day-by-day departure picker. Picks that leave by
 * EventBus are caught by this test object's own subscriber into a list, but only tests that
 * register it receive them, and it is unregistered after each test. Screens are opened by intents
 * built here or taken from the previous screen's started intent, and each waits on background data
 * through the host before it asserts on views, events and repository state.
 */
package anda.travel.passenger.module.intercity;

import static anda.travel.passenger.module.intercity.IntercitySteps.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.address.FromClassType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.InterCityEntity;
import anda.travel.passenger.data.entity.InterCitySelectTimeEntity;
import anda.travel.passenger.event.AddressSelectedEvent;
import anda.travel.passenger.module.intercity.openArea.detail.SpecialLineMapActivity;
import anda.travel.passenger.module.intercity.openArea.detail.SpecialLineMapFragment;
import anda.travel.passenger.module.intercity.openArea.list.SpecialLineListActivity;
import anda.travel.passenger.module.intercity.operate.address.OperateAreaAddressActivity;
import anda.travel.passenger.module.intercity.operate.list.OperatorListActivity;
import anda.travel.passenger.module.intercity.order.confirm.ConfirmOrderActivity;
import anda.travel.passenger.module.intercity.order.options.selectcity.InterSelectCityActivity;
import anda.travel.passenger.module.intercity.order.options.selectime.SelectTimeActivity;
import anda.travel.passenger.module.intercity.order.options.address.selectArea.SelectAreaActivity;

/** Special lines, operating areas, and the city and departure pickers. */
@RunWith(RobolectricTestRunner.class)
public class IntercityLinesTest {

    @Rule
    public AppHost host = new AppHost();
    private final IntercitySteps steps = new IntercitySteps(host);
    /**
     * Events caught in arrival order; tests read only the first.
     */
    private final List<AddressSelectedEvent> picked = new ArrayList<>();

    @Subscribe
    public void onPicked(AddressSelectedEvent event) {
        picked.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void specialLinesAndTheirAreas() throws Exception {
        // Subscribing starts a location fix; the special-line list is only opened once a last
        // location exists.
        Application.getAppComponent().locationManager().getLocation().subscribe(); // the passenger's fix
        host.idleUntil(() -> Application.getAppComponent().locationManager().getLastLocation() != null);
        Intent intent = new Intent(host.context(), SelectAreaActivity.class).putExtra("ADDRESS_TYPE", AddressType.ORIGIN);
        SelectAreaActivity picker = host.start(intent, SelectAreaActivity.class);
        click(picker, R.id.tx_head_right); // the area picker's special lines
        SpecialLineListActivity list = host.start(started(picker), SpecialLineListActivity.class);
        RecyclerView lines = list.findViewById(R.id.refresh_view);
        // The first page holds ten lines.
        host.idleUntil(() -> lines.getAdapter().getItemCount() == 10);
        // Until measured and laid out in a 1080 × 300 window the list has no children and cannot
        // scroll, so no scroll would reach its end and load more.
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 1080, 300); // a screenful of the first page, laid out
        lines.scrollBy(0, 100_000); // to the end: the next page comes
        // Scrolling far past the end brings the second page, two more lines for twelve in all.
        host.idleUntil(() -> lines.getAdapter().getItemCount() == 12);
        // Back to the top so the second line is laid out again and can be tapped.
        lines.scrollToPosition(0);
        host.host();
        View line = clickItem(lines, 1);
        assertEquals("常州市区", text(line, R.id.tv_line_start));
        assertEquals("江宁区", text(line, R.id.tv_line_end));
        assertEquals("55.00元/座起", text(line, R.id.tv_line_price));

        SpecialLineMapActivity map = host.start(started(list), SpecialLineMapActivity.class);
        ((SpecialLineMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.fl_map_container)).onMapLoaded(); // the SDK's call once drawn
        TabLayout tabs = map.findViewById(R.id.tl_types);
        assertEquals(3, tabs.getTabCount());
        assertEquals("江宁区", String.valueOf(tabs.getTabAt(2).getText()));
    }

    @Test
    public void operatingAreaPointGoesOnToConfirm() throws Exception {
        steps.signIn();
        steps.chooseLine();
        List<InterCityAreaEntity> areas = new ArrayList<>();
        // Collects every area of every destination city the repository offers, as the list the
        // operator list is opened with.
        for (InterCityEntity city : steps.repo().getCities(AddressType.DESTINATION, IntercitySteps.CZ, null, 3).toBlocking().single()) {
            areas.addAll(city.getAreas());
        }
        Intent intent = new Intent(host.context(), OperatorListActivity.class).putExtra("INTERCITY_AREA_LIST", (Serializable) areas);
        OperatorListActivity list = host.start(intent, OperatorListActivity.class);
        assertEquals("南京市·江宁区", text(clickItem(list.findViewById(R.id.rec_area_list), 1), R.id.tv_area_name));
        Intent next = started(list);

        OperateAreaAddressActivity address = host.start(next, OperateAreaAddressActivity.class);
        // About three seconds of main-looper time with short real pauses, so at least one 2-second
        // location cycle runs and its background work can post back; the check below expects it to
        // end without a toast.
        for (int i = 0; i < 3; i++) { // the map takes a location fix every 2 s
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        host.host();
        assertNull(ShadowToast.getTextOfLatestToast());
        EditText input = address.findViewById(R.id.et_select_address_input);
        input.requestFocus();
        input.setText("江宁");
        RecyclerView places = address.findViewById(R.id.rv_address_list);
        host.idleUntil(() -> places.getAdapter().getItemCount() == 2);
        // Once two places come back the loading spinner must be gone.
        assertEquals(View.GONE, address.findViewById(R.id.pb_select_address_loading).getVisibility());
        assertEquals("江宁区", text(clickItem(places, 1), R.id.tv_address_title));
        Intent confirm = host.nextStarted(address);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // Picking a point stores its area as the destination before the confirm screen opens.
        assertEquals("江宁区", steps.repo().getArea(AddressType.DESTINATION).getAreaName());
    }

    @Test
    public void cityPickerOffersTheCitiesReached() throws Exception {
        // Registers this test so the city pick, sent by EventBus, lands in picked.
        EventBus.getDefault().register(this);
        Intent intent = new Intent(host.context(), InterSelectCityActivity.class).putExtra("KEY_FROM_CLASS", FromClassType.ROUTE)
                .putExtra("ADDRESS_TYPE", AddressType.DESTINATION).putExtra("CITY_TAG", "320412");
        InterSelectCityActivity select = host.start(intent, InterSelectCityActivity.class);
        RecyclerView cities = select.findViewById(R.id.rec_city);
        host.idleUntil(() -> cities.getAdapter().getItemCount() == 2);
        assertEquals("无锡市", text(clickItem(cities, 1), R.id.tv_area_name));
        // The pick is sent as event type 3564 carrying the chosen city, here with adcode "320200".
        assertEquals(3564, picked.get(0).type);
        assertEquals("320200", ((InterCityEntity) picked.get(0).data).getAdcode());
        assertTrue(select.isFinishing());
    }

    @Test
    public void departurePickerGoesDayByDay() throws Exception {
        EventBus.getDefault().register(this);
        Intent intent = new Intent(host.context(), SelectTimeActivity.class)
                .putExtra("originUuid", IntercitySteps.CZ).putExtra("destUuid", IntercitySteps.NJ);
        SelectTimeActivity select = host.start(intent, SelectTimeActivity.class);
        click(select, R.id.tv_pre_day);
        // Going back from today is refused with a toast naming the three-day window.
        assertEquals("可选日期当日往后共3天", ShadowToast.getTextOfLatestToast());
        RecyclerView slots = select.findViewById(R.id.time_recycle);
        // Waits for today's answer, either slots or a hidden list, before watching the adapter.
        host.idleUntil(() -> slots.getAdapter().getItemCount() > 0 || slots.getVisibility() == View.GONE); // today's answer
        AtomicBoolean changed = new AtomicBoolean();
        // The observer marks a data change, so the wait below only passes once the next day's
        // fourteen slots replace today's, not on a list that happened to hold fourteen already.
        slots.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed.set(true);
            }
        });
        click(select, R.id.next_day);
        host.idleUntil(() -> changed.get() && slots.getAdapter().getItemCount() == 14);
        assertTrue(text(clickItem(slots, 13), R.id.tv_time).startsWith("20:00 出发"));
        assertEquals(3555, picked.get(0).type);
        // The fourteen slots lie an hour apart: index 13 departs at 20:00, 13 × 3,600,000 ms after
        // tomorrow's late start, and is sent as event type 3555.
        assertEquals(steps.tomorrow().getLateStart() + 13 * 3600_000L, ((InterCitySelectTimeEntity) picked.get(0).data).getLateStart());
        assertTrue(select.isFinishing());
    }
}
