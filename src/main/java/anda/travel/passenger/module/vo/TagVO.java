package anda.travel.passenger.module.vo;

import java.io.Serializable;

/**
 * A tag (cancel reason or rating tag) that can be picked.
 */
public class TagVO implements Serializable {
    private String uuid;
    private String tagName;
    private int star;  // the rating this tag belongs to
    private boolean selected;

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

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
