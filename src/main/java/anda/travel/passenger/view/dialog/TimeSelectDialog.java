/*
 * A three-entry OptionPickerDialog whose labels come from TimeItem strings. The picked index is
 * mapped back to the TimeItem list that buildItems creates once for each dialog.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.data.entity.TimeItem;
import anda.travel.utils.DateUtils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择用车日期：今天（当前时刻）、明天、后天（零点），回传位置和所选日期
 */
public class TimeSelectDialog extends OptionPickerDialog {

    public interface OnTimeSelectedListener {
        void onTimeSelected(int index, TimeItem item);
    }

    public TimeSelectDialog(Context context, String title, int selectedIndex, OnTimeSelectedListener listener) {
        this(context, title, selectedIndex, buildItems(), listener);
    }

    /**
     * Private so the list from buildItems exists before super runs and can be captured by the
     * lambda passed to it.
     */
    private TimeSelectDialog(Context context, String title, int selectedIndex, List<TimeItem> items,
                             OnTimeSelectedListener listener) {
        super(context, title, "", (index, label) -> listener.onTimeSelected(index, items.get(index)));
        List<String> labels = new ArrayList<>();
        for (TimeItem item : items) {
            labels.add(item.getTimeStr());
        }
        setOptions(labels, selectedIndex);
    }

    private static List<TimeItem> buildItems() {
        List<TimeItem> items = new ArrayList<>();
        // Today's entry carries the current instant rather than midnight.
        items.add(new TimeItem(DateUtils.formatDate(System.currentTimeMillis()), System.currentTimeMillis()));
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Two steps from today's midnight give tomorrow and the day after, adding calendar days
        // rather than fixed 24-hour spans.
        for (int i = 1; i < 3; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            items.add(new TimeItem(DateUtils.formatDate(day.getTimeInMillis()), day.getTimeInMillis()));
        }
        return items;
    }
}
