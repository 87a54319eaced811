package anda.travel.passenger.module.account;

import static anda.travel.passenger.module.ScreenSteps.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.login.LoginPage;
import anda.travel.passenger.util.account.CarConfig;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.util.account.LoginManager;

/** What the account screens' tests do over and over: click, lay out a list, answer a dialog (starting and reading in ScreenSteps). */
final class Steps {

    private Steps() {
    }

    /** Presses a button (R.id.dialog_confirm_button / dialog_cancel_button) of the dialog on screen. */
    static void answer(AppHost host, int button) {
        click(host, ShadowDialog.getLatestDialog().findViewById(button));
    }

    static void confirm(AppHost host) {
        answer(host, R.id.dialog_confirm_button);
    }

    /** Lays a view out as the screen would, so a list or a pager shows its rows / pages. */
    static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
        return view;
    }

    /** The class name of the screen the activity started last (null when none). */
    static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The app's config, loaded from this run's backend. */
    static CarConfig config(AppHost host) throws InterruptedException {
        LoginManager.getInstance().request(LoginPage.get());
        host.idleUntil(() -> ConfigManager.getInstance().getConfig() != null
                && ConfigManager.getInstance().getConfig().getUserProtocolUrl().startsWith(host.server.httpHost()));
        return ConfigManager.getInstance().getConfig();
    }

    static AppComponent app() {
        return Application.getAppComponent();
    }
}
