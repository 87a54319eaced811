/*
 * Records one invoice header change: the header text, the tax id, the header kind and when the
 * change happened.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * A change of the invoice header.
 */
public class HeaderChangeEntity implements Serializable {
    private String header;
    private String dutyParagraph;  // tax number
    /**
     * An unset value reads 0, which is neither listed kind.
     */
    private int headerType;  // 1 company, 2 person
    /**
     * A primitive long, so it reads 0 when unset. There is no unit conversion here.
     */
    private long updateTime;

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

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
