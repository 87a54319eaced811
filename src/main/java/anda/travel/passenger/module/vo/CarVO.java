/*
 * Holds one car drawn on the map: its id, an AMap LatLng position and its CarType, as a mutable
 * bean with an empty constructor and a full one.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.constant.CarType;

import com.amap.api.maps.model.LatLng;

/**
 * A car on the map: its id, position and type.
 */
public class CarVO {
    private String carId;
    private LatLng latLng;
    private CarType carType;

    public CarVO() {
    }

    /**
     * The argument order is position, type, id, which differs from the field order.
     */
    public CarVO(LatLng latLng, CarType carType, String carId) {
        this.latLng = latLng;
        this.carType = carType;
        this.carId = carId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public CarType getCarType() {
        return carType;
    }

    public void setCarType(CarType carType) {
        this.carType = carType;
    }
}
