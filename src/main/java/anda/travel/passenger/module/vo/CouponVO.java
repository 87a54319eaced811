/*
 * Holds a wallet coupon for display. createFrom copies id, name and amount text from a
 * CouponEntity, maps a missing type to 0 and turns the expiry into a date string.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.data.entity.CouponEntity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A coupon as shown in the wallet.
 */
public class CouponVO implements Serializable {
    private String uuid;
    private String name;
    private String money;  // amount or discount
    private int type;  // 1 money off, 2 discount, 3 free
    private String useEndTime;  // last day it can be used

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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public static CouponVO createFrom(CouponEntity entity) {
        CouponVO vo = new CouponVO();
        vo.uuid = entity.getUuid();
        vo.name = entity.getCpnName();
        vo.money = entity.getCpnMoney();
        // A null type becomes 0, which matches none of the three documented types.
        vo.type = entity.getCpnType() == null ? 0 : entity.getCpnType();
        // The expiry is read as epoch milliseconds and formatted in the device's default time
        // zone, so only the day is kept, in the form yyyy-MM-dd.
        vo.useEndTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(entity.getUseExpireTime()));
        return vo;
    }
}
