package anda.travel.passenger.jpush;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.android.api.JPushInterface;

/**
 * Push alias of this device: the user's id once signed in, "" after logout.
 */
public final class JPushHelper {

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private JPushHelper() {
    }

    public static void setAlias(Context context, String alias) {
        JPushInterface.setAlias(context.getApplicationContext(), SEQUENCE.incrementAndGet(), alias);
    }
}
