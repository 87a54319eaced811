package anda.travel.passenger.module.home;

import static anda.travel.passenger.module.home.HomeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.module.login.LoginActivity;
import anda.travel.passenger.module.menu.route.RouteActivity;
import anda.travel.passenger.module.menu.rule.ProtocolRuleActivity;
import anda.travel.passenger.module.menu.wallet.WalletActivity;
import anda.travel.passenger.stub.HomeBackend;
import anda.travel.passenger.util.account.ConfigManager;

/** The side drawer: the login prompt and what needs it, the banner, then the signed-in passenger's entries. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Rule
    public AppHost host = new AppHost();
    @Rule
    public HomeSteps steps = new HomeSteps(host);

    @Test
    public void drawerSignedOutThenSignedIn() throws Exception {
        host.protocolAccepted();
        String href = host.server.httpHost() + "h5/safe-trip";
        host.server.area(HomeBackend.class).addAd("320400", 5, "平安出行", null, href, 2, 0);
        MainActivity main = steps.openHome();
        View menu = main.findViewById(R.id.fl_menu_container);

        assertEquals(main.getString(R.string.login_immediately), text(menu, R.id.tv_menu_name));
        steps.click(menu, R.id.tv_menu_trip);
        assertEquals(LoginActivity.class.getName(), steps.next(main));
        steps.click(menu, R.id.tv_menu_protocol); // the rules need no account
        assertEquals(ProtocolRuleActivity.class.getName(), steps.next(main));
        // the drawer's banner (an ad of type 5) opens its page
        host.idleUntil(() -> menu.findViewById(R.id.iv_banner).getVisibility() == View.VISIBLE);
        steps.click(menu, R.id.iv_banner);
        Intent banner = host.nextStarted(main);
        assertEquals(H5Activity.class.getName(), banner.getComponent().getClassName());
        assertTrue(banner.getExtras().toString().contains(href));

        steps.away();
        host.signIn("13800000031");
        steps.back();
        host.idleUntil(() -> text(menu, R.id.tv_menu_name).equals("乘客0031"));
        host.idleUntil(() -> ConfigManager.getInstance().getConfig() != null);
        steps.click(menu, R.id.tv_menu_trip);
        assertEquals(RouteActivity.class.getName(), steps.next(main));
        steps.click(menu, R.id.tv_menu_wallet);
        assertEquals(WalletActivity.class.getName(), steps.next(main));
        steps.click(menu, R.id.tv_menu_share);
        Intent share = host.nextStarted(main);
        assertEquals(H5Activity.class.getName(), share.getComponent().getClassName());
        String token = RetrofitRequestTool.getToken(Application.getAppComponent().preferenceStore());
        assertTrue(share.getExtras().toString().contains("adcode=320400&token=" + token));
    }
}
