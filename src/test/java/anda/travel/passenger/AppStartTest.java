/*
 * Drives the app's launch twice in one test under Robolectric, with AppHost starting the local
 * BackendServer and pointing the app at it. The first pass grants the splash's permission request
 * and waits for it to hand over to ProtocolActivity. It then waits for the config and open-city
 * list the splash loads from the server before clicking agree and checking the home screen's
 * fragments. The second launch depends on the state the first pass left behind, so the two passes
 * cannot be split into separate tests.
 */
package anda.travel.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import anda.travel.passenger.common.Application;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.launch.LaunchActivity;
import anda.travel.passenger.module.login.protocol.ProtocolActivity;
import anda.travel.passenger.service.socket.SocketService;
import anda.travel.passenger.util.account.ConfigManager;

/** The app's start: a fresh install goes through the protocol to the home screen; the next start goes straight there. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * A rule with free ports: before() starts the server and sets a location fix for each test,
     * and after() destroys the socket service, stops the server and drops EventBus subscribers.
     */
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void freshInstallThenSecondStart() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        host.grantRequestedPermissions(launch);
        // nextStarted ignores intents without a component, such as the system's permission dialog.
        Intent next = host.nextStarted(launch);
        assertEquals(ProtocolActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        assertTrue(SocketService.isRunning());
        // the config and the open cities are asked for beside the splash's own steps
        host.idleUntil(() -> ConfigManager.getInstance().getConfig() != null
                && ConfigManager.getInstance().getConfig().getShareUrl().startsWith(host.server.httpHost()));
        // The share URL must start with this run's server host, which shows the config came from
        // this server.
        host.idleUntil(() -> Application.getAppComponent().preferenceStore().getString("openList") != null);
        assertTrue(Application.getAppComponent().preferenceStore().getString("openList").contains("320400"));
        assertTrue(Application.getAppComponent().mapHelper().getSavedBusiness().size() > 1);
        assertNull(shadowOf(launch).getNextStartedActivity()); // the splash went on once

        // The activity is built from the captured intent, so whatever extras the splash put on it
        // reach ProtocolActivity.
        ProtocolActivity protocol = host.start(next, ProtocolActivity.class);
        protocol.findViewById(R.id.tv_protocol_agree).performClick();
        Intent main = host.nextStarted(protocol);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity home = host.start(main, MainActivity.class);
        // The business panel's container is waited on rather than asserted at once; after that,
        // each of the four containers must hold a fragment with a view.
        host.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fl_home_car_container) != null);
        for (int container : new int[]{R.id.fl_menu_container, R.id.fl_controls_container, R.id.fl_map_container,
                R.id.fl_home_car_container}) {
            assertNotNull(home.getSupportFragmentManager().findFragmentById(container).getView()); // drawer, controls, map, business panel
        }

        // This launch runs in the same process as the first pass and sees its stored preferences,
        // so it leads to MainActivity rather than ProtocolActivity.
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        again.findViewById(R.id.tv_jump).performClick(); // 跳过: no wait for the countdown
        // Read with no looper idle, so the skip click must start MainActivity synchronously.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
