/*
 * Builds two linked NumberPicker columns from one reference time. The earliest bookable slot is
 * fixed in the constructor, days holds the start of each selectable day, and slots holds the epoch
 * times behind the time column currently shown. Changing the day rebuilds slots, and confirm reads
 * slots at the time column's value and passes it to deliver.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.utils.DateUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 底部预约时间选择：日期列（从今天起若干天）和时刻列（每 10 分钟一档，最早为当前时间之后的一档），确定后回传毫秒时间
 */
public class TimePickerDialog extends BaseDialog {

    public interface OnTimePickedListener {
        void onTimePicked(long time);
    }

    private static final long SLOT = 10 * 60 * 1000L;
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final int DEFAULT_DAYS = 3;

    private final NumberPicker timePicker;
    private final List<Long> days = new ArrayList<>();
    private final List<Long> slots = new ArrayList<>();
    private final long earliest;
    private final OnTimePickedListener listener;

    /**
     * @param time 上次选定的时间，打开时选中它（0 表示还没选过）
     */
    public TimePickerDialog(Context context, String title, String subtitle, long time, OnTimePickedListener listener) {
        this(context, title, subtitle, DEFAULT_DAYS, System.currentTimeMillis(), time, listener);
    }

    /**
     * @param maxDays    可选的天数
     * @param serverTime 服务器的当前时间
     */
    public TimePickerDialog(Context context, String title, String subtitle, int maxDays, long serverTime,
                            OnTimePickedListener listener) {
        this(context, title, subtitle, maxDays, serverTime, 0, listener);
    }

    private TimePickerDialog(Context context, String title, String subtitle, int maxDays, long now, long time,
                             OnTimePickedListener listener) {
        super(context, R.layout.dialog_picker);
        OptionPickerDialog.asBottomSheet(this, context);
        setDialogTitle(title);
        setContent(subtitle);
        this.listener = listener;
        // Rounds up to the next 10-minute multiple of epoch time, always strictly later. A now 7
        // minutes past a boundary B gives B plus 10 minutes, and a now exactly on B also gives B
        // plus 10 minutes.
        earliest = (now / SLOT + 1) * SLOT;

        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(earliest);
        // days[0] becomes the start of the day that contains earliest. If now is 23:55, earliest
        // is 00:00, so the first selectable day is tomorrow.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        List<String> dayLabels = new ArrayList<>();
        int dayIndex = 0;
        for (int i = 0; i < maxDays; i++) {
            days.add(day.getTimeInMillis());
            dayLabels.add(DateUtils.formatDate(day.getTimeInMillis(), "M月d日 E"));
            // Selects the last day that starts at or before time. A time of 0 matches no day and
            // keeps index 0; a time after the last day selects the last day.
            if (day.getTimeInMillis() <= time) {
                dayIndex = i;
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        NumberPicker dayPicker = (NumberPicker) getView(R.id.np_dialog_picker_first);
        timePicker = (NumberPicker) getView(R.id.np_dialog_picker_second);
        OptionPickerDialog.fill(dayPicker, dayLabels, dayIndex);
        dayPicker.setOnValueChangedListener((picker, oldValue, newValue) -> showSlots(newValue, 0));
        // The first fill passes time so a previous choice is selected again. A later day change
        // passes 0, which selects the first slot.
        showSlots(dayIndex, time);
        setConfirmListener(dialog -> {
            dismissDialog();
            deliver(slots.get(timePicker.getValue()));
        });
    }

    /** 时刻列换成第 dayIndex 天的各档，选中不晚于 selected 的最后一档 */
    private void showSlots(int dayIndex, long selected) {
        slots.clear();
        List<String> labels = new ArrayList<>();
        int value = 0;
        // Day 0 starts at earliest, and later days start at midnight; each runs for one fixed
        // 24-hour span from its start. For example, earliest 14:20 gives 14:20, 14:30 … 23:50, and
        // value ends at the last slot not later than selected, or 0.
        for (long t = Math.max(days.get(dayIndex), earliest); t < days.get(dayIndex) + DAY; t += SLOT) {
            if (t <= selected) {
                value = slots.size();
            }
            slots.add(t);
            labels.add(DateUtils.formatTime(t));
        }
        OptionPickerDialog.fill(timePicker, labels, value);
    }

    /** 确定后回传选中的时间 */
    protected void deliver(long time) {
        listener.onTimePicked(time);
    }

    public void showPicker() {
        show();
    }
}
