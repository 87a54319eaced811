/*
 * Stands in for the Alipay payment SDK, a billing service that cannot be reached here: every
 * payment comes back unpaid, as when the user cancels in the Alipay app.
 */
package anda.travel.passenger.pay;

import android.app.Activity;
import android.widget.Toast;

/**
 * Alipay payment of an order string from the backend. No payment is ever made: the user is told
 * the payment was cancelled and no success event is posted, so the order stays unpaid.
 */
public final class AlipayHelper {

    private static final AlipayHelper INSTANCE = new AlipayHelper();

    private AlipayHelper() {
    }

    public static AlipayHelper getInstance() {
        return INSTANCE;
    }

    /** payType says what is paid (1 = a trip); it would go with the success event. */
    public void pay(Activity activity, String orderInfo, int payType) {
        activity.runOnUiThread(() -> Toast.makeText(activity, "支付已取消", Toast.LENGTH_SHORT).show());
    }
}
