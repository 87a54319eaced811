/*
 * Robolectric tests that drive the wallet screens against the stubbed backend. Each test first
 * signs in through WalletFixture and may seed state (a bound card, recharges, paid trips) through
 * the app's own repository. It then starts activities, clicks their views and waits for toasts or
 * started intents. Results are checked both on screen and by reading the repository back. Tests
 * that bind a card behind an open screen pause and stop its controller, then restart it so the
 * screen loads again with the new card.
 */
package anda.travel.passenger.module.menu.wallet;

import static anda.travel.passenger.module.ScreenSteps.text;
import static anda.travel.passenger.module.menu.wallet.WalletFixture.list;
import static anda.travel.passenger.module.menu.wallet.WalletFixture.set;
import static anda.travel.passenger.module.menu.wallet.WalletFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.RechargeEntity;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.event.StatusEvent;
import anda.travel.passenger.module.menu.wallet.balance.BalanceDetailActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.bind.CardBindActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodeActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.detail.CardDetailActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.list.CardListActivity;
import anda.travel.passenger.module.menu.wallet.certification.CertActivity;
import anda.travel.passenger.module.menu.wallet.coupon.CouponActivity;
import anda.travel.passenger.module.menu.wallet.coupon.redeemcoupon.RedeemCouponActivity;
import anda.travel.passenger.module.menu.wallet.invoice.InvoiceActivity;
import anda.travel.passenger.module.menu.wallet.kinship.list.KinshipListActivity;
import anda.travel.passenger.module.menu.wallet.recharge.RechargeActivity;
import anda.travel.passenger.module.menu.wallet.recharge.adapter.PayTypeAdapter;
import anda.travel.passenger.module.vo.BankCardPayVO;
import anda.travel.passenger.util.account.ConfigManager;

