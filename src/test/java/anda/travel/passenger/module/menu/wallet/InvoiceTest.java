/*
 * Walks the invoice flows under Robolectric: invoicing by amount or by trip, personal and company
 * headers with the lock on changing them, the paged history, the detail view with its linked
 * orders, and mailing again. The WalletFixture field, built on the same AppHost, provides the
 * setup helpers and the list, text and toast checks these tests share. Invoices by amount draw on
 * a quota raised by recharging a bound card, and invoices by trip draw on paid trips. Results are
 * checked on the screen and through the wallet repository or the backend's invoice records.
 */
package anda.travel.passenger.module.menu.wallet;

import static anda.travel.passenger.module.ScreenSteps.text;
import static anda.travel.passenger.module.menu.wallet.WalletFixture.inner;
import static anda.travel.passenger.module.menu.wallet.WalletFixture.list;
import static anda.travel.passenger.module.menu.wallet.WalletFixture.set;
import static anda.travel.passenger.module.menu.wallet.WalletFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.module.menu.wallet.invoice.InvoiceActivity;
import anda.travel.passenger.module.menu.wallet.invoice.changeheader.ChangeHeaderActivity;
import anda.travel.passenger.module.menu.wallet.invoice.companyinformation.CompanyInformationActivity;
import anda.travel.passenger.module.menu.wallet.invoice.detail.InvoiceDetailActivity;
import anda.travel.passenger.module.menu.wallet.invoice.historyinvoice.HistoryInvoiceActivity;
import anda.travel.passenger.module.menu.wallet.invoice.historyinvoice.HistoryInvoiceFragment;
import anda.travel.passenger.module.menu.wallet.invoice.invoiceinfo.InvoiceInfoActivity;
import anda.travel.passenger.module.menu.wallet.invoice.invoicerecord.ChangeRecordActivity;
import anda.travel.passenger.module.menu.wallet.invoice.invoicetoorder.AssociatedOrderActivity;
import anda.travel.passenger.module.menu.wallet.invoice.moneyinvoice.MoneyInvoiceActivity;
import anda.travel.passenger.module.menu.wallet.invoice.routeinvoice.RouteInvoiceActivity;
import anda.travel.passenger.module.menu.wallet.invoice.sendemail.SendEmailActivity;
import anda.travel.passenger.module.menu.wallet.invoice.updateheader.UpdateHeaderActivity;

