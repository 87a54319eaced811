/*
 * Adds a "now" row to the time picker. Tapping it reports the current time as not booked, while
 * confirming a slot goes through the overridden deliver and reports that time as booked.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;

import android.content.Context;
import android.view.View;

/**
 * 出发时间：“现在出发”或预约一个时间，回传时间和是否为预约
 */
public class StartTimeDialog extends TimePickerDialog {

    public interface OnStartTimeListener {
        void onStartTime(long time, boolean booking);
    }

    private final OnStartTimeListener startListener;

    /**
     * @param timeSpecified 之前是否已预约了 startTime
     */
    public StartTimeDialog(Context context, String title, boolean timeSpecified, long startTime,
                           OnStartTimeListener listener) {
        // Without an earlier booking, 0 is passed so the picker opens on its first slot. The
        // parent listener stays null because deliver is overridden.
        super(context, title, "", timeSpecified ? startTime : 0, null);
        this.startListener = listener;
        View now = getView(R.id.tv_dialog_picker_now);
        now.setVisibility(View.VISIBLE);
        now.setSelected(!timeSpecified);
        now.setOnClickListener(v -> {
            dismissDialog();
            listener.onStartTime(System.currentTimeMillis(), false);
        });
    }

    @Override
    protected void deliver(long time) {
        startListener.onStartTime(time, true);
    }
}
