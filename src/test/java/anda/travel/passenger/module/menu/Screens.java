package anda.travel.passenger.module.menu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;

/** What the drawer screens' tests do over and over: start a screen, read a list, answer a dialog. */
final class Screens {

    private Screens() {
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** The RecyclerView of a list view (an ExRefreshView holds one). */
    static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) ((ViewGroup) view).getChildAt(i);
            }
        }
        throw new IllegalArgumentException("no list in " + view);
    }

    /** The text of the view id in row position of a list. */
    static String row(View listView, int position, int id) {
        return ((TextView) list(listView).getChildAt(position).findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a view, then lets the app work (ButterKnife's debouncing re-arms on the main looper). */
    static void click(AppHost host, View view) {
        view.performClick();
        host.host();
    }

    /** Presses the confirm button of the dialog on screen. */
    static void confirm(AppHost host) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(host, dialog.findViewById(R.id.dialog_confirm_button));
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
