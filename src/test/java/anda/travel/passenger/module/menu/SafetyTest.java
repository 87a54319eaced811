/*
 * Tests the safety centre under Robolectric: navigation to the contacts and alarm screens, adding
 * emergency contacts with validation, toggling, editing and deleting them, the automatic-sharing
 * switch with its time period, and the one-button alarm. Contacts and the share setting are read
 * back through the app's MenuRepository, so each UI action is checked against what was stored.
 * form() repeats the add-contact route the list screen itself takes. The alarm test needs a
 * resolved location and a server-side order before it opens the screen, and checks both the dial
 * intent and the report the server receives.
 */
package anda.travel.passenger.module.menu;

import static anda.travel.passenger.AppHost.LAT;
import static anda.travel.passenger.AppHost.LNG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.AutoShareEntity;
import anda.travel.passenger.data.entity.EmergencyContractsEntity;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.data.menu.MenuRepository;
import anda.travel.passenger.module.ScreenSteps;
import anda.travel.passenger.module.menu.safety.SafetyActivity;
import anda.travel.passenger.module.menu.safety.energencycontact.EmergencyContactsActivity;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.module.passenger.PassActivity;
import anda.travel.passenger.module.vo.DriverVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.utils.DateUtils;

/** The safety centre: emergency contacts with automatic trip sharing, and the one-button alarm. */
@RunWith(RobolectricTestRunner.class)
public class SafetyTest {

    /**
     * Mobile used to sign in for the tests that need an account.
     */
    private static final String ME = "13800000013";

    @Rule
    public AppHost host = new AppHost();

    /**
     * The app component's MenuRepository, used to seed contacts and to read contacts and the share
     * setting without going through the screens.
     */
    private MenuRepository menu() {
        return Application.getAppComponent().menuRepository();
    }

    @Test
    public void safetyCentreLeadsToContactsAndAlarm() {
        // Needs no sign-in: this test only checks navigation and the warning text.
        SafetyActivity activity = ScreenSteps.start(SafetyActivity.class);
        // Builds the expected prefix from the app-name resource, so the check does not depend on
        // that string's value.
        assertTrue(ScreenSteps.text(activity, R.id.tv_safe_warning).startsWith(activity.getString(R.string.app_name) + " 提醒您"));
        Screens.click(host, activity.findViewById(R.id.ll_emergency_contact));
        assertEquals(EmergencyContactsActivity.class.getName(), Screens.next(activity).getComponent().getClassName());
        Screens.click(host, activity.findViewById(R.id.ll_alarm));
        assertEquals(OneBtnAlarmActivity.class.getName(), Screens.next(activity).getComponent().getClassName());
    }

    /** Opens the contact form the way the screen does, and fills it in. */
    private PassActivity form(EmergencyContactsActivity contacts, String name, String mobile) {
        Screens.click(host, contacts.findViewById(R.id.tv_add_contact));
        // Starts the form from the intent the list screen fired, the same route a real tap takes.
        PassActivity form = ScreenSteps.start(PassActivity.class, Screens.next(contacts));
        ((EditText) form.findViewById(R.id.et_passenger)).setText(name);
        ((EditText) form.findViewById(R.id.et_mobile)).setText(mobile);
        // Validation runs on this click; an invalid entry toasts and leaves the form open, and a
        // valid one finishes it once saved.
        Screens.click(host, form.findViewById(R.id.btn_add_contact));
        return form;
    }

