/*
 * Drives the intercity booking screens end to end in Robolectric through an AppHost rule and
 * IntercitySteps helpers, with the helpers' static methods used for clicks, texts, started intents
 * and dialogs. Most tests first sign in, then set up a line or a booked order through the steps,
 * open a screen by intent, and wait on views filled in the background before asserting. Ordering
 * results are checked twice: once on the screen's views, and again on the order the repository
 * returns, such as its passenger count, departure time, trip type or remark.
 */
package anda.travel.passenger.module.intercity;

import static anda.travel.passenger.module.intercity.IntercitySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.module.ScreenSteps;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.intercity.order.confirm.ConfirmOrderActivity;
import anda.travel.passenger.module.intercity.order.options.address.selectArea.SelectAreaActivity;
import anda.travel.passenger.module.intercity.order.options.address.selectaddress.SelectAddressActivity;
import anda.travel.passenger.module.launch.LaunchActivity;
import anda.travel.passenger.view.dialog.InterCityTimeDialog;
import anda.travel.passenger.widget.tablayout.TabLayout;

/** Booking an intercity trip: the home tab, the area and point pickers, confirming the order. */
@RunWith(RobolectricTestRunner.class)
public class IntercityBookingTest {

    @Rule
    public AppHost host = new AppHost();
    private final IntercitySteps steps = new IntercitySteps(host);

    /**
     * Opens the confirm-order screen with a bare intent, so it works from whatever line and
     * addresses steps.chooseLine() stored beforehand.
     */
    private ConfirmOrderActivity confirmScreen() {
        return host.start(new Intent(host.context(), ConfirmOrderActivity.class), ConfirmOrderActivity.class);
    }

    @Test
    public void homeTabShowsAreasAndOrders() throws Exception {
        steps.signIn();
        // Books one order before the app starts, so the home screen's order list has exactly one
        // entry to show and open.
        String order = steps.book(1);
        // Starts from the launch screen with its permissions granted, and the main screen is
        // whatever intent the launch screen starts next.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        host.grantRequestedPermissions(launch);
        MainActivity main = host.start(host.nextStarted(launch), MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tl_car_types);
        // The tab list can be rebuilt when the business list reloads, which may undo a selection,
        // so each poll selects the intercity tab again until its area list exists.
        host.idleUntil(() -> { // the tabs come (and may come again) with the business list, loaded in the background
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if ("城际".equals(String.valueOf(tabs.getTabAt(i).getText())) && !tabs.getTabAt(i).isSelected()) {
                    tabs.getTabAt(i).select();
                }
            }
            return main.findViewById(R.id.rec_index_area) != null;
        });
        RecyclerView areas = main.findViewById(R.id.rec_index_area);
        RecyclerView orders = main.findViewById(R.id.rec_index_order);
        // Waits for three areas, the one booked order and the boarding-notice dialog together;
        // since other prompts may open around it, the dialog is looked up by title, not taken as
        // the latest.
        host.idleUntil(() -> areas.getAdapter().getItemCount() == 3 && orders.getAdapter().getItemCount() == 1
                && dialogTitled("乘车须知") != null); // the unpaid-order prompt may show before or after it
        click(dialogTitled("乘车须知").findViewById(R.id.dialog_confirm_button));
        assertEquals("常州市·常州市区附近", text(main, R.id.tv_origin_address));
        // Tapping an area picks a destination, so the point picker must open with ADDRESS_TYPE set
        // to DESTINATION.
        assertEquals("南京主城区", text(clickItem(areas, 0), R.id.tv_area_name));
        Intent pick = started(main);
        assertEquals(SelectAddressActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(AddressType.DESTINATION, pick.getSerializableExtra("ADDRESS_TYPE"));
        clickItem(orders, 0);
        assertEquals(order, started(main).getStringExtra("ORDER_ID"));
    }

