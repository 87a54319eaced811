package anda.travel.passenger.module.menu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;

/** What the drawer screens' tests do over and over: read a list, answer a dialog (starting and reading in ScreenSteps). */
final class Screens {

    private Screens() {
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
