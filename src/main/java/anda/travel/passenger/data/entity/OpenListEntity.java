/*
 * Holds one open city: its area code, name, a latitude/longitude point and a default flag, all
 * with pass-through getters and setters.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * A city where the service is open.
 */
public class OpenListEntity implements Serializable {
    private String adcode;
    private String name;
    /**
     * Both 0.0 until set, which is itself a valid coordinate, so an unset point cannot be told
     * apart by value.
     */
    private double lat;
    private double lng;
    private int isDefault;  // 1 for the default city

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