/** The wallet overview, recharging the balance, bank cards and real-name certification. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * The rule is declared before the fixture field, so it is already assigned when the fixture is
     * built; reordering these two fields would hand the fixture null.
     */
    @Rule
    public AppHost host = new AppHost();
    private final WalletFixture f = new WalletFixture(host);
    /**
     * StatusEvent types in arrival order; only filled once a test registers this instance on the
     * default EventBus.
     */
    private final List<Integer> events = new ArrayList<>();

    /**
     * Called by EventBus for every posted StatusEvent while this instance is registered.
     */
    @Subscribe
    public void onStatus(StatusEvent event) {
        events.add(event.type);
    }

    @After
    public void tearDown() {
        // Runs after every test, so a registered instance stops receiving events from the shared
        // default bus once its test ends.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void overviewShowsBalanceAndFirstCouponAndOpensItsEntries() throws Exception {
        f.signIn();
        String card = f.bindCard();
        f.recharge(card, "100");
        f.recharge(card, "300");  // 20 yuan gift and a 10 yuan coupon

        // Redeems three times: empty code, unknown code, then a valid one, which also closes the
        // screen.
        RedeemCouponActivity redeem = f.start(RedeemCouponActivity.class, new Intent());
        f.click(redeem.findViewById(R.id.tv_submit));
        f.toast("请输入兑换码");
        set(redeem, R.id.et_code, "NOTACODE");
        f.click(redeem.findViewById(R.id.tv_submit));
        f.toast("兑换码无效");
        set(redeem, R.id.et_code, "zhekou85");
        f.click(redeem.findViewById(R.id.tv_submit));
        f.toast("兑换成功：八五折券");
        assertTrue(redeem.isFinishing());

        // Set on the already loaded config before the overview starts, so the kinship entry is
        // shown.
        ConfigManager.getInstance().getConfig().setKinshipEnabled("true");
        // This stored flag makes the coupon dot show; clicking the coupon entry clears it again.
        Application.getAppComponent().preferenceStore().put("MSG_NEW_COUPON", true);
        WalletActivity activity = f.start(WalletActivity.class, new Intent());
        // Balance 420 = 100 + 300 from the two recharges + the 20 yuan gift of the second one.
        host.idleUntil(() -> text(activity, R.id.tv_balance).equals("420.00元") && text(activity, R.id.tv_coupon_title).equals("八五折券"));
        assertEquals("8.50折", text(activity, R.id.tv_coupon_money));  // the coupon that runs out first
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recharge_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_card).getVisibility());  // served config: bank cards off
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_kinship).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_coupon_notify).getVisibility());

        f.click(activity.findViewById(R.id.ll_coupon));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_coupon_notify).getVisibility());
        // started() asserts the target class; its intent is then used to open the real coupon
        // list.
        CouponActivity coupons = f.start(CouponActivity.class, f.started(activity, CouponActivity.class));
        // Two coupons: the redeemed one and the recharge gift, which is the second item.
        assertEquals("充值赠券", text(list(coupons.findViewById(R.id.rv_list), host, 2), 1, R.id.tv_coupon_name));

        f.click(activity.findViewById(R.id.tv_see_detail));
        BalanceDetailActivity detail = f.start(BalanceDetailActivity.class, f.started(activity, BalanceDetailActivity.class));
        RecyclerView records = list(detail.findViewById(R.id.rv_list), host, 2);
        // Two balance records, the latest first: 300 recharged plus the 20 gift gives +320.00.
        assertEquals("+320.00", text(records, 0, R.id.tv_money));

        f.click(activity.findViewById(R.id.tv_recharge));
        f.started(activity, RechargeActivity.class);
        f.click(activity.findViewById(R.id.tv_kinship));
        f.started(activity, KinshipListActivity.class);
        f.click(activity.findViewById(R.id.ll_invoice));
        f.started(activity, InvoiceActivity.class);
    }

    @Test
    public void rechargeByCardAsksForACardThenTheBankCodeWhileWechatAndAlipayStayUnpaid() throws Exception {
        f.signIn();
        // The controller is kept so the screen's lifecycle can be driven later in the test.
        ActivityController<RechargeActivity> controller = f.build(RechargeActivity.class, new Intent());
        RechargeActivity activity = controller.get();
        RecyclerView amounts = activity.findViewById(R.id.recyclerView);
        RecyclerView payTypes = activity.findViewById(R.id.payRecyclerView);
        PayTypeAdapter adapter = (PayTypeAdapter) payTypes.getAdapter();
        WalletListAdapter<?> offers = (WalletListAdapter<?>) amounts.getAdapter();
        // the served offers replace the preset ones (100, 300 ...)
        host.idleUntil(() -> ((RechargeEntity) offers.getData().get(1)).getMoneyRchg() == 200 && adapter.getItemCount() == 3);
        assertEquals("200元", text(list(amounts, host, 6), 1, R.id.tv_money));
        assertEquals("银行卡支付", text(list(payTypes, host, 3), 2, R.id.tv_pay_type));

        TextView pay = activity.findViewById(R.id.tv_btn_pay);
        set(activity, R.id.edit_money, "0");
        f.click(pay);
        f.toast("单笔最低充值1元");
        set(activity, R.id.edit_money, "5001");
        f.click(pay);
        f.toast("单笔最高充值5000元");
        set(activity, R.id.edit_money, "250");
        // A typed amount of 250 makes the button show 260.00 arriving.
        assertEquals("支付(到账260.00元)", pay.getText().toString());
        set(activity, R.id.edit_money, "");
        // With the field cleared, picking offer 2 (300) shows 320.00 arriving, the offer plus its
        // gift.
        f.click(amounts, 2);
        assertEquals("支付(到账320.00元)", pay.getText().toString());

        // The WeChat result text is not checked, only that one more toast appeared than before.
        int toasts = ShadowToast.shownToastCount();
        f.click(pay);  // WeChat, the first pay type
        host.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        // Alipay is the second pay type; its attempt ends cancelled and the balance stays 0.
        f.click(payTypes, 1);
        f.click(pay);
        host.idleUntil(() -> ShadowToast.shownToastCount() > toasts + 1);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(0, f.me().getBalance(), 0);

        f.click(payTypes, 2);
        f.click(pay);
        f.started(activity, CardInputActivity.class);  // no card yet
        // Remembered so the reload after restarting can be detected by a new object at position 2.
        Object before = adapter.getData().get(2);
        // Stopping the screen before binding and restarting it afterwards makes it reload the pay
        // types with the card.
        controller.pause().stop();
        String card = f.bindCard();
        controller.restart().start().resume();
        host.idleUntil(() -> adapter.getData().get(2) != before);  // the pay types come again, with the card
        f.click(pay);
        Intent next = f.started(activity, CardCodeActivity.class);
        // The card payment parameters travel as a serialized BankCardPayVO under "PARAMS".
        BankCardPayVO vo = (BankCardPayVO) next.getSerializableExtra("PARAMS");
        assertEquals(card, vo.getCardUuid());
        assertEquals("300.0", vo.getAmount());
        CardCodeActivity confirm = f.start(CardCodeActivity.class, next);
        f.click(confirm.findViewById(R.id.tv_send_code));
        f.toast("验证码已发送");
        set(confirm, R.id.et_code, f.cardCode() + "0");
        f.click(confirm.findViewById(R.id.tv_submit));
        f.toast("验证码错误");
        set(confirm, R.id.et_code, f.cardCode());
        f.click(confirm.findViewById(R.id.tv_submit));
        // A successful card payment also finishes the recharge screen behind the code screen.
        host.idleUntil(activity::isFinishing);
        assertTrue(confirm.isFinishing());
        // 320 = the 300 offer + its 20 gift.
        assertEquals(320, f.me().getBalance(), 0);
        assertNull(f.cardCode());  // used up
    }

    @Test
    public void cardListOffersToAddOnlyWhileNoCardIsBoundAndUnbindsFromTheDetail() throws Exception {
        f.signIn();
        ActivityController<CardListActivity> controller = f.build(CardListActivity.class, new Intent());
        CardListActivity activity = controller.get();
        View add = activity.findViewById(R.id.tx_head_right);
        // The add button appears once the empty list has loaded, together with the empty hint.
        host.idleUntil(() -> add.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
        f.click(add);
        f.started(activity, CardInputActivity.class);

        // Binds behind the stopped list so it shows the card after restarting.
        controller.pause().stop();
        f.bindCard();
        controller.restart().start().resume();
        RecyclerView cards = list(activity.findViewById(R.id.rec_list), host, 1);
        assertEquals("中国工商银行", text(cards, 0, R.id.tv_bank_name));
        // Only the last four digits of CARD stay visible.
        assertEquals("**** **** **** 0128", text(cards, 0, R.id.tv_card_num));
        f.click(add);
        // With one card bound, add only shows a toast and opens nothing.
        f.toast("仅可绑定一张银行卡");
        assertNull(shadowOf(activity).getNextStartedActivity());

        f.click(cards, 0);
        CardDetailActivity detail = f.start(CardDetailActivity.class, f.started(activity, CardDetailActivity.class));
        assertEquals("单笔限额 5000 元", text(detail, R.id.tv_limit));
        // Unbinding waits for the confirm dialog; afterwards the repository returns no cards.
        f.click(detail.findViewById(R.id.tv_unbind));
        f.confirm();
        f.toast("已解除绑定");
        assertTrue(detail.isFinishing());
        assertTrue(f.wallet.getBankCards().toBlocking().single().isEmpty());
    }

    @Test
    public void cardNumberIsCheckedThenTheHolderBindsItWithTheBankCode() throws Exception {
        f.signIn();
        // Registered before binding so the StatusEvent posted on success is recorded.
        EventBus.getDefault().register(this);
        CardInputActivity input = f.start(CardInputActivity.class, new Intent());
        EditText number = input.findViewById(R.id.edit_number);
        View next = input.findViewById(R.id.tv_next);
        // Digits are grouped by four as they are typed; 18 digits keep next disabled.
        number.setText("622202123456789012");
        assertEquals("6222 0212 3456 7890 12", number.getText().toString());
        assertFalse(next.isEnabled());  // 18 digits
        // 19 digits enable next, but this number, differing from CARD only in its last digit, is
        // rejected on submit.
        number.setText("6222021234567890121");
        assertTrue(next.isEnabled());
        f.click(next);
        f.toast("卡号有误，请核对");
        // The close icon clears the number field.
        f.click(input.findViewById(R.id.imgClose));
        assertEquals("", number.getText().toString());
        number.setText(WalletFixture.CARD);
        f.click(next);

        CardBindActivity bind = f.start(CardBindActivity.class, f.started(input, CardBindActivity.class));
        // Bank, card kind and last four digits come from CARD looked up on the number screen.
        assertEquals("中国工商银行 储蓄卡 尾号0128", text(bind, R.id.tv_bank));
        set(bind, R.id.et_name, "张三");
        set(bind, R.id.et_idcard, WalletFixture.ID_CARD);
        set(bind, R.id.et_mobile, WalletFixture.MOBILE);
        f.click(bind.findViewById(R.id.tv_send_code));
        f.toast("验证码已发送");
        set(bind, R.id.et_code, f.cardCode());
        f.click(bind.findViewById(R.id.tv_submit));
        f.toast("绑定成功");
        assertTrue(bind.isFinishing());
        assertTrue(input.isFinishing());  // StatusEvent 1 closes the number screen
        // The first event posted is type 1, the one that closes the number screen.
        assertEquals(Integer.valueOf(1), events.get(0));
        assertEquals(1, f.wallet.getBankCards().toBlocking().single().size());
        PassengerEntity me = f.me();
        // Binding with the holder's name also certifies the passenger under that name.
        assertEquals("张三", me.getActualName());
        assertEquals(1, me.getCertStatus());
    }

    @Test
    public void certificationNeedsACardHoldersNameAndIsConfirmedFirst() throws Exception {
        f.signIn();
        EventBus.getDefault().register(this);
        // Without a name passed in, the certify entry sends the user to add a card first.
        CertActivity noName = f.start(CertActivity.class, new Intent());
        f.click(noName.findViewById(R.id.ll_cert));
        f.started(noName, CardInputActivity.class);

        // start() trims the name before putting it in the intent, as the extra checked below
        // shows.
        CertActivity.start(noName, " 张三 ");
        Intent intent = shadowOf(noName).getNextStartedActivity();
        assertEquals("张三", intent.getStringExtra("actualName"));
        CertActivity cert = f.start(CertActivity.class, intent);
        f.click(cert.findViewById(R.id.ll_cert));
        // Certifying first asks for confirmation with the name in the dialog text.
        assertEquals("请确认实名信息：张三", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.dialog_content));
        f.confirm();
        f.toast("请先绑定本人银行卡");  // no card bound: the backend has no checked name
        assertFalse(cert.isFinishing());

        // After binding, the backend holds a checked name and certification succeeds.
        f.bindCard();
        f.click(cert.findViewById(R.id.ll_cert));
        f.confirm();
        f.toast("实名认证成功");
        assertTrue(cert.isFinishing());
        // Success posts StatusEvent type 3.
        assertTrue(events.contains(3));
    }
}
