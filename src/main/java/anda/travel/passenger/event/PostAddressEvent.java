package anda.travel.passenger.event;

import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.InterCityAreaEntity;

/**
 * An address picked for a parcel (type POST_ADDRESS or RECEIVE_ADDRESS) and the service area it lies in.
 */
public class PostAddressEvent {
    public AddressType type;
    public AddressEntity address;
    public InterCityAreaEntity area;

    public PostAddressEvent(AddressType type, AddressEntity address, InterCityAreaEntity area) {
        this.type = type;
        this.address = address;
        this.area = area;
    }
}
