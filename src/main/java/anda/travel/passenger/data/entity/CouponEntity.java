/*
 * A serializable coupon bean. It holds an id, instructions, a name, the amount as text, a type
 * code, three nullable Double limits, two long timestamps, and route and time-window text. Besides
 * the no-argument constructor, a protected constructor rebuilds part of a coupon from an Android
 * Parcel.
 */
package anda.travel.passenger.data.entity;

import android.os.Parcel;

import java.io.Serializable;

public class CouponEntity implements Serializable {
    private String uuid;
    private String instructions;
    private String cpnName;
    private String cpnMoney;
    /**
     * Boxed, so it may be null; when set, 1 means deduction, 2 discount and 3 free.
     */
    private Integer cpnType;//优惠券类型: 3->免费券 2->折扣券 1->抵扣券
    /**
     * astrict, credit and limit are boxed Doubles and may be null; unboxing a null one into a
     * double throws NullPointerException.
     */
    private Double astrict;
    private Double credit;
    private Double limit;
    /**
     * Primitive longs, so a missing value reads as 0 rather than null.
     */
    private long useExpireTime;
    private long updateTime;
    private String cityRoutesStr;//优惠券指定路线
    private String availableTimeStr;//优惠券可使用时间段

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getCpnName() {
        return cpnName;
    }

    public void setCpnName(String cpnName) {
        this.cpnName = cpnName;
    }

    public String getCpnMoney() {
        return cpnMoney;
    }

    public void setCpnMoney(String cpnMoney) {
        this.cpnMoney = cpnMoney;
    }

    public Integer getCpnType() {
        return cpnType;
    }

    public void setCpnType(Integer cpnType) {
        this.cpnType = cpnType;
    }

    public Double getAstrict() {
        return astrict;
    }

    public void setAstrict(Double astrict) {
        this.astrict = astrict;
    }

    public Double getCredit() {
        return credit;
    }

    public void setCredit(Double credit) {
        this.credit = credit;
    }

    public Double getLimit() {
        return limit;
    }

    public void setLimit(Double limit) {
        this.limit = limit;
    }


    public long getUseExpireTime() {
        return useExpireTime;
    }

    public void setUseExpireTime(long useExpireTime) {
        this.useExpireTime = useExpireTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


    /**
     * Leaves every object field null and both longs at 0.
     */
    public CouponEntity() {
    }

    /**
     * Parcel reads are positional, so this order (four strings, then two longs) must match the
     * writer's order. cpnType, the Doubles and both Str fields stay null.
     */
    protected CouponEntity(Parcel in) {
        uuid = in.readString();
        instructions = in.readString();
        cpnName = in.readString();
        cpnMoney = in.readString();
        useExpireTime = in.readLong();
        updateTime = in.readLong();
    }

    public String getCityRoutesStr() {
        return cityRoutesStr;
    }

    public void setCityRoutesStr(String cityRoutesStr) {
        this.cityRoutesStr = cityRoutesStr;
    }

    public String getAvailableTimeStr() {
        return availableTimeStr;
    }

    public void setAvailableTimeStr(String availableTimeStr) {
        this.availableTimeStr = availableTimeStr;
    }

}
