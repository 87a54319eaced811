/*
 * Holds one safety tip's titles, icon address and link target as four Strings with pass-through
 * getters and setters.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * A safety tip shown on the inter-city home page.
 */
public class SafeTipEntity implements Serializable {
    private String mainTitle;
    private String subTitle;
    private String iconUrl;
    /**
     * Stored as given; nothing here checks that it or iconUrl is a well-formed address, and both
     * are null until set.
     */
    private String href;

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
