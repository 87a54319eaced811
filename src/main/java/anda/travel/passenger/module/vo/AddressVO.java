/*
 * Serializable address that the screens show and pass around. It holds an id, a title, a street
 * address, the city, an area code, the address point and a separate entry point. createFrom copies
 * an AddressEntity into it, and getLatlng and getEntryLatlng build map points from the stored
 * coordinates.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.entity.AddressEntity;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

/**
 * Address shown and picked in the app.
 */
public class AddressVO implements Serializable {
    private String uuid;
    private String title;
    private String address;
    private String city;
    private String adCode;
    /**
     * lat and lng are the address point itself; entryLat and entryLng are the entry point, where 0
     * and 0 mean there is none.
     */
    private double lat;
    private double lng;
    private double entryLat;
    private double entryLng;
    /**
     * Not filled by createFrom, so a caller has to set it afterwards.
     */
    private AddressType addressType;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public double getEntryLat() {
        return entryLat;
    }

    public void setEntryLat(double entryLat) {
        this.entryLat = entryLat;
    }

    public double getEntryLng() {
        return entryLng;
    }

    public void setEntryLng(double entryLng) {
        this.entryLng = entryLng;
    }

    public AddressType getAddressType() {
        return addressType;
    }

    public void setAddressType(AddressType addressType) {
        this.addressType = addressType;
    }

    public static AddressVO createFrom(AddressEntity entity) {
        // A null entity gives null rather than an empty address.
        if (entity == null) {
            return null;
        }
        AddressVO vo = new AddressVO();
        vo.uuid = entity.getUuid();
        // For example, an empty addressTitle with title Station gives the title Station.
        vo.title = TextUtils.isEmpty(entity.getAddressTitle()) ? entity.getTitle() : entity.getAddressTitle();
        vo.address = entity.getAddress();
        vo.city = entity.getCity();
        vo.adCode = entity.getAdCode();
        vo.lat = entity.getLat();
        vo.lng = entity.getLng();
        // Copies the entity's entry point as two numbers; getEntryLatlng treats 0, 0 here as no
        // entry point.
        vo.entryLat = entity.getEntryLatlng().latitude;
        vo.entryLng = entity.getEntryLatlng().longitude;
        return vo;
    }

    public LatLng getLatlng() {
        // Builds a new LatLng on each call, so changing it does not change this object.
        return new LatLng(lat, lng);
    }

    /** The entry (navigation) point, or the address point when there is none. */
    public LatLng getEntryLatlng() {
        // Both values must be exactly 0 for the fallback. An entry at lat 0, lng 30 is kept, while
        // 0, 0 falls back to the address point.
        if (entryLat == 0 && entryLng == 0) {
            return getLatlng();
        }
        return new LatLng(entryLat, entryLng);
    }
}
