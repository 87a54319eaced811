/*
 * Holds the passenger's invoice header as plain fields with pass-through getters and setters;
 * nothing here enforces the header-type codes or compares the two update times.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * The passenger's invoice header.
 */
public class InvoiceHeaderEntity implements Serializable {
    private String header;
    private String dutyParagraph;
    /**
     * Stored as given; a value other than 1 or 2 is kept unchanged, and an unset entity reads 0.
     */
    private int headerType;  // 1 company, 2 person
    private long lastUpdTime;
    /**
     * Reads 0 until set; no method here compares it with lastUpdTime or the clock.
     */
    private long nextUpdTime;  // time it may change again

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getDutyParagraph() {
        return dutyParagraph;
    }

    public void setDutyParagraph(String dutyParagraph) {
        this.dutyParagraph = dutyParagraph;
    }

    public int getHeaderType() {
        return headerType;
    }

    public void setHeaderType(int headerType) {
        this.headerType = headerType;
    }

    public long getLastUpdTime() {
        return lastUpdTime;
    }

    public void setLastUpdTime(long lastUpdTime) {
        this.lastUpdTime = lastUpdTime;
    }

    public long getNextUpdTime() {
        return nextUpdTime;
    }

    public void setNextUpdTime(long nextUpdTime) {
        this.nextUpdTime = nextUpdTime;
    }
}
