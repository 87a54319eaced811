/*
 * The same picker as TimePickerDialog, built through its three-day constructor with the device
 * clock as now.
 */
package anda.travel.passenger.view.dialog;

import android.content.Context;

/**
 * 包车的预约时间选择，与 TimePickerDialog 相同
 */
public class TimePickerDialog2 extends TimePickerDialog {

    public TimePickerDialog2(Context context, String title, String subtitle, long time, OnTimePickedListener listener) {
        super(context, title, subtitle, time, listener);
    }
}
