/*
 * Carried as ALSSyncData's order; a plain holder with no checks, so the values are exactly as set
 * and stay 0 when never set.
 */
package anda.travel.passenger.ALS.bean;

/**
 * What is left of a trip: seconds and metres.
 */
public class ALSOrder {
    private long leftTime;
    private float leftDistance;

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public float getLeftDistance() {
        return leftDistance;
    }

    public void setLeftDistance(float leftDistance) {
        this.leftDistance = leftDistance;
    }
}
