package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * Bank card offered by the bank-card pay type (parsed from PayTypeEntity.getData()).
 */
public class BankCardPayEntity implements Serializable {
    private String uuid;
    private String mobile;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
