/*
 * Bottom sheet with two 24-hour TimePickers. On confirm, each picker is converted separately into
 * today's date at the picked hour and minute, and both values are passed on as they are.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 每天的时间段（紧急联系人自动分享行程的时段）：开始和结束时刻，回传今天这两个时刻的毫秒时间
 */
public class TimePickerDialog3 extends BaseDialog {

    public interface OnPeriodPickedListener {
        void onPeriodPicked(long start, long end);
    }

    public TimePickerDialog3(Context context, OnPeriodPickedListener listener) {
        super(context, R.layout.dialog_time_period);
        OptionPickerDialog.asBottomSheet(this, context);
        TimePicker start = (TimePicker) getView(R.id.tp_dialog_period_start);
        TimePicker end = (TimePicker) getView(R.id.tp_dialog_period_end);
        start.setIs24HourView(true);
        end.setIs24HourView(true);
        setConfirmListener(dialog -> {
            dismissDialog();
            listener.onPeriodPicked(todayAt(start), todayAt(end));
        });
    }

    private static long todayAt(TimePicker picker) {
        // Starts from the current instant, so the date is today's and only the hour and minute
        // come from the picker; seconds and milliseconds are zeroed. Picking 08:30 gives today at
        // 08:30:00.000.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, picker.getCurrentHour());
        time.set(Calendar.MINUTE, picker.getCurrentMinute());
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    public void showPicker() {
        show();
    }
}
