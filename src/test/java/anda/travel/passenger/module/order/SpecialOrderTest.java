/*
 * Runs a special-car order through each screen a passenger meets. The server's driver calls move
 * the trip, and OrderSteps supplies the order, the recharge and the layout helper. Each test
 * places its own order and advances it on the server, then opens or starts the screen. It waits
 * with host.idleUntil until the views or the server's order, fetched back through
 * OrderSteps.order, reflect the action.
 */
package anda.travel.passenger.module.order;

import static anda.travel.passenger.module.ScreenSteps.text;
import static anda.travel.passenger.module.order.OrderSteps.layout;
import static anda.travel.passenger.module.order.OrderSteps.order;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.entity.OrderEvaluationEntity;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.module.order.cancel.cancelorder.CancelActivity;
import anda.travel.passenger.module.order.cancel.cancelorderreason.CancelOrderReasonActivity;
import anda.travel.passenger.module.order.costdetail.CostDetailActivity;
import anda.travel.passenger.module.order.detail.OrderDetailActivity;
import anda.travel.passenger.module.order.needhelp.NeedHelpActivity;
import anda.travel.passenger.service.socket.SocketService;
import anda.travel.passenger.stub.OrderBackend;

/** The special-car order's jobs: detail, pay, cancel, fare breakdown, need help; each through its screen. */
@RunWith(RobolectricTestRunner.class)
public class SpecialOrderTest {

    @Rule
    public AppHost host = new AppHost();
    private final OrderSteps steps = new OrderSteps(host);

