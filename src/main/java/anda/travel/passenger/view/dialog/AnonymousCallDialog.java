/*
 * Confirmation dialog that explains a private-number call. The confirm button closes it and then
 * asks the listener to place the call.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;

import android.content.Context;

/**
 * 隐私号通话说明：确认后拨打（由调用方完成）
 */
public class AnonymousCallDialog extends ConfirmDialog {

    public interface OnCallListener {
        void onCall();
    }

    public AnonymousCallDialog(Context context, OnCallListener listener) {
        super(context, context.getString(R.string.dialog_anonymous_title),
                context.getString(R.string.dialog_anonymous_content),
                context.getString(R.string.dialog_cancel), context.getString(R.string.dialog_anonymous_call));
        // Dismissal comes first, so the dialog is gone before onCall runs.
        setConfirmListener(dialog -> {
            dismissDialog();
            listener.onCall();
        });
    }
}
