/*
 * Drives the intercity order detail screen under Robolectric against the stub server behind
 * AppHost, one test per stage of an order's life. Each test signs in through IntercitySteps and
 * sets up the order's state directly, through repositories or the stub driver and backend. It then
 * opens InterCityOrderActivity with the order id and waits until the panel for that state is
 * visible. Assertions check the screen text, then read the balance and the order back from the
 * repositories, so each test covers both what is shown and what the server recorded. Screens
 * reached from the detail are started by hand from the intent the detail recorded as started.
 */
package anda.travel.passenger.module.intercity;

import static anda.travel.passenger.module.intercity.IntercitySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.module.intercity.order.cancel.cancelorder.CancelActivity;
import anda.travel.passenger.module.intercity.order.cancel.cancelorderreason.CancelOrderReasonActivity;
import anda.travel.passenger.module.intercity.order.costdetail.CostDetailActivity;
import anda.travel.passenger.module.intercity.order.detail.InterCityOrderActivity;
import anda.travel.passenger.module.intercity.order.fare.FareDetailActivity;
import anda.travel.passenger.module.intercity.order.needhelp.NeedHelpActivity;
import anda.travel.passenger.stub.InterCityBackend;

/** Following an intercity order: pay, the driver, the trip, arrival, evaluation, cancelling, fares, help. */
@RunWith(RobolectricTestRunner.class)
public class IntercityOrderTest {

    /**
     * The rule is declared before steps on purpose: field initializers run in order, so steps
     * receives this host instance rather than null.
     */
    @Rule
    public AppHost host = new AppHost();
    private final IntercitySteps steps = new IntercitySteps(host);

    /**
     * Opens the detail screen the way other screens would, with the order id in the ORDER_ID
     * extra, and returns the live activity.
     */
    private InterCityOrderActivity open(String order) {
        Intent intent = new Intent(host.context(), InterCityOrderActivity.class).putExtra("ORDER_ID", order);
        return host.start(intent, InterCityOrderActivity.class);
    }

    /**
     * Waits through host.idleUntil until the view with this id is visible; the tests use it to
     * learn which state panel the detail screen has switched to after loading or an update.
     */
    private void idleUntilShown(Activity activity, int panel) throws InterruptedException {
        host.idleUntil(() -> activity.findViewById(panel).getVisibility() == View.VISIBLE);
    }

    /**
     * Reads the order from the repository, blocking on its single emission, so assertions check
     * what the stub server now holds rather than the screen.
     */
    private OrderEntity order(String uuid) {
        return Application.getAppComponent().orderRepository().getOrderDetail(uuid).toBlocking().single();
    }

    @Test
    public void payFromTheBalance() throws Exception {
        steps.signIn();
        String order = steps.book(2);
        InterCityOrderActivity detail = open(order);
        idleUntilShown(detail, R.id.intercity_confirm_pay);
        View pay = detail.findViewById(R.id.intercity_confirm_pay);
        assertEquals("共120.00元", text(pay, R.id.tv_reckon_money));
        click(pay.findViewById(R.id.tv_confirm));
        steps.awaitDialog();
        confirmDialog();
        host.idleUntil(() -> dialog() != null && "余额不足".equals(dialogText(R.id.dialog_title)));
        confirmDialog();

        // The pay panel stays on screen after the failed attempt, so the same button is tapped
        // again. The balance assertion expects 210 after the 200 recharge, which leaves 90 once
        // 120 is taken.
        steps.recharge("200");
        click(pay.findViewById(R.id.tv_confirm));
        steps.awaitDialog();
        confirmDialog();
        idleUntilShown(detail, R.id.intercity_wait_match);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        View waiting = detail.findViewById(R.id.intercity_wait_match);
        // The waiting panel formats the sum with one decimal, 120.0元, unlike the confirm panel's
        // 120.00; it fills in only after the panel appears, hence the separate wait.
        host.idleUntil(() -> "120.0元".equals(text(waiting, R.id.tv_reckon_money)));
        assertTrue(text(waiting, R.id.tv_dispatch_tip).contains("小时")); // tomorrow's pick-up is hours away
        assertEquals(210 - 120, steps.balance(), 0.001);
        assertEquals(10100, (int) order(order).getSubStatus());
    }

