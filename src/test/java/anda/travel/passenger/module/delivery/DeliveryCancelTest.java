/*
 * Covers how a parcel order ends: cancelled after a driver took it (with a fee), cancelled with a
 * chosen reason, or closed by the system when its pay window ends. DeliverySteps signs in, places
 * orders and pays, while host.server acts as the driver and backend. The helpers at the bottom
 * read the wallet balance and order details straight from the app's repositories with blocking
 * calls. The detail screen is kept in an ActivityController, so it can be stopped while another
 * screen or the backend acts, then restarted to reload.
 */
package anda.travel.passenger.module.delivery;

import static anda.travel.passenger.module.ScreenSteps.click;
import static anda.travel.passenger.module.ScreenSteps.text;
import static anda.travel.passenger.module.delivery.DeliverySteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.module.delivery.detail.DeliveryOrderActivity;
import anda.travel.passenger.module.delivery.order.cancel.cancelorder.CancelActivity;
import anda.travel.passenger.module.delivery.order.cancel.cancelorderreason.CancelOrderReasonActivity;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.stub.DeliveryBackend;

/** Cancelling a parcel order (fee preview, or with a reason), and the cancelled or closed order's panel. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryCancelTest {

    @Rule
    public AppHost host = new AppHost();
    /**
     * A plain field, not a rule; it works through the same host rule instance.
     */
    private final DeliverySteps steps = new DeliverySteps(host);

    @Test
    public void cancellingAfterTheDriverTookItCostsTheFee() throws Exception {
        steps.signIn();
        String uuid = DeliverySteps.placeOrder(null);
        steps.payFromBalance(uuid);
        // The balance is read after paying so that the last check can add the refund back, less
        // the fee.
        double paid = balance();
        host.server.driver().accept(uuid, "王师傅", "13900000001", "苏D12345");
        // open returns only once the detail title shows 上门中, the state after the driver accepts.
        ActivityController<DeliveryOrderActivity> detail = open(uuid, "上门中");
        DeliveryOrderActivity activity = detail.get();
        click(host, activity.findViewById(R.id.delivery_order_going).findViewById(R.id.tv_cancel_order));
        // The cancel intent is captured first. The detail is then paused and stopped so it can be
        // restarted later and reload the order.
        Intent intent = host.nextStarted(activity);
        detail.pause().stop();

        CancelActivity preview = host.start(intent, CancelActivity.class);
        // The fee text arrives asynchronously; seeing 5.0 means the preview has loaded.
        host.idleUntil(() -> "5.0".equals(text(preview, R.id.tv_money)));
        assertEquals("司机已接单，取消订单将收取5.0元取消费", text(preview, R.id.tv_desc));
        assertEquals(R.drawable.quxiaoddan_youquxiaofei,
                shadowOf(((ImageView) preview.findViewById(R.id.img_delay)).getDrawable()).getCreatedFromResId());
        click(host, preview.findViewById(R.id.tv_btn_cancel)); // backs out
        assertTrue(preview.isFinishing());
        // Backing out leaves the order's main status at 2.
        assertEquals(2, (int) order(uuid).getMainStatus());

        // The same captured intent starts a second preview, which is submitted this time.
        CancelActivity again = host.start(intent, CancelActivity.class);
        host.idleUntil(() -> "5.0".equals(text(again, R.id.tv_money)));
        click(host, again.findViewById(R.id.tv_btn_submit));
        host.idleUntil(again::isFinishing);
        assertEquals("订单已取消", toast());

        // Restarting the controller makes the detail reload and switch to the cancelled panel.
        detail.restart().start().resume();
        host.idleUntil(() -> "已取消".equals(text(activity, R.id.tx_head_title)));
        View canceled = activity.findViewById(R.id.fragment_delivery_order_canceled);
        assertEquals(View.VISIBLE, canceled.getVisibility());
        assertEquals("用户取消订单", text(canceled, R.id.tv_cancel_by));
        assertEquals("共5.00元", text(canceled, R.id.tv_cancel_fare));
        // Example: a balance of 100 after paying and a fare of 30 would be expected to end at 100
        // + 30 − 5 = 125, within 0.001.
        assertEquals(paid + order(uuid).getTotalFare() - 5, balance(), 0.001); // the fare back, but the fee
    }

    @Test
    public void cancellingWithAReasonKeepsTheReason() throws Exception {
        steps.signIn();
        String uuid = DeliverySteps.placeOrder(null);
        // The reason screen is started directly from the order uuid and substatus 10000, without
        // going through the detail screen.
        Intent intent = new Intent(host.context(), CancelOrderReasonActivity.class).putExtra("KEY_ORDER_UUID", uuid)
                .putExtra("KEY_SUBSTATUS", 10000);
        CancelOrderReasonActivity activity = host.start(intent, CancelOrderReasonActivity.class);
        RecyclerView reasons = activity.findViewById(R.id.rv_cancel_order_reason_list);
        host.idleUntil(() -> reasons.getAdapter().getItemCount() == 6); // the header and 5 reasons

        // Submitting before any reason is picked shows the hint toast and keeps the screen open.
        click(host, activity.findViewById(R.id.tv_submit));
        assertEquals(activity.getString(R.string.not_select_reason_hint), toast());
        assertFalse(activity.isFinishing());

        // Child 2 is the second reason, because child 0 is the header; its text becomes the stored
        // cancel reason.
        click(host, reasons.getChildAt(2));
        assertTrue(reasons.getChildAt(2).findViewById(R.id.tv_cancel_reason).isSelected());
        click(host, activity.findViewById(R.id.tv_submit));
        host.idleUntil(activity::isFinishing);
        OrderVO order = order(uuid);
        // After this cancel the main status is 9; the order backed out of in the first test stayed
        // at 2.
        assertEquals(9, (int) order.getMainStatus());
        assertEquals("暂时不需要寄件了", order.getCancelReason());

        DeliveryOrderActivity detail = open(uuid, "已取消").get();
        View canceled = detail.findViewById(R.id.fragment_delivery_order_canceled);
        assertEquals("用户取消订单", text(canceled, R.id.tv_cancel_by));
        assertEquals("无取消费", text(canceled, R.id.tv_cancel_fare));
    }

    @Test
    public void anUnpaidOrderIsClosedWhenThePayWindowEnds() throws Exception {
        steps.signIn();
        String uuid = DeliverySteps.placeOrder(null);
        ActivityController<DeliveryOrderActivity> detail = open(uuid, "待支付");
        // The detail is stopped before the backend ends the pay window, then restarted so that it
        // reloads, shows 已关闭 and hides the pay panel.
        detail.pause().stop();
        host.server.area(DeliveryBackend.class).endPayWindow(host.server, uuid);
        detail.restart().start().resume();
        host.idleUntil(() -> "已关闭".equals(text(detail.get(), R.id.tx_head_title)));
        View canceled = detail.get().findViewById(R.id.fragment_delivery_order_canceled);
        assertEquals("系统关闭订单", text(canceled, R.id.tv_cancel_by));
        assertEquals(View.GONE, detail.get().findViewById(R.id.delivery_pay).getVisibility());
    }

    /**
     * toBlocking().single() waits on the repository's observable and throws unless it emits
     * exactly one value.
     */
    private static double balance() {
        return Application.getAppComponent().walletRepository().getPassenger().toBlocking().single().getBalance();
    }

    private static OrderVO order(String uuid) {
        return Application.getAppComponent().deliveryRepository().getOrderDetail(uuid).toBlocking().single();
    }

    /**
     * Builds and sets up the detail activity for the uuid, then waits until its title equals the
     * given text, so callers always get a screen in a known state. The controller is returned so
     * that tests can pause, stop and restart the screen.
     */
    private ActivityController<DeliveryOrderActivity> open(String uuid, String title) throws InterruptedException {
        Intent intent = new Intent(host.context(), DeliveryOrderActivity.class).putExtra("ORDER_ID", uuid);
        ActivityController<DeliveryOrderActivity> controller = Robolectric.buildActivity(DeliveryOrderActivity.class, intent).setup();
        host.idleUntil(() -> title.equals(text(controller.get(), R.id.tx_head_title)));
        return controller;
    }
}
