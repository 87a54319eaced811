/*
 * Holds one position sample as latitude, longitude and upload time, with pass-through getters and
 * setters.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * A driver position uploaded during a trip.
 */
public class RealPointEntity implements Serializable {
    private double lat;
    private double lng;
    /**
     * Its unit is not defined here, and nothing in this class sorts samples by it, so callers must
     * order a list themselves.
     */
    private long uploadTime;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }
}
