/*
 * Describes one bus ticket order with its route text, departure, ticket count, fare and status.
 * All seven fields are plain, with getters and setters that store and return values unchanged.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * A bus ticket order.
 */
public class BusOrderDetailEntity implements Serializable {
    private String uuid;
    private String originAddress;
    private String destAddress;
    /**
     * A long with no conversion here. A departure that was never set reads as 0.
     */
    private long departTime;
    /**
     * Defaults to 0 when unset. Nothing in this class ties it to totalFare.
     */
    private int ticketNum;
    private double totalFare;
    /**
     * A plain int with no named constants in this class. An unset status reads as 0.
     */
    private int status;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public long getDepartTime() {
        return departTime;
    }

    public void setDepartTime(long departTime) {
        this.departTime = departTime;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public double getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(double totalFare) {
        this.totalFare = totalFare;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
