/*
 * Tests two flows around parcel orders. The first goes from the home screen's extra lines to the
 * intercity screen's parcel tab. It fills sender, receiver, goods, remark, time and the agreement,
 * checks the fare breakdown and submits. It then reads the stored order and checks the
 * ongoing-order tip. The second drives the receiver screen on its own: a short phone number is
 * refused, and a contact is picked through the Contacts stub provider. Both saved receivers then
 * come back as history that can be reused or deleted. Screens are started from the intents their
 * callers launched, via host.nextStarted, and loads are awaited with host.idleUntil.
 */
package anda.travel.passenger.module.delivery;

import static anda.travel.passenger.module.ScreenSteps.click;
import static anda.travel.passenger.module.ScreenSteps.text;
import static anda.travel.passenger.module.delivery.DeliverySteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.module.delivery.address.PostInfoActivity;
import anda.travel.passenger.module.delivery.costdetail.CostDetailActivity;
import anda.travel.passenger.module.delivery.detail.DeliveryOrderActivity;
import anda.travel.passenger.module.delivery.goods.SelectGoodsActivity;
import anda.travel.passenger.module.delivery.remark.RemarkActivity;
import anda.travel.passenger.module.ScreenSteps;
import anda.travel.passenger.module.home.HomeSteps;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.intercity.home.IntercityActivity;
import anda.travel.passenger.module.login.LoginActivity;
import anda.travel.passenger.module.intercity.order.options.address.selectArea.SelectAreaActivity;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.view.dialog.InterCityTimeDialog;