    @Test
    public void areaPickerOpensThePointPicker() throws Exception {
        steps.signIn();
        // Station type 3 with the CZ city name makes the area picker list two destination cities,
        // the first holding two areas.
        Intent intent = new Intent(host.context(), SelectAreaActivity.class).putExtra("ADDRESS_TYPE", AddressType.DESTINATION)
                .putExtra("CITY_NAME", IntercitySteps.CZ).putExtra("STATION_TYPE", 3);
        SelectAreaActivity select = host.start(intent, SelectAreaActivity.class);
        RecyclerView cities = select.findViewById(R.id.rec_city);
        host.idleUntil(() -> cities.getAdapter().getItemCount() == 2);
        LinearLayout nanjing = clickItem(cities, 0).findViewById(R.id.ll_city_areas);
        assertEquals(2, nanjing.getChildCount());
        nanjing.getChildAt(1).performClick();
        Intent pick = started(select);
        assertEquals(SelectAddressActivity.class.getName(), pick.getComponent().getClassName());
        // The area picker closes itself once it hands over to the point picker.
        assertTrue(select.isFinishing());

        SelectAddressActivity address = host.start(pick, SelectAddressActivity.class);
        EditText input = address.findViewById(R.id.et_address_input);
        // With no input the list shows the empty history first; a search with no hits shows its
        // own empty text, and it must also be visible.
        host.idleUntil(() -> "暂无记录".equals(text(address, R.id.tv_empty))); // the (empty) history first
        input.requestFocus();
        input.setText("不存在的地方");
        host.idleUntil(() -> "暂无数据".equals(text(address, R.id.tv_empty)) && address.findViewById(R.id.tv_empty).isShown());
        input.setText("区");
        RecyclerView places = address.findViewById(R.id.rv_address_list);
        // Searching "区" returns two places; picking the second stores it as the destination and
        // closes the picker.
        host.idleUntil(() -> places.getAdapter().getItemCount() == 2);
        assertEquals("江宁区", text(clickItem(places, 1), R.id.tv_address_title));
        host.idleUntil(address::isFinishing);
        assertEquals("江宁区", steps.repo().getAddress(AddressType.DESTINATION).getTitle());
    }

    @Test
    public void confirmPoolingOrder() throws Exception {
        steps.signIn();
        steps.chooseLine();
        ConfirmOrderActivity confirm = confirmScreen();
        // The pooling price starts at 60.00 per seat and the rider defaults to the passenger
        // themself.
        host.idleUntil(() -> "60.00元起".equals(text(confirm, R.id.tv_pin_money)) && "自己乘车".equals(text(confirm, R.id.tv_passenger)));
        click(confirm, R.id.ll_person_number);
        // The passenger count cannot be chosen before a time, so the first tap only shows a toast.
        assertEquals("请先选择出发时间", ShadowToast.getTextOfLatestToast());

        click(confirm, R.id.tv_select_time);
        InterCityTimeDialog times = (InterCityTimeDialog) confirm.getSupportFragmentManager().findFragmentByTag("time");
        RecyclerView slots = ScreenSteps.slotsOfDay(host, times, 1);
        host.idleUntil(() -> slots.getAdapter().getItemCount() > 2);
        // Slot index 1 is the 08:00 departure, and the time field then ends with that time.
        assertTrue(text(clickItem(slots, 1), R.id.tv_time).startsWith("08:00 出发"));
        click(times.getView().findViewById(R.id.dialog_confirm_button));
        assertTrue(text(confirm, R.id.tv_select_time).endsWith("08:00"));

        click(confirm, R.id.ll_person_number);
        steps.awaitDialog();
        ((NumberPicker) dialog().findViewById(R.id.np_dialog_picker_first)).setValue(1);
        confirmDialog();
        host.idleUntil(() -> "120.00元".equals(text(confirm, R.id.tv_price)));
        assertEquals("2人", text(confirm, R.id.tv_person_number));
        click(confirm, R.id.tv_stroke_confirm);
        Intent detail = host.nextStarted(confirm);
        assertTrue(confirm.isFinishing());
        OrderEntity order = steps.repo().getOngoingOrders().toBlocking().single().get(0);
        assertEquals(order.getUuid(), detail.getStringExtra("ORDER_ID"));
        assertEquals(2, order.getActualPassNum());
        // The stored departure is the 08:00 slot, one hour (3,600,000 ms) after the late start of
        // steps.tomorrow().
        assertEquals(steps.tomorrow().getLateStart() + 3600_000L, order.getLateStart());
    }

