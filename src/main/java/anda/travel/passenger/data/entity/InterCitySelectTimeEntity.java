/*
 * Holds the bounds of one departure window next to the time the passenger picked. All three values
 * are stored as given.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * A departure time slot; pickUpTime is the time the passenger chose.
 */
public class InterCitySelectTimeEntity implements Serializable {
    private long earlyStart;
    private long lateStart;
    /**
     * Reads 0 until it is set. This class does not keep it between earlyStart and lateStart.
     */
    private long pickUpTime;

    public long getEarlyStart() {
        return earlyStart;
    }

    public void setEarlyStart(long earlyStart) {
        this.earlyStart = earlyStart;
    }

    public long getLateStart() {
        return lateStart;
    }

    public void setLateStart(long lateStart) {
        this.lateStart = lateStart;
    }

    public long getPickUpTime() {
        return pickUpTime;
    }

    public void setPickUpTime(long pickUpTime) {
        this.pickUpTime = pickUpTime;
    }
}
