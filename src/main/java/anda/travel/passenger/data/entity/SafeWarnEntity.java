/*
 * Holds one warning's label and link as two Strings with pass-through getters and setters; both
 * stay null until set, so check before opening the link.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * A safety warning shown at start-up.
 */
public class SafeWarnEntity implements Serializable {
    private String warnName;
    private String warnLink;

    public String getWarnName() {
        return warnName;
    }

    public void setWarnName(String warnName) {
        this.warnName = warnName;
    }

    public String getWarnLink() {
        return warnLink;
    }

    public void setWarnLink(String warnLink) {
        this.warnLink = warnLink;
    }
}
