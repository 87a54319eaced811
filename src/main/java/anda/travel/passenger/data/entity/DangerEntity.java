package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * A kind of dangerous goods that may not be sent.
 */
public class DangerEntity implements Serializable {
    private String name;
    private int icon;  // drawable resource

    public DangerEntity() {
    }

    public DangerEntity(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
