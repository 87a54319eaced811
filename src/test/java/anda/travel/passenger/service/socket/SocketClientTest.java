/*
 * Checks the push socket end to end against a running BackendServer. An account first logs in over
 * HTTP, which leaves a saved token. A SocketClient built from the same application then connects,
 * and the driver's acceptance on the server must arrive as a PushOrderBean on the EventBus. Waits
 * use wall-clock time because the server and client run on their own threads.
 */
package anda.travel.passenger.service.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.api.PassengerApi;
import anda.travel.passenger.data.account.AccountRepository;
import anda.travel.passenger.stub.BackendServer;
import anda.travel.utils.PreferenceStore;

import android.app.Application;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The push socket: the client signs in with the saved token and a driver's move arrives as an event. */
@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {

    private static final String PHONE = "13800000002";

    private BackendServer server;
    private SocketClient client;
    private PushOrderBean received;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0, 0).start();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // client stays null when the test fails before creating it.
        if (client != null) {
            client.disconnect();
        }
        server.stop();
    }

    /**
     * Delivered on the main thread, so it runs only while waitFor idles the main looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPush(PushOrderBean push) {
        received = push;
    }

    @Test
    public void signsInAndReceivesAnOrderChange() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore store = new PreferenceStore(app);
        // Logging in first leaves a saved token for the socket client to sign in with.
        AccountRepository account = new AccountRepository(RetrofitRequestTool.create(PassengerApi.class, server.httpHost(), store), store);
        account.sendCode(PHONE).toBlocking().single();
        account.login(PHONE, server.lastSmsCode(PHONE)).toBlocking().single();
        String order = server.placeOrder(PHONE, "常州站", 31.7798, 119.9600, "常州奥体中心", 31.7480, 119.9900);

        // Registered before connecting, so a push that arrives right after sign-in is not missed.
        EventBus.getDefault().register(this);
        client = SocketClientFactory.create(app, "http://" + server.socketHost(), "tcp");
        client.connect();
        waitFor(client::isActive);

        server.driver().accept(order, "王师傅", "13900000000", "苏D12345");
        waitFor(() -> received != null);
        assertEquals(order, received.getOrderUuid());
        // An acceptance push carries 20200 and the accepted text.
        assertEquals(20200, received.getSubStatus());
        assertEquals("司机已接单", received.getTypeStr());
        // The server must also record that the client acknowledged the push.
        waitFor(() -> server.pushesAcknowledged(PHONE));
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    private static void waitFor(BooleanSupplier condition) {
        // A wall-clock limit, since the server and socket work on other threads that idling the
        // looper does not advance.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs queued main-thread work such as the EventBus delivery, then sleeps briefly so
            // the other threads can progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
