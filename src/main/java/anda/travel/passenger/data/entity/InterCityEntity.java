package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * A city served by inter-city lines.
 */
public class InterCityEntity implements Serializable {
    private String uuid;
    private String cityName;
    private String adcode;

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
}
