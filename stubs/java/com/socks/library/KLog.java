// Stand-in for KLog (com.socks.library; the library is not served): log lines through
// android.util.Log under one tag, written only while logging is switched on.
package com.socks.library;

import android.util.Log;

/**
 * Switchable logging.
 */
public class KLog {

    private static boolean enabled = true;
    private static String tag = "KLog";

    public static void init(boolean isShowLog, String logTag) {
        enabled = isShowLog;
        tag = logTag;
    }

    public static void d(Object msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
