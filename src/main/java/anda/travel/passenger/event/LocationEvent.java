package anda.travel.passenger.event;

import anda.travel.passenger.module.vo.LocationVO;

/**
 * Location event: 104 my location changed, 555 an order screen closed.
 */
public class LocationEvent {
    public int type;
    public LocationVO.LocationVOType locationType;

    public LocationEvent(int type) {
        this.type = type;
    }

    public LocationEvent(int type, LocationVO.LocationVOType locationType) {
        this.type = type;
        this.locationType = locationType;
    }
}
