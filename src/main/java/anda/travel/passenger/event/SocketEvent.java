package anda.travel.passenger.event;

/**
 * Command for the socket service: 1 connect, 2 disconnect, 3 log out, 301 driver location, 9001 track sync.
 */
public class SocketEvent {
    public int type;
    public Object data;

    public SocketEvent(int type) {
        this.type = type;
    }

    public SocketEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
