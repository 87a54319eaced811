/*
 * Checks a special-car order's paying and cancelling rules through the real screens: which coupon
 * the paying panel preselects, how choosing another coupon changes the amount, where each pay type
 * leads, and when a cancel is refused. Each test places a fresh order with OrderSteps and moves it
 * on the server with the driver calls. It then opens the detail screen and waits with
 * host.idleUntil until the views or the server's order match.
 */
package anda.travel.passenger.module.order;

import static anda.travel.passenger.module.ScreenSteps.text;
import static anda.travel.passenger.module.order.OrderSteps.MOBILE;
import static anda.travel.passenger.module.order.OrderSteps.layout;
import static anda.travel.passenger.module.order.OrderSteps.order;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodeActivity;
import anda.travel.passenger.module.menu.wallet.coupon.selectcoupon.SelectCouponActivity;
import anda.travel.passenger.module.order.cancel.cancelorder.CancelActivity;
import anda.travel.passenger.module.order.detail.OrderDetailActivity;
import anda.travel.passenger.module.vo.CouponVO;
import anda.travel.passenger.stub.WalletBackend;

/** The rules the order's jobs rest on: coupons on the fare, the other ways to pay, when an order can be cancelled. */
@RunWith(RobolectricTestRunner.class)
public class SpecialOrderRulesTest {

    @Rule
    public AppHost host = new AppHost();
    private final OrderSteps steps = new OrderSteps(host);

    @Test
    public void bestCouponComesOnTheFareAndCanBeChangedBeforePaying() throws Exception {
        String order = steps.placeOrder(0);
        WalletRepository wallet = Application.getAppComponent().walletRepository();
        // Both coupons are redeemed before the fare is set, so both are on the account when the
        // paying panel picks one.
        wallet.redeemCoupon("XINREN10").toBlocking().single(); // 10 yuan off
        wallet.redeemCoupon("ZHEKOU85").toBlocking().single(); // 15% off
        steps.recharge(MOBILE, "100");
        steps.driveToPayment(order, 36.5);
        OrderDetailActivity detail = steps.openDetail(order);
        // The panel preselects the coupon that leaves less to pay: 36.50 − 10 = 26.50, against
        // 36.50 × 0.85 = 31.025 for the percentage coupon.
        assertEquals("待支付 26.50 元", amount(steps.payDialog()));
        assertEquals("10.0", text(detail, R.id.tv_paying_coupon));

        steps.payDialog().dismiss();
        chooseCoupon(detail, 0); // the 15% one (it runs out first)
        // After the choice the panel reopens its dialog with 36.50 × 0.85 = 31.025, shown as
        // 31.02. amount() gives null for any other latest dialog, and the equals check treats that
        // as not yet.
        host.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && "待支付 31.02 元".equals(amount(ShadowDialog.getLatestDialog())));
        steps.payDialog().dismiss();
        chooseCoupon(detail, -1); // no coupon
        // Waits for the server's order to lose its coupon, so the 36.50 below is read after the
        // change has been saved.
        host.idleUntil(() -> order(order).getCouponUuid() == null);
        assertEquals("待支付 36.50 元", amount(steps.payDialog()));

