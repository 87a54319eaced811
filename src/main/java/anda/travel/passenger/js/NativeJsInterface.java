package anda.travel.passenger.js;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The "NativeObject" bridge given to the web pages of H5Activity. attach/detach tie it to the page
 * being shown; the pages call no method of it that the app's code shows.
 */
public class NativeJsInterface {

    private static WeakReference<Activity> host = new WeakReference<>(null);

    public static void attach(Activity activity) {
        host = new WeakReference<>(activity);
    }

    public static void detach() {
        host.clear();
    }
}
