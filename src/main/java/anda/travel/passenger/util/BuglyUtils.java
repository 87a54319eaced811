/*
 * Stands in for the Bugly crash-report SDK, a hosted service that cannot be reached here: crashes
 * are kept in the app's own files and nothing is sent.
 */
package anda.travel.passenger.util;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Crash reporting, standing in for the Bugly SDK (a hosted crash-report service): uncaught crashes
 * are written to files/crash/ of the app and then handed to the previous handler. Nothing is sent.
 */
public final class BuglyUtils {

    private static final String TAG = "BuglyUtils";
    private static volatile File crashDir;
    private static volatile String reportKey;

    private BuglyUtils() {
    }

    /**
     * appKey names the report set in each log; iconRes and the activity class are the SDK's
     * upgrade-dialog settings, which this stand-in has no use for.
     */
    public static synchronized void init(Application app, String appKey, int iconRes, Class<? extends Activity> mainActivity) {
        boolean installed = crashDir != null;
        crashDir = new File(app.getFilesDir(), "crash");
        reportKey = appKey;
        if (installed) {
            return;
        }
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            writeReport(thread, error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    private static void writeReport(Thread thread, Throwable error) {
        File dir = crashDir;
        dir.mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, System.currentTimeMillis() + ".log")))) {
            out.println("app key: " + reportKey + ", thread: " + thread.getName());
            error.printStackTrace(out);
        } catch (Exception e) {
            Log.e(TAG, "crash report not written", e);
        }
    }
}
