/*
 * Pairs a display string with a time value; nothing here derives one from the other, so they stay
 * consistent only if the caller builds both.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * A selectable time: its text and time in milliseconds.
 */
public class TimeItem implements Serializable {
    private String timeStr;
    private long time;

    /**
     * The empty constructor leaves the text null and the time 0.
     */
    public TimeItem() {
    }

    public TimeItem(String timeStr, long time) {
        this.timeStr = timeStr;
        this.time = time;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
