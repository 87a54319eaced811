package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * Tip shown when an order is to be paid in cash.
 */
public class CashPayEntity implements Serializable {
    private String title;
    private String content;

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
}
