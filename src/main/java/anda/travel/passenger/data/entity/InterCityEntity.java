/*
 * Describes one city served by inter-city lines, with its id, name, adcode and list of service
 * areas.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A city served by inter-city lines, with its operating areas.
 */
public class InterCityEntity implements Serializable {
    private String uuid;
    private String cityName;
    private String adcode;
    /**
     * Returned by reference, not copied. Null if it was never set, so check for null before
     * iterating.
     */
    private List<InterCityAreaEntity> areas;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public List<InterCityAreaEntity> getAreas() {
        return areas;
    }

    public void setAreas(List<InterCityAreaEntity> areas) {
        this.areas = areas;
    }
}
