package anda.travel.passenger.module.menu.wallet;

import static anda.travel.passenger.module.menu.wallet.WalletFixture.list;
import static anda.travel.passenger.module.menu.wallet.WalletFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.module.menu.wallet.balance.BalanceDetailActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodeActivity;
import anda.travel.passenger.module.menu.wallet.coupon.CouponActivity;
import anda.travel.passenger.module.menu.wallet.coupon.redeemcoupon.RedeemCouponActivity;
import anda.travel.passenger.module.menu.wallet.invoice.InvoiceActivity;
import anda.travel.passenger.module.menu.wallet.kinship.list.KinshipListActivity;
import anda.travel.passenger.module.menu.wallet.recharge.RechargeActivity;
import anda.travel.passenger.module.vo.BankCardPayVO;
import anda.travel.passenger.util.account.ConfigManager;

/** The wallet overview and recharging the balance. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Rule
    public AppHost host = new AppHost();
    private final WalletFixture f = new WalletFixture(host);

    @Test
    public void overviewShowsBalanceAndFirstCouponAndOpensItsEntries() throws Exception {
        f.signIn();
        String card = f.bindCard();
        f.recharge(card, "100");
        f.recharge(card, "300");  // 20 yuan gift and a 10 yuan coupon

        RedeemCouponActivity redeem = f.start(RedeemCouponActivity.class, new Intent());
        EditText code = redeem.findViewById(R.id.et_code);
        f.click(redeem.findViewById(R.id.tv_submit));
        f.toast("请输入兑换码");
        code.setText("NOTACODE");
        f.click(redeem.findViewById(R.id.tv_submit));
        f.toast("兑换码无效");
        code.setText("zhekou85");
        f.click(redeem.findViewById(R.id.tv_submit));
        f.toast("兑换成功：八五折券");
        assertTrue(redeem.isFinishing());

        ConfigManager.getInstance().getConfig().setKinshipEnabled("true");
        Application.getAppComponent().preferenceStore().put("MSG_NEW_COUPON", true);
        WalletActivity activity = f.start(WalletActivity.class, new Intent());
        host.idleUntil(() -> text(activity, R.id.tv_balance).equals("420.00元") && text(activity, R.id.tv_coupon_title).equals("八五折券"));
        assertEquals("8.50折", text(activity, R.id.tv_coupon_money));  // the coupon that runs out first
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recharge_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_card).getVisibility());  // served config: bank cards off
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_kinship).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_coupon_notify).getVisibility());

        f.click(activity.findViewById(R.id.ll_coupon));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_coupon_notify).getVisibility());
        CouponActivity coupons = f.start(CouponActivity.class, f.started(activity, CouponActivity.class));
        RecyclerView couponList = list(coupons.findViewById(R.id.rv_list), host, 2);
        assertEquals("充值赠券", text(couponList, 1, R.id.tv_coupon_name));
        assertFalse(Application.getAppComponent().preferenceStore().getBoolean("MSG_NEW_COUPON"));

        f.click(activity.findViewById(R.id.tv_see_detail));
        BalanceDetailActivity detail = f.start(BalanceDetailActivity.class, f.started(activity, BalanceDetailActivity.class));
        RecyclerView records = list(detail.findViewById(R.id.rv_list), host, 2);
        assertEquals("+320.00", text(records, 0, R.id.tv_money));
        assertEquals("余额 420.00", text(records, 0, R.id.tv_balance));

        f.click(activity.findViewById(R.id.tv_recharge));
        f.started(activity, RechargeActivity.class);
        f.click(activity.findViewById(R.id.tv_kinship));
        f.started(activity, KinshipListActivity.class);
        f.click(activity.findViewById(R.id.ll_invoice));
        f.started(activity, InvoiceActivity.class);
    }

    @Test
    public void rechargeByCardTakesTheBankCodeWhileWechatAndAlipayStayUnpaid() throws Exception {
        f.signIn();
        f.bindCard();
        RechargeActivity activity = f.start(RechargeActivity.class, new Intent());
        RecyclerView amounts = activity.findViewById(R.id.recyclerView);
        RecyclerView payTypes = activity.findViewById(R.id.payRecyclerView);
        host.idleUntil(() -> amounts.getAdapter().getItemCount() == 6 && payTypes.getAdapter().getItemCount() == 3);
        list(amounts, host, 6);
        assertEquals("200元", text(amounts, 1, R.id.tv_money));  // the served offers replace the preset ones
        list(payTypes, host, 3);
        assertEquals("银行卡支付", text(payTypes, 2, R.id.tv_pay_type));

        EditText money = activity.findViewById(R.id.edit_money);
        TextView pay = activity.findViewById(R.id.tv_btn_pay);
        money.setText("0");
        f.click(pay);
        f.toast("单笔最低充值1元");
        money.setText("250");
        assertEquals("支付(到账260.00元)", pay.getText().toString());
        money.setText("");
        f.click(amounts, 2);
        assertEquals("支付(到账320.00元)", pay.getText().toString());

        int toasts = ShadowToast.shownToastCount();
        f.click(pay);  // WeChat, the first pay type
        host.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        f.click(payTypes, 1);
        f.click(pay);
        host.idleUntil(() -> ShadowToast.shownToastCount() > toasts + 1);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(0, f.balance(), 0);
        assertFalse(activity.isFinishing());

        f.click(payTypes, 2);
        f.click(pay);
        Intent next = f.started(activity, CardCodeActivity.class);
        assertEquals("300.0", ((BankCardPayVO) next.getSerializableExtra("PARAMS")).getAmount());
        CardCodeActivity confirm = f.start(CardCodeActivity.class, next);
        f.click(confirm.findViewById(R.id.tv_send_code));
        host.idleUntil(() -> f.cardCode() != null);
        EditText code = confirm.findViewById(R.id.et_code);
        code.setText(f.cardCode() + "0");
        f.click(confirm.findViewById(R.id.tv_submit));
        f.toast("验证码错误");
        code.setText(f.cardCode());
        f.click(confirm.findViewById(R.id.tv_submit));
        host.idleUntil(activity::isFinishing);
        assertTrue(confirm.isFinishing());
        assertEquals(320, f.balance(), 0);
        assertNull(f.cardCode());  // used up
    }
}
