/*
 * Holds one family account as three String fields with pass-through getters and setters; all are
 * null until set, and nothing validates the mobile number's format.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * A family account: a relative whose trips the passenger pays for.
 */
public class KinshipEntity implements Serializable {
    private String uuid;
    private String nickname;
    /**
     * Kept as text, so leading zeros or a plus sign survive.
     */
    private String mobile;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
