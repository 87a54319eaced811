/*
 * Element of ALSRoute's routePoints; the empty constructor lets a JSON parser create it and fill
 * it through the setters.
 */
package anda.travel.passenger.ALS.bean;

/**
 * A point of the planned route of a trip.
 */
public class ALSRouteLocation {
    private double lat;
    private double lng;

    public ALSRouteLocation() {
    }

    /**
     * Sets both coordinates at once, for building points in code.
     */
    public ALSRouteLocation(double lat, double lng) {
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