    @Test
    public void contactsAreAddedSharedEditedAndDeleted() throws Exception {
        host.signIn(ME);
        // Built through a controller so the test can later take it through stop and restart.
        ActivityController<EmergencyContactsActivity> controller =
                Robolectric.buildActivity(EmergencyContactsActivity.class).setup();
        EmergencyContactsActivity contacts = controller.get();
        // A seven-digit mobile is rejected with a toast, and the form stays open.
        PassActivity wrong = form(contacts, "妈妈", "1390000");
        assertEquals("信息填写有误，请修改后重新提交", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
        PassActivity mother = form(contacts, "妈妈", "13900000031");
        host.idleUntil(mother::isFinishing);
        PassActivity friend = form(contacts, "老王", "13900000032");
        host.idleUntil(friend::isFinishing);

        // Cycling the screen through restart makes it load the contact list again, now with both
        // new contacts.
        controller.pause().stop().restart().start().resume();
        RecyclerView list = contacts.findViewById(R.id.rv_contact);
        host.idleUntil(() -> list.getChildCount() == 2);
        // Row 1 holds the second contact added, whose share icon starts selected.
        assertEquals("13900000032", Screens.row(list, 1, R.id.tv_mobile));
        assertTrue(list.getChildAt(1).findViewById(R.id.iv_contacts_icon).isSelected());

        // Turning the icon off is stored as selectStatus 2; the assertion reads it back through
        // the repository.
        Screens.click(host, list.getChildAt(1).findViewById(R.id.iv_contacts_icon));
        host.idleUntil(() -> !list.getChildAt(1).findViewById(R.id.iv_contacts_icon).isSelected());
        assertEquals(2, menu().getContacts().toBlocking().single().get(1).getSelectStatus());

        // Edit passes the contact's name and a type of 11 to the next screen.
        Screens.click(host, list.getChildAt(0).findViewById(R.id.edit));
        Intent edit = Screens.next(contacts);
        assertEquals("妈妈", edit.getStringExtra("name"));
        assertEquals(11, edit.getIntExtra("type", 0));

        // Delete asks for confirmation; afterwards only the second contact is left, in the list
        // and in storage.
        Screens.click(host, list.getChildAt(0).findViewById(R.id.delete));
        Screens.confirm(host);
        host.idleUntil(() -> list.getChildCount() == 1);
        List<EmergencyContractsEntity> left = menu().getContacts().toBlocking().single();
        assertEquals(1, left.size());
        assertEquals("老王", left.get(0).getName());
    }

    @Test
    public void autoShareKeepsItsPeriodAndGoesOffWithoutASharedContact() throws Exception {
        host.signIn(ME);
        // Seeds one contact straight through the repository, so the screen finds it on load.
        menu().saveContact("妈妈", "13900000031", null, null).toBlocking().single();
        EmergencyContactsActivity contacts = ScreenSteps.start(EmergencyContactsActivity.class);
        View share = contacts.findViewById(R.id.img_switch);
        RecyclerView list = contacts.findViewById(R.id.rv_contact);
        // the contacts and the share setting have come (the period fills the empty label)
        host.idleUntil(() -> list.getChildCount() == 1 && !ScreenSteps.text(contacts, R.id.tv_time).isEmpty());
        // The period row stays disabled while automatic sharing is off.
        assertFalse(contacts.findViewById(R.id.ll_sel_time).isEnabled());

        // Switching sharing on is what enables the period row tapped next.
        Screens.click(host, share);
        host.idleUntil(share::isSelected);
        Screens.click(host, contacts.findViewById(R.id.ll_sel_time));
        TimePicker start = ShadowDialog.getLatestDialog().findViewById(R.id.tp_dialog_period_start);
        TimePicker end = ShadowDialog.getLatestDialog().findViewById(R.id.tp_dialog_period_end);
        // 7:30 to 21:00 is shown zero-padded as "07:30-21:00".
        start.setCurrentHour(7);
        start.setCurrentMinute(30);
        end.setCurrentHour(21);
        end.setCurrentMinute(0);
        Screens.confirm(host);
        host.idleUntil(() -> ScreenSteps.text(contacts, R.id.tv_time).equals("07:30-21:00"));
        assertEquals(1, menu().getShareSetting().toBlocking().single().getIsShare());

        // the only shared contact stops sharing: automatic sharing goes off
        Screens.click(host, list.getChildAt(0).findViewById(R.id.iv_contacts_icon));
        // Waits for both the switch and the stored value, since each is checked separately.
        host.idleUntil(() -> !share.isSelected() && menu().getShareSetting().toBlocking().single().getIsShare() == 2);
        AutoShareEntity setting = menu().getShareSetting().toBlocking().single();
        // The period survives sharing going off: formatting the stored start and end gives the
        // same label.
        assertEquals("07:30-21:00", DateUtils.formatTime(setting.getStartPeriod()) + "-" + DateUtils.formatTime(setting.getEndPeriod()));
    }

    @Test
    public void alarmReportsTheOrderAndPlaceAndDialsThePolice() throws Exception {
        host.signIn(ME);
        // Subscribing starts a location fetch, and the wait holds until LocationManager.location
        // is set before the alarm screen opens.
        Application.getAppComponent().locationManager().getLocation().subscribe();
        host.idleUntil(() -> LocationManager.location != null);
        // Places an order on the server from the host's position; its uuid is what the alarm
        // report must carry.
        String uuid = host.server.placeOrder(ME, "常州站", LAT, LNG, "常州北站", LAT + 0.05, LNG);
        DriverVO driver = new DriverVO();
        driver.setName("王师傅");
        driver.setPlateNumber("苏D12345");
        driver.setVehicleColor("白色");
        driver.setVehicleBrand("大众朗逸");
        // A locally built OrderVO with only a uuid and a driver, enough for the alarm screen's
        // driver line and report.
        OrderVO order = new OrderVO();
        order.setUuid(uuid);
        order.setDriver(driver);
        OneBtnAlarmActivity alarm = ScreenSteps.start(OneBtnAlarmActivity.class, new Intent().putExtra("orderVO", order));
        assertEquals(View.VISIBLE, alarm.findViewById(R.id.tv_driver_info).getVisibility());
        // The driver line joins plate, colour, brand and name with single spaces.
        assertEquals("苏D12345 白色 大众朗逸 王师傅", ScreenSteps.text(alarm, R.id.tv_driver_info));
        assertEquals("常州市新北区太湖东路", ScreenSteps.text(alarm, R.id.tv_my_location));

        // Calling the police starts a dial intent to 110 and sends one alarm report to the server.
        Screens.click(host, alarm.findViewById(R.id.tv_call_police));
        assertEquals("tel:110", Screens.next(alarm).getDataString());
        host.idleUntil(() -> host.server.alarms().size() == 1);
        JSONObject report = host.server.alarms().get(0);
        assertEquals(uuid, report.getString("orderUuid"));
        assertEquals("常州市新北区太湖东路", report.getString("address"));

        // Opened without an orderVO extra: the driver line is hidden and the report's orderUuid is
        // null.
        OneBtnAlarmActivity plain = ScreenSteps.start(OneBtnAlarmActivity.class);
        assertEquals(View.GONE, plain.findViewById(R.id.tv_driver_info).getVisibility());
        Screens.click(host, plain.findViewById(R.id.tv_call_police));
        host.idleUntil(() -> host.server.alarms().size() == 2);
        assertNull(host.server.alarms().get(1).getString("orderUuid"));
    }
}
