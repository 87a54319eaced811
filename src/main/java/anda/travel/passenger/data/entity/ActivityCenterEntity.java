/*
 * Plain data holder for one message-centre item with getters and setters; being Serializable, it
 * can be put whole into an Intent or Bundle.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * Message-centre item (activity, order or complaint notice) from the backend.
 */
public class ActivityCenterEntity implements Serializable {
    private String uuid;
    private String title;
    private String content;
    private String linkUrl;  // H5 link; empty when the message has no page
    /**
     * Compared as a plain int; the class itself defines no constants for these codes.
     */
    private int type;  // 1 activity, 2 system, 4 complaint reply
    private String orderUuid;
    /**
     * Kept exactly as the backend sends it; the class does no conversion.
     */
    private long pushTime;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }
}
