package anda.travel.passenger.event;

import java.util.ArrayList;

/**
 * Address or airport chosen for the airport page: 200 destination, 300 origin (data is an AddressVO),
 * 100 airports of a city (list of AirportEntity, extra the CityEntity).
 */
public class BusEvent {
    public int type;
    public Object data;
    public ArrayList<?> list;
    public Object extra;

    public BusEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public BusEvent(int type, ArrayList<?> list, Object extra) {
        this.type = type;
        this.list = list;
        this.extra = extra;
    }
}