    @Test
    public void waitForTheDriverThenTravel() throws Exception {
        steps.signIn();
        String order = steps.paidOrder(1);
        steps.connectPushes();
        InterCityOrderActivity detail = open(order);
        idleUntilShown(detail, R.id.intercity_wait_match);
        host.server.area(InterCityBackend.class).assign(host.server, order, "王师傅", "13900000001", "苏D12345");
        idleUntilShown(detail, R.id.intercity_waiting);
        View waiting = detail.findViewById(R.id.intercity_waiting);
        assertEquals("王师傅", text(waiting, R.id.tv_driver_info_name));

        // Arrival and start both keep the rl_come_over panel, and only the header title tells them
        // apart, so the second step waits on the title rather than on visibility.
        host.server.driver().arrive(order);
        idleUntilShown(detail, R.id.rl_come_over);
        assertEquals(detail.getString(R.string.arrived_title), text(detail, R.id.tx_head_title));
        host.server.driver().start(order);
        host.idleUntil(() -> detail.getString(R.string.ongoing_title).equals(text(detail, R.id.tx_head_title)));
        View trip = detail.findViewById(R.id.rl_come_over);
        assertEquals(detail.getString(R.string.on_going_on_going_tip), text(trip, R.id.tv_detail_tip));
        assertEquals("王师傅", text(trip, R.id.tv_driver_info_name));
    }

    @Test
    public void confirmArrivalThenEvaluate() throws Exception {
        // The balance is read after paying, so an unchanged balance after confirming arrival shows
        // that the 60.00 one-seat fare was settled up front and nothing more is charged.
        steps.signIn();
        String order = steps.paidOrder(1);
        double balance = steps.balance();
        steps.drive(order);
        InterCityOrderActivity detail = open(order);
        idleUntilShown(detail, R.id.rl_intercity_confirm_arrived);
        // Confirming arrival asks through a dialog, so confirmDialog follows directly.
        click(detail, R.id.tv_confirm_arrived);
        confirmDialog();
        idleUntilShown(detail, R.id.rl_taxi_completed_intercity);
        View done = detail.findViewById(R.id.rl_taxi_completed_intercity);
        assertEquals("60.00元", text(done, R.id.tv_completed_money));
        assertEquals(balance, steps.balance(), 0.001);
        // The tap only records the intent; the cost detail screen is then started from it by hand.
        click(done.findViewById(R.id.ll_completed_view_details));
        CostDetailActivity cost = host.start(started(detail), CostDetailActivity.class);
        host.idleUntil(() -> "60.00".equals(text(cost, R.id.tv_money)));
        assertEquals("拼车费（1人）", text(item(cost.findViewById(R.id.refresh_view), 0), R.id.tv_cost_item));

        // The rating dialog gets four stars, the tag at child index 1 and a free-text remark.
        // After submit, the completed panel's star bar shows 4, and the server keeps score 4 with
        // 路线熟悉, the label at that index.
        click(done.findViewById(R.id.ll_completed_stars));
        steps.awaitDialog();
        View evaluate = dialog().getWindow().getDecorView();
        ((RatingBar) evaluate.findViewById(R.id.rb_evaluating_stars)).setRating(4);
        click(((ViewGroup) evaluate.findViewById(R.id.tagFlowLayout)).getChildAt(1).findViewById(R.id.tv_evaluating_item));
        ((EditText) evaluate.findViewById(R.id.et_evaluating)).setText("准点");
        click(evaluate.findViewById(R.id.tv_evaluating_confirm));
        host.idleUntil(() -> ((RatingBar) done.findViewById(R.id.rb_completed_stars)).getRating() == 4);
        assertEquals(4, order(order).getOrderRate().getScore());
        assertEquals("路线熟悉", order(order).getOrderRate().getTags());
    }

