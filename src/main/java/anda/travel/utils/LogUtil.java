package anda.travel.utils;

import android.util.Log;

/**
 * Error log lines with a tag.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
