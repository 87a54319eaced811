/*
 * Plain holder for one advert's uuid, title, image URL and link, each set and read through a
 * matching getter and setter with no checks. HomeAdEntity extends it, so any field added here is
 * inherited there too.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * Advert shown on the inter-city home page.
 */
public class AdvertEntity implements Serializable {
    private String uuid;
    private String title;
    private String imgUrl;
    /**
     * Kept as given. A field that was never set stays null.
     */
    private String href;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
