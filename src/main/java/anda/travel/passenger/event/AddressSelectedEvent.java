package anda.travel.passenger.event;

/**
 * Something was picked on a selection screen: 3535 passenger, 3555 time, 3564 city, 1242300 area.
 */
public class AddressSelectedEvent {
    public int type;
    public Object data;

    public AddressSelectedEvent(int type) {
        this.type = type;
    }

    public AddressSelectedEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
