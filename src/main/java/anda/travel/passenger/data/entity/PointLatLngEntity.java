/*
 * Holds one latitude/longitude pair; the two-argument constructor takes latitude first, so
 * swapping the arguments puts the point elsewhere.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * A polygon point of a service area.
 */
public class PointLatLngEntity implements Serializable {
    private double lat;
    private double lng;

    /**
     * The empty constructor leaves both at 0.0, for code that fills fields through setters.
     */
    public PointLatLngEntity() {
    }

    public PointLatLngEntity(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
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