    @Test
    public void detailFollowsTheTripByPushes() throws Exception {
        String order = steps.placeOrder(0);
        // The detail screen is to follow the trip from pushes, so the socket service is started
        // and given time to connect before the driver accepts.
        SocketService.startIfNotRunning(host.context());
        host.host();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15)); // the service connects on its first check
        host.server.driver().accept(order, "王师傅", "13900000001", "苏D12345");
        OrderDetailActivity detail = steps.openDetail(order);
        View panel = detail.findViewById(R.id.rl_come_over);
        // Waits for the driver's name, which comes with acceptance, before checking the rest of
        // the come-over panel.
        host.idleUntil(() -> "王师傅".equals(text(panel, R.id.tv_driver_info_name)));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("司机正在赶来", text(detail, R.id.tx_head_title));
        assertEquals("苏D12345", text(panel, R.id.tv_driver_info_car_number));
        assertEquals("取消订单", text(panel, R.id.tv_detail_btn0));
        assertEquals("需要帮助", text(panel, R.id.tv_detail_btn2));

        // Each later driver step is awaited only through the header title; the screen is not
        // reopened.
        host.server.driver().arrive(order);
        host.idleUntil(() -> "司机已到达".equals(text(detail, R.id.tx_head_title)));
        assertEquals(detail.getString(R.string.on_going_arrived_tip), text(panel, R.id.tv_detail_tip));

        panel.findViewById(R.id.iv_driver_info_call).performClick(); // no privacy number: dials the driver
        // The dial intent carries the number the driver gave at acceptance.
        assertEquals("tel:13900000001", shadowOf(detail).getNextStartedActivity().getData().toString());
        host.host();
        panel.findViewById(R.id.tv_detail_btn1).performClick(); // share the trip: by SMS, with the order's link
        // The sheet's first option is the SMS share.
        clickOption(R.id.tv_dialog_sheet_option1);
        String sms = shadowOf(detail).getNextStartedActivity().getStringExtra("sms_body");
        // The body must name the plate and end with this order's share path; placeOrder waited
        // until the config's share URL pointed at the server's host.
        assertTrue(sms, sms.contains("苏D12345") && sms.endsWith("/h5/share?orderUuid=" + order));
        host.host();
        panel.findViewById(R.id.iv_safe_center).performClick(); // safety centre: alarm with this order
        // The safety sheet's first option leads to the one-button alarm screen.
        clickOption(R.id.tv_dialog_sheet_option1);
        Intent alarm = shadowOf(detail).getNextStartedActivity();
        assertEquals(OneBtnAlarmActivity.class.getName(), alarm.getComponent().getClassName());

        host.server.driver().start(order);
        host.idleUntil(() -> "行程中".equals(text(detail, R.id.tx_head_title)));
        // Once the trip has started, the need-help slot is hidden and the first button turns from
        // cancel to share.
        assertEquals(View.GONE, panel.findViewById(R.id.tv_detail_btn2).getVisibility()); // no cancelling now
        assertEquals("分享行程", text(panel, R.id.tv_detail_btn0));
    }

    @Test
    public void payFromTheBalance() throws Exception {
        String order = steps.placeOrder(0);
        steps.driveToPayment(order, 36.5);
        OrderDetailActivity detail = steps.openDetail(order);
        Dialog pay = steps.payDialog();
        // Opening an order that waits for payment shows the paying panel and its dialog together.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_taxi_paying).getVisibility());
        assertEquals("待支付", text(detail, R.id.tx_head_title));
        // The panel shows the 36.5 fare, with no tip and no coupon.
        assertTrue(text(detail, R.id.tv_paying_money).contains("36.50"));
        ViewGroup types = pay.findViewById(R.id.ll_dialog_pay_types);
        assertEquals("余额支付", ((TextView) types.getChildAt(0)).getText().toString());
        assertEquals(4, types.getChildCount()); // balance, WeChat, Alipay, bank card

        pay.findViewById(R.id.dialog_confirm_button).performClick(); // nothing on the balance yet
        // With an empty balance the confirm click only toasts, and the order stays at main status
        // 3, where driveToPayment left it.
        host.idleUntil(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, (int) order(order).getMainStatus());

        steps.recharge(OrderSteps.MOBILE, "100");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the fast-click guard
        detail.findViewById(R.id.tv_pay).performClick();
        // payDialog waits for the dialog that tv_pay reopened before confirming.
        steps.payDialog().findViewById(R.id.dialog_confirm_button).performClick();
        host.idleUntil(() -> "待评价".equals(text(detail, R.id.tx_head_title)));
        // 100 recharged less 36.50 paid.
        assertEquals(63.5, steps.balance(), 0.001);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_taxi_completed).getVisibility());
        assertEquals("实付 36.50元", text(detail, R.id.tv_completed_money));
    }

    @Test
    public void rateTheTrip() throws Exception {
        String order = steps.placeOrder(0);
        steps.driveToPayment(order, 20);
        steps.recharge(OrderSteps.MOBILE, "100");
        // Pays through the repository instead of the dialog, so the detail screen opens straight
        // into the rating state.
        Application.getAppComponent().orderRepository().payByBalance(order, null).toBlocking().single();
        OrderDetailActivity detail = steps.openDetail(order);
        host.idleUntil(() -> "待评价".equals(text(detail, R.id.tx_head_title)));
        detail.findViewById(R.id.ll_completed_stars).performClick();
        host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog rate = ShadowDialog.getLatestDialog();
        ViewGroup tags = rate.findViewById(R.id.tagFlowLayout);
        assertEquals(4, tags.getChildCount()); // the five-star tags
        // Tags are clicked on their inner text view; the two picked come back joined by a comma in
        // list order, as asserted below.
        tags.getChildAt(0).findViewById(R.id.tv_evaluating_item).performClick();
        tags.getChildAt(1).findViewById(R.id.tv_evaluating_item).performClick();
        ((EditText) rate.findViewById(R.id.et_evaluating)).setText("很好");
        rate.findViewById(R.id.tv_evaluating_confirm).performClick();
        host.idleUntil(() -> "已完成".equals(text(detail, R.id.tx_head_title)));
        OrderEvaluationEntity rating = order(order).getOrderRate();
        // No star was changed, so the submitted score is five, which matches the five-star tag
        // set.
        assertEquals(5, rating.getScore());
        assertEquals("服务热情,准时到达", rating.getTags());
        assertEquals(5, ((RatingBar) detail.findViewById(R.id.rb_completed_stars)).getRating(), 0.01);
    }

    @Test
    public void cancelWithTheFeeShownFirst() throws Exception {
        String order = steps.placeOrder(0);
        // The driver has accepted and arrived here; this cancel shows and stores a 5.00 fee, while
        // the reason test, cancelled after acceptance alone, records none.
        host.server.driver().accept(order, "王师傅", "13900000001", "苏D12345");
        host.server.driver().arrive(order);
        OrderDetailActivity detail = steps.openDetail(order);
        host.idleUntil(() -> "司机已到达".equals(text(detail, R.id.tx_head_title)));
        detail.findViewById(R.id.tv_detail_btn0).performClick();
        Intent next = host.nextStarted(detail);
        assertEquals(CancelActivity.class.getName(), next.getComponent().getClassName());
        CancelActivity cancel = host.start(next, CancelActivity.class);
        // The fee is loaded after the screen opens, so the wait is on its text.
        host.idleUntil(() -> text(cancel, R.id.tv_money).contains("5.00"));
        assertEquals("取消将收取取消费5.00元", text(cancel, R.id.tv_money));
        cancel.findViewById(R.id.tv_btn_submit).performClick();
        host.idleUntil(cancel::isFinishing);
        // After this cancel the server's order holds main status 9, and the shown fee is stored as
        // its cancel fare.
        assertEquals(9, (int) order(order).getMainStatus());
        assertEquals(5.0, order(order).getCancelFare(), 0.001);

        steps.detailScreen.pause().resume(); // back on the detail screen: it reloads the order
        host.idleUntil(() -> "已取消".equals(text(detail, R.id.tx_head_title)));
        assertEquals("乘客取消订单", text(detail, R.id.tv_cancel_by));
        assertEquals("取消费 5.00元", text(detail, R.id.tv_reckon_money));
        // The cancelled panel shows the order's origin, STATION's title.
        assertEquals("常州火车站", text(detail, R.id.tv_cancel_origin_address));
    }

    @Test
    public void cancelWithAReason() throws Exception {
        String order = steps.placeOrder(0);
        host.server.driver().accept(order, "王师傅", "13900000001", "苏D12345");
        // Started directly with the order and a sub-status in its extras, without going through
        // the detail screen.
        Intent intent = new Intent(host.context(), CancelOrderReasonActivity.class)
                .putExtra("KEY_ORDER_UUID", order).putExtra("KEY_SUBSTATUS", 20200);
        CancelOrderReasonActivity cancel = host.start(intent, CancelOrderReasonActivity.class);
        RecyclerView list = cancel.findViewById(R.id.rv_cancel_order_reason_list);
        host.idleUntil(() -> list.getAdapter().getItemCount() == 6); // header and five reasons
        // Submitting with no reason selected only toasts.
        cancel.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        host.host();
        layout(list);
        // Child 0 is the header, so child 2 is the second reason; laying out before and after the
        // click makes the rows and their selected state readable.
        list.getChildAt(2).performClick();
        layout(list);
        assertTrue(list.getChildAt(2).isSelected());
        assertFalse(list.getChildAt(1).isSelected());
        cancel.findViewById(R.id.tv_submit).performClick();
        host.idleUntil(cancel::isFinishing);
        assertEquals("司机迟到或联系不上", order(order).getCancelReason());
        // No fee is recorded, unlike the arrived order in the previous test.
        assertEquals(0.0, order(order).getCancelFare(), 0.001);
    }

    @Test
    public void fareBreakdownOfTheOrder() throws Exception {
        // A tip of 5 on a 41.5 fare: the breakdown lists 36.50 for the trip and the tip as a
        // second row, under the 41.50 total.
        String order = steps.placeOrder(5);
        steps.driveToPayment(order, 41.5);
        OrderDetailActivity detail = steps.openDetail(order);
        // The dialog is dismissed so the click reaches the panel's details link.
        steps.payDialog().dismiss();
        detail.findViewById(R.id.tv_paying_view_details).performClick();
        Intent next = host.nextStarted(detail);
        CostDetailActivity cost = host.start(next, CostDetailActivity.class);
        RecyclerView list = cost.findViewById(R.id.refresh_view);
        host.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        assertEquals("41.50", text(cost, R.id.tv_money));
        assertEquals("行程费", text(list.getChildAt(0), R.id.tv_cost_item));
        assertEquals("36.50元", text(list.getChildAt(0), R.id.tv_cost_money));
        assertEquals("小费", text(list.getChildAt(1), R.id.tv_cost_item));
        assertEquals("费用明细", text(cost, R.id.tvFaveType));
    }

    @Test
    public void fareBreakdownOfAnEstimate() throws Exception {
        // Used only for the sign-in and the app config; the order itself is not needed.
        steps.placeOrder(0);
        FareEntity fare = Application.getAppComponent().homeRepository().estimate("320400-2", "320400-2-1",
                OrderSteps.STATION, OrderSteps.PARK, true, System.currentTimeMillis()).toBlocking().single();
        Intent intent = new Intent(host.context(), CostDetailActivity.class)
                .putExtra("KEY_FARE_ENTITY", fare).putExtra("BUSINESS_UUID", "320400-2").putExtra("KEY_SCHEDULEFARE", 3);
        CostDetailActivity cost = host.start(intent, CostDetailActivity.class);
        RecyclerView list = cost.findViewById(R.id.refresh_view);
        // No wait here, since the fare comes in the intent rather than from the server.
        layout(list);
        assertEquals(6, list.getAdapter().getItemCount()); // start, distance, time, booking fee; dispatch fee, coupon
        assertEquals("调度费", text(list.getChildAt(4), R.id.tv_cost_item));
        assertEquals("优惠券抵扣", text(list.getChildAt(5), R.id.tv_cost_item));
        assertTrue(text(cost, R.id.tv_money).startsWith(String.format("%.2f", fare.getTotalFare() + 3)));
        assertEquals(View.VISIBLE, cost.findViewById(R.id.tv_description).getVisibility());
    }

    @Test
    public void complainAboutTheTrip() throws Exception {
        String order = steps.placeOrder(0);
        host.server.driver().accept(order, "王师傅", "13900000001", "苏D12345");
        OrderDetailActivity detail = steps.openDetail(order);
        // The need-help button appears once the accepted state has loaded.
        host.idleUntil(() -> "需要帮助".equals(text(detail, R.id.tv_detail_btn2)));
        detail.findViewById(R.id.tv_detail_btn2).performClick();
        Intent next = host.nextStarted(detail);
        NeedHelpActivity help = host.start(next, NeedHelpActivity.class);
        RecyclerView list = help.findViewById(R.id.recycler_view);
        // The adapter may still be unset, hence the null check before counting six tags.
        host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        help.findViewById(R.id.btn_commit).performClick();
        // Committing with no tag only toasts.
        assertEquals("请至少选择一个标签", ShadowToast.getTextOfLatestToast());
        host.host();
        layout(list);
        help.findViewById(R.id.otherReason_ll).performClick(); // 其他 asks for its reason, then tags in its place
        help.findViewById(R.id.btn_commit).performClick();
        assertEquals(help.getString(R.string.input_complain_reason), ShadowToast.getTextOfLatestToast());
        host.host();
        layout(list);
        // Rows 1 and 3 become the two tags shown after commit, joined by a comma in list order.
        list.getChildAt(1).performClick();
        list.getChildAt(3).performClick();
        help.findViewById(R.id.btn_commit).performClick();
        // A successful commit hides the button and shows the submitted complaint.
        host.idleUntil(() -> help.findViewById(R.id.btn_commit).getVisibility() == View.GONE);
        assertEquals("司机态度差,多收费用", text(help, R.id.tv_complaint));
        assertEquals(help.getString(R.string.complain_status_doing), text(help, R.id.tv_processing));

        // The server resolves the complaint; starting the same intent again loads it with the
        // result.
        host.server.area(OrderBackend.class).resolveComplaint(order, "已核实，退还多收的费用");
        NeedHelpActivity again = host.start(next, NeedHelpActivity.class);
        host.idleUntil(() -> "已核实，退还多收的费用".equals(text(again, R.id.tv_company_result)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_compain_has_been_processed).getVisibility());
    }

    /**
     * Clicks an option of the latest dialog, the sheet the panel button just opened.
     */
    private void clickOption(int id) {
        host.host();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        host.host();
    }
}
