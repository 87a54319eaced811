/*
 * Holds one emergency contact: an id, a name, a mobile number and a selection flag.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * An emergency contact of the passenger.
 */
public class EmergencyContractsEntity implements Serializable {
    private String uuid;
    private String name;
    private String mobile;
    /**
     * An unset field reads as 0, not 1. The value is stored as given, so codes other than 0 and 1
     * are not rejected.
     */
    private int selectStatus;  // 1 selected for trip sharing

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }
}
