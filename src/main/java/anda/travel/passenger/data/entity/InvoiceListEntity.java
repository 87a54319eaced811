/*
 * Holds one entry of the invoice history as plain fields with pass-through getters and setters;
 * invoiceType and status are raw ints whose codes are not defined anywhere in this class.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * An invoice in the invoice history.
 */
public class InvoiceListEntity implements Serializable {
    private String invoiceUuid;
    private int invoiceType;
    private String email;
    /**
     * Unset it reads 0, so callers cannot tell a missing status from a status coded 0.
     */
    private int status;
    /**
     * A double, so format it with a fixed number of decimals before display to hide binary
     * rounding.
     */
    private double money;
    private long createTime;

    public String getInvoiceUuid() {
        return invoiceUuid;
    }

    public void setInvoiceUuid(String invoiceUuid) {
        this.invoiceUuid = invoiceUuid;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
