package anda.travel.passenger.util;

import anda.travel.passenger.module.vo.OrderVO;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone calls: opens the system dialer with the number.
 */
public final class CallUtils {

    private CallUtils() {
    }

    /** Opens the dialer with the given number. */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Calls the driver of an order that uses a privacy number (order.getIsVrPhoneNum() == 1). The
     * app's API has no operation that hands out the privacy number, so the call goes to the
     * driver number the order carries.
     */
    public static void callVirtualNumber(Context context, String phone, OrderVO order) {
        call(context, phone);
    }
}
