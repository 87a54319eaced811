/*
 * Two-option bottom sheet whose texts and actions are paired by array position. The alarm entry
 * runs onAlarm and the share entry runs onShare, each after the sheet has closed.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;

import android.content.Context;

/**
 * 安全中心：一键报警、分享行程
 */
public class SafetyDialog extends SheetDialog {

    public interface SafetyDialogListener {
        void onAlarm();

        void onShare();
    }

    public SafetyDialog(Context context, SafetyDialogListener listener) {
        super(context);
        setupSheet(R.string.dialog_safety_title,
                new int[]{R.string.dialog_safety_alarm, R.string.dialog_safety_share},
                new Runnable[]{listener::onAlarm, listener::onShare});
    }
}
