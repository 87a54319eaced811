/*
 * Holds a city code and a latitude/longitude point with pass-through getters and setters.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * The last known user location (city code and point).
 */
public class UserLocationEntity implements Serializable {
    private String adCode;
    /**
     * 0.0 until set, a real coordinate, so a zero point cannot be told from a missing one by value
     * alone.
     */
    private double lat;
    private double lng;

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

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
}
