/*
 * Stands in for the WeChat payment SDK, a billing service that cannot be reached here: every
 * payment comes back unpaid, as when the user cancels in WeChat.
 */
package anda.travel.passenger.core;

import anda.travel.passenger.data.entity.WechatEntity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * WeChat payment of the prepay data from the backend. No payment is ever made: the user is told
 * the payment was cancelled and no success event is posted, so the order stays unpaid.
 */
public final class WechatPayHelper {

    private final Context context;

    private WechatPayHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A helper bound to the application of context. */
    public static WechatPayHelper getInstance(Context context) {
        return new WechatPayHelper(context);
    }

    /** payType says what is paid (1 = a trip); it would go with the success event. */
    public void pay(WechatEntity prepay, int payType) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "支付已取消", Toast.LENGTH_SHORT).show());
    }
}
