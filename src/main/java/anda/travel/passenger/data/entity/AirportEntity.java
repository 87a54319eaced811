/*
 * Carries one airport as plain data: an id, naming and address text, and a coordinate pair. Each
 * value goes in through its setter and comes back unchanged from its getter.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * An airport of a city, offered as pick-up or drop-off point.
 */
public class AirportEntity implements Serializable {
    private String uuid;
    private String name;
    private String address;
    private String city;
    private String adcode;
    /**
     * Primitive doubles, so a position that was never set reads as 0.0 and 0.0 rather than null.
     * The class has no separate flag for an unset position.
     */
    private double lat;
    private double lng;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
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
