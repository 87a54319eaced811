/*
 * Drives the protocols-and-rules screen and the referral screens under Robolectric, against the
 * test server that the AppHost rule exposes as host.server. The rules tests check which URL each
 * row hands to the next screen in four cases: config loaded, config missing, an empty URL, and no
 * network. The referral test seeds a chain of referrals on the backend and then walks it from the
 * share page through the first-level list and two child screens. Each tap reads the started intent
 * through Screens.next, which consumes it, so every assertion sees only the latest start.
 */
package anda.travel.passenger.module.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.login.LoginPage;
import anda.travel.passenger.module.ScreenSteps;
import anda.travel.passenger.module.menu.rule.ProtocolRuleActivity;
import anda.travel.passenger.module.myoffline.MyOfflineActivity;
import anda.travel.passenger.module.myoffline.childoffline.ChildOfflineActivity;
import anda.travel.passenger.stub.MenuBackend;
import anda.travel.passenger.util.account.CarConfig;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.util.account.LoginManager;

/** The protocols and rules pages, and the referral tree (my referred users, level by level). */
@RunWith(RobolectricTestRunner.class)
public class RulesAndReferralsTest {

    /**
     * Mobile of the signed-in passenger and the root of the referral chain built in
     * referredUsersOpenLevelByLevel.
     */
    private static final String ME = "13800000015";

    @Rule
    public AppHost host = new AppHost();

    /**
     * Clears the cached config first so the wait can only end once a new config has arrived after
     * the login-page request, then returns that new instance for the tests to compare intent URLs
     * against.
     */
    private CarConfig loadConfig() throws Exception {
        ConfigManager.getInstance().setConfig(null);
        LoginManager.getInstance().request(LoginPage.get());
        host.idleUntil(() -> ConfigManager.getInstance().getConfig() != null);
        return ConfigManager.getInstance().getConfig();
    }

    /**
     * Returns the intent the click started, or null when it started nothing; because the started
     * intent is consumed, two taps never return the same one.
     */
    private Intent tap(ProtocolRuleActivity activity, int row) {
        Screens.click(host, activity.findViewById(row));
        return Screens.next(activity);
    }

    @Test
    public void rowsOpenTheConfiguredPages() throws Exception {
        CarConfig config = loadConfig();
        ProtocolRuleActivity rules = ScreenSteps.start(ProtocolRuleActivity.class);
        // The user protocol row is checked by its title extra, and the other two rows by their H5
        // page type; all three carry the URL from the loaded config.
        Intent user = tap(rules, R.id.ll_user_protocol);
        assertEquals("用户协议", user.getStringExtra("KEY_TITLE"));
        assertEquals(config.getUserProtocolUrl(), user.getStringExtra("URL"));
        Intent legal = tap(rules, R.id.ll_legal);
        assertEquals(H5PageType.LEGAL_PROVISIONS, legal.getSerializableExtra("H5_TYPE"));
        assertEquals(config.getLegalProvisionsUrl(), legal.getStringExtra("URL"));
        Intent price = tap(rules, R.id.ll_price_rule);
        assertEquals(H5PageType.CITY_PRICE_RULE, price.getSerializableExtra("H5_TYPE"));
        assertEquals(config.getPriceRuleUrl(), price.getStringExtra("URL"));
    }

    @Test
    public void withoutConfigNothingOpensAndOfflineTheBundledPagesDo() throws Exception {
        ConfigManager.getInstance().setConfig(null);
        ProtocolRuleActivity rules = ScreenSteps.start(ProtocolRuleActivity.class);
        // With no config cached, the user protocol row starts nothing, so tap returns null.
        assertNull(tap(rules, R.id.ll_user_protocol));

        CarConfig config = loadConfig();
        // An empty URL in the config makes the row fall back to the bundled asset page.
        config.setUserProtocolUrl("");
        assertEquals("file:///android_asset/user_protocol.html", tap(rules, R.id.ll_user_protocol).getStringExtra("URL"));
        // Compares by identity, so the wait ends only once ConfigManager holds a different object
        // than the one edited above.
        host.idleUntil(() -> ConfigManager.getInstance().getConfig() != config); // asked for the config again
        assertEquals(ConfigManager.getInstance().getConfig().getUserProtocolUrl(),
                tap(rules, R.id.ll_user_protocol).getStringExtra("URL"));

        // Clearing the shadow's active network info makes the app see no connection.
        ConnectivityManager network = (ConnectivityManager) host.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        for (int row : new int[] {R.id.ll_user_protocol, R.id.ll_conceal_protocol, R.id.ll_default_clause, R.id.ll_legal}) {
            String url = tap(rules, row).getStringExtra("URL");
            host.context().getAssets().open(url.replace("file:///android_asset/", "")).close();
        }
    }

