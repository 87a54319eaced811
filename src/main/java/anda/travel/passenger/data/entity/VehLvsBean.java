/*
 * Holds one vehicle level as an identifier and a name, both Strings with pass-through getters and
 * setters and null until set.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * A vehicle level of a business.
 */
public class VehLvsBean implements Serializable {
    private String uuid;
    private String name;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