    @Test
    public void cancelWithFeeThenRecordTheReason() throws Exception {
        steps.signIn();
        String order = steps.paidOrder(1);
        double balance = steps.balance();
        steps.accept(order);
        InterCityOrderActivity detail = open(order);
        idleUntilShown(detail, R.id.rl_come_over);
        // On this panel tv_detail_btn0 leads to CancelActivity, which is asserted before that
        // screen is started by hand.
        click(detail, R.id.tv_detail_btn0);
        Intent cancel = started(detail);
        assertEquals(CancelActivity.class.getName(), cancel.getComponent().getClassName());
        CancelActivity fee = host.start(cancel, CancelActivity.class);
        host.idleUntil(() -> "取消费12.00元".equals(text(fee, R.id.tv_money)));
        click(fee, R.id.tv_btn_submit);
        host.idleUntil(fee::isFinishing);
        assertEquals(balance + 60 - 12, steps.balance(), 0.001);

        // Reopened, the same order shows the cancelled panel, and its cancel time is expected to
        // equal the order's lateStart formatted as MM-dd HH:mm.
        InterCityOrderActivity cancelled = open(order);
        idleUntilShown(cancelled, R.id.rl_taxi_cancel);
        View panel = cancelled.findViewById(R.id.rl_taxi_cancel);
        assertEquals("乘客取消订单", text(panel, R.id.tv_cancel_by));
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(order(order).getLateStart())),
                text(panel, R.id.tv_cancel_time));
        click(panel.findViewById(R.id.tvToSaveReason));
        CancelOrderReasonActivity reason = host.start(started(cancelled), CancelOrderReasonActivity.class);
        // Submitting before a reason is chosen only toasts a hint, and the screen stays open. Once
        // the five reasons load, the one at position 2, 等待时间太长, is chosen and the screen finishes.
        click(reason, R.id.tv_submit);
        assertEquals(reason.getString(R.string.not_select_reason_hint), ShadowToast.getTextOfLatestToast());
        RecyclerView reasons = reason.findViewById(R.id.rv_cancel_order_reason_list);
        host.idleUntil(() -> reasons.getAdapter().getItemCount() == 5);
        clickItem(reasons, 2);
        click(reason, R.id.tv_submit);
        host.idleUntil(reason::isFinishing);
        assertEquals("等待时间太长", order(order).getCancelReason());
    }

    @Test
    public void fareDetailWithTheCoupon() throws Exception {
        steps.signIn();
        Application.getAppComponent().walletRepository().redeemCoupon("XINREN10").toBlocking().single();
        String order = steps.book(2);
        InterCityOrderActivity detail = open(order);
        idleUntilShown(detail, R.id.intercity_confirm_pay);
        View pay = detail.findViewById(R.id.intercity_confirm_pay);
        assertEquals("共110.00元", text(pay, R.id.tv_reckon_money));
        assertEquals("券已抵扣10.00元 >", text(pay, R.id.tv_recharge));
        click(pay.findViewById(R.id.iv_price_detail));
        FareDetailActivity fare = host.start(started(detail), FareDetailActivity.class);
        RecyclerView items = fare.findViewById(R.id.refresh_view);
        host.idleUntil(() -> items.getAdapter().getItemCount() == 2);
        assertEquals("110.00元", text(fare, R.id.tv_money));
        assertEquals("拼车费（2人）", text(item(items, 0), R.id.tv_cost_item));
        assertEquals("优惠券抵扣", text(item(items, 1), R.id.tv_cost_item));
    }

    @Test
    public void needHelpFilesAComplaint() throws Exception {
        steps.signIn();
        String order = steps.completedOrder();
        InterCityOrderActivity detail = open(order);
        idleUntilShown(detail, R.id.rl_taxi_completed_intercity);
        click(detail, R.id.tv_completed_need_help);
        NeedHelpActivity help = host.start(started(detail), NeedHelpActivity.class);
        RecyclerView tags = help.findViewById(R.id.recycler_view);
        host.idleUntil(() -> tags.getAdapter().getItemCount() == 5);
        click(help, R.id.btn_commit);
        assertEquals(help.getString(R.string.least_one_tag), ShadowToast.getTextOfLatestToast());
        help.findViewById(R.id.otherReason_ll).performClick(); // 其他 with a reason, then tags in its place
        ((EditText) help.findViewById(R.id.edit_complain)).setText("空调太冷");
        clickItem(tags, 1);
        clickItem(tags, 3);
        click(help, R.id.btn_commit);
        // After commit the screen switches to its processing view instead of finishing.
        host.idleUntil(() -> help.findViewById(R.id.ll_processing).getVisibility() == View.VISIBLE);
        assertEquals(help.getString(R.string.complain_status_doing), text(help, R.id.tv_processing));
        assertEquals("司机迟到,车内不整洁", steps.repo().getComplaint(order).toBlocking().single().getContents());
        assertTrue(TextUtils.isEmpty(steps.repo().getComplaint(order).toBlocking().single().getRemark()));
    }

    @Test
    public void unpaidOrderClosesWhenItsPayTimeRunsOut() throws Exception {
        steps.signIn();
        String order = steps.book(1);
        host.server.area(InterCityBackend.class).endPayWindow(host.server, order);
        InterCityOrderActivity detail = open(order);
        host.idleUntil(() -> "已关闭".equals(text(detail, R.id.tx_head_title)));
        assertEquals("订单已被取消", dialogText(R.id.dialog_title));
        assertEquals("客服关闭订单", text(detail.findViewById(R.id.rl_taxi_cancel), R.id.tv_cancel_by));
        assertEquals(90301, (int) order(order).getSubStatus());
    }
}
