package anda.travel.passenger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.account.AccountRepository;
import anda.travel.passenger.login.LoginPage;
import anda.travel.passenger.service.socket.SocketService;
import anda.travel.passenger.stub.BackendServer;

/**
 * Does the host's part for a test or a run: the backend stand-in on this machine with the app pointed at it, a
 * location fix, permissions granted when asked, started services created, and the main looper run.
 */
public class AppHost extends ExternalResource {

    public static final double LAT = 31.772752;
    public static final double LNG = 119.946973;

    private final int httpPort;
    private final int socketPort;
    public BackendServer server;
    private ServiceController<SocketService> socketService;
    private int startRequests;

    /** Free ports, for tests. */
    public AppHost() {
        this(0, 0);
    }

    /** The given ports (the launcher uses the ones of res/values/config.xml). */
    public AppHost(int httpPort, int socketPort) {
        this.httpPort = httpPort;
        this.socketPort = socketPort;
    }

    @Override
    protected void before() throws Throwable {
        server = new BackendServer(httpPort, socketPort).start();
        LoginPage.setHost(server.httpHost());
        SocketService.setServerHost(server.socketHost());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putString("adcode", "320400");
        extras.putString("city", "常州市");
        extras.putString("address", "常州市新北区太湖东路");
        fix.setExtras(extras);
        LocationManager locations = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);
    }

    @Override
    protected void after() {
        if (socketService != null) {
            socketService.destroy();
        }
        shadowOf(getMainLooper()).idle();
        server.stop();
        forgetSubscribers();
    }

    /** Activities of one test stay registered on the app-wide EventBus; the next test starts without them. */
    private static void forgetSubscribers() {
        EventBus bus = EventBus.getDefault();
        try {
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(bus)).keySet())) {
                bus.unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        bus.removeAllStickyEvents();
    }

    public Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and lets background work finish) until done, or fails after about 15 s. */
    public void idleUntil(BooleanSupplier done) throws InterruptedException {
        // each round runs the main looper once and gives background threads 10 ms
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 1500 && !ok; i++) {
            host();
            Thread.sleep(10);
            ok = done.getAsBoolean();
        }
        assertTrue("timed out", ok);
    }

    /** Runs the main looper once; the services the app started meanwhile are created once, and hear each start. */
    public void host() {
        shadowOf(getMainLooper()).idle();
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            ComponentName name = service.getComponent();
            if (name != null && name.getClassName().equals(SocketService.class.getName())) {
                if (socketService == null) {
                    socketService = Robolectric.buildService(SocketService.class, service).create();
                }
                socketService.withIntent(service).startCommand(0, ++startRequests);
            }
        }
    }

    /** Grants what the activity asked for, as the user would, and hands it the answer. */
    public void grantRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Waits until the activity starts another of the app's activities, and returns that intent. */
    public Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null; // not the system's permission dialog
        });
        return next[0];
    }

    /** Signs in as the given passenger through the app's own account repository (code from the SMS stand-in). */
    public void signIn(String mobile) {
        AccountRepository account = Application.getAppComponent().accountRepository();
        account.sendCode(mobile).toBlocking().single();
        account.login(mobile, server.lastSmsCode(mobile)).toBlocking().single();
    }

    /** Stores FIRST_INSTALL as the first-run protocol does, so the app goes straight to the home screen. */
    public void protocolAccepted() {
        Application.getAppComponent().preferenceStore().put("FIRST_INSTALL", true);
    }

    public <T extends Activity> T start(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
