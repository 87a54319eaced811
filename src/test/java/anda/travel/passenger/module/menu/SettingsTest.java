/*
 * Tests the settings screen: signing out, the version check with its download and install steps,
 * and the home and company addresses. Sign-out is checked on the screen, on the stored token, and
 * on the backend, which rejects the old token afterwards. The update test sets a release on the
 * server relative to the installed version code, then follows confirm, the unknown-sources
 * permission, the DownloadManager request, the completion broadcast and the install intent. The
 * address test picks home through the address search, sets company through the repository, then
 * reloads the screen.
 */
package anda.travel.passenger.module.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import anda.travel.network.RequestError;
import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.menu.MenuRepository;
import anda.travel.passenger.module.ScreenSteps;
import anda.travel.passenger.module.address.selectaddress.SelectAddressActivity;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.login.LoginActivity;
import anda.travel.passenger.module.menu.setting.SettingActivity;
import anda.travel.passenger.module.menu.setting.changeaddress.ChangeaddressActivity;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.utils.ApkInstaller;
import anda.travel.utils.AppUtils;
import anda.travel.utils.PreferenceStore;

/** Settings: signing out, the update check, and the home and company addresses. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final String ME = "13800000014";

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void passengerSignsOutAndThenMustSignInForAddresses() throws Exception {
        host.signIn(ME);
        PreferenceStore store = Application.getAppComponent().preferenceStore();
        // Keeps the session token so it can be put back after sign-out.
        String token = RetrofitRequestTool.getToken(store);
        SettingActivity settings = ScreenSteps.start(SettingActivity.class);
        View logout = settings.findViewById(R.id.ll_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        // Logout asks for confirmation; afterwards the row is hidden, a toast shows, MainActivity
        // is started and the stored token is empty.
        Screens.click(host, logout);
        Screens.confirm(host);
        host.idleUntil(() -> logout.getVisibility() == View.GONE);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), Screens.next(settings).getComponent().getClassName());
        assertTrue(TextUtils.isEmpty(RetrofitRequestTool.getToken(store)));
        // Once signed out, the address row leads to the login screen instead.
        Screens.click(host, settings.findViewById(R.id.ll_address));
        assertEquals(LoginActivity.class.getName(), Screens.next(settings).getComponent().getClassName());

        RetrofitRequestTool.saveToken(store, token); // the old session is gone on the backend too
        // With the restored token the request must throw a RequestError with the login-required
        // message; fail() catches the case where it succeeds.
        try {
            Application.getAppComponent().menuRepository().getContacts().toBlocking().single();
            fail();
        } catch (RequestError e) {
            assertEquals("请先登录", e.getMsg());
        }
    }

    @Test
    public void updateCheckOffersOnlyANewerVersionAndDownloadsIt() throws Exception {
        Context context = host.context();
        int installed = AppUtils.getVersionCode(context);
        // A release equal to the installed code is not newer, so the check only toasts.
        host.server.release(installed, "当前版本", true);
        SettingActivity settings = ScreenSteps.start(SettingActivity.class);
        Screens.click(host, settings.findViewById(R.id.ll_update));
        host.idleUntil(() -> "已是最新版!".equals(ShadowToast.getTextOfLatestToast()));

        // Code installed + 1 is newer, so a dialog shows that release's notes.
        host.server.release(installed + 1, "修复若干问题", true);
        Screens.click(host, settings.findViewById(R.id.ll_update));
        host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("修复若干问题",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        // Without the install permission, confirming sends the user to the unknown-sources
        // settings page.
        Screens.confirm(host);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Screens.next(settings).getAction());

        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        Object asked = ShadowDialog.getLatestDialog(); // still open: the app kept it without the permission
        Screens.click(host, settings.findViewById(R.id.ll_update));
        // The new dialog must be a different object from the one left open earlier.
        host.idleUntil(() -> ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog().isShowing());
        Screens.confirm(host);
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download was enqueued; its id is not known, so the loop scans upward from 0
        // for the first request.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        long id = 0;
        while (shadowOf(downloads).getRequest(id) == null) {
            id++;
        }
        assertEquals(host.server.httpHost() + "h5/passenger.apk", shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());

        // FileProvider keeps its roots in a static map, which outlives the temporary folders of earlier tests
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it must be made accessible before it can be read
        // and cleared.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Writes a few placeholder bytes where ApkInstaller expects the APK, so the install step
        // finds a file.
        Files.write(ApkInstaller.getApkFile(context).toPath(), new byte[] {1, 2, 3});
        // The completion broadcast for that id makes the app start the install from the
        // application context, so that context's shadow is read instead of the activity's.
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        host.host();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void homeAndCompanyAddressesArePickedAndShown() throws Exception {
        host.signIn(ME);
        // Built through a controller so pause and resume can make it reload the addresses.
        ActivityController<ChangeaddressActivity> controller = Robolectric.buildActivity(ChangeaddressActivity.class).setup();
        ChangeaddressActivity addresses = controller.get();
        Screens.click(host, addresses.findViewById(R.id.ll_home));
        Intent pick = Screens.next(addresses);
        assertEquals(AddressType.HOME, pick.getSerializableExtra("ADDRESS_TYPE"));
        SelectAddressActivity select = ScreenSteps.start(SelectAddressActivity.class, pick);
        ((EditText) select.findViewById(R.id.et_address_input)).setText("恐龙园");
        RecyclerView places = select.findViewById(R.id.rv_address_list);
        // Typing the query drives the search; the wait holds until it has returned one place.
        host.idleUntil(() -> places.getChildCount() == 1);
        Screens.click(host, places.getChildAt(0));
        // Choosing the place stores it as home and closes the picker.
        host.idleUntil(select::isFinishing);

        MenuRepository menu = Application.getAppComponent().menuRepository();
        // Reuses the first stored common address as the company address under a new title, saved
        // straight through the repository.
        AddressVO work = menu.getCommonAddresses().toBlocking().single().get(0);
        work.setTitle("武进万达广场");
        menu.saveCommonAddress(AddressType.COMPANY, work).toBlocking().single();
        // Pause and resume make the screen load both addresses again.
        controller.pause().resume();
        host.idleUntil(() -> ScreenSteps.text(addresses, R.id.tv_company).equals("武进万达广场"));
        assertEquals("常州中华恐龙园", ScreenSteps.text(addresses, R.id.tv_home));
    }
}
