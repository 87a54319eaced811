/*
 * Robolectric tests that drive the parcel order detail screen through each stage an order can
 * reach. Each test signs in through DeliverySteps, places an order directly through the delivery
 * repository and opens the screen with the order's uuid. It then waits until the header title
 * names the expected stage. The test acts on views and dialogs and compares what the screen shows
 * with the order read back from the repository. The AppHost rule supplies the context, the fake
 * server and its driver controls, and the waits that let the main looper and background work catch
 * up.
 */
package anda.travel.passenger.module.delivery;

import static anda.travel.passenger.module.ScreenSteps.click;
import static anda.travel.passenger.module.ScreenSteps.text;
import static anda.travel.passenger.module.delivery.DeliverySteps.toast;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.delivery.DeliveryRepository;
import anda.travel.passenger.module.delivery.costdetail.CostDetailActivity;
import anda.travel.passenger.module.delivery.detail.DeliveryOrderActivity;
import anda.travel.passenger.module.menu.wallet.coupon.selectcoupon.SelectCouponActivity;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.service.socket.SocketService;

/** A parcel order's detail screen: pay, pick a coupon, follow the driver, confirm receipt and rate. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryOrderTest {

    /**
     * The rule gives each test a fresh app and fake server, and the steps field below keeps a
     * reference to this same instance.
     */
    @Rule
    public AppHost host = new AppHost();
    /**
     * Built from host in a field initializer, so it must stay declared after host.
     */
    private final DeliverySteps steps = new DeliverySteps(host);

    @Test
    public void wechatAndAlipayLeaveTheOrderUnpaid() throws Exception {
        steps.signIn();
        String uuid = DeliverySteps.placeOrder("易碎品");
        DeliveryOrderActivity activity = open(uuid, "待支付");
        View pay = activity.findViewById(R.id.delivery_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertEquals("张三 13800000021", text(pay, R.id.tv_post_info));
        assertEquals("李四 13900000022", text(pay, R.id.tv_receive_info_info));
        assertEquals("食品（小）", text(pay, R.id.tv_things));
        assertEquals("易碎品", text(pay, R.id.tv_remark));
        String tips = text(pay, R.id.tv_order_tips);
        // The deadline pattern accepts any minute within two adjacent hours, so it does not pin an
        // exact time, and the actual tips text is passed as the failure message.
        assertTrue(tips, tips.matches("请在1[45]:\\d\\d完成支付，超时订单将自动取消"));
        // The total is read from the backend rather than hard-coded and formatted to two decimals,
        // so a total of 35.5 must show as 共35.50元.
        OrderVO order = repository().getOrderDetail(uuid).toBlocking().single();
        assertEquals(String.format("共%.2f元", order.getTotalFare()), text(pay, R.id.tv_fare));

        // The pay dialog has three channel rows, and index 0 is balance, as payByBalance asserts.
        // This loop only tries rows 1 and 2, and each attempt is expected to end in a cancelled
        // payment.
        for (int channel = 1; channel < 3; channel++) {
            click(host, pay.findViewById(R.id.tv_confirm));
            Dialog dialog = ShadowDialog.getLatestDialog();
            ViewGroup types = dialog.findViewById(R.id.ll_dialog_pay_types);
            assertEquals(3, types.getChildCount());
            assertEquals(channel == 1 ? "微信支付" : "支付宝支付", ((TextView) types.getChildAt(channel)).getText().toString());
            types.getChildAt(channel).performClick();
            click(host, dialog.findViewById(R.id.dialog_confirm_button));
            host.idleUntil(() -> "支付已取消".equals(toast()));
            // Clears the toast so the next attempt's wait cannot be satisfied by the previous
            // attempt's 支付已取消.
            ShadowToast.reset();
        }
        // Re-reads the order after both cancelled attempts to show the order itself, and not just
        // the screen, is still unpaid.
        order = repository().getOrderDetail(uuid).toBlocking().single();
        assertEquals(10000, (int) order.getSubStatus());
        assertEquals("待支付", text(activity, R.id.tx_head_title));
    }

    @Test
    public void balancePayNeedsEnoughBalance() throws Exception {
        steps.signIn();
        String uuid = DeliverySteps.placeOrder(null);
        DeliveryOrderActivity activity = open(uuid, "待支付");
        payByBalance(activity);
        // With no balance, payment is refused by a toast and payStatus on the backend stays 0.
        host.idleUntil(() -> "余额不足，请先充值".equals(toast()));
        assertEquals(0, (int) repository().getOrderDetail(uuid).toBlocking().single().getPayStatus());

        // After a 500 yuan recharge the same dialog path succeeds, and the screen moves on to the
        // 待接单 stage.
        steps.recharge();
        payByBalance(activity);
        host.idleUntil(() -> "待接单".equals(text(activity, R.id.tx_head_title)));
        assertEquals("支付成功", toast());
    }

    /**
     * Opens the pay dialog and confirms the balance row. It does not wait for the outcome, so each
     * caller waits for its own toast or title.
     */
    private void payByBalance(DeliveryOrderActivity activity) throws Exception {
        click(host, activity.findViewById(R.id.delivery_pay).findViewById(R.id.tv_confirm));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup types = dialog.findViewById(R.id.ll_dialog_pay_types);
        assertEquals("余额支付", ((TextView) types.getChildAt(0)).getText().toString());
        types.getChildAt(0).performClick();
        click(host, dialog.findViewById(R.id.dialog_confirm_button));
    }

    @Test
    public void couponIsPickedFromTheWallet() throws Exception {
        steps.signIn();
        // Both coupons are redeemed before the order exists, so the pay panel can choose between
        // them as soon as it loads.
        Application.getAppComponent().walletRepository().redeemCoupon("XINREN10").toBlocking().single();
        Application.getAppComponent().walletRepository().redeemCoupon("ZHEKOU85").toBlocking().single();
        String uuid = DeliverySteps.placeOrder(null);
        DeliveryOrderActivity activity = open(uuid, "待支付");
        View pay = activity.findViewById(R.id.delivery_pay);
        double total = repository().getOrderDetail(uuid).toBlocking().single().getTotalFare();
        // Fifteen percent of the total, rounded to one decimal. For a total of 80.00 this gives
        // round(120) / 10 = 12.0, which beats the flat 10 yuan coupon, so that discount is the one
        // the panel shows first.
        double discount = Math.round(total * 0.15 * 10) / 10.0; // 八五折 is worth more than 10 yuan off
        assertEquals(String.format("八五折券 抵扣%.1f元 >", discount), text(pay, R.id.tv_coupon));

        click(host, pay.findViewById(R.id.tv_coupon));
        // host.nextStarted returns the intent the click fired, and host.start launches it so the
        // coupon list can be driven.
        SelectCouponActivity coupons = host.start(host.nextStarted(activity), SelectCouponActivity.class);
        RecyclerView list = coupons.findViewById(R.id.rv_list);
        host.idleUntil(() -> list.getChildCount() == 2);
        // The list order is not fixed, so the newcomer coupon's row is found by its name.
        int newcomer = text(list.getChildAt(0), R.id.tv_coupon_name).contains("新人") ? 0 : 1;
        click(host, list.getChildAt(newcomer));
        // Picking it returns to the pay panel, where the flat 10 yuan replaces the percentage
        // discount and the fare drops by exactly 10.
        host.idleUntil(() -> text(pay, R.id.tv_coupon).equals("新人立减券 抵扣10.0元 >"));
        assertEquals(String.format("共%.2f元", total - 10), text(pay, R.id.tv_fare));

        click(host, pay.findViewById(R.id.ll_fare));
        CostDetailActivity cost = host.start(host.nextStarted(activity), CostDetailActivity.class);
        assertEquals(String.format("%.2f元", total - 10), text(cost, R.id.tv_money));
        // The cost detail lists three fare entries.
        assertEquals(3, ((RecyclerView) cost.findViewById(R.id.refresh_view)).getAdapter().getItemCount());
    }

    @Test
    public void followsTheDriverToTheSenderAndOn() throws Exception {
        steps.signIn();
        String uuid = DeliverySteps.placeOrder(null);
        steps.payFromBalance(uuid);
        // The socket service must be running and given one check interval to connect before the
        // driver acts. Otherwise the stage changes that follow would not be pushed to the open
        // screen.
        SocketService.startIfNotRunning(host.context());
        host.host();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SocketService.CHECK_INTERVAL_MS)); // it connects
        DeliveryOrderActivity activity = open(uuid, "待接单");
        View pay = activity.findViewById(R.id.delivery_pay);
        // Once paid, the pay button is hidden and the tips switch to the wait for a driver.
        assertEquals(View.GONE, pay.findViewById(R.id.tv_confirm).getVisibility());
        assertTrue(text(pay, R.id.tv_order_tips).endsWith("前为您安排司机接单，请您耐心等待"));

        // Each fake-driver step should move the header along: accept to 上门中, arrive to 待取件, start
        // to 配送中.
        host.server.driver().accept(uuid, "王师傅", "13900000001", "苏D12345");
        host.idleUntil(() -> "上门中".equals(text(activity, R.id.tx_head_title)));
        View going = activity.findViewById(R.id.delivery_order_going);
        assertEquals(View.VISIBLE, going.getVisibility());
        assertEquals(View.GONE, pay.getVisibility());
        assertEquals("王师傅", text(going, R.id.tv_driver_info_name));
        assertEquals("苏D12345", text(going, R.id.tv_driver_info_car_number));
        assertEquals("司机正在上门取件，请准备好物品", text(going, R.id.tv_order_tips));
        assertEquals(View.VISIBLE, going.findViewById(R.id.tv_cancel_order).getVisibility());

        host.server.driver().arrive(uuid);
        host.idleUntil(() -> "待取件".equals(text(activity, R.id.tx_head_title)));
        assertEquals("司机已到达寄件地址，请将物品交给司机", text(going, R.id.tv_order_tips));
        host.server.driver().start(uuid);
        host.idleUntil(() -> "配送中".equals(text(activity, R.id.tx_head_title)));
        assertEquals("物品配送中", text(going, R.id.tv_order_tips));
        assertEquals(View.GONE, going.findViewById(R.id.tv_cancel_order).getVisibility()); // picked up: no cancelling

        click(host, going.findViewById(R.id.tv_contact_custom));
        Intent call = shadowOf(activity).getNextStartedActivity();
        // The contact button dials the service phone from the app config resource.
        assertEquals("tel:" + activity.getString(R.string.app_config_bus_phone), call.getDataString());
    }

    @Test
    public void receiptIsConfirmedAndRated() throws Exception {
        steps.signIn();
        String uuid = DeliverySteps.placeOrder(null);
        steps.payFromBalance(uuid);
        // Every driver step, including finish, runs before the screen opens, so no socket is
        // needed. The screen still opens on 配送中, with 确认收货 as its action.
        host.server.driver().accept(uuid, "王师傅", "13900000001", "苏D12345");
        host.server.driver().arrive(uuid);
        host.server.driver().start(uuid);
        host.server.driver().finish(uuid);
        DeliveryOrderActivity activity = open(uuid, "配送中");
        View going = activity.findViewById(R.id.delivery_order_going);
        assertEquals("确认收货", text(going, R.id.tv_evaluate));

        click(host, going.findViewById(R.id.tv_evaluate));
        // Confirming receipt asks for a confirmation dialog first. Only after that does the title
        // become the evaluating title and the button turn into 评价.
        click(host, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_button));
        host.idleUntil(() -> activity.getString(R.string.evaluating_title).equals(text(activity, R.id.tx_head_title)));
        assertEquals("评价", text(going, R.id.tv_evaluate));

        click(host, going.findViewById(R.id.tv_evaluate));
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.rb_evaluating_stars)).setRating(4);
        ViewGroup tags = rating.findViewById(R.id.tagFlowLayout);
        assertEquals(2, tags.getChildCount()); // 准时送达, 包装完好
        tags.getChildAt(0).findViewById(R.id.tv_evaluating_item).performClick();
        tags.getChildAt(1).findViewById(R.id.tv_evaluating_item).performClick();
        ((EditText) rating.findViewById(R.id.et_evaluating)).setText("很快");
        click(host, rating.findViewById(R.id.tv_evaluating_confirm));
        // The tips echo the chosen star count, and the title moves on to 已完成.
        host.idleUntil(() -> "您已评价4星，感谢您的评价".equals(text(going, R.id.tv_order_tips)));
        assertEquals("已完成", text(activity, R.id.tx_head_title));
        OrderVO order = repository().getOrderDetail(uuid).toBlocking().single();
        assertEquals(4, order.getComment().getScore());
        // The two selected tags are stored joined by a comma with no space, in the order they were
        // clicked.
        assertEquals("准时送达,包装完好", order.getComment().getTags());
        assertEquals("很快", order.getComment().getContent());
    }

    private static DeliveryRepository repository() {
        return Application.getAppComponent().deliveryRepository();
    }

    /**
     * Starts the screen with the ORDER_ID extra and returns only once the header title equals the
     * stage given, so callers always get a loaded screen in that stage.
     */
    private DeliveryOrderActivity open(String uuid, String title) throws InterruptedException {
        Intent intent = new Intent(host.context(), DeliveryOrderActivity.class).putExtra("ORDER_ID", uuid);
        DeliveryOrderActivity activity = host.start(intent, DeliveryOrderActivity.class);
        host.idleUntil(() -> title.equals(text(activity, R.id.tx_head_title)));
        return activity;
    }
}
