package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * Notice shown on the inter-city home page.
 */
public class InterCityContentEntity implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