    @Test
    public void referredUsersOpenLevelByLevel() throws Exception {
        host.signIn(ME);
        MenuBackend menu = host.server.area(MenuBackend.class);
        menu.refer(ME, "13900000041");
        menu.refer(ME, "13900000042");
        menu.refer("13900000041", "13700000051");
        menu.refer("13700000051", "13600000061");
        // The share page opens as a TELL_FRIEND H5 page on the test server; its header-right
        // button leads to the first-level list.
        H5Activity share = ScreenSteps.start(H5Activity.class,
                new Intent().putExtra("H5_TYPE", H5PageType.TELL_FRIEND).putExtra("URL", host.server.httpHost() + "h5/share"));
        Screens.click(host, share.findViewById(R.id.iv_head_right));
        MyOfflineActivity mine = ScreenSteps.start(MyOfflineActivity.class, Screens.next(share));
        View list = mine.findViewById(R.id.rv_list);
        // Waits for both first-level rows before reading the three level counters.
        host.idleUntil(() -> Screens.list(list).getChildCount() == 2);
        assertEquals("2 1 1", ScreenSteps.text(mine, R.id.tv_offline_one) + " " + ScreenSteps.text(mine, R.id.tv_offline_two)
                + " " + ScreenSteps.text(mine, R.id.tv_offline_three));
        // Mobiles are masked to the first three and last four digits; row 0 is 0042, who referred
        // nobody, so its arrow is hidden and clicking it starts nothing.
        assertEquals("139****0042", Screens.row(list, 0, R.id.tv_mobile));
        assertEquals(View.GONE, Screens.list(list).getChildAt(0).findViewById(R.id.tv_next).getVisibility());
        Screens.click(host, Screens.list(list).getChildAt(0));
        assertNull(Screens.next(mine));

        // Row 1 is 0041, who has a referral, so clicking it opens a ChildOfflineActivity for that
        // user.
        Screens.click(host, Screens.list(list).getChildAt(1));
        ChildOfflineActivity second = ScreenSteps.start(ChildOfflineActivity.class, Screens.next(mine));
        View secondList = second.findViewById(R.id.rv_list);
        host.idleUntil(() -> Screens.list(secondList).getChildCount() == 1);
        // The title names the masked parent, and the level label counts that parent's referrals as
        // second-level users.
        assertEquals("139****0041的推荐用户", ScreenSteps.text(second, R.id.tx_head_title));
        assertEquals("二级推荐用户：1", ScreenSteps.text(second, R.id.tv_level));
        assertEquals("137****0051", Screens.row(secondList, 0, R.id.tv_mobile));

        // Going one level deeper starts another ChildOfflineActivity from the second one.
        Screens.click(host, Screens.list(secondList).getChildAt(0));
        ChildOfflineActivity third = ScreenSteps.start(ChildOfflineActivity.class, Screens.next(second));
        View thirdList = third.findViewById(R.id.rv_list);
        host.idleUntil(() -> Screens.list(thirdList).getChildCount() == 1);
        assertEquals("三级推荐用户：1", ScreenSteps.text(third, R.id.tv_level));
        assertEquals("136****0061", Screens.row(thirdList, 0, R.id.tv_mobile));
        // 0061 referred nobody, so its row shows no arrow to a further level.
        assertEquals(View.GONE, Screens.list(thirdList).getChildAt(0).findViewById(R.id.tv_next).getVisibility());
    }
}
