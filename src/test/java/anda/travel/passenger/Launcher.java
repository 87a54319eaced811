package anda.travel.passenger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.launch.LaunchActivity;
import anda.travel.passenger.module.login.protocol.ProtocolActivity;
import anda.travel.passenger.stub.BackendServer;

/**
 * The README's start command (not part of the test run): starts the backend stand-in on the ports of
 * res/values/config.xml and the app under Robolectric, its host here, then walks the start: splash, first-run
 * protocol (accepted), home screen. Prints the screen after each step and saves a screenshot of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Rule
    public AppHost host = new AppHost(BackendServer.DEFAULT_HTTP_PORT, BackendServer.DEFAULT_SOCKET_PORT);

    @Test
    public void start() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        show("start", launch);
        host.grantRequestedPermissions(launch);
        Intent next = host.nextStarted(launch);
        if (next.getComponent().getClassName().equals(ProtocolActivity.class.getName())) {
            ProtocolActivity protocol = host.start(next, ProtocolActivity.class);
            show("first-run protocol", protocol);
            protocol.findViewById(R.id.tv_protocol_agree).performClick();
            next = host.nextStarted(protocol);
        }
        MainActivity main = host.start(next, MainActivity.class);
        host.idleUntil(() -> true);
        show("home", main);
    }

    private void show(String step, Activity activity) throws Exception {
        host.host();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] " + step + ": " + activity.getClass().getName() + " shows, screenshot " + png.getPath());
    }
}
