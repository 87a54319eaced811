package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * Automatic trip-sharing setting of the emergency contacts.
 */
public class AutoShareEntity implements Serializable {
    private int isShare;  // 1 on, 0 off
    private long startPeriod;  // start of the daily sharing period
    private long endPeriod;  // end of the daily sharing period

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public long getStartPeriod() {
        return startPeriod;
    }

    public void setStartPeriod(long startPeriod) {
        this.startPeriod = startPeriod;
    }

    public long getEndPeriod() {
        return endPeriod;
    }

    public void setEndPeriod(long endPeriod) {
        this.endPeriod = endPeriod;
    }
}
