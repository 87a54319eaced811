/*
 * Exercises PassActivity in its default mode, choosing who rides, and in its emergency-contact
 * modes, chosen by the type extra: 10 adds a contact and 11 edits one. Only the rider case
 * registers with EventBus, collecting the AddressSelectedEvent the screen posts on confirm, and
 * tearDown unregisters only when that registration happened. Riders are seeded through the alarm
 * API before the screen opens. Contacts are read back through the menu repository after each
 * screen finishes.
 */
package anda.travel.passenger.module.account;

import static anda.travel.passenger.module.ScreenSteps.text;
import static anda.travel.passenger.module.account.Steps.app;
import static anda.travel.passenger.module.ScreenSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.EmergencyContractsEntity;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.event.AddressSelectedEvent;
import anda.travel.passenger.module.ScreenSteps;
import anda.travel.passenger.module.passenger.PassActivity;
import anda.travel.passenger.module.vo.PassengerVO;

/** Choosing who rides, and adding / editing an emergency contact (PassActivity's two modes). */
@RunWith(RobolectricTestRunner.class)
public class PassengerTest {

    @Rule
    public AppHost host = new AppHost();

    /**
     * Only the rider case registers, so this list stays empty in the contact case.
     */
    private final List<AddressSelectedEvent> chosen = new ArrayList<>();

    @Subscribe
    public void onChosen(AddressSelectedEvent event) {
        chosen.add(event);
    }

    @After
    public void tearDown() {
        // The contact case never registers, so unregistering is done only after this check.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void chooseWhoRides() throws Exception {
        EventBus.getDefault().register(this);
        host.signIn("13800000031");
        // Two riders are inserted before the screen loads; with the signed-in passenger that makes
        // three rows.
        app().alarmApi().insertPassenger(passenger("张三", "13900000001"));
        app().alarmApi().insertPassenger(passenger("李四", "13900000002"));
        PassActivity pass = ScreenSteps.start(PassActivity.class);
        assertFalse(pass.findViewById(R.id.btn_add_contact).isShown()); // the emergency-contact modes' button
        RecyclerView list = pass.findViewById(R.id.rv_pass);
        host.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        Steps.laidOut(list);
        assertEquals("乘客0031", text(list.getChildAt(0), R.id.tv_pass_name)); // the passenger signed in comes first
        // Inserted riders show newest first: the second insert is row 1 and the first is row 2.
        assertEquals("李四", text(list.getChildAt(1), R.id.tv_pass_name));
        // Clicking a row copies its name and mobile into the form fields.
        click(host, list.getChildAt(2));
        assertEquals("张三", text(pass, R.id.et_passenger));
        assertEquals("13900000001", text(pass, R.id.et_mobile));

        EditText name = pass.findViewById(R.id.et_passenger);
        EditText mobile = pass.findViewById(R.id.et_mobile);
        // Seven digits fail the phone check, so confirm keeps the screen open.
        mobile.setText("1390000");
        click(host, pass, R.id.tx_head_right);
        assertEquals(pass.getString(R.string.pass_phone_error), ShadowToast.getTextOfLatestToast());
        assertFalse(pass.isFinishing());

        // someone new without a name: named after the number's last four digits
        name.setText("");
        mobile.setText("13900000003");
        click(host, pass, R.id.tx_head_right);
        assertTrue(pass.isFinishing());
        // The posted event carries type 3535 and the new rider as its data.
        assertEquals(3535, chosen.get(0).type);
        assertEquals("乘客0003", ((PassengerVO) chosen.get(0).data).getName());
        // The new rider is also saved, listed first, and makes three with the two seeded.
        assertEquals("13900000003", app().alarmApi().getPassengers().get(0).getMobile());
        assertEquals(3, app().alarmApi().getPassengers().size());
    }

    @Test
    public void addThenEditAnEmergencyContact() throws Exception {
        host.signIn("13800000032");
        // Type 10 opens the add-contact mode, whose title is checked next.
        PassActivity add = ScreenSteps.start(PassActivity.class, new Intent().putExtra("type", 10));
        assertEquals("添加紧急联系人", text(add, R.id.tx_head_title));
        ((EditText) add.findViewById(R.id.et_passenger)).setText("王五");
        ((EditText) add.findViewById(R.id.et_mobile)).setText("1391234");
        click(host, add, R.id.btn_add_contact);
        // A seven-digit mobile is refused with the form's generic error toast, and nothing is
        // saved.
        assertEquals("信息填写有误，请修改后重新提交", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13912345678");
        click(host, add, R.id.btn_add_contact);
        host.idleUntil(add::isFinishing);
        EmergencyContractsEntity contact = app().menuRepository().getContacts().toBlocking().single().get(0);
        assertEquals("王五", contact.getName());

        // Type 11 opens the edit mode, filled from the name, mobile and uuid extras of the stored
        // contact.
        PassActivity edit = ScreenSteps.start(PassActivity.class, new Intent().putExtra("type", 11)
                .putExtra("name", contact.getName()).putExtra("mobile", contact.getMobile()).putExtra("uuid", contact.getUuid()));
        assertEquals("王五", text(edit, R.id.et_passenger));
        ((EditText) edit.findViewById(R.id.et_passenger)).setText("王小五");
        click(host, edit, R.id.img_head_left); // leaving with the change unsaved asks first: stay
        // Cancel on the leave dialog keeps the screen open with the edit still in the field.
        Steps.answer(host, R.id.dialog_cancel_button);
        assertFalse(edit.isFinishing());
        click(host, edit, R.id.btn_add_contact);
        host.idleUntil(edit::isFinishing);
        List<EmergencyContractsEntity> contacts = app().menuRepository().getContacts().toBlocking().single();
        // Still one contact, so the edit updated it instead of adding a second one.
        assertEquals(1, contacts.size());
        assertEquals("王小五", contacts.get(0).getName());
        assertEquals("13912345678", contacts.get(0).getMobile());
    }

    /**
     * Builds a rider entity from a name and mobile by way of PassengerVO.toEntity.
     */
    private static PassengerEntity passenger(String name, String mobile) {
        PassengerVO vo = new PassengerVO();
        vo.setName(name);
        vo.setMobile(mobile);
        return vo.toEntity();
    }
}
