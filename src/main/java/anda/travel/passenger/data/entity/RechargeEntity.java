/*
 * Holds one recharge offer: amounts paid and given, a coupon count and value, and a status code.
 * All amounts are ints, so they hold no fractions, and no method adds them up; a caller showing
 * the combined amount computes moneyRchg plus moneyGift itself, e.g. 100 paid with 20 given makes
 * 120.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * A recharge amount offer.
 */
public class RechargeEntity implements Serializable {
    private String uuid;
    private String name;
    private int moneyRchg;  // amount paid
    private int moneyGift;  // amount given on top
    private int couponNum;
    private int couponMoney;
    /**
     * Raw int code; 0 when unset.
     */
    private int status;

    public RechargeEntity() {
    }

    /**
     * Parameter order matches the field order; since five of them are ints, swapping two still
     * compiles and silently mixes values.
     */
    public RechargeEntity(String uuid, String name, int moneyRchg, int moneyGift, int couponNum, int couponMoney, int status) {
        this.uuid = uuid;
        this.name = name;
        this.moneyRchg = moneyRchg;
        this.moneyGift = moneyGift;
        this.couponNum = couponNum;
        this.couponMoney = couponMoney;
        this.status = status;
    }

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

    public int getMoneyRchg() {
        return moneyRchg;
    }

    public void setMoneyRchg(int moneyRchg) {
        this.moneyRchg = moneyRchg;
    }

    public int getMoneyGift() {
        return moneyGift;
    }

    public void setMoneyGift(int moneyGift) {
        this.moneyGift = moneyGift;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public int getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(int couponMoney) {
        this.couponMoney = couponMoney;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
