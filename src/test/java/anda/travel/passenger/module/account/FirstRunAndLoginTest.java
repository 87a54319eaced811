/*
 * Covers the first run and the sign-in screen under the AppHost rule, whose server hands out the
 * SMS codes and answers the account requests. The guide case moves to the last page and follows
 * its button to the home screen. The SMS case goes through the protocol gate (declined, then
 * accepted, each via protocolAsked), a submit with no code sent, a code one digit short, a wrong
 * code, and finally the right one. The forbidden-account case follows the dialog to the dialer.
 * The agreement case loads one page online from the config, then, with the network gone, the other
 * from the copy packaged with the app.
 */
package anda.travel.passenger.module.account;

import static anda.travel.passenger.module.account.Steps.app;
import static anda.travel.passenger.module.ScreenSteps.click;
import static anda.travel.passenger.module.account.Steps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.module.ScreenSteps;
import anda.travel.passenger.module.guide.GuideActivity;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.login.LoginActivity;
import anda.travel.passenger.module.login.protocol.ProtocolActivity;
import anda.travel.passenger.util.account.CarConfig;

/** The first run (guide pages, the protocol asked for before a code is sent), signing in with the SMS code, the agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunAndLoginTest {

    /**
     * Used both to sign in and to look up the code the server sent, so the two must be the same
     * number.
     */
    private static final String PHONE = "13800000011";

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void guidePagesEndOnTheHomeScreen() throws Exception {
        GuideActivity guide = ScreenSteps.start(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last of the three pages without smooth scrolling, so that page is current
        // at once.
        pager.setCurrentItem(2, false);
        // laidOut lets the current page's views be found before the button on it is clicked.
        click(host, Steps.laidOut(pager).findViewById(R.id.tv_guide_btn));
        // next gives the class name of the screen the guide started.
        assertEquals(MainActivity.class.getName(), next(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void signInWithTheSmsCode() throws Exception {
        LoginActivity login = ScreenSteps.start(LoginActivity.class);
        EditText phone = login.findViewById(R.id.et_login_phone);
        EditText code = login.findViewById(R.id.et_login_verify);
        TextView send = login.findViewById(R.id.tx_login_verify_btn);
        View submit = login.findViewById(R.id.btn_login);
        phone.setText(PHONE);

        // first run: a code is sent only once the protocol is accepted; declining it sends nothing
        ProtocolActivity protocol = protocolAsked(login, send);
        click(host, protocol, R.id.tv_protocol_disagree);
        assertTrue(protocol.isFinishing());
        // Declining leaves FIRST_INSTALL false, so the next send opens the protocol again.
        assertFalse(app().preferenceStore().getBoolean("FIRST_INSTALL"));
        // Clicking send again shows the gate still blocks sending until the protocol is accepted.
        protocol = protocolAsked(login, send);
        click(host, protocol, R.id.tv_protocol_agree);
        assertTrue(protocol.isFinishing());
        assertNull(next(protocol)); // back to the login screen, not the home screen
        assertTrue(app().preferenceStore().getBoolean("FIRST_INSTALL"));
        // No code has reached the server for this phone, though send was clicked twice.
        assertNull(host.server.lastSmsCode(PHONE));

        code.setText("1234");
        assertTrue(submit.isEnabled());
        // Four digits enable submit, but with no code requested the screen refuses with a toast.
        click(host, submit);
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());

        click(host, send);
        // Waits until the server holds a code and the send button has turned disabled.
        host.idleUntil(() -> host.server.lastSmsCode(PHONE) != null && !send.isEnabled());
        String sms = host.server.lastSmsCode(PHONE);
        // Dropping the first digit makes the code one short, which disables submit again.
        code.setText(sms.substring(1));
        assertFalse(submit.isEnabled());
        // Builds a wrong code of the right length by raising only the first digit by one, wrapping
        // 9 to 0: a sent 4821 becomes 5821, and 9123 becomes 0123.
        code.setText((char) ('0' + (sms.charAt(0) - '0' + 1) % 10) + sms.substring(1));
        click(host, submit);
        host.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app().accountRepository().isLogin());

        code.setText(sms);
        click(host, submit);
        // A right code finishes the login screen, and the phone is stored where the network tool
        // reads it.
        host.idleUntil(login::isFinishing);
        assertTrue(app().accountRepository().isLogin());
        assertEquals(PHONE, RetrofitRequestTool.getPhone(app().preferenceStore()));
    }

    /**
     * Clicks send, then returns the protocol screen it opened, built by the host from the login
     * screen's next started intent.
     */
    private ProtocolActivity protocolAsked(LoginActivity login, View send) throws Exception {
        click(host, send);
        ProtocolActivity protocol = host.start(host.nextStarted(login), ProtocolActivity.class);
        shadowOf(protocol).setIsTaskRoot(false); // opened over the login screen
        return protocol;
    }

    @Test
    public void aForbiddenAccountIsToldToCallSupport() throws Exception {
        // Accepted up front, so the send button sends a code straight away instead of opening the
        // protocol.
        host.protocolAccepted();
        host.signIn(PHONE);
        // The phone is signed in once and then forbidden on the server, so the sign-in attempt
        // below meets the ban.
        host.server.forbid(PHONE);
        LoginActivity login = ScreenSteps.start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(PHONE);
        click(host, login, R.id.tx_login_verify_btn);
        host.idleUntil(() -> !login.findViewById(R.id.tx_login_verify_btn).isEnabled()); // the code is sent
        ((EditText) login.findViewById(R.id.et_login_verify)).setText(host.server.lastSmsCode(PHONE));
        click(host, login, R.id.btn_login);

        // The wait holds until the latest dialog is both showing and has a cancel button, which
        // marks the forbid dialog.
        host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_button) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.forbid_accout), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // Here the cancel button dials the support number from resources instead of only closing
        // the dialog.
        Steps.answer(host, R.id.dialog_cancel_button);
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + login.getString(R.string.app_config_contact_us_phone), dial.getDataString());
        assertFalse(login.isFinishing());
    }

    @Test
    public void agreementPagesComeFromTheConfigOrWithTheApp() throws Exception {
        // The config the host serves; its user protocol URL is what the online page must load.
        CarConfig config = Steps.config(host);
        LoginActivity login = ScreenSteps.start(LoginActivity.class);
        click(host, login, R.id.tvAgreement);
        H5Activity page = host.start(host.nextStarted(login), H5Activity.class);
        assertEquals(login.getString(R.string.user_protocol), ScreenSteps.text(page, R.id.tx_head_title));
        assertEquals(config.getUserProtocolUrl(), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // offline: the page that comes with the app
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network the private protocol page loads the local path from resources
        // instead of a URL.
        click(host, login, R.id.tv_private_protocol);
        page = host.start(host.nextStarted(login), H5Activity.class);
        assertEquals(login.getString(R.string.private_protocol), ScreenSteps.text(page, R.id.tx_head_title));
        assertEquals(login.getString(R.string.private_protocol_local_path),
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
