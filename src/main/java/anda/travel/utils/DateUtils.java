package anda.travel.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts for the screens.
 */
public class DateUtils {

    /** Formats a time in milliseconds with the given pattern. */
    public static String formatDate(long time, String pattern) {
        return formatDate(new Date(time), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Day of a time, e.g. "6月3日". */
    public static String formatDate(long time) {
        return formatDate(time, "M月d日");
    }

    /** Time of day, e.g. "08:30". */
    public static String formatTime(long time) {
        return formatDate(time, "HH:mm");
    }

    /** Day and time, e.g. "6月3日 08:30". */
    public static String formatDateTime(long time) {
        return formatDate(time, "M月d日 HH:mm");
    }

    /** Full date and time, e.g. "2024-06-03 08:30". */
    public static String formatDefault(long time) {
        return formatDate(time, "yyyy-MM-dd HH:mm");
    }

    /** Time of day after the day's name: "今天 08:30", "明天 08:30", "后天 08:30", else "6月3日 08:30". */
    public static String formatDay(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        String[] names = {"今天", "明天", "后天"};
        for (String name : names) {
            Calendar next = (Calendar) today.clone();
            next.add(Calendar.DAY_OF_MONTH, 1);
            if (!day.before(today) && day.before(next)) {
                return name + " " + formatTime(time);
            }
            today = next;
        }
        return formatDateTime(time);
    }

    /** Seconds left as "mm:ss". */
    public static String formatCountdown(long seconds) {
        long s = Math.max(seconds, 0);
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    /** Seconds elapsed as "X小时Y分Z秒", leaving out leading zero parts. */
    public static String formatDuration(long seconds) {
        long s = Math.max(seconds, 0);
        long h = s / 3600;
        long m = s % 3600 / 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%d小时%d分%d秒", h, m, s % 60);
        }
        return m > 0 ? String.format(Locale.CHINA, "%d分%d秒", m, s % 60) : s + "秒";
    }
}
