package anda.travel.passenger.module;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.stub.WalletBackend;
import anda.travel.passenger.view.dialog.InterCityTimeDialog;

/** What the screens' tests of several areas do alike: start a screen, click, read a text, recharge the balance. */
public final class ScreenSteps {

    private ScreenSteps() {
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /**
     * Clicks a view as a user would: runs the main looper (ButterKnife re-arms its click there) and lets
     * the half second pass that the screens take for a double click (and dialog animations).
     */
    public static void click(AppHost host, View view) {
        view.performClick();
        host.host();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    public static void click(AppHost host, Activity activity, int id) {
        click(host, activity.findViewById(id));
    }

    /** The departure-time dialog turned to the day's page (0 today, 1 tomorrow); that day's list of slots. */
    public static RecyclerView slotsOfDay(AppHost host, InterCityTimeDialog dialog, int day) {
        ViewPager days = dialog.getView().findViewById(R.id.vp_time);
        days.setCurrentItem(day);
        host.host();
        return dialog.getChildFragmentManager().findFragmentByTag("android:switcher:" + days.getId() + ":" + day)
                .getView().findViewById(R.id.rv_time);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Binds the signed-in passenger's bank card and recharges the balance with it (codes from the bank's SMS
     * stand-in); returns what the recharge answered.
     */
    public static String recharge(AppHost host, String mobile, String card, String yuan) {
        WalletRepository wallet = Application.getAppComponent().walletRepository();
        WalletBackend bank = host.server.area(WalletBackend.class);
        wallet.sendCardCode(mobile, null).toBlocking().single();
        String uuid = wallet.bindCard(card, "张三", "32040219900101001X", mobile, bank.lastCardCode(mobile))
                .toBlocking().single().getUuid();
        wallet.sendCardCode(null, uuid).toBlocking().single();
        return wallet.rechargeByBankCard(uuid, yuan, bank.lastCardCode(mobile)).toBlocking().single();
    }
}
