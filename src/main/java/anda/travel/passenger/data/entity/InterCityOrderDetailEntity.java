/*
 * Pairs an order id with its driver, held as a DriverVO rather than a DriverEntity. Serializing an
 * instance needs DriverVO to be Serializable as well.
 */
package anda.travel.passenger.data.entity;

import anda.travel.passenger.module.vo.DriverVO;

import java.io.Serializable;

/**
 * Inter-city order detail with its driver.
 */
public class InterCityOrderDetailEntity implements Serializable {
    private String uuid;
    private DriverVO driver;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public DriverVO getDriver() {
        return driver;
    }

    public void setDriver(DriverVO driver) {
        this.driver = driver;
    }
}