        // Moves the main clock on a second, as the balance payment test does, so this click is not
        // dropped as a fast repeat.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        steps.payDialog().findViewById(R.id.dialog_confirm_button).performClick();
        host.idleUntil(() -> order(order).getMainStatus() == 4);
        // With no coupon the whole fare is taken: 100 − 36.50 = 63.50.
        assertEquals(63.5, steps.balance(), 0.001);
        List<CouponVO> left = wallet.getCoupons().toBlocking().single();
        assertEquals(2, left.size()); // both kept for later trips
    }

    @Test
    public void bankCardPaysAfterTheBanksCode() throws Exception {
        String order = steps.placeOrder(0);
        steps.recharge(MOBILE, "100");
        steps.driveToPayment(order, 36.5);
        OrderDetailActivity detail = steps.openDetail(order);
        Dialog pay = steps.payDialog();
        ViewGroup types = pay.findViewById(R.id.ll_dialog_pay_types);
        // With no kin linked, position 3 holds the bank card; the balance payment test shows the
        // same list with four entries.
        assertEquals("银行卡支付", ((TextView) types.getChildAt(3)).getText().toString());
        types.getChildAt(3).performClick();
        pay.findViewById(R.id.dialog_confirm_button).performClick();
        // Confirming with the bank card starts the code screen instead of paying, and the test
        // launches that intent itself.
        Intent next = host.nextStarted(detail);
        CardCodeActivity code = host.start(next, CardCodeActivity.class);
        code.findViewById(R.id.tv_send_code).performClick();
        // The code is sent asynchronously, so the test waits until the wallet area of the server
        // has recorded one for this number.
        host.idleUntil(() -> host.server.area(WalletBackend.class).lastCardCode(MOBILE) != null);
        String sent = host.server.area(WalletBackend.class).lastCardCode(MOBILE);
        ((EditText) code.findViewById(R.id.et_code)).setText("000000".equals(sent) ? "111111" : "000000");
        code.findViewById(R.id.tv_submit).performClick(); // a wrong code pays nothing
        host.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, (int) order(order).getMainStatus());
        host.host();
        ((EditText) code.findViewById(R.id.et_code)).setText(sent);
        code.findViewById(R.id.tv_submit).performClick();
        host.idleUntil(() -> "待评价".equals(text(detail, R.id.tx_head_title)));
        assertTrue(code.isFinishing());
        assertEquals(100, steps.balance(), 0.001); // the card paid, not the balance
    }

    @Test
    public void familyAccountPaysFromTheRelativesBalance() throws Exception {
        String order = steps.placeOrder(0);
        // The order is placed under MOBILE first. The relative then signs in, tops up their own
        // balance and links MOBILE as kin, and MOBILE signs back in before the trip is driven.
        host.signIn("13800000011"); // a relative who pays the passenger's trips
        steps.recharge("13800000011", "100");
        Application.getAppComponent().walletRepository().addKinship(MOBILE, "儿子").toBlocking().single();
        host.signIn(MOBILE);
        steps.driveToPayment(order, 36.5);
        OrderDetailActivity detail = steps.openDetail(order);
        Dialog pay = steps.payDialog();
        ViewGroup types = pay.findViewById(R.id.ll_dialog_pay_types);
        // With kin linked, the family option sits at position 1 of the pay types.
        assertEquals("亲情账户支付", ((TextView) types.getChildAt(1)).getText().toString());
        types.getChildAt(1).performClick();
        pay.findViewById(R.id.dialog_confirm_button).performClick();
        host.idleUntil(() -> "待评价".equals(text(detail, R.id.tx_head_title)));
        assertEquals("亲情账户支付成功", ShadowToast.getTextOfLatestToast());
        // MOBILE was never recharged, so its balance stays 0; the fare came off the relative's
        // 100, which leaves the 63.50 checked below.
        assertEquals(0, steps.balance(), 0.001);
        host.signIn("13800000011");
        assertEquals(63.5, steps.balance(), 0.001);
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() throws Exception {
        String order = steps.placeOrder(0);
        steps.driveToPayment(order, 36.5);
        OrderDetailActivity detail = steps.openDetail(order);
        // Each round picks an outside pay type and expects it cancelled. Idling a second first
        // keeps the clicks apart, as in the balance payment test.
        for (int type : new int[]{1, 2}) { // WeChat, Alipay
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            Dialog pay = steps.payDialog();
            ((ViewGroup) pay.findViewById(R.id.ll_dialog_pay_types)).getChildAt(type).performClick();
            pay.findViewById(R.id.dialog_confirm_button).performClick();
            host.idleUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
            // Cleared so the next wait passes only on a new cancellation toast.
            ShadowToast.reset();
            assertEquals(3, (int) order(order).getMainStatus());
            detail.findViewById(R.id.tv_pay).performClick();
        }
        assertEquals("待支付", text(detail, R.id.tx_head_title));
    }

    @Test
    public void noCancellingOnceTheTripHasStarted() throws Exception {
        String order = steps.placeOrder(0);
        host.server.driver().accept(order, "王师傅", "13900000001", "苏D12345");
        host.server.driver().start(order);
        // The screen is launched with a sub-status in its extras while the server's order has
        // already started; the refusal is expected both on opening and on submitting.
        Intent intent = new Intent(host.context(), CancelActivity.class).putExtra("KEY_ORDER_UUID", order)
                .putExtra("KEY_SUBSTATUS", 20300);
        CancelActivity cancel = host.start(intent, CancelActivity.class); // opened just before the trip started
        host.idleUntil(() -> "行程已开始，不能取消订单".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so the second wait passes only on a new toast from the submit click.
        ShadowToast.reset();
        cancel.findViewById(R.id.tv_btn_submit).performClick();
        host.idleUntil(() -> "行程已开始，不能取消订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, (int) order(order).getMainStatus());
    }

    /**
     * Returns null when the dialog has no amount view, so callers polling the latest dialog can
     * compare before the pay dialog shows.
     */
    private static String amount(Dialog pay) {
        TextView amount = pay.findViewById(R.id.tv_dialog_pay_amount);
        return amount == null ? null : amount.getText().toString();
    }

    /** Opens the coupon choice from the paying panel and picks the coupon at that place (-1: none). */
    private void chooseCoupon(OrderDetailActivity detail, int index) throws InterruptedException {
        host.host();
        detail.findViewById(R.id.tv_paying_coupon).performClick();
        SelectCouponActivity select = host.start(host.nextStarted(detail), SelectCouponActivity.class);
        RecyclerView list = select.findViewById(R.id.rv_list);
        // Waits until both redeemed coupons are listed, so index 0 or 1 names a real row.
        host.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        if (index < 0) {
            select.findViewById(R.id.tv_action).performClick();
        } else {
            // Rows exist only after measure and layout, so the list is laid out at 1080×1920
            // before getChildAt.
            layout(list);
            list.getChildAt(index).performClick();
        }
        host.host();
    }
}
