/*
 * Covers the bus line for a signed-in passenger. Tickets and an ad are seeded into the HomeBackend
 * area of host.server before the home screen opens. The test then follows the panel's ad to an H5
 * page, opens the ticket records and pages through them, and opens one ticket. Each screen is
 * started from the intent the previous one launched, and loads are awaited with host.idleUntil.
 */
package anda.travel.passenger.module.bustransport;

import static anda.travel.passenger.module.home.HomeSteps.text;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.module.bustransport.confirmticket.ConfirmTicketActivity;
import anda.travel.passenger.module.bustransport.home.BusTransportFragment;
import anda.travel.passenger.module.bustransport.ticketrecord.TicketRecordActivity;
import anda.travel.passenger.module.home.HomeSteps;
import anda.travel.passenger.stub.HomeBackend;
import anda.travel.passenger.widget.tablayout.TabLayout;

/** The bus line: its panel on the home screen (ad, tickets), the ticket records page by page, one ticket. */
@RunWith(RobolectricTestRunner.class)
public class BusTest {

    /**
     * One mobile number both signs in and owns every seeded ticket, so the records screen lists
     * them.
     */
    private static final String MOBILE = "13800000061";

    @Rule
    public AppHost host = new AppHost();
    @Rule
    public HomeSteps steps = new HomeSteps(host);

    @Test
    public void busPanelAndTicketRecords() throws Exception {
        host.protocolAccepted();
        host.signIn(MOBILE);
        HomeBackend home = host.server.area(HomeBackend.class);
        // 24 × 3,600,000 ms is one day, so the first ticket lies a day ahead.
        long tomorrow = System.currentTimeMillis() + 24 * 3600_000L;
        home.sellTicket(host.server, MOBILE, "常州站", "常州北站", tomorrow, 2, 24, 1);
        // Ten tickets dated one to ten days back, plus the upcoming one, make eleven. That is one
        // more than a page of ten, so scrolling must fetch a second page holding one row.
        for (int i = 1; i <= 10; i++) {
            home.sellTicket(host.server, MOBILE, "武进万达广场", "常州站", tomorrow - i * 24 * 3600_000L, 1, 8, 2);
        }
        // The link is built on the test server's own host so that the opened H5 intent can be
        // matched against it.
        String href = host.server.httpHost() + "h5/bus";
        home.addAd("320400", 4, "定制巴士开通啦", null, href, 2, 0);

        steps.openHome();
        // the top controls keep the bus ad for the panel, which shows it as it opens
        host.idleUntil(() -> Application.getAppComponent().preferenceStore().getString("BUS_TRANS_AD") != null);
        ((TabLayout) steps.main.findViewById(R.id.tl_car_types)).getTabAt(2).select();
        host.host();
        // panelOf finds the view of the BusTransportFragment that the tab switch showed.
        View panel = steps.panelOf(BusTransportFragment.class);
        assertTrue(panel.findViewById(R.id.iv_bus_ad).isShown());
        steps.click(panel, R.id.iv_bus_ad);
        // The link is only looked for somewhere in the extras' text, not under a given key.
        assertTrue(steps.opened(steps.main, H5Activity.class).getExtras().toString().contains(href));

        steps.click(panel, R.id.tv_bus_tickets);
        Intent intent = steps.opened(steps.main, TicketRecordActivity.class);
        steps.away();
        TicketRecordActivity records = host.start(intent, TicketRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        host.idleUntil(() -> list.getAdapter().getItemCount() == 10); // a page of ten, the valid ticket first
        assertEquals("待乘车", text(list.getChildAt(0), R.id.tv_ticket_status));
        assertEquals("已使用", text(list.getChildAt(1), R.id.tv_ticket_status));
        list.scrollBy(0, 100_000); // the end of the list brings the next page
        host.idleUntil(() -> list.getAdapter().getItemCount() == 11);

        // After scrolling back to the top, child 0 is the upcoming ticket from the first
        // sellTicket call. Its 2 tickets and the 24 passed for it show on the ticket screen as 2张
        // · 24.00元.
        list.scrollToPosition(0);
        host.host();
        list.getChildAt(0).performClick();
        Intent ticket = steps.opened(records, ConfirmTicketActivity.class);
        View shown = host.start(ticket, ConfirmTicketActivity.class).getWindow().getDecorView();
        assertEquals("常州站 → 常州北站", text(shown, R.id.tv_ticket_route));
        assertEquals("2张 · 24.00元", text(shown, R.id.tv_ticket_fare));
        assertEquals("待乘车", text(shown, R.id.tv_ticket_status));
    }
}
