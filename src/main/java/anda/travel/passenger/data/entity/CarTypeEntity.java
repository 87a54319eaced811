/*
 * Describes one orderable car type by id, name, picture and seat count, held as plain fields.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * A car type (vehicle level) that can be ordered.
 */
public class CarTypeEntity implements Serializable {
    private String uuid;
    private String name;
    private String pic;  // picture url
    /**
     * A primitive int, so an unset seat count reads as 0. Nothing here bounds it.
     */
    private int seats;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }
}
