package anda.travel.utils;

import android.util.Log;

/**
 * The app's log lines, under the tag "anda" unless one is given.
 */
public class Logger {

    private static final String TAG = "anda";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
