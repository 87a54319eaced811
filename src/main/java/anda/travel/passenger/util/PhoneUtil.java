package anda.travel.passenger.util;

import android.content.Context;

/**
 * Dialing from the safety screens.
 */
public final class PhoneUtil {

    private PhoneUtil() {
    }

    /** Opens the dialer with the given number. */
    public static void dial(Context context, String phone) {
        CallUtils.call(context, phone);
    }
}