    @Test
    public void confirmCharterOrderWithRemark() throws Exception {
        steps.signIn();
        steps.chooseLine();
        ConfirmOrderActivity confirm = confirmScreen();
        // Charter pricing starts at 300.00; the rent-type tap switches to charter before a car can
        // be chosen.
        host.idleUntil(() -> "300.00元起".equals(text(confirm, R.id.tv_bao_money)));
        click(confirm, R.id.rent_type);
        click(confirm, R.id.ll_choose_car);
        steps.awaitDialog();
        RecyclerView cars = dialog().findViewById(R.id.recyclerView);
        assertEquals(2, cars.getAdapter().getItemCount());
        // Choosing the second of two car types raises the price to 420.00 and names the car
        // "商务型7座".
        clickItem(cars, 1);
        confirmDialog();
        host.idleUntil(() -> "420.00元".equals(text(confirm, R.id.tv_price)));
        assertEquals("商务型7座", text(confirm, R.id.tv_choose_car));

        click(confirm, R.id.tv_word);
        steps.awaitDialog();
        RecyclerView tags = dialog().findViewById(R.id.recyclerView);
        clickItem(tags, 0);
        clickItem(tags, 1);
        ((EditText) tags.findViewHolderForAdapterPosition(4).itemView).setText("带宠物");
        confirmDialog();
        assertEquals("留言2", text(confirm, R.id.tv_word));

        click(confirm, R.id.tv_select_time);
        // Confirming the time dialog without a change takes its default slot, enough to book.
        confirmDialog();
        click(confirm, R.id.tv_stroke_confirm);
        host.nextStarted(confirm);
        OrderEntity order = steps.repo().getOngoingOrders().toBlocking().single().get(0);
        // The charter choice is stored on the order as trip type 2, together with the chosen car.
        assertEquals(2, order.getTripType());
        assertEquals("商务型7座", order.getBaseVehName());
        assertEquals("行李较多,有老人同行,带宠物", order.getRemark());
    }

    @Test
    public void backAsksBeforeLeavingTheOrder() throws Exception {
        // Needs no sign-in, since the screen must ask before any booking is sent.
        steps.chooseLine();
        ConfirmOrderActivity confirm = confirmScreen();
        host.host();
        // A full back press, down then up, must show the leave prompt instead of finishing the
        // screen.
        confirm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        confirm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.host();
        assertEquals(confirm.getString(R.string.operate_dialog_title), dialogText(R.id.dialog_title));
        assertFalse(confirm.isFinishing());
        clickDialog(R.id.dialog_cancel_button);
        assertFalse(confirm.isFinishing());
        // The header's back button shows the same prompt; only confirming it finishes the screen.
        click(confirm, R.id.img_head_left);
        confirmDialog();
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void anUnpaidOrderIsOpenedInsteadOfBookingAnother() throws Exception {
        steps.signIn();
        // Leaves an unpaid order in place, so the later booking attempt is turned away.
        String unpaid = steps.book(1);
        steps.chooseLine();
        ConfirmOrderActivity confirm = confirmScreen();
        click(confirm, R.id.rent_type);
        click(confirm, R.id.ll_choose_car);
        steps.awaitDialog();
        confirmDialog();
        click(confirm, R.id.tv_select_time);
        confirmDialog();
        click(confirm, R.id.tv_stroke_confirm);
        // Instead of a second order, the server's answer shows an unpaid-order prompt; confirming
        // it opens the existing order, and the repository still holds one ongoing order.
        host.idleUntil(() -> dialog() != null && "订单未支付".equals(dialogText(R.id.dialog_title)));
        confirmDialog();
        assertEquals(unpaid, started(confirm).getStringExtra("ORDER_ID"));
        assertEquals(1, steps.repo().getOngoingOrders().toBlocking().single().size());
    }
}