/** Invoices: by amount or by trip, the header and its changes, the history, the detail and mailing. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    @Rule
    public AppHost host = new AppHost();
    /**
     * Declared after host so the fixture is built on the already initialised rule, since field
     * initialisers run in order.
     */
    private final WalletFixture f = new WalletFixture(host);

    @Test
    public void homeShowsTheInvoiceableAmountAndOpensEachWayOnceLoaded() throws Exception {
        f.signIn().recharge(f.bindCard(), "500");
        InvoiceActivity activity = f.start(InvoiceActivity.class, new Intent());
        // The entries are only clicked once the quota has loaded; recharging 500 shows it as
        // "500.00元".
        host.idleUntil(() -> text(activity, R.id.tv_max_invoice_money).equals("500.00元"));
        f.click(activity.findViewById(R.id.ll_invoice_by_money));
        f.started(activity, MoneyInvoiceActivity.class);
        f.click(activity.findViewById(R.id.ll_invoice_by_trip));
        f.started(activity, RouteInvoiceActivity.class);
        f.click(activity.findViewById(R.id.ll_invoice_history));
        f.started(activity, HistoryInvoiceActivity.class);
        f.click(activity.findViewById(R.id.tx_head_right));
        f.started(activity, H5Activity.class);
    }

    @Test
    public void amountMustLieBetweenTheLowestAndTheQuotaAndTheScreenClosesOnceInvoiced() throws Exception {
        f.signIn().recharge(f.bindCard(), "500");
        ActivityController<MoneyInvoiceActivity> controller =
                f.build(MoneyInvoiceActivity.class, new Intent().putExtra("KEY_PASSENGER_ENTITY", f.me()));
        MoneyInvoiceActivity activity = controller.get();
        // The lowest amount is 1.0, postage is free from 200.0, and the quota is 500.00.
        assertEquals("￥1.0起开票，￥200.0起包邮，可开票额度￥500.00", text(activity, R.id.tv_is_need_postage));
        View next = activity.findViewById(R.id.tv_btn_next);
        set(activity, R.id.edit_money, "0");
        // An amount of 0 keeps the next button disabled.
        assertFalse(next.isEnabled());
        set(activity, R.id.edit_money, "600");
        f.click(next);
        f.toast("开票金额不能大于可开票额度");
        set(activity, R.id.edit_money, "0.5");
        f.click(next);
        f.toast("开票金额不能少于1.0元");
        EditText money = activity.findViewById(R.id.edit_money);
        set(activity, R.id.edit_money, "20.5");
        // The input filter at work: "20.5" with "1" inserted at the front becomes "120.5",
        // appending "6" gives "120.56", and the "7" is refused as a third decimal.
        money.getText().insert(0, "1");
        money.getText().append("6");
        money.getText().append("7");
        assertEquals("120.56", money.getText().toString());
        set(activity, R.id.edit_money, "120.5");
        f.click(next);
        // Type 2 marks an invoice by amount, and the amount travels as a double.
        Intent info = f.started(activity, InvoiceInfoActivity.class);
        assertEquals(2, info.getIntExtra("KEY_INVOICE_TYPE", 0));
        assertEquals(120.5, info.getDoubleExtra("KEY_INVOICE_MONEY", 0), 0);

        // The invoice is made while the screen is stopped; on its return the screen finishes
        // itself.
        controller.pause().stop();
        f.invoice(120.5, "zs@example.com");
        controller.restart().start().resume();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tripsAreTickedThenInvoicedUnderAPersonalHeader() throws Exception {
        f.signIn();
        String card = f.bindCard();
        // Two paid trips of 23.5 and 40, which total 63.50 once both are ticked.
        String first = f.paidTrip(card, 23.5);
        String second = f.paidTrip(card, 40);
        RouteInvoiceActivity route = f.start(RouteInvoiceActivity.class, new Intent().putExtra("KEY_PASSENGER_ENTITY", f.me()));
        RecyclerView trips = list(route.findViewById(R.id.rv_list), host, 2);
        // Pressing next with no trip ticked only toasts.
        f.click(route.findViewById(R.id.tv_next));
        f.toast("请选择要开票的行程");
        f.click(trips, 0);
        f.click(trips, 1);
        assertEquals("2个行程，共63.50元", text(route, R.id.tv_total));
        f.click(route.findViewById(R.id.tv_next));
        Intent next = f.started(route, InvoiceInfoActivity.class);
        // The ticked trips' uuids are joined with a comma in the order they were ticked.
        assertEquals(first + "," + second, next.getStringExtra("KEY_INVOICE_UUIDS"));

        InvoiceInfoActivity info = f.start(InvoiceInfoActivity.class, next);
        f.click(info.findViewById(R.id.ll_select_area));
        ArrayList<View> ok = new ArrayList<>();
        // The picker's confirm button is found by its text in the dialog's window.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        f.click(ok.get(0));  // the area picker starts at 福建省厦门市思明区
        assertEquals("福建省厦门市思明区", text(info, R.id.tv_area));
        set(info, R.id.tv_invoice_title, "张三");
        set(info, R.id.ed_email, "zhangsan@");
        // An incomplete email address is rejected before the summary dialog.
        f.click(info.findViewById(R.id.tv_btn_submit));
        f.toast("请输入有效邮箱地址");
        set(info, R.id.ed_email, "zhangsan@example.com");
        f.click(info.findViewById(R.id.tv_btn_submit));
        // The summary dialog lists header type, title, email and whether an itinerary is attached.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("抬头类型：个人\n发票抬头：张三\n电子邮箱：zhangsan@example.com\n附带行程单：否",
                text(dialog.findViewById(android.R.id.content), R.id.dialog_content));
        f.confirm();
        f.toast("开票成功");
        assertTrue(info.isFinishing());
        // Once invoiced, no trips are left to invoice, and the backend's record counts 2 orders
        // worth 63.5.
        assertTrue(f.wallet.getInvoiceOrders().toBlocking().single().isEmpty());
        JSONObject invoice = f.backend().invoice(f.wallet.getInvoiceHistory(1).toBlocking().single().get(0).getInvoiceUuid());
        assertEquals(2, invoice.getIntValue("orderCount"));
        assertEquals(63.5, invoice.getDoubleValue("money"), 0);
    }

    @Test
    public void companyHeaderNeedsATaxNumberAndTakesTheCompanyDetails() throws Exception {
        f.signIn().recharge(f.bindCard(), "500");
        // Opens the info screen directly as an invoice by amount of 300.0.
        Intent start = new Intent().putExtra("KEY_INVOICE_TYPE", 2).putExtra("KEY_INVOICE_MONEY", 300.0)
                .putExtra("KEY_PASSENGER_ENTITY", f.me());
        InvoiceInfoActivity info = f.start(InvoiceInfoActivity.class, start);
        ((RadioButton) info.findViewById(R.id.rb_company_type)).setChecked(true);
        set(info, R.id.tv_invoice_title, "常州某某科技有限公司");
        set(info, R.id.tv_tax_num, "91320400");
        // An 8-character tax number is rejected; the 18-character one below meets the minimum of
        // 15.
        f.click(info.findViewById(R.id.tv_btn_submit));
        f.toast("请输入最少15位数税号");
        set(info, R.id.tv_tax_num, "91320400MA1ABCDE0X");

        f.click(info.findViewById(R.id.ll_more_information));
        Intent ask = f.started(info, CompanyInformationActivity.class);
        CompanyInformationActivity company = f.start(CompanyInformationActivity.class, ask);
        set(company, R.id.et_company_address, "常州市新北区太湖东路9号");
        set(company, R.id.et_company_phone, "051988888888");
        set(company, R.id.et_company_bank, "中国工商银行常州分行");
        set(company, R.id.et_company_account, "1105020109000012345");
        f.click(company.findViewById(R.id.tv_btn_submit));
        assertTrue(company.isFinishing());
        // The company screen's result is delivered to the info screen by hand, with request code
        // 100.
        shadowOf(info).receiveResult(ask, 100, shadowOf(company).getResultIntent());

        f.click(info.findViewById(R.id.tv_btn_submit));
        f.confirm();
        f.toast("开票成功");
        String uuid = f.wallet.getInvoiceHistory(1).toBlocking().single().get(0).getInvoiceUuid();
        JSONObject invoice = f.backend().invoice(uuid);
        assertEquals(1, invoice.getIntValue("headerType"));
        assertEquals("常州市新北区太湖东路9号", invoice.getString("companyAddress"));
        assertNull(invoice.getString("remark"));  // an empty field is left out
        // 500 minus the 300 invoiced leaves 200.
        assertEquals(200, f.me().getInvoiceBalance(), 0);

        // With a header now stored, a second visit locks the title and offers the change entry.
        InvoiceInfoActivity again = f.start(InvoiceInfoActivity.class, start);
        host.idleUntil(() -> again.findViewById(R.id.ll_invoice_change).getVisibility() == View.VISIBLE);
        assertFalse(again.findViewById(R.id.tv_invoice_title).isEnabled());
        assertEquals("常州某某科技有限公司", text(again, R.id.tv_invoice_title));
        f.click(again.findViewById(R.id.ll_invoice_change));
        f.started(again, ChangeHeaderActivity.class);
    }

    @Test
    public void headerChangesOnlyAfterItsLockRunsOutAndShowsInTheRecords() throws Exception {
        f.signIn().recharge(f.bindCard(), "500");
        // This invoice leaves a stored personal header named 张三, which the change screen then
        // shows.
        f.invoice(100, "zs@example.com");
        ActivityController<ChangeHeaderActivity> controller = f.build(ChangeHeaderActivity.class, new Intent());
        ChangeHeaderActivity activity = controller.get();
        host.idleUntil(() -> text(activity, R.id.tv_invoice_name).equals("张三"));
        f.click(activity.findViewById(R.id.tv_btn_submit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("抱歉，暂未达到修改日期", text(dialog.findViewById(android.R.id.content), R.id.dialog_title));
        f.confirm();
        // Advances the main looper by 250 ms before checking that the dialog has closed after
        // confirm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertFalse(dialog.isShowing());

        String next = text(activity, R.id.tv_nextupdtime);
        // Unlocking on the backend and then reloading through pause and resume changes the
        // next-change time, which lets submit through.
        f.backend().unlockHeader(f.me().getUuid());
        controller.pause().resume();
        host.idleUntil(() -> !text(activity, R.id.tv_nextupdtime).equals(next));
        f.click(activity.findViewById(R.id.tv_btn_submit));
        UpdateHeaderActivity update = f.start(UpdateHeaderActivity.class, f.started(activity, UpdateHeaderActivity.class));
        assertEquals("张三", text(update, R.id.tv_invoice_title));
        assertEquals(View.VISIBLE, update.findViewById(R.id.ll_tax_num).getVisibility());  // a company header by default
        set(update, R.id.tv_invoice_title, "常州某某科技有限公司");
        set(update, R.id.tv_tax_num, "913204");
        f.click(update.findViewById(R.id.tv_btn_submit));
        f.toast("请输入最少15位数税号");
        set(update, R.id.tv_tax_num, "91320400MA1ABCDE0X");
        f.click(update.findViewById(R.id.tv_btn_submit));
        f.toast("提交成功");
        assertTrue(update.isFinishing());
        assertEquals(1, f.wallet.getInvoiceHeader().toBlocking().single().getHeaderType());

        // Change records list the newest header first.
        f.click(activity.findViewById(R.id.tx_head_right));
        ChangeRecordActivity records = f.start(ChangeRecordActivity.class, f.started(activity, ChangeRecordActivity.class));
        RecyclerView list = list(inner(records.findViewById(R.id.refresh_view)), host, 2);
        assertEquals("企业：常州某某科技有限公司", text(list, 0, R.id.tv_header));
        assertEquals("个人：张三", text(list, 1, R.id.tv_header));
    }

    @Test
    public void historyListsTheInvoicesTenAtATimeAndOpensDetailOrMail() throws Exception {
        f.signIn().recharge(f.bindCard(), "500");
        HistoryInvoiceActivity empty = f.start(HistoryInvoiceActivity.class, new Intent());
        // An empty history hides the list and shows the empty view.
        host.idleUntil(() -> empty.findViewById(R.id.refresh_view).getVisibility() == View.GONE); // the empty answer
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_empty).getVisibility());
        String[] uuids = new String[12];
        for (int i = 0; i < 12; i++) {
            uuids[i] = f.invoice(i + 1, i + "@example.com");
        }
        HistoryInvoiceActivity activity = f.start(HistoryInvoiceActivity.class, new Intent());
        RecyclerView list = list(inner(activity.findViewById(R.id.refresh_view)), host, 10);
        assertEquals("12.00元", text(list, 0, R.id.tv_money));
        assertEquals("已开票", text(list, 1, R.id.tv_status));
        f.click(list, 0);
        Intent detail = f.started(activity, InvoiceDetailActivity.class);
        assertEquals(uuids[11], detail.getStringExtra("PARAMS"));
        assertFalse(detail.getBooleanExtra("isShowRed", true));
        f.click(WalletFixture.item(list, 1).findViewById(R.id.tv_send_email));
        Intent mail = f.started(activity, SendEmailActivity.class);
        assertEquals(uuids[10], mail.getStringExtra("PARAMS"));
        assertEquals("10@example.com", mail.getStringExtra("EMAIL"));

        HistoryInvoiceFragment history = (HistoryInvoiceFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        history.onLoadMore();  // as scrolling to the end does
        // Loading more appends the last two, so row 11 is the first invoice at 1.00; refreshing
        // then returns to one page of 10.
        assertEquals("1.00元", text(list(list, host, 12), 11, R.id.tv_money));
        history.onRefresh();
        host.idleUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void detailGivesTheFileLinksAndTheOrdersBehindIt() throws Exception {
        f.signIn();
        String card = f.bindCard();
        String uuid = f.tripInvoice("zs@example.com", f.paidTrip(card, 23.5), f.paidTrip(card, 40));
        InvoiceDetailActivity detail = f.start(InvoiceDetailActivity.class, new Intent().putExtra("PARAMS", uuid));
        host.idleUntil(() -> text(detail, R.id.tv_invoice_status).equals("已开票"));
        String link = text(detail, R.id.tv_link);
        // The file link is built as httpHost + "invoice/" + uuid + ".pdf".
        assertEquals("发票文件下载链接：" + host.server.httpHost() + "invoice/" + uuid + ".pdf", link);
        assertTrue(text(detail, R.id.tv_pdf_file).endsWith(uuid + "-itinerary.pdf"));
        // Clicking the link copies the whole label, prefix included, to the clipboard.
        f.click(detail.findViewById(R.id.tv_link));
        ClipboardManager clipboard = (ClipboardManager) host.context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The amount is shown with the order count on a second line.
        assertEquals("63.50 元\n   2个订单", text(detail, R.id.tv_invoice_money));

        f.click(detail.findViewById(R.id.ll_money));
        AssociatedOrderActivity associated = f.start(AssociatedOrderActivity.class, f.started(detail, AssociatedOrderActivity.class));
        assertEquals("2个订单", text(associated, R.id.tv_order_nums));
        assertEquals("63.50元", text(associated, R.id.tv_all_money));
        // The associated orders list shows both trips; row 1 is the 40.00 one.
        RecyclerView list = list(inner(associated.findViewById(R.id.refresh_view)), host, 2);
        assertEquals("40.00元", text(list, 1, R.id.tv_money));
    }

    @Test
    public void paperInvoiceDetailShowsWhereItIsPosted() throws Exception {
        f.signIn().recharge(f.bindCard(), "500");
        Map<String, Object> address = new HashMap<>();
        address.put("recipient", "李四");
        address.put("mobile", "13800000001");
        address.put("area", "福建省厦门市思明区");
        address.put("detailAddress", "软件园二期");
        // A paper invoice carries the posting address given in this map.
        String uuid = f.paperInvoice(100, address);
        InvoiceDetailActivity detail = f.start(InvoiceDetailActivity.class, new Intent().putExtra("PARAMS", uuid));
        // A paper invoice shows "开票中" where the electronic ones above show "已开票".
        host.idleUntil(() -> text(detail, R.id.tv_invoice_status).equals("开票中"));
        assertEquals("纸质发票", text(detail, R.id.tv_invoice_type));
        assertEquals("李四 13800000001 福建省厦门市思明区 软件园二期", text(detail, R.id.tv_name) + " " + text(detail, R.id.tv_phone)
                + " " + text(detail, R.id.tv_area) + " " + text(detail, R.id.tv_address));
    }

    @Test
    public void invoiceIsMailedAgainToACheckedAddress() throws Exception {
        f.signIn().recharge(f.bindCard(), "500");
        String uuid = f.invoice(100, "old@example.com");
        SendEmailActivity activity = f.start(SendEmailActivity.class,
                new Intent().putExtra("PARAMS", uuid).putExtra("EMAIL", "old@example.com"));
        assertEquals("old@example.com", text(activity, R.id.et_send_email));
        set(activity, R.id.et_send_email, "new@example");
        f.click(activity.findViewById(R.id.tv_btn_submit));
        f.toast("请填写正确的邮箱");
        set(activity, R.id.et_send_email, "new@example.com");
        // Turns on attaching the itinerary, which the backend's mail record then shows.
        f.click(activity.findViewById(R.id.ll_send_trip));
        f.click(activity.findViewById(R.id.rb_trip_order)); // the checked radio itself stays checked
        f.click(activity.findViewById(R.id.tv_btn_submit));
        f.toast("发送成功");
        assertTrue(activity.isFinishing());
        // Index 1 is read as the resend made here.
        JSONObject mail = f.backend().mails().get(1);
        assertEquals("new@example.com", mail.getString("to"));
        assertTrue(mail.getBooleanValue("itinerary"));
    }
}