/** The parcel order form on the intercity screen's second page, and the sender/receiver screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryFormTest {

    /**
     * Declared before home because fields are initialised in order, so the HomeSteps rule receives
     * this host; steps is a plain field over the same host.
     */
    @Rule
    public AppHost host = new AppHost();
    private final DeliverySteps steps = new DeliverySteps(host);

    @Rule
    public HomeSteps home = new HomeSteps(host);

    @Test
    public void placesAParcelOrder() throws Exception {
        host.protocolAccepted();
        MainActivity main = home.openHome(); // home → the "more" lines → 城际 → the 小件快递 tab
        // moreLines is given 5, and child 3 of the list it returns must be the 城际 line.
        RecyclerView lines = home.moreLines(5);
        assertEquals("城际", text(lines.getChildAt(3), R.id.tv_dialog_business_label));
        lines.getChildAt(3).performClick();
        Intent intercity = home.opened(main, IntercityActivity.class);
        home.away();
        IntercityActivity activity = host.start(intercity, IntercityActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tl_layout);
        assertEquals("小件快递", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        host.host();
        // The form is the view of the DeliveryFragment among the activity's fragments. Confirm
        // starts disabled.
        View form = deliveryFragment(activity).getView();
        View confirm = form.findViewById(R.id.tv_confirm_order);
        assertFalse(confirm.isEnabled());
        click(host, form.findViewById(R.id.ll_post_address)); // not signed in yet
        // With no user, the sender field opens LoginActivity. Signing in through DeliverySteps
        // lets the same form carry on.
        assertEquals(LoginActivity.class.getName(), host.nextStarted(activity).getComponent().getClassName());
        steps.signIn();

        click(host, form.findViewById(R.id.ll_receive_address)); // no sender yet
        assertEquals(activity.getString(R.string.please_select_post_info), toast());

        click(host, form.findViewById(R.id.ll_post_address));
        // The receiver area is looked up with the sender area's uuid, so the destinations offered
        // depend on where the parcel starts.
        InterCityAreaEntity from = DeliverySteps.area(AddressType.POST_ADDRESS, null, "常州市区");
        // A null mobile leaves the phone field as the screen fills it; the form then pairs the
        // name with DeliverySteps.MOBILE.
        fillPostInfo(activity, AddressType.POST_ADDRESS, from, "张三", null);
        assertEquals("常州市·常州市区", text(form, R.id.tv_post_address));
        assertEquals("张三 " + DeliverySteps.MOBILE, text(form, R.id.tv_post_info));

        click(host, form.findViewById(R.id.ll_receive_address));
        InterCityAreaEntity to = DeliverySteps.area(AddressType.RECEIVE_ADDRESS, from.getUuid(), "南京主城区");
        fillPostInfo(activity, AddressType.RECEIVE_ADDRESS, to, "李四", "13900000022");
        assertEquals("南京市·南京主城区", text(form, R.id.tv_receive_address));

        click(host, form.findViewById(R.id.tv_things));
        // Row 3 of the goods and row 1 of the sizes give the label 文件（大）. The stored order later
        // shows them as cargo name 文件 and type 1.
        SelectGoodsActivity goods = host.start(host.nextStarted(activity), SelectGoodsActivity.class);
        ((RecyclerView) goods.findViewById(R.id.rv_goods)).getChildAt(3).performClick();
        ((RecyclerView) goods.findViewById(R.id.rv_specs)).getChildAt(1).performClick();
        click(host, goods.findViewById(R.id.tv_confirm));
        assertEquals("文件（大）", text(form, R.id.tv_things));
        // The fare is priced asynchronously; the 元 suffix shows that it has loaded.
        host.idleUntil(() -> text(form, R.id.tv_fare).endsWith("元"));

        click(host, form.findViewById(R.id.tv_remark));
        RemarkActivity remark = host.start(host.nextStarted(activity), RemarkActivity.class);
        ((EditText) remark.findViewById(R.id.et_remark)).setText("合同原件，请勿折叠");
        click(host, remark.findViewById(R.id.tv_confirm));
        assertEquals("合同原件，请勿折叠", text(form, R.id.tv_remark));

        click(host, form.findViewById(R.id.tv_time));
        // The time picker is the fragment tagged time. slotsOfDay opens its day at index 1.
        InterCityTimeDialog time = (InterCityTimeDialog) activity.getSupportFragmentManager().findFragmentByTag("time");
        RecyclerView slots = ScreenSteps.slotsOfDay(host, time, 1); // tomorrow has every slot, whatever the hour
        host.idleUntil(() -> slots.getChildCount() > 1);
        // Child 1 is only taken once more than one slot has been laid out.
        slots.getChildAt(1).performClick();
        click(host, time.getView().findViewById(R.id.dialog_confirm_button));
        assertFalse(text(form, R.id.tv_time).isEmpty());
        assertFalse(confirm.isEnabled()); // the agreement is not accepted yet

        ((CheckBox) form.findViewById(R.id.tv_delivery_agree_protocol)).setChecked(true);
        // Ticking the agreement is the last step confirm waits for after every other field has
        // been filled.
        host.idleUntil(confirm::isEnabled);

        // The fare breakdown must list three items, and its total text must match the form's text
        // exactly.
        click(host, form.findViewById(R.id.ll_fare));
        CostDetailActivity cost = host.start(host.nextStarted(activity), CostDetailActivity.class);
        RecyclerView items = cost.findViewById(R.id.refresh_view);
        assertEquals(3, items.getAdapter().getItemCount()); // start fare, mileage, large parcel
        assertEquals(text(form, R.id.tv_fare), text(cost, R.id.tv_money));

        // Confirming launches the order detail with the new order's uuid in ORDER_ID. The test
        // reads that uuid to load the stored order.
        click(host, confirm);
        Intent detail = host.nextStarted(activity);
        assertEquals(DeliveryOrderActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("发单成功", toast());
        OrderVO order = Application.getAppComponent().deliveryRepository()
                .getOrderDetail(detail.getStringExtra("ORDER_ID")).toBlocking().single();
        assertEquals("李四", order.getConsigneeName());
        assertEquals("文件", order.getCargoName());
        assertEquals(1, order.getCargoType());
        assertEquals("合同原件，请勿折叠", order.getRemark());

        // The first intercity intent is started again, and the new form must report the one order
        // in progress.
        IntercityActivity again = host.start(intercity, IntercityActivity.class); // the form tells of it
        ((TabLayout) again.findViewById(R.id.tl_layout)).getTabAt(1).select();
        host.host();
        TextView tip = deliveryFragment(again).getView().findViewById(R.id.tv_ongoing_tip);
        host.idleUntil(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("您有1个小件专递订单正在进行中", tip.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone's screen: the history list shows both rows
    public void receiversComeFromTheContactsAndStayInTheHistory() throws Exception {
        steps.signIn();
        // Registers the Contacts stub under ContactsContract.AUTHORITY so that the picked
        // contact's URI resolves to it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        InterCityAreaEntity from = DeliverySteps.area(AddressType.POST_ADDRESS, null, "常州市区");
        InterCityAreaEntity to = DeliverySteps.area(AddressType.RECEIVE_ADDRESS, from.getUuid(), "南京主城区");
        // Post type 2 with the sender area's uuid opens the receiver form; getPostInfos(2) later
        // reads the same kind.
        Intent intent = new Intent(host.context(), PostInfoActivity.class).putExtra(PostInfoActivity.EXTRA_POST_TYPE, 2)
                .putExtra(PostInfoActivity.EXTRA_AREA_UUID, from.getUuid());

        PostInfoActivity first = host.start(intent, PostInfoActivity.class);
        assertEquals(first.getString(R.string.receive_info_title), text(first, R.id.tx_head_title));
        ((EditText) first.findViewById(R.id.et_passenger)).setText("李四");
        ((EditText) first.findViewById(R.id.et_mobile)).setText("1390000002");
        // The area result is fed in through DeliverySteps.pick instead of the area screen, and
        // host.host() runs before confirming.
        DeliverySteps.pick(AddressType.RECEIVE_ADDRESS, to);
        host.host();
        click(host, first.findViewById(R.id.tv_confirm));
        // 1390000002 has ten digits, one short of the eleven in 13900000022, so confirm is refused
        // and the screen stays open.
        assertEquals("请输入正确的手机号", toast());
        assertFalse(first.isFinishing());
        ((EditText) first.findViewById(R.id.et_mobile)).setText("13900000022");
        click(host, first.findViewById(R.id.tv_confirm));
        assertTrue(first.isFinishing());

        PostInfoActivity second = host.start(intent, PostInfoActivity.class);
        click(host, second.findViewById(R.id.ll_contract));
        // The contact button asks for a permission first; the pick intent is read only after the
        // permission is granted.
        host.grantRequestedPermissions(second);
        Intent pick = shadowOf(second).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result carries Contacts.PICKED, so the screen queries the stub. The stub's dashed,
        // spaced number is shown as 13900000023.
        shadowOf(second).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Contacts.PICKED));
        assertEquals("王五", text(second, R.id.et_passenger));
        assertEquals("13900000023", text(second, R.id.et_mobile));
        DeliverySteps.pick(AddressType.RECEIVE_ADDRESS, to);
        host.host();
        click(host, second.findViewById(R.id.tv_confirm));
        assertTrue(second.isFinishing());

        PostInfoActivity third = host.start(intent, PostInfoActivity.class);
        RecyclerView history = third.findViewById(R.id.recyclerView);
        // Both confirmed receivers are kept. The later one, from the contact, is row 0, and the
        // hand-typed one is row 1.
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("王五 13900000023", text(history.getChildAt(0), R.id.tv_post_name));
        // Tapping a history row refills name, phone and area from that saved receiver.
        click(host, history.getChildAt(1));
        assertEquals("李四", text(third, R.id.et_passenger));
        assertEquals("13900000022", text(third, R.id.et_mobile));
        assertEquals("南京市·南京主城区", text(third, R.id.tv_address));

        // Deleting asks for confirmation. After confirming, both the list and the repository's
        // saved receivers of type 2 drop to one.
        click(host, history.getChildAt(0).findViewById(R.id.iv_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(host, confirm.findViewById(R.id.dialog_confirm_button));
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals(1, Application.getAppComponent().deliveryRepository().getPostInfos(2).size());
    }

    /** The phone's address book with one picked entry. */
    public static class Contacts extends ContentProvider {
        /**
         * The Phone content URI with the id 7 appended stands for the picked contact's row.
         */
        static final Uri PICKED = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7");

        /**
         * Only PICKED gets a row, with name and dashed number placed in the caller's projection
         * order. Any other URI gets an empty cursor with the same columns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(PICKED)) {
                cursor.addRow(new Object[]{"王五", "139-0000 0023"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * getType, insert, delete and update do nothing: they return no type, no URI and zero rows
         * changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** On the sender/receiver screen the form opened: name, phone, the area picked, confirm. */
    private void fillPostInfo(IntercityActivity from, AddressType type, InterCityAreaEntity area, String name,
                              String mobile) throws InterruptedException {
        // The form's last launch must be PostInfoActivity, which is then started from that intent.
        Intent intent = host.nextStarted(from);
        assertEquals(PostInfoActivity.class.getName(), intent.getComponent().getClassName());
        PostInfoActivity info = host.start(intent, PostInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_passenger)).setText(name);
        // A null mobile keeps whatever number the screen already shows.
        if (mobile != null) {
            ((EditText) info.findViewById(R.id.et_mobile)).setText(mobile);
        }
        // The area field must launch SelectAreaActivity with the same AddressType; the pick itself
        // is fed in through DeliverySteps.pick.
        click(host, info.findViewById(R.id.tv_address));
        Intent select = host.nextStarted(info);
        assertEquals(SelectAreaActivity.class.getName(), select.getComponent().getClassName());
        assertEquals(type, select.getSerializableExtra("ADDRESS_TYPE"));
        DeliverySteps.pick(type, area);
        host.host();
        click(host, info.findViewById(R.id.tv_confirm));
        // The info screen must finish on confirm before the form's texts are checked.
        assertTrue(info.isFinishing());
    }

    /**
     * Returns the first DeliveryFragment attached to the activity, and fails the test with an
     * AssertionError when none is.
     */
    private static DeliveryFragment deliveryFragment(IntercityActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeliveryFragment) {
                return (DeliveryFragment) fragment;
            }
        }
        throw new AssertionError("no delivery page");
    }
}
