/*
 * Holds one remark tag as an identifier and a display name, both Strings with pass-through getters
 * and setters and null until set.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * An order remark tag.
 */
public class TagEntity implements Serializable {
    private String uuid;
    private String tagName;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
