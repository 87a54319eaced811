// Stand-in for the JPush client SDK (cn.jpush.android.api; not served). Push is a service that
// cannot be had here: the stand-in only logs what the app registers, and reaches no host.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Push registration: no push server is contacted.
 */
public class JPushInterface {

    private static final String TAG = "JPush";
    private static boolean debugMode;

    public static void init(Context context) {
        Log.i(TAG, "push not available, init for " + context.getPackageName() + " ignored");
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Logs, in debug mode, the alias the app registers under (no server is told). */
    public static void setAlias(Context context, int sequence, String alias) {
        if (debugMode) {
            Log.d(TAG, "alias #" + sequence + " = " + alias);
        }
    }
}
