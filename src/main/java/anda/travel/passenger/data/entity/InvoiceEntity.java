/*
 * Plain holder of one invoiceable record: three fields, each with a getter and setter that pass
 * the value through unchecked.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * An order or amount that can be invoiced.
 */
public class InvoiceEntity implements Serializable {
    private String uuid;
    /**
     * A double, so sums of several amounts may carry binary rounding error; round before showing
     * or comparing.
     */
    private double money;
    private long createTime;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
