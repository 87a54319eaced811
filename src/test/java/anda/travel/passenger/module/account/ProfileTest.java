/*
 * Checks the profile screens against the AppHost rule's server. The first case reads the account
 * page after sign-in, follows its links to certification and to the edit page, signs out, and then
 * calls the server's passenger/info over raw HTTP with the old token to see it refused. The second
 * case edits the nickname, sex and avatar on the edit page, drives the camera and crop results by
 * hand, and checks what the server stored.
 */
package anda.travel.passenger.module.account;

import static anda.travel.passenger.module.ScreenSteps.text;
import static anda.travel.passenger.module.account.Steps.app;
import static anda.travel.passenger.module.ScreenSteps.click;
import static anda.travel.passenger.module.account.Steps.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.yalantis.ucrop.UCrop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.module.ScreenSteps;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.menu.wallet.certification.CertActivity;
import anda.travel.passenger.module.user.PersonActivity;
import anda.travel.passenger.module.user.UserInfoActivity;
import anda.travel.passenger.stub.UserBackend;

/** The own profile: what it shows, signing out, and changing the nickname, sex and avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void profileShowsTheAccountAndSignsOut() throws Exception {
        Steps.config(host);
        host.signIn("13800000021");
        // Read now so the server can be asked with the same token after the sign-out.
        String token = RetrofitRequestTool.getToken(app().preferenceStore());
        UserInfoActivity user = ScreenSteps.start(UserInfoActivity.class);
        // The page fills asynchronously; the phone text appearing marks that it has loaded.
        host.idleUntil(() -> text(user, R.id.tv_phone).equals("13800000021"));
        assertEquals("乘客0021", text(user, R.id.tv_name));
        assertEquals(user.getString(R.string.cert_pass_no), text(user, R.id.tv_cert));
        assertTrue(user.findViewById(R.id.ll_cert).isShown());
        click(host, user, R.id.ll_cert);
        assertEquals(CertActivity.class.getName(), next(user));
        click(host, user, R.id.tx_head_right);
        assertEquals(PersonActivity.class.getName(), next(user));

        click(host, user, R.id.ll_logout);
        // Sign-out goes through a confirm dialog first.
        Steps.confirm(host);
        host.idleUntil(user::isFinishing);
        assertEquals(MainActivity.class.getName(), next(user));
        assertFalse(app().accountRepository().isLogin());
        HttpURLConnection info = (HttpURLConnection) new URL(host.server.httpHost() + "passenger/info").openConnection();
        info.setRequestProperty("token", token);
        // getInputStream would throw on an error status, so the server answers with a success
        // status and the refusal sits in the JSON code field.
        String answer = new String(info.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(401, JSON.parseObject(answer).getIntValue("code")); // the backend has ended the sign-in
    }

    @Test
    public void changeNicknameSexAndAvatarFromTheCamera() throws Exception {
        host.signIn("13800000022");
        PersonActivity person = ScreenSteps.start(PersonActivity.class);
        EditText name = person.findViewById(R.id.et_name);
        host.idleUntil(() -> name.getText().toString().equals("乘客0022"));
        name.setText("");
        // An empty nickname is refused with a toast before anything is sent.
        click(host, person, R.id.tx_head_right);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        name.setText("小王");

        click(host, person, R.id.ll_sex);
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.np_dialog_picker_first)).setValue(1);
        Steps.confirm(host);
        assertEquals(person.getString(R.string.sex_female), text(person, R.id.tv_sex));

        // the camera (its permission asked for first), then the square crop
        click(host, person, R.id.img_avatar);
        // The first sheet option is the camera; its permission is granted on the next line.
        click(host, ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sheet_option1));
        host.grantRequestedPermissions(person);
        Intent camera = shadowOf(person).getNextStartedActivity();
        // Skips started intents until the capture intent arrives.
        while (camera != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            camera = shadowOf(person).getNextStartedActivity(); // past the system's permission dialog
        }
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The screen looks for the shot in the external cache directory under the output URI's
        // last segment; three bytes written there let the crop step start.
        Files.write(new File(person.getExternalCacheDir(), shot.getLastPathSegment()).toPath(), new byte[]{1, 2, 3});
        // Returning RESULT_OK for the capture makes the screen start the crop.
        shadowOf(person).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(person).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        byte[] picture = {4, 5, 6, 7};
        // These bytes are written where the crop writes its output and handed back in the result,
        // so the server's stored avatar must equal them byte for byte.
        Files.write(new File(cropped.getPath()).toPath(), picture);
        shadowOf(person).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));

        click(host, person, R.id.tx_head_right);
        host.idleUntil(person::isFinishing);
        // Read back through the alarm API once the edit page has saved and finished.
        PassengerEntity saved = app().alarmApi().getUserInfo().toBlocking().single();
        assertEquals("小王", saved.getNickname());
        assertEquals(2, saved.getSex());
        assertArrayEquals(picture, host.server.area(UserBackend.class).avatarBytes(saved.getAvatar()));
    }
}
